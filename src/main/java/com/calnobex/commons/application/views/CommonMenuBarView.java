/*
 * Builds the main menu bar in its constructor from menus and items created by the field
 * initialisers, so each of them exists before the constructor arranges them. The flags choose
 * whether Import, Export, the scheduled-tasks item and the Window menu are placed. The Preferences
 * entries come from the two overridable build methods, with a separator between them. Items on the
 * bar get no listeners here: the controller reaches them through the getters, while WindowMenu
 * forwards a chosen tab's controller class to a selector set later.
 */
package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;

import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window's menu bar: File (with Import, and Export of the current project's records), Preferences (the
 * project's options, then the application's, both given by the subclass), Window (the module tabs) and Help. The
 * menu bar controller listens to the items through the getters; the application wires the project items (File, Window).
 */
public class CommonMenuBarView extends JMenuBar {

    /** The module tabs of the open project; choosing one shows it. */
    public static class WindowMenu extends LocalizedMenu {

        /**
         * Null until setTabSelector runs; a click before then does nothing.
         */
        private Consumer<Class<?>> tabSelector;

        WindowMenu(StringKey key) {
            super(key);
        }

        /**
         * The selector is read when the item is clicked, not when it is added, so a selector set
         * after addTab still applies. The item is returned so the caller can enable, disable or
         * hide it.
         */
        public JMenuItem addTab(StringKey key, Class<?> tabControllerClass) {
            LocalizedMenuItem item = new LocalizedMenuItem(key);
            item.addActionListener(e -> {
                if (tabSelector != null) {
                    tabSelector.accept(tabControllerClass);
                }
            });
            add(item);
            return item;
        }

        public void setTabSelector(Consumer<Class<?>> tabSelector) {
            this.tabSelector = tabSelector;
        }
    }

    /**
     * Held for subclasses and for getController; the bar itself never calls it.
     */
    protected final Controller controller;

    /**
     * These initialisers call the overridable createMenu and createMenuItem before any subclass
     * constructor has run. createMenu sets its second argument as the Swing component name.
     */
    private final JMenu fileMenu = createMenu(new CommonsStringKey("File"), "file");
    private final JMenuItem newProjectMenuItem = createMenuItem(new CommonsStringKey("NewProject"), "newProject");
    private final JMenuItem openProjectMenuItem = createMenuItem(new CommonsStringKey("OpenProject"), "openProject");
    private final JMenuItem saveProjectMenuItem = createMenuItem(new CommonsStringKey("SaveProject"), "saveProject");
    private final JMenuItem saveProjectAsMenuItem = createMenuItem(new CommonsStringKey("SaveProjectAs"), "saveProjectAs");
    private final JMenuItem closeProjectMenuItem = createMenuItem(new CommonsStringKey("CloseProject"), "closeProject");
    private final JMenu recentProjectsMenu = createMenu(new CommonsStringKey("RecentProjects"), "recentProjects");
    private final JMenu importMenu = createMenu(new CommonsStringKey("Import"), "import");
    private final JMenu exportMenu = createMenu(new CommonsStringKey("Export"), "export");
    private final JMenuItem exportProjectMenuItem = createMenuItem(new CommonsStringKey("ExportProject"), "exportProject");
    private final JMenuItem exportTemplatesMenuItem = createMenuItem(new CommonsStringKey("ExportTemplates"), "exportTemplates");
    private final JMenuItem exitMenuItem = createMenuItem(new CommonsStringKey("Exit"), "exit");
    private final JMenu preferencesMenu = createMenu(new CommonsStringKey("Preferences"), "preferences");
    private final JMenuItem projectInfoMenuItem = createMenuItem(new CommonsStringKey("ProjectInfo"), "projectInfo");
    private final JMenuItem customerInfoMenuItem = createMenuItem(new CommonsStringKey("CustomerInfo"), "customerInfo");
    private final JMenuItem manageTagsMenuItem = createMenuItem(new CommonsStringKey("ManageTags"), "manageTags");
    private final JMenuItem manageEventsMenuItem = createMenuItem(new CommonsStringKey("ManageEvents"), "manageEvents");
    private final JMenuItem useSearchEngineMenuItem = createMenuItem(new CommonsStringKey("UseSearchEngines"), "useSearchEngines");
    private final JMenuItem searchEnginesAPIKeysMenuItem = createMenuItem(new CommonsStringKey("SearchEnginesAPIKeys"), "searchEnginesAPIKeys");
    private final JMenuItem dropboxAccountSettingsMenuItem = createMenuItem(new CommonsStringKey("DropboxAccount"), "dropboxAccount");
    private final JMenuItem publishingProfilesMenuItem = createMenuItem(new CommonsStringKey("PublishingProfiles"), "publishingProfiles");
    private final JMenuItem mozApiKeysSettingsMenuItem = createMenuItem(new CommonsStringKey("MozApiKeys"), "mozApiKeys");
    private final JMenu searchEngineSettingsMenu = createMenu(new CommonsStringKey("SearchEngineSettings"), "searchEngineSettings");
    private final JMenuItem proxySettingsMenuItem = createMenuItem(new CommonsStringKey("ProxySettings"), "proxySettings");
    private final JMenuItem scheduledTasksMenuItem = createMenuItem(new CommonsStringKey("ScheduledTasks"), "scheduledTasks");
    private final WindowMenu windowMenu = new WindowMenu(new CommonsStringKey("Window"));
    private final JMenu helpMenu = createMenu(new CommonsStringKey("Help"), "help");
    private final JMenuItem aboutMenuItem = createMenuItem(new CommonsStringKey("About"), "about");

