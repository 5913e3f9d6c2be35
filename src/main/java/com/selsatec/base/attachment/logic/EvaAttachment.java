package com.selsatec.base.attachment.logic;

import com.selsatec.base.model.BaseModel;

/**
 * The attachment record handled by IAttachmentBL.
 */
public class EvaAttachment extends BaseModel {

    private static final long serialVersionUID = -1508412985386563425L;

}
