/*
 * Contract exposing two calls, configure and release, that take no arguments and return nothing.
 */
package com.selsatec.base.provider;

public interface RegistrationProvider {

    void configure();

    void release();

}
