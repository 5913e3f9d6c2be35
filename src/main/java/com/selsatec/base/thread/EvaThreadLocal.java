/*
 * Groups thread-local values by request so they can all be removed together. Each new
 * EvaThreadLocal registers itself in the current thread's Request. When the thread has none, it
 * first creates a bare EvaRequest with a random id and no servlet request. The per-thread
 * EvaRequest lives in a static ThreadLocal, and clearRequest removes every registered local before
 * detaching the request.
 */
package com.selsatec.base.thread;

import com.selsatec.base.exception.InternalException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.request.Request;

import java.util.List;
import java.util.UUID;

public class EvaThreadLocal<T> extends ThreadLocal<T> {

	private Logger LOGGER = LoggerFactory.getLogger(EvaThreadLocal.class);
	private static ThreadLocal<EvaRequest> request = new ThreadLocal<>();

	public EvaThreadLocal() {
		super();
		// An EvaRequest skips self-registration here, because its own constructor adds itself once
		// its Request exists.
		if (this instanceof EvaRequest) {
			setEvaRequest((EvaRequest) this);
			return;
		} else {
			if (null == request.get()) {
				LOGGER.debug("Request is not intialized");
				// The EvaRequest constructor has already installed itself. The next setEvaRequest
				// call then finds that same object holding a bare Request and sets that Request
				// back onto it unchanged.
				setEvaRequest(new EvaRequest(UUID.randomUUID().toString(), null));
			}
			request.get().get().addLocals(this);
		}
	}

	void setEvaRequest(EvaRequest evarequest) {
		if (null != request) {
			EvaRequest evareq = request.get();
			boolean replacesBareRequest = false;
			// A current request that holds a servlet request cannot be replaced. One without is
			// replaced: the new request holds its Request until it gets its own, which then takes
			// over the locals.
			if (null != evareq && null != evareq.get()) {
				replacesBareRequest = true;
				// To start a new servlet-backed EvaRequest, the thread must first be cleared with
				// clearRequest.
				if (null != evareq.get().getServletRequest()) {
					LOGGER.debug("Initializing the request thread::" + evareq.requestId());
					throw new InternalException("REQUEST_ALREADY_INITIALIZED", evareq.requestId());
				}
			}

			if (replacesBareRequest) {
				evarequest.set(evareq.get());
			}
		}
		request.set(evarequest);
	}

	public static EvaRequest getEvaRequest() {
		return request.get();
	}

	@Override
	public T get() {
		return super.get();
	}

	public List<EvaThreadLocal<?>> getAllCurrentThreadLocal() {
		// This requires a current EvaRequest holding a Request. On a cleared thread either lookup
		// is null and the call throws.
		return request.get().get().getThreadLocals();
	}

	public void clearRequest() {
		// With no current request, this only logs an error and returns.
		if (null == request.get()) {
			LOGGER.error("No Request thread is available for Clearing");
			return;
		}
		EvaRequest evaRequest = request.get();
		LOGGER.debug("Clearing the request thread::" + evaRequest.requestId());
		Request req = evaRequest.get();
		if (null != req) {
			List<EvaThreadLocal<?>> threadLocals = req.getThreadLocals();
			if (null != threadLocals) {
				// Each registered local's value is removed for this thread, including the
				// EvaRequest itself, which registered in its constructor.
				for (EvaThreadLocal<?> evaThreadLocal : threadLocals) {
					evaThreadLocal.remove();
				}
			}
			threadLocals.clear();
			evaRequest.set(null);
		}
		// Detaching the EvaRequest means the next EvaThreadLocal created on this thread starts a
		// fresh bare request.
		request.set(null);
		set(null);
	}

}
