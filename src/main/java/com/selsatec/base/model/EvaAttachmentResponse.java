package com.selsatec.base.model;

/**
 * The response for one uploaded attachment, named by the IAttachmentBL contract.
 */
public class EvaAttachmentResponse {
}
