package com.calnobex.commons.application.modules.project.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.IAddNewProjectDialog;
import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.data.LastEditProjects;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.ProjectHistory;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.projectmanager.impl.LoadingProgress;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.filechooser.FileFilter;
import com.calnobex.commons.mvc.controllers.DialogController;

/**
 * The project tabs of the main window: new, open, save, close and switch projects, and the recent projects.
 * Each open project is a panel controller of the given class in a tab.
 */
public abstract class OpenNewProjectsTabController<C extends ProjectPanelController<?, P>, P extends Project> extends PanelController {
    private final Class<C> panelControllerClass;
    private final List<C> panels = new ArrayList<>();
    private final JTabbedPane tabs = new JTabbedPane();

    protected OpenNewProjectsTabController(Class<C> panelControllerClass) {
        this.panelControllerClass = panelControllerClass;
    }

    protected abstract IAddNewProjectDialog getAddNewProjectDialogController();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(tabs, BorderLayout.CENTER);
        return view;
    }

    private ApplicationControllerImpl getApplication() {
        return (ApplicationControllerImpl) getApplicationController();
    }

    private LastEditProjects getLastEditProjects() {
        return getApplication().getParameters().getLastEditProjects();
    }

    public C getCurrentProjectPanelController() {
        int index = tabs.getSelectedIndex();
        return index < 0 ? null : panels.get(index);
    }

    public List<C> getProjectPanelControllers() {
        return new ArrayList<>(panels);
    }

    /** Runs the new-project dialog and opens the project it makes. */
    public C newProject() {
        IAddNewProjectDialog dialog = getAddNewProjectDialogController();
        if (dialog.show() != DialogController.OK || dialog.getProject() == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        P project = (P) dialog.getProject();
        return openProject(project);
    }

    /** Opens the project in a new tab and shows it. */
    public C openProject(P project) {
        C panel = create(panelControllerClass);
        panel.setProject(project);
        panel.startController();
        panels.add(panel);
        tabs.addTab(getProjectTitle(project), panel.getContainer());
        tabs.setSelectedIndex(panels.size() - 1);
        return panel;
    }

    /** Opens a project file (or shows its tab when it is open already) and puts it first among the recent ones. */
    @SuppressWarnings("unchecked")
    public C openProject(File file) throws IOException {
        for (C panel : panels) {
            if (file.equals(panel.getProject().getDatabase().getFile())) {
                tabs.setSelectedIndex(panels.indexOf(panel));
                return panel;
            }
        }
        P project = (P) getApplication().getProjectLoaderSaverManager().load(new ProjectLocation(file), LoadingProgress.EMPTY);
        getLastEditProjects().projectOpened(file.getPath());
        getApplication().saveParameters();
        return openProject(project);
    }

    /** Shows the tab of the project with the id. */
    public C activateProject(ProjectId projectId) {
        for (C panel : panels) {
            if (panel.getProject().getProjectId().equals(projectId)) {
                tabs.setSelectedIndex(panels.indexOf(panel));
                return panel;
            }
        }
        return null;
    }

    /** Asks for a project file and opens it. */
    public C openProject() throws IOException {
        JFileChooser chooser = createFileChooser();
        return chooser.showOpenDialog(getContainer()) == JFileChooser.APPROVE_OPTION ? openProject(chooser.getSelectedFile()) : null;
    }

    /** Saves the project to its file; a project that has none is saved to a file the user chooses. */
    public boolean saveProject(C panel) throws IOException {
        File file = panel.getProject().getDatabase().getFile();
        return file == null ? saveProjectAs(panel) : saveProject(panel, file);
    }

    public boolean saveProjectAs(C panel) throws IOException {
        JFileChooser chooser = createFileChooser();
        if (chooser.showSaveDialog(getContainer()) != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        File file = chooser.getSelectedFile();
        String ext = getProjectFileExtension();
        if (!ext.isEmpty() && !file.getName().endsWith("." + ext)) {
            file = new File(file.getPath() + "." + ext);
        }
        return saveProject(panel, file);
    }

    public boolean saveProject(C panel, File file) throws IOException {
        getApplication().getProjectLoaderSaverManager().save(panel.getProject(), file);
        tabs.setTitleAt(panels.indexOf(panel), getProjectTitle(panel.getProject()));
        getLastEditProjects().projectOpened(file.getPath());
        getApplication().saveParameters();
        return true;
    }

    /** Saves the project shown; false when none is open or the user cancels. */
    public boolean saveCurrentProject() throws IOException {
        C panel = getCurrentProjectPanelController();
        return panel != null && saveProject(panel);
    }

    public boolean saveCurrentProjectAs() throws IOException {
        C panel = getCurrentProjectPanelController();
        return panel != null && saveProjectAs(panel);
    }

    public boolean closeCurrentProject() throws IOException {
        C panel = getCurrentProjectPanelController();
        return panel != null && closeProject(panel);
    }

    /**
     * Closes the project's tab. A project with a file is saved to it first; of one without, the user is asked
     * whether to save it (and may cancel the closing).
     */
    public boolean closeProject(C panel) throws IOException {
        if (!saveBeforeClosing(panel)) {
            return false;
        }
        File file = panel.getProject().getDatabase().getFile();
        if (file != null) {
            getLastEditProjects().projectClosed(file.getPath());
            getApplication().saveParameters();
        }
        removeTab(panel);
        return true;
    }

    private boolean saveBeforeClosing(C panel) throws IOException {
        if (panel.getProject().getDatabase().getFile() != null) {
            return saveProject(panel);
        }
        int answer = JOptionPane.showConfirmDialog(getContainer(), getProjectTitle(panel.getProject()), null,
                JOptionPane.YES_NO_CANCEL_OPTION);
        return answer == JOptionPane.NO_OPTION || answer == JOptionPane.YES_OPTION && saveProjectAs(panel);
    }

    private void removeTab(C panel) {
        int index = panels.indexOf(panel);
        panels.remove(index);
        tabs.removeTabAt(index);
        panel.releaseController();
    }

    /** Closes every project at exit; those with files stay "open" in the recent list, to be opened at the next start. */
    public boolean closeAllProjects() {
        try {
            for (C panel : getProjectPanelControllers()) {
                if (!saveBeforeClosing(panel)) {
                    return false;
                }
                removeTab(panel);
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(getContainer(), e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /** Opens the projects that were open when the program last closed. */
    public void openLastProjects() {
        for (ProjectHistory history : new ArrayList<>(getLastEditProjects().getOpenedProjects())) {
            try {
                openProject(new File(history.getPath()));
            } catch (IOException e) {
                getLastEditProjects().projectClosed(history.getPath());
            }
        }
    }

    /** Paths of the projects closed lately, newest first. */
    public List<String> getRecentProjects() {
        List<String> paths = new ArrayList<>();
        getLastEditProjects().getClosedProjects().forEach(history -> paths.add(history.getPath()));
        return paths;
    }

    protected String getProjectTitle(P project) {
        File file = project.getDatabase().getFile();
        return file != null ? file.getName() : String.valueOf(project.getProjectId());
    }

    private JFileChooser createFileChooser() {
        JFileChooser chooser = new JFileChooser();
        FileFilter filter = getApplication().getProjectFileFilter();
        chooser.setFileFilter(filter);
        return chooser;
    }

    private String getProjectFileExtension() {
        return getApplication().getProjectFileFilter().getExtension();
    }
}
