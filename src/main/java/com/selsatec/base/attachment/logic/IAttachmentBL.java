package com.selsatec.base.attachment.logic;

import com.selsatec.base.attachment.model.FileDownloadInfo;
import com.selsatec.base.attachment.model.FileUploadInfo;
import com.selsatec.base.logic.ICRUDOperation;
import com.selsatec.base.model.EvaAttachmentResponse;

import java.util.List;

public interface IAttachmentBL extends ICRUDOperation<EvaAttachment> {


    /**
     * Uploads the attachments described by the upload info.
     * The result contains a response for each uploaded item
     *
     * @param uploadInfo
     */
    List<EvaAttachmentResponse> upload(FileUploadInfo uploadInfo);

    /**
     * Downloads the file of the specified attachment id
     * @param attachmentId
     */
    FileDownloadInfo download(Object attachmentId);

    /**
     * Returns attachments linked to the given model key, which is untyped like FileUploadInfo's
     * model key.
     */
    List<EvaAttachment> getAllByModelKey(Object modelKey);
}
