/*
 * Reports a class whose interfaces are unsuitable for proxying, under the PROXY_INT category with
 * format arguments only.
 */
package com.selsatec.base.exception;

public class ProxyInterfaceNotKnown extends BaseEvaException {

    private static final long serialVersionUID = -6879563651086553307L;
    private static final String ERROR_CODE = "PROXY_INT";

    public ProxyInterfaceNotKnown(String errorCode, Object... errorargs) {
        super(ERROR_CODE, errorCode, errorargs);
    }
}
