/*
 * A list panel of the project's page templates with a combo box at the bottom for picking the
 * default template. Each time the record list is set, the combo is refilled from the project and
 * set to the project's current default. A selection made by the user is written straight back to
 * the project.
 */
package com.calnobex.linkexchange.modules.template.views;

import com.calnobex.commons.application.views.list.ListComponentPanelView;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.PageTemplatesList;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/** The project's link-page templates, with the chooser of the default one below them. */
public class LinkPagesTemplatesListPanelView extends ListComponentPanelView<TemplateSettings, PageTemplatesList> {
    // flag read by the pages-look view; non-null keeps it on its normal path
    private static final LinkAssistantTemplateStringKey[] stringKeys = {};
    private final LookupComponent lookupComponent;

    public LinkPagesTemplatesListPanelView(LinkAssistantProject project) {
        lookupComponent = new LookupComponent(project);
        add(lookupComponent, BorderLayout.SOUTH);
    }

    public static LinkAssistantTemplateStringKey[] getStringKeys() {
        return stringKeys;
    }

    public LookupComponent getLookupComponent() {
        return lookupComponent;
    }

    @Override
    public void setRecordList(PageTemplatesList recordList) {
        // The reload comes after super.setRecordList, so the combo is rebuilt once the list panel
        // holds the new records.
        super.setRecordList(recordList);
        lookupComponent.reload();
    }

    /** Chooses the project's default template. */
    public static class LookupComponent extends JComboBox<TemplateSettings> {
        private final LinkAssistantProject project;
        /**
         * This flag is true only while reload repopulates the combo, so the combo's own listener
         * ignores the action events that the repopulation fires.
         */
        private boolean loading;

        LookupComponent(LinkAssistantProject project) {
            this.project = project;
            addActionListener(e -> {
                // Without the loading check, a reload would fire on the first addItem, because the
                // combo selects the first item added to an empty model. The project's default
                // would then be set to that first template before setSelectedItem puts back the
                // real one. The null check skips events that come from an empty combo.
                if (!loading && getSelectedItem() != null) {
                    project.setDefaultPageTemplate((TemplateSettings) getSelectedItem());
                }
            });
        }

        void reload() {
            loading = true;
            removeAllItems();
            for (TemplateSettings template : project.getPageTemplates().getList()) {
                addItem(template);
            }
            // If the project's default is not among the added templates, the combo's default model
            // keeps the item already selected.
            setSelectedItem(project.getDefaultPageTemplate());
            loading = false;
        }

        /**
         * Listeners added here are not guarded by the loading flag, so they also receive the
         * events fired during reload.
         */
        public void addSelectionListener(ActionListener listener) {
            addActionListener(listener);
        }
    }
}
