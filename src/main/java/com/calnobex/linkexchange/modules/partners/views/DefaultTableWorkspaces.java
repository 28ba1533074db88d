/*
 * Builds the starting workspace list of the prospects table. There are two column sets, each given
 * as partner fields and turned into column properties by field key, and both begin with the domain
 * column. The first set ends with tags, notes and entrance date; the second holds the backlink
 * domain, the scan status and date, and the found link info.
 */
package com.calnobex.linkexchange.modules.partners.views;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.ctable.viewsets.data.Workspace;
import com.calnobex.commons.gui.ctable.viewsets.data.WorkspacesList;
import com.calnobex.linkexchange.data.Partner;

import java.util.ArrayList;
import java.util.List;

/**
 * The workspaces of the prospects table a new project starts with: the prospects' contact data, and the
 * verification of their backlinks (their names are hidden like the program's other texts).
 */
public final class DefaultTableWorkspaces {

    /**
     * No instances are made; only the static factory is used.
     */
    private DefaultTableWorkspaces() {
    }

    /**
     * Builds a new list on each call, so a caller may change it without touching another project's
     * list.
     */
    public static WorkspacesList createWorkspacesList() {
        WorkspacesList list = new WorkspacesList();
        // Column order here is the order shown: domain, status description, contact name, current
        // e-mail, tags, notes, entrance date.
        list.add(workspace(Partner.PROPERTY_KEY_DOMAIN, Partner.STATUS_DESCRIPTION_FIELD, Partner.PROPERTY_KEY_CONTACT_NAME,
                Partner.PROPERTY_KEY_CURRENT_EMAIL, Partner.TAGS_FIELD, Partner.PROPERTY_KEY_NOTES, Partner.PROPERTY_KEY_ENTRANCE_DATE));
        list.add(workspace(Partner.PROPERTY_KEY_DOMAIN, Partner.PROPERTY_KEY_BACKLINK_DOMAIN, Partner.SCAN_RESULT_SCAN_STATUS,
                Partner.SCAN_RESULT_SCAN_DATE, Partner.PROPERTY_KEY_FOUND_LINK_INFO_NAME, Partner.PROPERTY_KEY_FOUND_LINK_INFO_DOMAIN,
                Partner.STATUS_DESCRIPTION_FIELD));
        return list;
    }

    private static Workspace workspace(Field<?, ?>... columns) {
        List<IColumnsProperty> properties = new ArrayList<>();
        for (Field<?, ?> column : columns) {
            // Only each field's key is stored, so the workspace refers to its columns by key.
            properties.add(new ColumnsPropertyImpl(column.getKey()));
        }
        // Every workspace gets the same settings and passes the domain field's key; only the
        // columns differ.
        return new Workspace("", properties, true, Partner.PROPERTY_KEY_DOMAIN.getKey(), true, null);
    }
}
