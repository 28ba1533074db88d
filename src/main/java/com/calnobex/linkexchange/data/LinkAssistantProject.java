/*
 * Serves as the root record of a link-exchange project database. It holds the project domain,
 * contact details, partners, excluded domains, tags, page templates, workspaces, search-engine
 * settings and report data, each stored under a static field descriptor and read or written
 * through get and set. The no-argument constructor fills the collections and settings with fresh
 * objects. recordLoaded upgrades a record read from storage: it creates missing parts, moves older
 * FTP and workspace data into newer holders, and patches filters and templates. Partner lookups,
 * trash checks and URL filtering compare hosts through the shared ignore-www setting, and most
 * field keys come from a string table decoded in the static initializer.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;
import com.calnobex.linkexchange.data.util.ProspectsDataGroupPredefinedSettingsFactory;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.fields.URLValueField;
import com.calnobex.commons.application.data.fields.WorkspacesField;
import com.calnobex.commons.application.data.operations.DateOperations;
import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.fields.ExportTemplatesListField;
import com.calnobex.commons.application.modules.factors.data.SEOFactorsSettings;
import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.ftp.data.FileRecords;
import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.application.modules.io.ftp.data.fields.FileRecordsField;
import com.calnobex.commons.application.modules.io.ftp.data.fields.FtpSettingsField;
import com.calnobex.commons.application.modules.io.searchengine.data.GASocialVisitsMap;
import com.calnobex.commons.application.modules.io.searchengine.data.GASocialVisitsMapModifiableField;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.RegionSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityHistoryMapField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.RegionSearchEngineListField;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfoList;
import com.calnobex.commons.application.modules.linkinfo.data.fields.LinkInfoListField;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.modules.report.data.fields.ReportProjectDataField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.CalculatedField;
import com.calnobex.commons.data.field.CompositTypeField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.data.operations.operation.Operation;
import com.calnobex.commons.gui.ctable.filter.CompositeTableRowFilter;
import com.calnobex.commons.gui.ctable.filter.FieldTableRowFilter;
import com.calnobex.commons.gui.ctable.viewsets.data.Workspace;
import com.calnobex.commons.gui.ctable.viewsets.data.Workspaces;
import com.calnobex.commons.gui.ctable.viewsets.data.WorkspacesList;
import com.calnobex.commons.gui.ctable.viewsets.data.fields.ActiveWorkspaceField;
import com.calnobex.commons.gui.ctable.viewsets.data.fields.WorkspacesListField;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.fields.AutoCompleteSettingsField;
import com.calnobex.linkexchange.data.fields.CategoryField;
import com.calnobex.linkexchange.data.fields.LinksField;
import com.calnobex.linkexchange.data.fields.MailField;
import com.calnobex.linkexchange.data.fields.PageTemplatesListField;
import com.calnobex.linkexchange.data.fields.StatusListField;
import com.calnobex.linkexchange.data.fields.SubCategoriesField;
import com.calnobex.linkexchange.data.fields.TemplateSettingsField;
import com.calnobex.linkexchange.data.prospecting.ProspectingData;
import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Values live in the record and are reached only through get and set with the static descriptors
 * below; the descriptors are shared by all instances.
 */
public class LinkAssistantProject extends WebProject {
	public static final URLValueField<LinkAssistantProject> PROPERTY_KEY_DOMAIN;

	public static final StringValueField<LinkAssistantProject> PROPERTY_KEY_EMAIL;

	public static final StringValueField<LinkAssistantProject> PROPERTY_KEY_CONTACT_NAME;

	/**
	 * Private descriptors are reached only inside this class, mostly through the typed getters
	 * further down.
	 */
	private static final ModifiableField<LinkAssistantProject, ExportTemplatesList> exportTemplatesField;

	private static final RecordBeanField<LinkAssistantProject, PageTemplatesList> pageTemplatesField;

	public static final ModifiableField<LinkAssistantProject, TemplateSettings> PROPERTY_DEFAULT_PARENT_TEMPLATE;

	private static final CategoryField<LinkAssistantProject> rootCategoryField;

	private static final SubCategoriesField<LinkAssistantProject> subCategoriesField;

	/**
	 * Public descriptors such as this one can be read or set by other code directly through get
	 * and set on a project.
	 */
	public static final StatusListField<LinkAssistantProject> PROPERTY_STATUS_LIST;

