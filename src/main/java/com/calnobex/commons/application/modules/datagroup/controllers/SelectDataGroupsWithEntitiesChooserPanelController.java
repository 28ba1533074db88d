/*
 * Wraps a data-group panel of the given class with a row of two radio buttons that choose between
 * the selected records and all records in the workspace. The choice is read from and written to
 * the UpdateDataGroupsDialogController found as a provider. The wrapped panel goes into the centre
 * when the controller initialises.
 */
package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;

/** The data-group choice, with the choice of records: the selected ones or all in the workspace. */
public class SelectDataGroupsWithEntitiesChooserPanelController<P extends SelectDataGroupsPanelController<?>> extends PanelController {
    private final Class<P> panelClass;
    private final StringKey chooserKey;
    private final LocalizedRadioButton selected = new LocalizedRadioButton(new CommonsStringKey("DataGroup.entities.selected"), "selectedEntities");
    private final LocalizedRadioButton all = new LocalizedRadioButton(new CommonsStringKey("DataGroup.entities.all"), "allEntities");
    private LocalizedPanel view;
    private P panel;

    public SelectDataGroupsWithEntitiesChooserPanelController(Class<P> panelClass, StringKey chooserKey) {
        this.panelClass = panelClass;
        this.chooserKey = chooserKey;
    }

    public P getPanel() {
        return panel;
    }

    @Override
    protected LocalizedPanel createView() {
        view = new LocalizedPanel(new BorderLayout());
        JPanel chooser = new JPanel(new FlowLayout(FlowLayout.LEFT));
        chooser.add(new LocalizedLabel(chooserKey));
        chooser.add(selected);
        chooser.add(all);
        // The group makes the two buttons exclusive; neither is set here, because refreshData
        // picks one.
        ButtonGroup group = new ButtonGroup();
        group.add(selected);
        group.add(all);
        view.add(chooser, BorderLayout.SOUTH);
        return view;
    }

    @Override
    protected void initController() {
        // Uses the view built by createView, so createView must run before initController. The
        // child panel is kept for getPanel.
        panel = addChildContainerHandler(panelClass, c -> view.add(c, BorderLayout.CENTER));
    }

    @Override
    protected void refreshData() {
        UpdateDataGroupsDialogController<?, ?> dialog = getProvider(UpdateDataGroupsDialogController.class);
        // When there is no dialog, or the dialog holds any other entities group, "selected" is
        // ticked.
        boolean allInWorkspace = dialog != null && dialog.getEntitiesGroup() == EntitiesGroup.ALL_IN_WORKSPACE;
        all.setSelected(allInWorkspace);
        selected.setSelected(!allInWorkspace);
    }

    @Override
    protected void collectData() {
        UpdateDataGroupsDialogController<?, ?> dialog = getProvider(UpdateDataGroupsDialogController.class);
        if (dialog != null) {
            // Nothing is stored when there is no dialog.
            dialog.setEntitiesGroup(all.isSelected() ? EntitiesGroup.ALL_IN_WORKSPACE : EntitiesGroup.SELECTED);
        }
    }
}
