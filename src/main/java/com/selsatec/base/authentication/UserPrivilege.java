package com.selsatec.base.authentication;

import java.util.List;

/**
 * The current user as the library sees it: the email stamped as created and modified by, and the
 * roles checked against the service ACL.
 */
public interface UserPrivilege {

    String getEmail();

    List<String> getUserRoles();
}