	public static final MailField<LinkAssistantProject, LinkAssistantMail> PROPERTY_MAIL;

	private static final LinksField<LinkAssistantProject> partnersField;

	private static final WorkspacesListField<LinkAssistantProject> workspacesListField;

	private static final ActiveWorkspaceField<LinkAssistantProject> activeWorkspaceField;

	private static final WorkspacesField<LinkAssistantProject> workspacesField;

	/**
	 * Backs the getPopularityHistoryMap override, so base-class code that asks for popularity
	 * history reads this project's map.
	 */
	private static final PopularityHistoryMapField<LinkAssistantProject> popularityHistoryMapField;

	private static final GASocialVisitsMapModifiableField<LinkAssistantProject> gaSocialVisitsMapField;

	/**
	 * Newer holder for FTP settings and FTP file records; recordLoaded moves older top-level
	 * values into it.
	 */
	private static final ModifiableField<LinkAssistantProject, UploadSettings> uploadSettingsField;

	/**
	 * Older storage for FTP file records; recordLoaded empties it after copying the value into the
	 * upload settings.
	 */
	private static final FileRecordsField<LinkAssistantProject> ftpFileRecordsField;

	/**
	 * Older storage for FTP settings; recordLoaded clears it after moving the value into the
	 * upload settings.
	 */
	private static final ModifiableField<LinkAssistantProject, FtpSettings> ftpSettingsField;

	/**
	 * Read only through getTrashLinks; trash membership checks use the excluded-domains field
	 * instead.
	 */
	private static final StringValueField<LinkAssistantProject> trashLinksField;

	public static final LinkInfoListField<LinkAssistantProject> PROPERTY_LINK_INFO_LIST;

	public static final ModifiableField<LinkAssistantProject, AutoCompleteSettings> AUTOCOMPLETE_SETTINGS;

	public static final CalculatedField<LinkAssistantProject, LinkInfo> PROPERTY_MAIN_LINK_INFO;

	public static final CompositTypeField<LinkAssistantProject, LinkInfo, String> PROPERTY_MAIN_LINK_INFO_NAME;

	public static final CompositTypeField<LinkAssistantProject, LinkInfo, String> PROPERTY_MAIN_LINK_INFO_DESCRIPTION;

	public static final CompositTypeField<LinkAssistantProject, LinkInfo, UnicodeURL> PROPERTY_MAIN_LINK_INFO_DOMAIN;

	public static final ModifiableField<LinkAssistantProject, ExcludedPartnersDomains> EXCLUDED_PARTNERS_DOMAINS_FIELD;

	private static final ReportProjectDataField<LinkAssistantProject> reportProjectDataField;

	private static final BooleanValueField<LinkAssistantProject> ignoreWwwField;

	private static final RegionSearchEngineListField<LinkAssistantProject> regionSearchEngineListField;

	private static final ModifiableField<LinkAssistantProject, UseSearchEngineFactorList> useDomainSearchEngineFactorListField;

	/**
	 * Built in the static initializer as DefaultSearchEngineFactorTypes.
	 */
	public static final List<SearchEngineFactorType<? extends Comparable>> DEFAULT_FACTOR_TYPES;

	/**
	 * Passed to the base constructor by the no-argument constructor; the static initializer
	 * assigns it last, before any instance can exist.
	 */
	private static final UseSearchEngineFactorList.DefaultSearchEnginesFactors defaultSearchEnginesFactors;

	/**
	 * Unlike most descriptors, its key is a literal and it is built at declaration, before the
	 * static initializer body runs.
	 */
	private static final ModifiableField<LinkAssistantProject, ProspectingData> prospectingDataField =
			new ModifiableField<>("prospectingData", LinkAssistantProject.class, ProspectingData.class);
	/**
	 * Every scanning loop in this class checks this value after each element; any nonzero value
	 * ends that loop early, leaving later elements unprocessed.
	 */
	public static int breakFlag;
	/**
	 * Filled once by the static initializer; entries 13 to 23 serve as field keys and entries 0 to
	 * 12 as template markers and inserted text in recordLoaded.
	 */
	private static final String[] strings;


