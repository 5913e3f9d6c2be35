/*
 * Carries a request identifier, an optional servlet request, and the thread-local holders added
 * while the request is handled.
 */
package com.selsatec.base.request;

import com.selsatec.base.thread.EvaThreadLocal;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletRequest;

public class Request {

    private String requestId;
    private ServletRequest request;

    private List<EvaThreadLocal<?>> threadLocals;

    public Request(String requestId) {
        // Creates a request with no servlet request attached; one can be supplied later through
        // setServletRequest.
        this(requestId, null);
    }

    public Request(String requestId, ServletRequest request) {
        this.requestId = requestId;
        this.request = request;

        // The list starts empty, so addLocals can append to it at once, and getThreadLocals
        // returns this same list, not a copy.
        this.threadLocals = new ArrayList<>();
    }

    public ServletRequest getRequest() {
        return this.request;
    }

    public String getRequestId() {
        return this.requestId;
    }

    /**
     * Returns the same field as getRequest.
     */
    public ServletRequest getServletRequest() {
        return this.request;
    }

    public void setServletRequest(ServletRequest request) {
        this.request = request;
    }

    public List<EvaThreadLocal<?>> getThreadLocals() {
        return threadLocals;
    }

    public void addLocals(EvaThreadLocal<?> local) {
        threadLocals.add(local);
    }

}