    /** The flags say which menus the program has: import, export, reports, scheduler, window. */
    public CommonMenuBarView(Controller controller, boolean importMenuShown, boolean exportMenuShown,
                             boolean reportsShown, boolean schedulerShown, boolean windowMenuShown) {
        this.controller = controller;
        fileMenu.add(newProjectMenuItem);
        fileMenu.add(openProjectMenuItem);
        fileMenu.add(saveProjectMenuItem);
        fileMenu.add(saveProjectAsMenuItem);
        fileMenu.add(closeProjectMenuItem);
        fileMenu.add(recentProjectsMenu);
        fileMenu.addSeparator();
        // Import is placed as an empty submenu; items are added to it later through getImportMenu.
        if (importMenuShown) {
            fileMenu.add(importMenu);
        }
        if (exportMenuShown) {
            // The Export project item goes into the Export menu only when that menu is shown.
            exportMenu.add(exportProjectMenuItem);
            fileMenu.add(exportMenu);
        }
        fileMenu.addSeparator();
        fileMenu.add(exitMenuItem);
        add(fileMenu);
        // Project options come first, then a separator, then application options. With the
        // defaults this gives project info, customer info, a separator, then proxy settings.
        for (JComponent item : buildProjectOptions()) {
            preferencesMenu.add(item);
        }
        preferencesMenu.addSeparator();
        for (JComponent item : buildApplicationOptions()) {
            preferencesMenu.add(item);
        }
        add(preferencesMenu);
        // Appended after the application options, so scheduled tasks ends Preferences. Adding it
        // after the menu is on the bar still shows it, because a JMenu builds its popup from its
        // current children.
        if (schedulerShown) {
            preferencesMenu.add(scheduledTasksMenuItem);
        }
        if (windowMenuShown) {
            add(windowMenu);
        }
        helpMenu.add(aboutMenuItem);
        add(helpMenu);
    }

    /**
     * Runs during this class's constructor, before a subclass's own fields are set, so an override
     * can return only items held by this class or built on the spot.
     */
    protected List<JComponent> buildProjectOptions() {
        return List.of(projectInfoMenuItem, customerInfoMenuItem);
    }

    /**
     * The same constructor-time rule as buildProjectOptions applies; the default is the proxy
     * settings item alone.
     */
    protected List<JComponent> buildApplicationOptions() {
        return List.of(proxySettingsMenuItem);
    }

    /**
     * A subclass hook for making items of another kind. It is called from field initialisers,
     * before the subclass's fields exist.
     */
    protected LocalizedMenuItem createMenuItem(StringKey key, String name) {
        return new LocalizedMenuItem(key, name);
    }

    protected LocalizedMenu createMenu(StringKey key, String name) {
        LocalizedMenu menu = new LocalizedMenu(key);
        menu.setName(name);
        return menu;
    }

    public Controller getController() {
        return controller;
    }

    /** The projects closed lately; the application fills it when it opens. */
    public JMenu getRecentProjectsMenu() {
        return recentProjectsMenu;
    }

    public JMenu getImportMenu() {
        return importMenu;
    }

    public JMenu getExportMenu() {
        return exportMenu;
    }

    public WindowMenu getWindowMenu() {
        return windowMenu;
    }

    public JMenuItem getNewProjectMenuItem() {
        return newProjectMenuItem;
    }

    public JMenuItem getOpenProjectMenuItem() {
        return openProjectMenuItem;
    }

    public JMenuItem getSaveProjectMenuItem() {
        return saveProjectMenuItem;
    }

    public JMenuItem getSaveProjectAsMenuItem() {
        return saveProjectAsMenuItem;
    }

    public JMenuItem getCloseProjectMenuItem() {
        return closeProjectMenuItem;
    }

    public JMenuItem getExitMenuItem() {
        return exitMenuItem;
    }

    public JMenuItem getAboutMenuItem() {
        return aboutMenuItem;
    }

    public JMenuItem getExportProjectMenuItem() {
        return exportProjectMenuItem;
    }

    public JMenuItem getExportTemplatesMenuItem() {
        return exportTemplatesMenuItem;
    }

    public JMenuItem getProjectInfoMenuItem() {
        return projectInfoMenuItem;
    }

    public JMenuItem getCustomerInfoMenuItem() {
        return customerInfoMenuItem;
    }

    public JMenuItem getManageTagsMenuItem() {
        return manageTagsMenuItem;
    }

    public JMenuItem getManageEventsMenuItem() {
        return manageEventsMenuItem;
    }

    public JMenuItem getUseSearchEngineMenuItem() {
        return useSearchEngineMenuItem;
    }

    public JMenuItem getSearchEnginesAPIKeysMenuItem() {
        return searchEnginesAPIKeysMenuItem;
    }

    public JMenuItem getDropboxAccountSettingsMenuItem() {
        return dropboxAccountSettingsMenuItem;
    }

    public JMenuItem getPublishingProfilesMenuItem() {
        return publishingProfilesMenuItem;
    }

    public JMenuItem getMozApiKeysSettingsMenuItem() {
        return mozApiKeysSettingsMenuItem;
    }

    public JMenu getSearchEngineSettingsMenu() {
        return searchEngineSettingsMenu;
    }

    public JMenuItem getProxySettingsMenuItem() {
        return proxySettingsMenuItem;
    }

    public JMenuItem getScheduledTasksMenuItem() {
        return scheduledTasksMenuItem;
    }
}