	/**
	 * Used when a stored record is loaded; no defaults are set here, so recordLoaded has to fill
	 * any gaps.
	 */
	public LinkAssistantProject(Database database, Identifier id) {
		super(database, id);
	}


	/**
	 * Builds a new project with fresh default objects, each given this project as owner.
	 */
	public LinkAssistantProject() {
		// Starts with all default search engines and the project-wide default factors.
		super(UseSearchEngineList.DefaultEngines.ALL_ENGINES,defaultSearchEnginesFactors);

		set(partnersField, new Partners(this));
		set(PROPERTY_MAIL, new LinkAssistantMail(this));
		set(PROPERTY_STATUS_LIST, new StatusList(this));
		set(workspacesField, new Workspaces(this, new ProjectWorkspacesFactory(this)));
		set(PROPERTY_LINK_INFO_LIST, new LinkInfoList(this));
		set(popularityHistoryMapField, new PopularityHistoryMap(this));
		set(gaSocialVisitsMapField, new GASocialVisitsMap(this));
		set(exportTemplatesField, new ExportTemplatesList(this));
		set(AUTOCOMPLETE_SETTINGS, new AutoCompleteSettings(this));
		set(rootCategoryField, new Category(this, null));
		set(pageTemplatesField, new PageTemplatesList(this));
		set(EXCLUDED_PARTNERS_DOMAINS_FIELD,new ExcludedPartnersDomains(this));
		
		set(reportProjectDataField, new ReportProjectData(this));

		// Sets true only when no value is stored for the flag.
		if (get(ignoreWwwField) == null) {
			this.setIgnoreWww(true);
		}

		set(uploadSettingsField, new UploadSettings(this));
		set(regionSearchEngineListField,new RegionSearchEngineList(this));
		set(useDomainSearchEngineFactorListField,new UseSearchEngineFactorList(this,SEOFactorsSettings.DEFAULT_DOMAIN_FACTORS));
		set(prospectingDataField, new ProspectingData(this));
	}


