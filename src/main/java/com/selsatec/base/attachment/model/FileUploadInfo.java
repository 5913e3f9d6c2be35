package com.selsatec.base.attachment.model;

import java.io.Serializable;
import java.util.List;

/**
 * Carries one upload request: which model and record it belongs to, the target field, a
 * description and the files. IAttachmentBL.upload takes it as its input and returns one response
 * for each uploaded item. Being Serializable, it can be passed as a single value.
 */
public class FileUploadInfo implements Serializable {

    private static final long serialVersionUID = -782574069444869983L;


    private String modelName;

    /**
     * Typed as Object, so the key can be of any type the model uses.
     */
    private Object modelKey;

    private String fieldName;

    private String fileDesc;

    /**
     * One entry for each file in the request.
     */
    private List<FileInfo> fileInfo;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public Object getModelKey() {
        return modelKey;
    }

    public void setModelKey(Object modelKey) {
        this.modelKey = modelKey;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFileDesc() {
        return fileDesc;
    }

    public void setFileDesc(String fileDesc) {
        this.fileDesc = fileDesc;
    }

    public List<FileInfo> getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(List<FileInfo> fileInfo) {
        this.fileInfo = fileInfo;
    }

}
