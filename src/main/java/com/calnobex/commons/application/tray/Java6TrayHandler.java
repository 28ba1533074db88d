package com.calnobex.commons.application.tray;

/** Names of the items of the program's tray menu. */
public class Java6TrayHandler {
    public static final String SHOW_MENU_ITEM = "show";
    public static final String EXIT_MENU_ITEM = "exit";
}
