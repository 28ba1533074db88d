package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.controllers.props.CommonPreferencesDialogController;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.TabController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.awt.BorderLayout;

/**
 * One open project in its tab: the project, and the controller of its content (the project's module tabs).
 * It opens the project's settings in the preferences dialog.
 */
public abstract class ProjectPanelController<T extends PresentationController, P extends Project> extends PanelController
        implements ProjectInfoProvider {
    private final Class<T> subControllerClass;
    private P project;
    private T subController;

    protected ProjectPanelController(Class<T> subControllerClass) {
        this.subControllerClass = subControllerClass;
    }

    protected abstract Class<? extends CommonPreferencesDialogController> getPreferencesDialogController();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        subController = createSubController(subControllerClass);
        view.add(subController.getContainer(), BorderLayout.CENTER);
        return view;
    }

    @Override
    public P getProject() {
        return project;
    }

    public void setProject(P project) {
        this.project = project;
    }

    public T getSubController() {
        return subController;
    }

    /** Shows the project's module tab of the controller class. */
    public void activate(Class<?> tabControllerClass) {
        ((TabController) subController).activateTab(tabControllerClass);
    }

    /** Opens the preferences dialog at the page of the path. */
    public void showSettings(String path) {
        CommonPreferencesDialogController dialog = createDialog(getPreferencesDialogController());
        dialog.setPath(path);
        dialog.show();
    }
}