	@Override
	@SuppressWarnings("unchecked")
	public void recordLoaded() {
		// The base class finishes loading first, so the reads below see stored values.
		super.recordLoaded();

		// Only records saved without report data get a new one, seeded with the project domain as
		// the customer website.
		if (get(reportProjectDataField) == null) {
			set(reportProjectDataField, new ReportProjectData(this));
			getReportProjectData().getCustomerInformation().setWebsite(getDomain());
		}


		// Upload settings must exist before the two FTP moves below, which write into them.
		if (get(uploadSettingsField) == null) {
			set(uploadSettingsField, new UploadSettings(this));
		}

		// If an older record kept FTP settings on the project, they move into the upload settings
		// and the old field is cleared, so the move happens once.
		FtpSettings ftpSettings = (FtpSettings) get(ftpSettingsField);

		if (ftpSettings != null) {
			((UploadSettings) get(uploadSettingsField)).set(UploadSettings.PROPERTY_FTP_SETTINGS, ftpSettings);

			set(ftpSettingsField, null);
		}

		// Same one-time move for FTP file records.
		FileRecords fileRecords = (FileRecords) get(ftpFileRecordsField);

		if (fileRecords != null) {
			((UploadSettings) get(uploadSettingsField)).set(UploadSettings.PROPERTY_FTP_FILE_RECORDS, fileRecords);

			set(ftpFileRecordsField, null);
		}

		// Picks the first page template as default when none is set; an empty template list leaves
		// the default null.
		if (getDefaultPageTemplate() == null && !getPageTemplates().isEmpty()) {
			setDefaultPageTemplate((TemplateSettings) getPageTemplates().get(0));
		}

		// An older workspace list is wrapped into a Workspaces object through
		// WorkspacesListFactory, then the old field is cleared.
		WorkspacesList wl = (WorkspacesList) this.get(workspacesListField);

		if (wl != null) {
			set(workspacesField, new Workspaces(this, new WorkspacesListFactory(this, wl)));
			set(workspacesListField, null);
		}

		// Records saved without social-visit data get an empty map.
		if (get(gaSocialVisitsMapField) == null) {
			set(gaSocialVisitsMapField, new GASocialVisitsMap(this));

		}
		// Must run after the base load so the use-search-engine list is present.
		addCustomSearchEnginesToRegionList();

		// The cast assumes the running controller is ApplicationControllerImpl; any other
		// controller type throws ClassCastException.
		OperationsFactory factory = ((ApplicationControllerImpl) ApplicationController.getInstance()).getOperationsFactory();
		// Walks every workspace and, for each filter on the partner entrance date, rewrites the
		// stored operation id.
		Iterator iterator = getWorkspaces().getWorkspacesList().iterator();
		Workspace w;
		CompositeTableRowFilter compositeTableRowFilter;
		while(iterator.hasNext()) {
			w = (Workspace)iterator.next();
			// Workspaces without a filter are skipped.
			if((compositeTableRowFilter = w.getFilter()) != null) {
				Iterator filterIterator = compositeTableRowFilter.getTableRowFilters().getList().iterator();

				while(true) {
					if(!filterIterator.hasNext()) {
						break;
					}

					FieldTableRowFilter ftr = (FieldTableRowFilter) filterIterator.next();
					Operation operation;
					// Filters on other columns are left untouched.
					if(ftr.getColumnIdentifier().equals(Partner.PROPERTY_KEY_ENTRANCE_DATE.getKey())) {
						// Iterables.find returns the first available operation the predicate
						// accepts and throws NoSuchElementException if none matches.
						operation = (Operation) Iterables.find(factory.getOperations(Partner.PROPERTY_KEY_ENTRANCE_DATE.getType()).getAvailableOperations(), new FilterOperationPredicate(this, ftr));
						// Long.parseLong throws NumberFormatException on a non-numeric value. For
						// "3000000000", which is above 2147483647, MORE becomes AFTER and LESS
						// becomes BEFORE; values at or below that limit keep the found operation.
						if(Long.parseLong(ftr.getStringEtalonValue()) > 2147483647L) {
							if(operation == DateOperations.MORE_OPERATION) {
								operation = DateOperations.AFTER_OPERATION;
							}
							if(operation == DateOperations.LESS_OPERATION) {
								operation = DateOperations.BEFORE_OPERATION;
							}
						}
						// The id is written back for every entrance-date filter, even when the
						// operation did not change.
						ftr.setOperationIdentifier(operation.getIdentifier());
					}
					if(breakFlag!=0) {
						break;
					}
				}
			}
			if(breakFlag!=0) {
				break;
			}
		}

		// A non-empty root category name becomes the file of every template that has none, and the
		// name is then cleared, so this step does not repeat on the next load.
		Category category = getRootCategory();
		String defaultTemplateName = category.getName();
		if(!StringUtil.isEmpty(defaultTemplateName)) {
			Iterator templateIterator = getPageTemplates().iterator();

			while(templateIterator.hasNext()) {
				TemplateSettings templateSettings = (TemplateSettings)templateIterator.next();
				if(StringUtil.isEmpty(templateSettings.getFile())) {
					templateSettings.setFile(defaultTemplateName);
				}
				if(breakFlag!=0) {
					break;
				}
			}

			category.setName("");
		}
		// Reuses the workspace iterator variable to walk the page templates.
		iterator = getPageTemplates().iterator();

		while(iterator.hasNext()) {
			TemplateSettings templateSettings = (TemplateSettings)iterator.next();
			String allContent = templateSettings.getAllContent();
			// Finds the first case-insensitive match of strings[8], falling back to strings[6]
			// when it is absent.
			int contentIndex = StringUtil.indexOfIgnoreCase(allContent, strings[8]);
			if(contentIndex == -1) {
				contentIndex = StringUtil.indexOfIgnoreCase(allContent, strings[6]);
			}

			// Patches only when strings[4] does not occur at or after the marker, so a template
			// that already has it is not patched twice.
			if(contentIndex != -1 && allContent.indexOf(strings[4], contentIndex) == -1) {
				String startLine = allContent.substring(contentIndex);
				String szOption= strings [7];
				int startIndex = contentIndex;
				// The pattern runs on the text from the marker onward, so positions it reports are
				// relative to that substring.
				Matcher matcherOption  =  
					Pattern.compile(strings [5]) 
								.matcher(startLine); 
				boolean isContentOption =  
					matcherOption.find( ); 
				if(isContentOption) {
					// For example, with the marker at 120 and group 1 ending at 15 in startLine,
					// the block is inserted at 135 in the full content.
					int start =  matcherOption.end( 1 );
					
					// Inserts entries 12, 10, 0, 11, 2, 9, 1 and 3 of the string table, each
					// followed by a line separator.
					templateSettings.setAllContent(StringUtil.insert(allContent, 
							(startIndex + start),
							strings[12]
							+ StringUtil.LINE_SEPARATOR + strings[10]
							+ StringUtil.LINE_SEPARATOR + strings[0]
							+ StringUtil.LINE_SEPARATOR + strings[11]
							+ StringUtil.LINE_SEPARATOR + strings[2]
							+ StringUtil.LINE_SEPARATOR + strings[9]
							+ StringUtil.LINE_SEPARATOR + strings[1]
							+ StringUtil.LINE_SEPARATOR + strings[3] + StringUtil.LINE_SEPARATOR));
				}				
			}
			if(breakFlag!=0) {
				break;
			}
		}

		// Records saved without prospecting data get a fresh object.
		if (get(prospectingDataField) == null) {
			set(prospectingDataField, new ProspectingData(this));
		}

		// Records saved without domain factor settings get the default domain factors, matching
		// the no-argument constructor.
		if(this.get(useDomainSearchEngineFactorListField) == null) {
			this.set(useDomainSearchEngineFactorListField,new UseSearchEngineFactorList(this,SEOFactorsSettings.DEFAULT_DOMAIN_FACTORS));
		}
	}

