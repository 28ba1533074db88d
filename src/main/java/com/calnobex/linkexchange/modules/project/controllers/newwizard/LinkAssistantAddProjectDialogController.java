/*
 * Drives the add-new-project dialog whose content is the domain-entry step. That step stores the
 * chosen URL through setProjectUrl; collectData then builds the project through the application's
 * factory, sets its URL and customer website, fills its defaults with initProject, creates a
 * project service and queues domain-strength and thumbnail tasks on it. released clears the URL so
 * the next opening starts empty. A static initialized flag, cleared when the class loads, is
 * shared with the domain step, which reads it during validation.
 */
package com.calnobex.linkexchange.modules.project.controllers.newwizard;

import com.calnobex.commons.application.controllers.IAddNewProjectDialog;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.localization.ProjectStringKey;
import com.calnobex.commons.application.modules.io.SearchEngineUtils;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.io.email.util.MailTemplateGeneratorException;
import com.calnobex.commons.mvc.controllers.OkCancelDialogWithInfoController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.task.LinkAssistantTaskService;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;
import com.calnobex.linkexchange.modules.mail.util.LinkAssistantMailTemplateGenerator;
import com.calnobex.linkexchange.modules.partners.views.DefaultTableWorkspaces;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.prospecting.ProspectingSearchMethod;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinkAssistantAddProjectDialogController extends OkCancelDialogWithInfoController implements IAddNewProjectDialog {

	private static final Logger log = LoggerFactory.getLogger(LinkAssistantAddProjectDialogController.class);

	private LinkAssistantProject project;

	private UnicodeURL projectUrl;

    private static final String[] strings;

    // Decodes two packed string tables: each part is prefixed by its length and XOR-masked per position
    static {
        // Twelve slots are filled from two tables decoded one after the other.
        String[] decoded = new String[12];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '\u001a';
        // The shared flag is cleared once, when the class is loaded.
        setInitialized(false);
        int index = -1;
        int mask = 92;
        boolean secondTable = false;
        while (true) {
            index++;
            char[] chars = (index + partLength <= packed.length() ? packed.substring(index, index + partLength) : "").toCharArray();
            int j = 0;
            while (j < chars.length) {
                int key;
                switch (j % 7) {
                    case 0: key = 23;
                        break;
                    case 1: key = 59;
                        break;
                    case 2: key = 87;
                        break;
                    case 3: key = 24;
                        break;
                    case 4: key = 9;
                        break;
                    case 5: key = 59;
                        break;
                    default: key = 41;
                }
                // Unlike the single-table loop in the domain step, the mask here is a variable, so
                // the second table is decoded with a different value.
                chars[j] = (char) (chars[j] ^ (mask ^ key));
                j++;
            }
            decoded[count++] = new String(chars).intern();
            // While parts remain, the next length is read and decoding continues in the same
            // table.
            if ((index += partLength) < packedLength) {
                partLength = packed.charAt(index);
                continue;
            }
            if (secondTable)
                break;
            secondTable = true;
            // After the first table ends, the loop resets index, length and mask and decodes the
            // second table; the next time it reaches the end, it stops.
            packed = "";
            packedLength = packed.length();
            partLength = '\u001c';
            index = -1;
            mask = 42;
        }
        strings = decoded;
    }

	public LinkAssistantAddProjectDialogController() {
		super(new ProjectStringKey(strings[3]), new BundleWizardInfoHeaderViewStringKeySet(new LinkAssistantStringKey(strings[2])), strings[1]);
	}

	protected void initController() {
		// The dialog's content is the domain-entry panel, which fills projectUrl before
		// collectData runs.
		setContentPane(EnterProjectDomainPanelController.class);
	}

	@Override
	protected void viewCreated(LocalizedDialog dialog) {
		super.viewCreated(dialog);

		dialog.setSize(SCALED_800_X_485);
	}

	protected void refreshData() throws Exception {
	}

	protected void collectData() {
		// With no URL, assertions enabled (-ea) raise an AssertionError; otherwise the method
		// returns quietly and no project is built.
		if (this.projectUrl == null) {
			assert false : strings[5];
			return;
		}

		LinkAssistantApplicationController appController = (LinkAssistantApplicationController)getApplicationController();

		// The cast requires the factory to produce LinkAssistantProject instances.
		this.project = ((LinkAssistantProject)appController.getProjectFactory().create());
		this.project.setProjectUrl(this.projectUrl);
		// The same URL also becomes the website in the project's report customer data.
		this.project.getReportProjectData().getCustomerInformation().setWebsite(this.projectUrl);
		// Defaults are filled before the service is created, so the service gets a project that
		// already has statuses, workspaces and search engines.
		initProject(this.project);

		LinkAssistantProjectService projectService = appController.createProjectService(this.project);

		LinkAssistantTaskService taskService = appController.getTaskService();
		taskService.addDomainStrengthTask(projectService);
		taskService.addDomainThumbnailTask(projectService);
	}

	protected void released() {
		// Clearing the URL means the domain step's refreshData shows nothing the next time the
		// dialog opens.
		this.projectUrl = null;
	}

	public static void initProject(LinkAssistantProject project) {
		// Seven default statuses get ids 1 to 7 in the order added; their names come from the
		// decoded table, looked up through the status bundle.
		project.getStatusList().addStatus(new StatusStringKey(strings[0]).getString(), 1);
		project.getStatusList().addStatus(new StatusStringKey(strings[6]).getString(), 2);
		// The flag is read between status additions; its value is used only at the end of the
		// method.
		boolean uninitialized = isUninitialized();
		project.getStatusList().addStatus(new StatusStringKey(strings[11]).getString(), 3);
		project.getStatusList().addStatus(new StatusStringKey(strings[10]).getString(), 4);
		project.getStatusList().addStatus(new StatusStringKey(strings[7]).getString(), 5);
		project.getStatusList().addStatus(new StatusStringKey(strings[8]).getString(), 6);

		// id 7, as change-set C2A3 adds it to older projects
		project.getStatusList().addStatus(new StatusStringKey(strings[4]).getString(), 7).setService(7);

		// Workspaces are built from DefaultTableWorkspaces::createWorkspacesList, passed as a
		// method reference.
		project.setWorkspaces(new Workspaces(project, DefaultTableWorkspaces::createWorkspacesList));

		project.getRootCategory().addSubcategory(new CategoryStringKey(strings[9]).getString());

		try {
			new LinkAssistantMailTemplateGenerator().generate(project.getMail().getMailTemplatesList());
		} catch (MailTemplateGeneratorException e) {
			// A template generation failure is logged, and setup continues without failing the
			// project.
			log.error("", e);
		}
		// Search engines are picked by the project URL's top-level domain, so the project URL must
		// be set before this call; collectData sets it first.
		List searchEngines = SearchEngineUtils.getSearchEnginesByTld(project.getProjectUrl());
		UseSearchEngineList useSearchEngines = project.getUseSearchEngineList();
		// Clearing before addAll replaces any engines the new project already had instead of
		// appending to them.
		useSearchEngines.clear();
		useSearchEngines.addAll(searchEngines);
		// With a marker set, the method returns here and leaves the shared flag unchanged.
		if (LinkAssistantTemplateStringKey.getMarker() != null) {
			return;
		}
		// Since uninitialized was read as the negation of the flag, this writes back the value the
		// flag had at that earlier read.
		setInitialized(!uninitialized);
	}

	/** The tag given to the prospects a search method finds: its text in the program's bundle. */
	public static String getSearchMethodTag(ProspectingSearchMethod method) {
		return new LinkAssistantStringKey(method.name()).getString();
	}

	public Project getProject() {
		return this.project;
	}

	public UnicodeURL getProjectUrl() {
		return this.projectUrl;
	}

	/**
	 * Called by the domain step's collectData with the URL its validation stored; released resets
	 * it to null.
	 */
	public void setProjectUrl(UnicodeURL projectUrl) {
		this.projectUrl = projectUrl;
	}

    /**
     * Static, so one value is shared by every dialog instance and read by the domain step's
     * validate.
     */
    private static boolean initialized;

	public static void setInitialized(boolean initialized) {
        LinkAssistantAddProjectDialogController.initialized = initialized;
	}

	public static boolean isInitialized() {
        return initialized;
    }

	public static boolean isUninitialized() {
		// Returns the negation of isInitialized.
		if (!isInitialized()) {
			return true;
		}
		return false;
	}
}
