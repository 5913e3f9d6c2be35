/*
 * Wraps the list of top-level MenuItems shown to a user. It carries two display flags, left and
 * sticky, whose config keys are given by the constants below. These constants have the same values
 * as MenuItem's.
 */
package com.selsatec.base.authentication;

import com.selsatec.base.model.BaseModel;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserMenu extends BaseModel {

    private static final long serialVersionUID = -2128894510987084846L;

    public static final String CONFIG_KEY = "menu";

    public static final String CONFIG_LOCATION_KEY = "menu_location_left";

    public static final String CONFIG_STICKY_KEY = "menu_sticky";

    private List<MenuItem> menus;

    private boolean left;

    private boolean sticky;

    /**
     * Jackson writes and reads this list under the JSON name menuItems rather than menus.
     */
    @JsonProperty("menuItems")
    public List<MenuItem> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuItem> menus) {
        this.menus = menus;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
}
