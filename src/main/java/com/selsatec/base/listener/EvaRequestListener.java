/*
 * Tags each servlet request with per-thread details for logging. On start it stores a new
 * EvaRequest in a ThreadLocal, logs a Started line, and puts threadId, requestId and requestUrl
 * into the SLF4J MDC so that later log lines carry them. On end, clearRequest logs Completed,
 * removes those MDC keys and clears the thread's state. Because the state lives in a ThreadLocal,
 * requestDestroyed finds it only on the thread that ran requestInitialized.
 */
package com.selsatec.base.listener;

import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.request.Request;
import com.selsatec.base.thread.EvaRequest;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.MDC;

public class EvaRequestListener implements ServletRequestListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(EvaRequestListener.class);

	private ThreadLocal<EvaRequest> evarequest = new ThreadLocal<>();

	@Override
	public void requestInitialized(ServletRequestEvent sre) {
		try {
			// Initializing the request details for the current thread
			HttpServletRequest request = (HttpServletRequest) sre.getServletRequest();
			// A value already present means an earlier request on this thread never reached the
			// finally block of clearRequest; it is logged before it is replaced.
			EvaRequest evReq = evarequest.get();
			if (null != evReq) {
				LOGGER.info(
						"Started::" + evReq.threadId() + "::" + evReq.requestId() + "::" + evReq.requestUrl());
			}
			evarequest.set(new EvaRequest(request));
			evReq = evarequest.get();
			LOGGER.info("Started::" + evReq.threadId() + "::" + evReq.requestId() + "::" + evReq.requestUrl());
			MDC.put("threadId", evReq.threadId());
			MDC.put("requestId", evReq.requestId());
			MDC.put("requestUrl", evReq.requestUrl());
		} catch (BaseEvaException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.error("Error in request" + e.getMessage(), e);
			throw new InternalException("REQUEST_FAILED", e);
		}

	}

	@Override
	public void requestDestroyed(ServletRequestEvent sre) {
		// Cleaning up the request details
		clearRequest((HttpServletRequest) sre.getServletRequest());
	}

	public void clearRequest(HttpServletRequest httprequest) {
		EvaRequest evaRequestLocal = evarequest.get();
		try {
			Request request = evaRequestLocal.get();
			String url = httprequest.getRequestURL().toString();
			// When the EvaRequest holds no Request, this fails with REQUEST_NOT_INITIALIZED naming
			// the thread id and the URL.
			if (null == request) {
				throw new InternalException("REQUEST_NOT_INITIALIZED", evaRequestLocal.threadId(),
						url);
			}
			String requestId = request.getRequestId();
			LOGGER.info("Completed::" + evaRequestLocal.threadId() + "::" + requestId + "::" + url);
			MDC.remove("threadId");
			MDC.remove("requestId");
			MDC.remove("requestUrl");

		} catch (BaseEvaException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.error("Error in request" + e.getMessage(), e);
			throw new InternalException("REQUEST_FAILED", e);
		} finally {
			if (null != evaRequestLocal) {
				evaRequestLocal.clearRequest();
			}
			evarequest.set(null);
		}

	}

}
