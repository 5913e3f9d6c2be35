package com.selsatec.base.authentication;

/**
 * Yields a user privilege of type T from either a session flag or credentials.
 */
public interface Authenticator<T extends UserPrivilege> {

    T authenticate();

    T authenticate(boolean session);

    T login(String username, String password);
}
