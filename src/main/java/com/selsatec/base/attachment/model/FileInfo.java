package com.selsatec.base.attachment.model;

import java.io.Serializable;

/**
 * One file of a FileUploadInfo.
 */
public class FileInfo implements Serializable {

    private static final long serialVersionUID = 2203893517616052247L;

}
