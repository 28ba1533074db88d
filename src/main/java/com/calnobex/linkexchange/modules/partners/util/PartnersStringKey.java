/*
 * Localization keys that all read from one bundle storage shared by the class, each made from its
 * name and that storage. A set of predefined keys for partner menus, toolbar buttons and table
 * column headers is built once when the class loads. Other code makes further keys by name as
 * needed.
 */
package com.calnobex.linkexchange.modules.partners.util;

import com.calnobex.commons.localization.stringkey.PartialApplicationStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

/** A key of the partners bundle. */
public class PartnersStringKey extends PartialApplicationStringKey {
    // the bundle's name and the keys' names are hidden like the program's other ones
    private static final StringKeyStorage storage = new BundleStorage("");
    /**
     * Static fields initialise in the order written, so the storage declared above exists before
     * any of these keys is built and none of them gets a null storage.
     */
    public static final StringKey MENU_EDIT_ADD = new PartnersStringKey(""), MENU_EDIT_EDIT = new PartnersStringKey(""),
            MENU_EDIT_SET_STATUS = new PartnersStringKey(""), MENU_EDIT_UPDATE = new PartnersStringKey(""),
            POPUP_EDIT_REMOVE = new PartnersStringKey(""), MENU_CHANGE_ANCHOR_TEXT = new PartnersStringKey(""),
            TOOLBAR_LINKEXCHANGE_BUTTON_ADD = new PartnersStringKey(""), TOOLBAR_LINKEXCHANGE_BUTTON_EDIT = new PartnersStringKey(""),
            TOOLBAR_LINKEXCHANGE_BUTTON_SET_STATUS = new PartnersStringKey(""), TOOLBAR_LINKEXCHANGE_BUTTON_UPDATE = new PartnersStringKey(""),
            TABLE_PARTNERS_COLUMN_DOMAIN = new PartnersStringKey(""), TABLE_PARTNERS_COLUMN_DESCRIPTION = new PartnersStringKey(""),
            TABLE_PARTNERS_COLUMN_CONTACT_NAME = new PartnersStringKey(""), TABLE_PARTNERS_COLUMN_EMAIL = new PartnersStringKey(""),
            TABLE_PARTNERS_COLUMN_ENTRANCEDATE = new PartnersStringKey(""), TABLE_PARTNERS_COLUMN_NAME = new PartnersStringKey(""),
            TABLE_PARTNERS_COLUMN_PAGE = new PartnersStringKey(""), TABLE_PARTNERS_COLUMN_BANNER = new PartnersStringKey(""),
            TABLE_PARTNERS_COLUMN_ENABLED = new PartnersStringKey("");

    /**
     * Public so that any code can make a key of this bundle by name, as PartnerColumnCategory does
     * with its constant names.
     */
    public PartnersStringKey(String key) {
        super(storage, key);
    }
}
