/*
 * Report panel controller that wires the current project into report building. It resolves the
 * project and its service through provider lookups and hands them to the application controller to
 * get the mail and report generators. It also opens the common publish wizard. Its inner binder
 * captures four project tables when the superclass asks for a modify listener, then attaches or
 * detaches one listener on all of them together. A static key array is shared by all instances and
 * is checked against LinkAssistantStringKey's holder. The class initializer and the binder's bind
 * and unbind fill whichever holder they find null.
 */
package com.calnobex.linkexchange.report.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.commons.application.modules.report.controllers.AbstractReportPanelController;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportApplicationData;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.modules.report.publish.controllers.CommonPublishReportWizardDialogController;
import com.calnobex.commons.application.modules.report.publish.controllers.PublishReportWizardDialogController;
import com.calnobex.commons.application.modules.report.util.MailGenerator;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.widget.controllers.AbstractWidgetReportPanelController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.data.StatusList;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class LinkAssistantWidgetReportPanelController extends AbstractWidgetReportPanelController {

    // key holder filled on class load and refilled by the binder when found empty
    private static LinkAssistantStringKey[] flowKeys;

    static {
        // At class load the holder has not been assigned yet, so it normally receives a
        // one-element array whose only slot is null.
        if (getFlowKeys() == null) {
            setFlowKeys(new LinkAssistantStringKey[1]);
        }
    }

    @Override
	protected AbstractReportPanelController.ReportBinder addModifyListener(ReportApplicationData appData, ReportProjectData projectData) {
		LinkAssistantProject project = getLinkAssistantProject();
		// The binder reads the project's tables now, so it keeps the same four tables even if the
		// provider later returns another project. The this.new form is required because
		// ProjectReportBinder is an inner class bound to this controller.
		return this.new ProjectReportBinder(appData, projectData, project);
	}

	@Override
	public MailGenerator createMailGenerator() {
		LinkAssistantProject project = getLinkAssistantProject();
		// The project is looked up at call time. The cast requires the application controller to
		// be a LinkAssistantApplicationController.
		return ((LinkAssistantApplicationController) this.getApplicationController()).getMailGenerator(project);
	}

	@Override
	protected PublishReportWizardDialogController createReportWizardDialogController() {
		// Casting through Object skips the compile-time type check. The created dialog must still
		// be a PublishReportWizardDialogController at run time, or a ClassCastException follows.
		return (PublishReportWizardDialogController) (Object) createDialog(CommonPublishReportWizardDialogController.class);
	}
	
	@Override
	protected ReportGenerator createReportGenerator(IReportTemplate reportTemplate) {
		// The template argument is not used. Every generator comes from the application controller
		// for the current project service, with false as the second argument.
		return ((LinkAssistantApplicationController)this.getApplicationController()).getReportGenerator(this.getLinkAssistantProjectService(), false);
	}
    
    private LinkAssistantProject getLinkAssistantProject() {
        // The cast assumes the project from the ProjectInfoProvider is a LinkAssistantProject; any
        // other project type raises a ClassCastException.
        return (LinkAssistantProject) this.getNotNullProvider(ProjectInfoProvider.class).getProject();
    }
    
    private LinkAssistantProjectService getLinkAssistantProjectService() {
        return (LinkAssistantProjectService) this.getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    @Override
    public boolean isCollectStatistic() {
        // Returns false on every call, so this report panel reports statistic collection as off.
        return false;
    }

    public static void setFlowKeys(LinkAssistantStringKey[] keys) {
        // Replaces the holder shared by every instance, storing the given array itself. A null
        // stored here is what unbind tests before filling LinkAssistantStringKey's holder.
        flowKeys = keys;
    }

    public static LinkAssistantStringKey[] getFlowKeys() {
        return flowKeys;
    }

    /**
     * Holds the partners, domain popularity history, domain search engine factor and status tables
     * of one project. The same four objects therefore receive both the add and the remove calls.
     */
    private class ProjectReportBinder extends AbstractReportPanelController.ReportBinder {

        private final Partners partners;
        private final PopularityHistoryMap popularityHistoryMap;
        private final UseSearchEngineFactorList searchEngineFactorList;
        private final StatusList statusList;
        
        private ProjectReportBinder(ReportApplicationData appData,
                ReportProjectData projectData,
                LinkAssistantProject project) {
            super(appData, projectData);
            this.partners = project.getPartners();
            this.popularityHistoryMap = project.getDomainPopularityHistoryMap();
            this.searchEngineFactorList = project.getDomainSearchEngineFactorList();
            this.statusList = project.getStatusList();
        }

        @Override
        protected void bind(TableModifiedListener listener) {
            // All four tables get the same listener, so a change in any of them reaches the report
            // through one callback.
            this.partners.addTableModifiedListener(listener);
            this.popularityHistoryMap.addTableModifiedListener(listener);
            this.searchEngineFactorList.addTableModifiedListener(listener);
            this.statusList.addTableModifiedListener(listener);
            // This test reads LinkAssistantStringKey's holder. If that holder is null, this
            // class's holder is replaced with a new one-element array.
            if (LinkAssistantStringKey.getFlowKeys() == null) {
                LinkAssistantWidgetReportPanelController.setFlowKeys(new LinkAssistantStringKey[1]);
            }
        }

        @Override
        protected void unbind(TableModifiedListener listener) {
            // The holder is read before the listeners are removed, so the null test below sees its
            // value as it was when unbind started.
            LinkAssistantStringKey[] keys = LinkAssistantWidgetReportPanelController.getFlowKeys();
            this.partners.removeTableModifiedListener(listener);
            this.popularityHistoryMap.removeTableModifiedListener(listener);
            this.searchEngineFactorList.removeTableModifiedListener(listener);
            this.statusList.removeTableModifiedListener(listener);
            // If this class's holder was null, LinkAssistantStringKey's holder receives a
            // three-element array. A non-null holder leaves both untouched.
            if (keys == null) {
                LinkAssistantStringKey.setFlowKeys(new LinkAssistantStringKey[3]);
            }
        }
    }

}
