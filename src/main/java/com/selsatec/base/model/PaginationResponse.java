package com.selsatec.base.model;

/**
 * The records of the page asked by a PaginationRequest.
 */
public class PaginationResponse extends ListResponse {
}