	/**
	 * Creates the region engine list if it is missing. It then appends each custom engine from the
	 * use-engine list that is not already in it, in use-list order, and never adds built-in
	 * engines.
	 */
	private void addCustomSearchEnginesToRegionList() {
		RegionSearchEngineList engineList=(RegionSearchEngineList) get(regionSearchEngineListField);
		if (engineList==null) {
			engineList = new RegionSearchEngineList(this);
			set(regionSearchEngineListField,engineList);
		}
		UseSearchEngineList useSearchEngineList=this.getUseSearchEngineList();
		if (useSearchEngineList != null) {
			for (SearchEngineType searchEngineType : useSearchEngineList) {
				if (searchEngineType.isCustom() && !engineList.contains(searchEngineType)) {
					engineList.add(searchEngineType);
				}
				if (breakFlag!=0) {
					break;
				}
			}
		}
	}


	/**
	 * Casts the database root record; it assumes that record is a project of this type.
	 */
	public static LinkAssistantProject getLinkAssistantProject(Database database) {
		return (LinkAssistantProject) database.getRootRecord(LinkAssistantProject.class);
	}


	/**
	 * Backed by PROPERTY_KEY_DOMAIN, so base-class callers see the same domain that setDomain
	 * writes.
	 */
	@Override
	public UnicodeURL getDomain() {
		return get(PROPERTY_KEY_DOMAIN);
	}

	public String getEmail() {
		return get(PROPERTY_KEY_EMAIL);
	}


	public String getContactName() {
		return get(PROPERTY_KEY_CONTACT_NAME);
	}


	/**
	 * Each contact setter also copies the value into the report customer information, so report
	 * data must be present before it is called.
	 */
	public void setDomain(UnicodeURL domain) {
		set(PROPERTY_KEY_DOMAIN, domain);

		getReportProjectData().getCustomerInformation().setWebsite(domain);
	}

	public void setEmail(String email) {
		set(PROPERTY_KEY_EMAIL, email);

		getReportProjectData().getCustomerInformation().setEmail(email);
	}


	public void setContactName(String contactName) {
		set(PROPERTY_KEY_CONTACT_NAME, contactName);

		getReportProjectData().getCustomerInformation().setName(contactName);
	}


	public StatusList getStatusList() {
		return (get(PROPERTY_STATUS_LIST));
	}


	public Partners getPartners() {
		return (get(partnersField));
	}

	/** The settings the user chose for the data group; while none are chosen, the prospect groups' predefined ones. */
	@Override
	public DataGroupSettings getDataGroupSetting(DataGroup group) {
		DataGroupSettings settings = super.getDataGroupSetting(group);
		if (settings == null && group instanceof ProspectDataGroup) {
			settings = new ProspectsDataGroupPredefinedSettingsFactory().getPredefinedSettings((ProspectDataGroup) group);
		}
		return settings;
	}

