/*
 * Builds the main tool bar with three project buttons: new, open and save. The shrink-button panel
 * of the parent class lays them out, with spacers between them. Each button gets a localized label
 * and a component name; listeners are attached by whoever takes the buttons from the getters.
 */
package com.calnobex.commons.application.views;

import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** The main window's tool bar: new, open and save project; the tool bar controller listens to the buttons. */
public class CommonToolBarView extends MainToolBarView {

    private final LocalizedButton newProjectButton = new LocalizedButton(new CommonsStringKey("NewProject"), "newProject");
    private final LocalizedButton openProjectButton = new LocalizedButton(new CommonsStringKey("OpenProject"), "openProject");
    private final LocalizedButton saveProjectButton = new LocalizedButton(new CommonsStringKey("SaveProject"), "saveProject");

    public CommonToolBarView() {
        super(true);
        // The chained calls place the buttons in the order written, with a spacer between each
        // pair.
        createShrinkButtonTextPanel()
                .addShrinkButton(newProjectButton).addShrinkSpacer()
                .addShrinkButton(openProjectButton).addShrinkSpacer()
                .addShrinkButton(saveProjectButton);
    }

    public LocalizedButton getNewProjectButton() {
        return newProjectButton;
    }

    public LocalizedButton getOpenProjectButton() {
        return openProjectButton;
    }

    public LocalizedButton getSaveProjectButton() {
        return saveProjectButton;
    }
}
