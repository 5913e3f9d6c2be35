/*
 * Models a node in a menu tree. Each node has an optional parent id, a sort order, roles, icon
 * settings and child lists of sub-menus and tabs. compareTo orders nodes by parentId, then by
 * order, then by display name, ignoring case. The sorting methods use that ordering. setSubMenus
 * and addMenuAndSort keep subMenus sorted, and addTabAndSort keeps subTabs sorted. addMenu, addTab
 * and setSubTabs leave their list in insertion order. The child lists are created only on the
 * first add, so each stays null until a setter or add supplies it.
 */
package com.selsatec.base.authentication;

import com.selsatec.base.model.BaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class MenuItem extends BaseModel implements Comparable<MenuItem> {


    private static final long serialVersionUID = -2128894510987084846L;

    /**
     * Key text for the menu configuration, along with its location and sticky keys below.
     */
    public static final String CONFIG_KEY = "menu";

    public static final String CONFIG_LOCATION_KEY = "menu_location_left";

    public static final String CONFIG_STICKY_KEY = "menu_sticky";

    private Integer id;

    private int level;

    private Integer parentId;

    private String displayName;

    private String path;

    /**
     * Primitive, so it is never null. In compareTo it is boxed and compared by value.
     */
    private int order;

    /**
     * Role ids attached to this item.
     */
    private List<Long> role;

    private String icon;

    private String iconFont;

    private String iconColor;

    private boolean separator;

    /**
     * Kept in compareTo order by setSubMenus and addMenuAndSort.
     */
    private List<MenuItem> subMenus;

    /**
     * Ids only, stored separately from the subMenus objects and not kept in step with them.
     */
    private List<Long> subMenuIds;

    private List<MenuItem> subTabs;

    private List<Long> subTabIds;

    private boolean tab;

    /**
     * Paths of urls that are involved in this menu
     */
    private Set<String> pathsInvolved;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public List<Long> getRole() {
        return role;
    }

    public void setRole(List<Long> role) {
        this.role = role;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconFont() {
        return iconFont;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public boolean isSeparator() {
        return separator;
    }

    public void setSeparator(boolean separator) {
        this.separator = separator;
    }

    public List<MenuItem> getSubMenus() {
        return subMenus;
    }

    /**
     * Stores the caller's list itself and sorts it in place, so the caller sees the new order too.
     */
    public void setSubMenus(List<MenuItem> menus) {
        this.subMenus = menus;
        if (null != this.subMenus) {
            Collections.sort(this.subMenus);
        }
    }

    /**
     * A null menu is ignored, and the list is created only on first use.
     */
    public void addMenu(MenuItem menu) {
        if (null == menu) {
            return;
        }
        if (null == this.subMenus) {
            this.subMenus = new ArrayList<MenuItem>();
        }
        this.subMenus.add(menu);
    }

    public void addTab(MenuItem tab) {
        if (null == tab) {
            return;
        }
        if (null == this.subTabs) {
            this.subTabs = new ArrayList<MenuItem>();
        }
        this.subTabs.add(tab);
    }

    /**
     * Sorts the whole subTabs list after adding, so items added earlier through addTab also fall
     * into order.
     */
    public void addTabAndSort(MenuItem tab) {
        addTab(tab);
        Collections.sort(this.subTabs);
    }

    /**
     * Like addTabAndSort, but for subMenus.
     */
    public void addMenuAndSort(MenuItem menu) {
        addMenu(menu);
        Collections.sort(this.subMenus);
    }

    public List<Long> getSubMenuIds() {
        return subMenuIds;
    }

    /**
     * Writes subMenuIds, the field that getSubMenuIds returns.
     */
    public void setMenuIds(List<Long> menuIds) {
        this.subMenuIds = menuIds;
    }

    /**
     * A null other always sorts this item after it.
     */
    @Override
    public int compareTo(MenuItem other) {
        if (null == other) {
            return 1;
        }
        // A null parentId sorts before any set one. For example, null against 3 gives -1.
        int res = compareField(this.parentId, other.parentId);
        if (res != 0) {
            return res;
        }
        // Example: for equal parents, order 1 against order 4 gives 1 - 4 = -3, so the first item
        // comes earlier.
        res = compareField(this.order, other.order);
        if (res != 0) {
            return res;
        }
        // When parentId and order are equal, display names decide, compared case-insensitively; a
        // missing name, as on a separator, sorts first.
        return StringUtils.compareIgnoreCase(this.displayName, other.displayName);
    }

    /**
     * Returns 0 when both values are null. When only one is null, the null side sorts first.
     * Otherwise it returns the difference of the two values, whose sign gives the order.
     */
    private int compareField(Integer myField, Integer otherField) {
        int result = 0;
        if (null == myField && null != otherField) {
            result = -1;
        } else if (null != myField && null == otherField) {
            result = 1;
        } else if (null != myField && null != otherField) {
            result = myField - otherField;
        }
        return result;
    }

    public boolean isTab() {
        return tab;
    }

    public void setTab(boolean tab) {
        this.tab = tab;
    }

    public List<MenuItem> getSubTabs() {
        return subTabs;
    }

    /**
     * Unlike setSubMenus, this stores the list without sorting it.
     */
    public void setSubTabs(List<MenuItem> subTabs) {
        this.subTabs = subTabs;
    }

    public List<Long> getSubTabIds() {
        return subTabIds;
    }

    public void setSubTabIds(List<Long> subTabIds) {
        this.subTabIds = subTabIds;
    }

    public Set<String> getPathsInvolved() {
        return pathsInvolved;
    }

    public void setPathsInvolved(Set<String> pathsInvolved) {
        this.pathsInvolved = pathsInvolved;
    }
}
