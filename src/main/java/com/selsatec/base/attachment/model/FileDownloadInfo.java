package com.selsatec.base.attachment.model;

/**
 * The file of a downloaded attachment, named by the IAttachmentBL contract.
 */
public class FileDownloadInfo {
}
