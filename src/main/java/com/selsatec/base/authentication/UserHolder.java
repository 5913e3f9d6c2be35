package com.selsatec.base.authentication;

import com.selsatec.base.factory.SingletonGenerator;

/**
 * Abstract holder that maps String keys to UserPrivilege values through SingletonGenerator.Holder.
 */
public abstract class UserHolder implements SingletonGenerator.Holder<String, UserPrivilege> {
}
