package com.calnobex.commons.application.modules.project.controllers;

import com.calnobex.commons.application.controllers.*;
import com.calnobex.commons.application.controllers.props.CommonPreferencesDialogController;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.license.LicenseType;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.modules.projectmanager.ProjectLoaderSaverManager;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskResultFactory;
import com.calnobex.commons.application.util.CommonCompressedProjectFileFilter;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.*;
import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

/** J3 on the framework (the program's project classes are not in the build yet): save, close, open from the recent list, reopen at start. */
class OpenNewProjectsTabControllerTest {
    @TempDir File dir;
    static File paramsFile;

    public static class P extends Project {
        static final StringValueField<P> NAME = new StringValueField<>("name", P.class);
        public P() { }
        public P(Database d, Identifier i) { super(d, i); }
    }
    public static class Content extends PanelController {
        protected LocalizedPanel createView() { return new LocalizedPanel(); }
    }
    public static class Panel extends ProjectPanelController<Content, P> {
        public Panel() { super(Content.class); }
        protected Class<? extends CommonPreferencesDialogController> getPreferencesDialogController() { return null; }
    }
    public static class Tab extends OpenNewProjectsTabController<Panel, P> {
        public Tab() { super(Panel.class); }
        protected IAddNewProjectDialog getAddNewProjectDialogController() { return null; }
    }
    public static class Tool extends CommonToolBarController {
        protected JComponent createApplicationToolBarView() { return new JToolBar(); }
    }
    public static class Status extends ApplicationStatusBarController {
        protected void addApplicationUniqueComponents() { addWebinarComponent(); }
    }
    static class App extends ApplicationControllerImpl {
        ApplicationParametersImpl params = new ApplicationParametersImpl(paramsFile);
        ProjectLoaderSaverManager lsm = new ProjectLoaderSaverManager("no.such.pkg");
        CommonCompressedProjectFileFilter filter = new CommonCompressedProjectFileFilter("lap");
        protected String getApplicationTitle() { return "t"; }
        protected JMenuBar createMenuBar() { return new JMenuBar(); }
        protected Class<? extends CommonToolBarController> getToolBarControllerClass() { return Tool.class; }
        protected Class<? extends OpenNewProjectsTabController<?, ?>> getProjectsTabControllerClass() { return Tab.class; }
        protected Class<? extends ApplicationStatusBarController> getStatusBarControllerClass() { return Status.class; }
        protected CommonTaskResultFactory createTaskResultFactory() { return new CommonTaskResultFactory(this); }
        public LicenseType getLicenseType() { return null; }
        public LivePlanProvider getLivePlanProvider() { return () -> true; }
        public com.calnobex.commons.application.service.ProjectService createProjectService(com.calnobex.commons.application.data.Project p) { return null; }
        public ApplicationParametersImpl getParameters() { return params; }
        public ProjectLoaderSaverManager getProjectLoaderSaverManager() { return lsm; }
        public CommonCompressedProjectFileFilter getProjectFileFilter() { return filter; }
    }

    @Test
    void saveCloseOpen() throws Exception {
        paramsFile = new File(dir, "p.properties");
        App app = new App();
        SwingUtilities.invokeAndWait(app::start);
        Tab tab = (Tab) app.getProjectsTab();
        File f = new File(dir, "x.lap");
        SwingUtilities.invokeAndWait(() -> {
            try {
                P p = new P();
                p.set(P.NAME, "hello");
                Panel panel = tab.openProject(p);
                assertSame(panel, tab.getCurrentProjectPanelController());
                tab.saveProject(panel, f);
                assertTrue(tab.closeProject(panel));
                assertNull(tab.getCurrentProjectPanelController());
                assertEquals(f.getPath(), tab.getRecentProjects().get(0));
                Panel again = tab.openProject(new File(tab.getRecentProjects().get(0)));
                assertEquals("hello", again.getProject().get(P.NAME));
                assertTrue(app.exit());
            } catch (Exception e) { throw new RuntimeException(e); }
        });
        ApplicationParametersImpl reread = new ApplicationParametersImpl(paramsFile);
        reread.load();
        assertEquals(f.getPath(), reread.getLastEditProjects().getOpenedProjects().get(0).getPath());
    }
}
