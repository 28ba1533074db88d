package com.calnobex.linkexchange.modules.project.gui.icon;

/** Names of the program's own icons. The art is not in the tree: every name gives a blank icon. */
public final class AppIconStore {
    public static final String ADD_TAG = "add_tag";
    public static final String ARROW_IN_CIRCLE_DOWN = "arrow_in_circle_down";
    public static final String CHECK_IN_CIRCLE = "check_in_circle";
    public static final String CROSS_BOLD = "cross_bold";
    public static final String LA_CATEGORY = "la_category";
    public static final String LA_LINKS_DIRECTORY = "la_links_directory";
    public static final String LA_READ_MARK = "la_read_mark";
    public static final String LA_REPLY_MARK = "la_reply_mark";
    public static final String LA_STATUS = "la_status";
    public static final String LA_TEMPLATE = "la_template";
    public static final String LA_UNREAD_MARK = "la_unread_mark";
    public static final String PROSPECT = "prospect";
    public static final String SET_NOTES = "set_notes";

    private AppIconStore() {
    }
}
