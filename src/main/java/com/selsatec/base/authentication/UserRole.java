/*
 * Role contract exposing an id, a name and menu ids, plus its config key.
 */
package com.selsatec.base.authentication;

import java.util.List;

public interface UserRole {

    public static final String CONFIG_KEY = "role";

    Long getRoleId();

    String getRoleName();

    List<Long> getMenus();
}
