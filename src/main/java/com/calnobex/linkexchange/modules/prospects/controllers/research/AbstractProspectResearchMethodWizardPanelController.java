/*
 * Base class for wizard pages that host one prospect research method panel. Subclasses pass the
 * hosted panel's controller class up to the container, and the final getNextController sends every
 * such page to the status-and-tags step. A static key field gets a default during class
 * initialization and can be read or replaced through public static accessors.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

public abstract class AbstractProspectResearchMethodWizardPanelController<T extends PresentationController> extends ContainerWizardPanelController<T> {
    private static String key;

    protected AbstractProspectResearchMethodWizardPanelController(Class<? extends T> clazz) {
        // The raw Class cast lets the bounded wildcard type reach the container constructor.
        super((Class) clazz);
    }

    public final Class<? extends WizardPanelController> getNextController() {
        return ResearchProspectStatusAndTagsWizardPanelController.class;
    }

    static {
        // The default is stored only if the field is still null here, and setKey can replace it at
        // any later time.
        if (getKey() == null) {
            setKey("uqDNS");
        }

    }

    public static void setKey(String key) {
        AbstractProspectResearchMethodWizardPanelController.key = key;
    }

    public static String getKey() {
        return key;
    }
}
