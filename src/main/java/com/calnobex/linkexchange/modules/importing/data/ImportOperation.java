package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.concurrent.controllers.OperationPanelController;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.tasks.GetPartnerTextLinkAndDescTask;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.DeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.data.SearchEngineSettings;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.modules.importing.tasks.FindPartnerContactInfoTask;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.LinkAssistantParameters;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

public abstract class ImportOperation extends ConcurrentCompositeOperation {

	protected Partners partners;

	protected ISearchEngineSettings searchEngineSettings;

	protected IProxifiedConnectionSettings connectionSettings;

	private LinkAssistantProject project;

	private boolean overrideCategoryAndStatuses;

	private List<LinkInfo> selectedLinkInfos;

	private List<Partner> acceptedPartners = new ArrayList<Partner>();

	protected ImportSettings importSettings;
	private OperationPanelController operationPanelController;

	private boolean addToExcludedPartners;
	
	private static boolean testing = false;
	
	private LinkAssistantParameters parameters;

	private static final String[] stringKeys;

	// Decodes the obfuscated string keys; each chunk is preceded by its length
	static {
		String[] decoded = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\u001a';
		int start = -1;
		while (!packed.isEmpty()) {
			start++;
			char[] chars = packed.substring(start, start + chunkLength).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				switch (index % 7) {
					case 0: mask = 98; break;
					case 1: mask = 8; break;
					case 2: mask = 29; break;
					case 3: mask = 78; break;
					case 4: mask = 100; break;
					case 5: mask = 46; break;
					default: mask = 101; break;
				}
				chars[index] = (char) (chars[index] ^ (1 ^ mask));
				index++;
			}
			decoded[count++] = new String(chars).intern();
			if ((start += chunkLength) < packedLength) {
				chunkLength = packed.charAt(start);
			} else {
				break;
			}
		}
		stringKeys = decoded;
	}

	protected ImportOperation(IStringKey key, LinkAssistantProject project, boolean overrideCategoryAndStatuses, ApplicationControllerProvider controllerProvider) {
		super(key);
		importSettings = new ImportSettings();

		this.overrideCategoryAndStatuses = overrideCategoryAndStatuses;

		this.project = project;
		this.partners = new Partners(project.getDatabase(), -1, 4);
		ApplicationControllerImpl applicationControllerImpl = (ApplicationControllerImpl) controllerProvider.getApplicationController();

		this.connectionSettings = applicationControllerImpl.getConnectionSettings();
		parameters = (LinkAssistantParameters) applicationControllerImpl.getParameters();
		this.searchEngineSettings = new SearchEngineSettings(applicationControllerImpl.getParametersService().getHumanEmulationSettingsService().getHumanEmulationSettings(), project.getSearchEnginesSettings());

		addSubOperation(new DeterminateOperation(new ImportStringKey(stringKeys[1]))  {
			protected void execute() throws Exception {
				doImport();
				log(OperationConstants.DONE_STATUS.getString());
			}
		});
		if (isTesting()) {
			LinkAssistantTemplateStringKey.setTestingMarker("");
		}
	}

	protected abstract void doImport() throws Exception;

	public Partners getPartners() {
		return partners;
	}

	public List<Partner> getAcceptedPartners() {
		return acceptedPartners;
	}

	public void setAcceptedPartners(List<Partner> acceptedPartners) {
		this.acceptedPartners = acceptedPartners;
	}

	protected boolean isExcludedUrl(UnicodeURL url) {
		return project.isProjectDomain(url) ||
				! importSettings.isAllowDuplicates() &&
				(partners.isDomainAlreadyInList(url, project.isIgnoreWww()) ||
						project.isDomainAlreadyInProjectAndTrash(url));
	}

	protected LinkAssistantProject getProject() {
		return project;
	}

	public ImportSettings getImportSettings() {
		return importSettings;
	}

	public boolean isOverrideCategoryAndStatuses() {
		return overrideCategoryAndStatuses;
	}

	public boolean isLinkInfoCollected() {
		return true;
	}

	public abstract boolean isBacklinkInfoCollected();

	public boolean isIncludePartnersToLinkDir() {
		return true;
	}

	public void setCategory(Partner partner) {
	}

	public void setStatus(Partner partner) {
	}

	public boolean isAddToExcludedPartners() {
		return addToExcludedPartners;
	}

	public void setAddToExcludedPartners(boolean addToExcludedPartners) {
		this.addToExcludedPartners = addToExcludedPartners;
	}

	public List<LinkInfo> getSelectedLinkInfos() {
		return selectedLinkInfos;
	}

	public void setSelectedLinkInfos(List<LinkInfo> selectedLinkInfos) {
		this.selectedLinkInfos = selectedLinkInfos;
	}

	protected OperationPanelController getOperationPanelController() {
		return operationPanelController;
	}

	public void initOperationPanelController(OperationPanelController operationPanelController) {
		this.operationPanelController = operationPanelController;
	}

	protected void addPartnerTasks(Partner partner, Consumer<Collection<String>> emailsConsumer) {
		boolean notTesting = isNotTesting();
		List<Operation> list = new ArrayList<Operation>();
		
		if (importSettings.getHandlingSettings().isAcquireContactInformation() && StringUtil.isEmpty(partner.getEmail())) {

			list.add(new FindPartnerContactInfoTask(connectionSettings, searchEngineSettings.getHumanEmulationSettings(), partner, parameters.getExcludedEmails().getList(), true, emailsConsumer));
		}
		

		if (importSettings.getHandlingSettings().isAcquireTitleAndDescription()) {
			
			addLinkInfoTask(list, partner.getLinkInfo());

			addLinkInfoTask(list, partner.getBacklinkInfo());
		}

		if (!list.isEmpty()) {
			if (list.size() == 1) {
				addSubOperation(list.get(0));
			}
			if (list.size() != 1 || !notTesting) {
				addSubOperation(new PartnerTasksOperation(list, partner));
			}
		}

		log(new ImportStringKey(stringKeys[0]).getString(partner.getLinkInfo().getDomain()));
	}

	private void addLinkInfoTask(List<Operation> list, LinkInfo linkInfo) {
		if (!UnicodeURLUtil.isEmpty(linkInfo.getDomain()) && StringUtil.isEmpty(linkInfo.getDescription()) && StringUtil.isEmpty(linkInfo.getName())) {
			list.add(new GetPartnerTextLinkAndDescTask(connectionSettings, linkInfo));
		}
	}

	private final static class PartnerTasksOperation extends ConcurrentCompositeOperation {
		private static final String[] stringKeys;

		// Decodes the obfuscated string keys; each chunk is preceded by its length
		static {
			String[] decoded = new String[2];
			int count = 0;
			String packed = "";
			int packedLength = packed.length();
			char chunkLength = '\u0007';
			int start = -1;
			while (!packed.isEmpty()) {
				start++;
				char[] chars = packed.substring(start, start + chunkLength).toCharArray();
				int index = 0;
				while (index < chars.length) {
					int mask;
					switch (index % 7) {
						case 0: mask = 62; break;
						case 1: mask = 13; break;
						case 2: mask = 30; break;
						case 3: mask = 26; break;
						case 4: mask = 26; break;
						case 5: mask = 67; break;
						default: mask = 78; break;
					}
					chars[index] = (char) (chars[index] ^ (37 ^ mask));
					index++;
				}
				decoded[count++] = new String(chars).intern();
				if ((start += chunkLength) < packedLength) {
					chunkLength = packed.charAt(start);
				} else {
					break;
				}
			}
			stringKeys = decoded;
		}

		private PartnerTasksOperation(List<Operation> list, Partner partner) {
			super(new ImportStringKey(stringKeys[1]).createExtension(new StringKeyStorage.Fixed(stringKeys[0], partner.getLinkInfo().getDomain())));
			addSubOperations(list);
		}
	}
	public static void setTesting(boolean testing) {
		ImportOperation.testing = testing;
	}

	public static boolean isTesting() {
		return testing;
	}

	public static boolean isNotTesting() {
		return !isTesting();
	}

	// read as a flag by the subclasses: non-null, so every URL and keyword is processed
	private static LinkAssistantStringKey[] keys = {};

	public static LinkAssistantStringKey[] getKeys() {
		return keys;
	}
}
