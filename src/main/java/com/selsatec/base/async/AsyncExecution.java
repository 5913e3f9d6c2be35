package com.selsatec.base.async;

/**
 * Single-method contract whose execute takes no arguments and returns nothing.
 */
public interface AsyncExecution {

    void execute();

}
