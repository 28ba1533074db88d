/*
 * Lists partners by domain with single selection. setPartners replaces the list and preselects the
 * first entry, and getSelectedPartner returns the current choice.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.Partner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** The partners a message names: the user picks the one to edit or to remove. */
public class SelectPartnerPanelController extends PanelController {
    public enum Mode { EDIT, REMOVE }

    /**
     * Made with the controller, so setPartners and getSelectedPartner work before or without
     * createView.
     */
    private final JList<Partner> list = new JList<>();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
                // Shows the partner's domain value instead of the Partner object's own string.
                return super.getListCellRendererComponent(l, ((Partner) value).get(Partner.PROPERTY_KEY_DOMAIN), index, selected, focus);
            }
        });
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        return panel;
    }

    void setPartners(List<Partner> partners) {
        list.setListData(partners.toArray(new Partner[0]));
        // On an empty list, JList ignores index 0, so nothing is selected.
        list.setSelectedIndex(0);
    }

    Partner getSelectedPartner() {
        // Null when nothing is selected, as with an empty list.
        return list.getSelectedValue();
    }
}
