/*
 * Thread-local holder of the current Request, recording the creating thread and, for servlet
 * requests, the request URL. Construction installs it as the thread's current EvaRequest and
 * creates a Request with the given or a random id. It then carries over the locals of a bare
 * request it replaces and registers itself among the Request's locals, so clearing the request
 * also removes this holder.
 */
package com.selsatec.base.thread;

import com.selsatec.base.exception.InternalException;
import com.selsatec.base.request.Request;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

public class EvaRequest extends EvaThreadLocal<Request> {

	private String threadId;
	private String requestUrl;

	private EvaRequest() {
		super();
		setEvaRequest(this);
		// This is captured at construction, so threadId names the creating thread even when read
		// from another one.
		threadId = Thread.currentThread().getId() + " - " + Thread.currentThread().getName();
	}

	public EvaRequest(String requestId, HttpServletRequest servletRequest) {
		this();
		// A Request held from the bare request this one replaced passes its locals on.
		Request replaced = get();
		// This replaces the Request inherited through setEvaRequest, which is why get() has to be
		// read before this line.
		this.set(new Request(requestId, servletRequest));
		if (null != replaced) {
			get().getThreadLocals().addAll(replaced.getThreadLocals());
		}
		addLocal(this);
		if(null != servletRequest) {
			// A null servlet request, as in a bare request, leaves requestUrl null.
			this.requestUrl = Objects.toString(servletRequest.getRequestURL());
		}
	}

	public EvaRequest(HttpServletRequest servletRequest) {
		this(UUID.randomUUID().toString(), servletRequest);
	}

	public String threadId() {
		return threadId;
	}
	
	public String requestUrl() {
		return requestUrl;
	}
	
	@Override
	public Request get() {
		return super.get();
	}

	@Override
	public void set(Request value) {
		super.set(value);
	}

	public String requestId() {
		Request request = get();
		if (null == request) {
			return null;
		}
		return request.getRequestId();
	}

	@Override
	public void clearRequest() {
		super.clearRequest();
		set(null);
	}

	public void addLocal(EvaThreadLocal<?> local) {
		Request request = this.get();
		// Locals can only be added once a Request exists, so after clearRequest this throws
		// REQUEST_NOT_INITIALIZED.
		if (null == request) {
			throw new InternalException("REQUEST_NOT_INITIALIZED");
		}
		List<EvaThreadLocal<?>> threadLocals = request.getThreadLocals();
		threadLocals.add(local);
	}

}
