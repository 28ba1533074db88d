/*
 * Gives string keys for the shared icon set, so callers pass a constant rather than a literal.
 * Each value is the constant's name in lower case; for example EXPORT_2 is "export_2". The keys go
 * to the ImageFactory methods, which only store the key as the blank icon's description. A
 * misspelt or unknown key therefore still yields an icon and never fails. A new icon needs a
 * constant whose value follows the same lower-case rule.
 */
package com.calnobex.commons.gui.util;

/** Names of the common icons. The art is not in the tree: every name gives a blank icon (see ImageFactory). */
public final class CommonIconStore {
    public static final String ADD_BOLD = "add_bold";
    public static final String ADD_IN_CIRCLE = "add_in_circle";
    public static final String ADD_LAST = "add_last";
    public static final String ARROW_IN_CIRCLE_UP = "arrow_in_circle_up";
    public static final String BINOCULARS = "binoculars";
    public static final String BLACK_LIST = "black_list";
    public static final String BLANK_LIST = "blank_list";
    public static final String BROWSER = "browser";
    public static final String CROSS_CLOSE = "cross_close";
    public static final String DELETE = "delete";
    public static final String DOMAIN_STRENGTH = "domain_strength";
    public static final String EDIT = "edit";
    public static final String EMAIL = "email";
    public static final String EMAIL_DOG = "email_dog";
    public static final String ERROR_CROSS_IN_CIRCLE = "error_cross_in_circle";
    public static final String EXPORT_2 = "export_2";
    public static final String FILTER_LAST = "filter_last";
    public static final String FLAG = "flag";
    public static final String IN_PROGRESS = "in_progress";
    public static final String MENU_ARROW_DOWN = "menu_arrow_down";
    public static final String OK_TICK_IN_CIRCLE = "ok_tick_in_circle";
    public static final String OPEN_LAST = "open_last";
    public static final String OPEN_URL = "open_url";
    public static final String REMOVE_CART_LAST = "remove_cart_last";
    public static final String REPORTS = "reports";
    public static final String SECURE_PROTOCOL = "secure_protocol";
    public static final String SECURE_PROTOCOL_LAST = "secure_protocol_last";
    public static final String SEND_MESSAGES = "send_messages";
    public static final String SETTINGS = "settings";
    public static final String SORT_DESC = "sort_desc";
    public static final String SPAM_ACTIVE = "spam_active";
    public static final String SPAM_DISABLE = "spam_disable";
    public static final String SQUARE = "square";
    public static final String UPDATE_BIG = "update_big";
    public static final String WORKSPACES_2 = "workspaces_2";

    /**
     * Private, so the class, which holds only constants, is never instantiated.
     */
    private CommonIconStore() {
    }
}
