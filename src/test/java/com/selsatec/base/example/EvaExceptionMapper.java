package com.selsatec.base.example;

import com.selsatec.base.exception.BaseEvaException;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * Answers a coded error with its status code and a JSON body of its code, message and errors.
 */
@Provider
public class EvaExceptionMapper implements ExceptionMapper<BaseEvaException> {

	@Override
	public Response toResponse(BaseEvaException exception) {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("errorCode", exception.getErrorCode());
		body.put("message", exception.getMessage());
		body.put("errors", exception.getErrorsMessage());
		return Response.status(exception.getStatusCode()).entity(body).type(MediaType.APPLICATION_JSON).build();
	}
}