	/**
	 * Reads a separate string field; isAlreadyInTrashList checks the excluded-domains list, not
	 * this value.
	 */
	public String getTrashLinks() {
		return get(trashLinksField);
	}

	public Mail getMail() {
		return get(PROPERTY_MAIL);
	}

	public Workspaces getWorkspaces() {
		return get(workspacesField);
	}


	public LinkInfoList getLinkInfoList() {
		return (get(PROPERTY_LINK_INFO_LIST));
	}


	/**
	 * Returns the first stored link info. If the list is empty, it builds one from the project
	 * domain, using the domain's Unicode form as both name and description. That object is not
	 * added to the list, so each call returns a new one.
	 */
	public LinkInfo getMainLinkInfo() {
		LinkInfoList infos = getLinkInfoList();

		if (!infos.isEmpty()) {
			return (LinkInfo) infos.get(0);
		}
		LinkInfo newLinkInfo = new LinkInfo(null);

		newLinkInfo.setDomain(getDomain());
		newLinkInfo.setName(getDomain().toUnicodeString());
		newLinkInfo.setDescription(getDomain().toUnicodeString());
		return newLinkInfo;
	}

	public UploadSettings getUploadSettings() {
		return (get(uploadSettingsField));
	}


	/**
	 * Evaluates in order and stops at the first match: the project's own host, then the partner
	 * URL list under the ignore-www setting, then the excluded-domains list.
	 */
	public boolean isAlreadyInProjectAndTrash(UnicodeURL url) {
		return isProjectDomain(url) || getPartners().isAlreadyInList(url, this.isIgnoreWww()) || isAlreadyInTrashList(url);
	}


	/**
	 * Same order as above, but partners are matched by domain instead of full URL.
	 */
	public boolean isDomainAlreadyInProjectAndTrash(UnicodeURL url) {
		return isProjectDomain(url) || getPartners().isDomainAlreadyInList(url, this.isIgnoreWww()) || isAlreadyInTrashList(url);
	}


	public boolean isProjectDomain(UnicodeURL url) {
		String projectHost = getDomain().getUnicodeHost();
		String siteHost = url.getUnicodeHost();
		return isIgnoreWww() ? UnicodeURLUtil.removeWWW(projectHost).equalsIgnoreCase(UnicodeURLUtil.removeWWW(siteHost)) : projectHost.equalsIgnoreCase(siteHost);
	}


	@SuppressWarnings("unchecked")
	public boolean isAlreadyInTrashList(UnicodeURL domain) {
		// Removes www from the host and lowercases it, then compares exactly with each stored
		// entry, so stored entries only match if they are kept in that same form.
		String url = UnicodeURLUtil.getHostWithoutWWW(domain).toLowerCase();

		for (String trashDomain : (List<String>) (List) getExcludedPartnersDomains().getList()) {
			if (url.equals(trashDomain)) {
				return true;
			}
			if (breakFlag!=0) {
				break;
			}
		}
		return false;
	}


	@SuppressWarnings("unchecked")
	public int getTagUsage(String tag) {
		int colls = 0;
		for (Partner p : (List<Partner>) (List) getPartners().getList()) {
			List<String> tags = p.getTags();
			if (tags.contains(tag)) {
				colls++;
			}
			if (breakFlag!=0) {
				break;
			}
		}
		return (colls);
	}


	@SuppressWarnings("unchecked")
	public void deleteTagCascade(String tag) {
		for (Partner p : (List<Partner>) (List) getPartners().getList()) {
			List<String> tags = p.getTags();

			if (!tags.isEmpty()) {
				if (tags.contains(tag)) {
					tags.remove(tag);
					p.setTags(tags);
				}
			}
			if (breakFlag!=0) {
				break;
			}
		}
	}


	@SuppressWarnings("unchecked")
	public void replaceTagCascade(String oldTerm, String newTerm) {
		for (Partner p : (List<Partner>) (List) getPartners().getList()) {
			List<String> tags = p.getTags();
			if (tags.contains(oldTerm)) {
				tags.set(tags.indexOf(oldTerm), newTerm);
				p.setTags(tags);
			}
			if (breakFlag!=0) {
				break;
			}
		}
	}


	/**
	 * Matches under the project's ignore-www setting.
	 */
	public Partner getFromList(UnicodeURL url) {
		return getPartners().getFromList(url, isIgnoreWww());
	}


	public ProspectingData getProspectingData() {
		return get(prospectingDataField);
	}


	public Category getRootCategory() {
		return get(rootCategoryField);
	}


	@Override
	public PopularityHistoryMap getPopularityHistoryMap() {
		return get(popularityHistoryMapField);
	}


	public GASocialVisitsMap getGASocialVisitsMap() {
		return get(gaSocialVisitsMapField);
	}


	public AutoCompleteSettings getAutoCompleteSettings() {
		return get(AUTOCOMPLETE_SETTINGS);
	}


	public PageTemplatesList getPageTemplates() {
		return get(pageTemplatesField);
	}


	public TemplateSettings getDefaultPageTemplate() {
		return get(PROPERTY_DEFAULT_PARENT_TEMPLATE);
	}


	public void setDefaultPageTemplate(TemplateSettings template) {
		this.set(PROPERTY_DEFAULT_PARENT_TEMPLATE, template);
	}


	/**
	 * Compares by identity, so an equal but separate settings object returns false.
	 */
	public boolean isDefaultPageTemplate(TemplateSettings template) {
		return template == get(PROPERTY_DEFAULT_PARENT_TEMPLATE);
	}

	public ExcludedPartnersDomains getExcludedPartnersDomains() {
		return get(EXCLUDED_PARTNERS_DOMAINS_FIELD);
	}


	public RegionSearchEngineList getRegionSearchEngineList() {
		return get(regionSearchEngineListField);
	}


	/**
	 * The partner goes into the excluded-domains list before it is removed from the partner list.
	 */
	public void removePartner(Partner p, boolean isAddToTrash) {
		if (isAddToTrash) {
			getExcludedPartnersDomains().add(p);
		}

		getPartners().remove(p);
	}


	public void removeDomainFormBlackList(UnicodeURL domain) {
		getExcludedPartnersDomains().remove(domain);
	}


	/**
	 * Copies the input into a HashSet, so duplicates collapse and order is lost. It drops the
	 * project's own host, then keeps a URL only when its presence in the partner list equals
	 * isexists; for example, true keeps only URLs already listed as partners.
	 */
	public Collection<UnicodeURL> filterURLs(Collection<UnicodeURL> urls, boolean isexists) {
		Set<UnicodeURL> urlSet = new HashSet<UnicodeURL>(urls);

		for (Iterator<UnicodeURL> iter = urlSet.iterator(); iter.hasNext();) {
			UnicodeURL currUrl = iter.next();

			if ((isProjectDomain(currUrl)) || (getPartners().isAlreadyInList(currUrl, isIgnoreWww()) != isexists)) {
				iter.remove();
			}
			if (breakFlag!=0) {
				break;
			}
		}

		return urlSet;
	}


	public ReportProjectData getReportProjectData() {
		return get(reportProjectDataField);
	}


	/**
	 * Alias of isIgnoreWww.
	 */
	public boolean isIgnoreWWW() {
		return this.isIgnoreWww();
	}


	/**
	 * Unboxes the stored Boolean.
	 */
	public boolean isIgnoreWww() {
		return get(ignoreWwwField);
	}


	public void setIgnoreWww(boolean ignoreWww) {
		this.set(ignoreWwwField, ignoreWww);
	}


	@Override
	public UseSearchEngineFactorList getUseDomainSearchEngineFactorList() {
		return get(useDomainSearchEngineFactorListField);
	}


	public GASocialVisitsMap getGaSocialVisitsMap() {
		return get(gaSocialVisitsMapField);
	}

	// XOR-decodes an encrypted literal
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = 0;
		while (index < length) {
			int key;
			// The key depends on the position modulo 5, so characters 0, 5 and 10 share one key.
			switch (index % 5) {
			case 0:
				key = 97;
				break;
			case 1:
				key = 86;
				break;
			case 2:
				key = 91;
				break;
			case 3:
				key = 113;
				break;
			default:
				key = 69;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		// Interning lets the decoded keys be compared by identity with other interned strings.
		return new String(chars).intern();
	}

	static {
		// Twenty-four entries are decoded one-to-one by index into the shared table.
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[24];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		// The table has to be filled before the field descriptors below read keys from it.
		strings = decoded;

		// The contact fields take their keys from the table, so renaming an entry changes the
		// stored key.
		PROPERTY_KEY_DOMAIN = new URLValueField(strings[13], LinkAssistantProject.class);
		PROPERTY_KEY_EMAIL = new StringValueField(strings[15], LinkAssistantProject.class);
		PROPERTY_KEY_CONTACT_NAME = new StringValueField(strings[14], LinkAssistantProject.class);
		exportTemplatesField = new ExportTemplatesListField(LinkAssistantProject.class);

		pageTemplatesField = new PageTemplatesListField(LinkAssistantProject.class);
		PROPERTY_DEFAULT_PARENT_TEMPLATE = new TemplateSettingsField<LinkAssistantProject>(
				LinkAssistantProject.class);

		rootCategoryField = new CategoryField(LinkAssistantProject.class);
		subCategoriesField = new SubCategoriesField(LinkAssistantProject.class);
		PROPERTY_STATUS_LIST = new StatusListField<LinkAssistantProject>(LinkAssistantProject.class);
		PROPERTY_MAIL = new MailField<LinkAssistantProject, LinkAssistantMail>(LinkAssistantProject.class,
				LinkAssistantMail.class);

		partnersField = new LinksField<LinkAssistantProject>(strings[18], LinkAssistantProject.class);

		workspacesListField = new WorkspacesListField(LinkAssistantProject.class);
		activeWorkspaceField = new ActiveWorkspaceField(LinkAssistantProject.class);
		workspacesField = new WorkspacesField(strings[17], LinkAssistantProject.class);
		popularityHistoryMapField = new PopularityHistoryMapField<LinkAssistantProject>(
				LinkAssistantProject.class);
		gaSocialVisitsMapField = new GASocialVisitsMapModifiableField<LinkAssistantProject>(
				LinkAssistantProject.class);

		uploadSettingsField = new ModifiableField(strings[22], LinkAssistantProject.class,
				UploadSettings.class);
		ftpFileRecordsField = new FileRecordsField(LinkAssistantProject.class);
		ftpSettingsField = (ModifiableField) new FtpSettingsField(LinkAssistantProject.class);
		trashLinksField = new StringValueField(strings[23], LinkAssistantProject.class);
		PROPERTY_LINK_INFO_LIST = new LinkInfoListField(LinkAssistantProject.class);

		AUTOCOMPLETE_SETTINGS = new AutoCompleteSettingsField<LinkAssistantProject>(LinkAssistantProject.class);


		// The three composite fields below read name, description and domain through this
		// calculated field, so it must be built first.
		PROPERTY_MAIN_LINK_INFO = new MainLinkInfoField(strings[21], LinkInfo.class);

		PROPERTY_MAIN_LINK_INFO_NAME = new CompositTypeField(PROPERTY_MAIN_LINK_INFO,
				LinkInfo.PROPERTY_KEY_NAME);

		PROPERTY_MAIN_LINK_INFO_DESCRIPTION = new CompositTypeField(
				PROPERTY_MAIN_LINK_INFO, LinkInfo.PROPERTY_KEY_DESCRIPTION);

		PROPERTY_MAIN_LINK_INFO_DOMAIN = new CompositTypeField(
				PROPERTY_MAIN_LINK_INFO, LinkInfo.PROPERTY_KEY_DOMAIN);


		// Holds the list that trash checks and removePartner use.
		EXCLUDED_PARTNERS_DOMAINS_FIELD = new ModifiableField(strings[16],
				LinkAssistantProject.class, ExcludedPartnersDomains.class);



		reportProjectDataField = new ReportProjectDataField
				(LinkAssistantProject.class);

		
		// The flag's stated default is true.
		ignoreWwwField = new BooleanValueField(strings[20],
				LinkAssistantProject.class, Boolean.valueOf(true));

		regionSearchEngineListField=new RegionSearchEngineListField(LinkAssistantProject.class);

		useDomainSearchEngineFactorListField= new ModifiableField(strings[19],LinkAssistantProject.class, UseSearchEngineFactorList.class);


		DEFAULT_FACTOR_TYPES = new DefaultSearchEngineFactorTypes();

		// Assigned last; the no-argument constructor passes it to the base class.
		defaultSearchEnginesFactors = new ProjectSearchEnginesFactors();
	}
}
