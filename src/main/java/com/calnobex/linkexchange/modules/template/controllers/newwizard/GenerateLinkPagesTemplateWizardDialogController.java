/*
 * Drives the wizard that generates link pages from the project's template settings and delivers
 * them by FTP or by copying into a local folder. refreshData picks the opening panel from the
 * upload settings, getNext and hasNext route between transport and completion panels, and the
 * template and generator settings are handed to panels through the provider interfaces.
 * createTasks renders the pages into a shared temporary directory and turns them into upload or
 * copy tasks, cached in tasks until released clears them. The static shouldUpdate repeats the
 * rendering to decide whether an FTP upload would change anything.
 */
package com.calnobex.linkexchange.modules.template.controllers.newwizard;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.io.ftp.controllers.FTPSettingsWizardDialogControllerAbstract;
import com.calnobex.commons.application.modules.io.ftp.data.FileRecords;
import com.calnobex.commons.application.modules.io.ftp.util.FtpSync;
import com.calnobex.commons.application.modules.stat.data.EventType;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.ftp.util.Task;
import com.calnobex.commons.io.utils.SumChecker;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.util.ApplicationIOUtils;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.TemplateGeneratorSettings;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.data.UploadSettings;
import com.calnobex.linkexchange.data.util.UploadTransportType;
import com.calnobex.linkexchange.modules.template.controllers.FTPUploadCompleteWizardPanelController;
import com.calnobex.linkexchange.modules.template.controllers.FTPUploadOperationWizardPanelController;
import com.calnobex.linkexchange.modules.template.controllers.LocalDirSyncProvider;
import com.calnobex.linkexchange.modules.template.controllers.LocalDirUploadCompleteWizardPanelController;
import com.calnobex.linkexchange.modules.template.controllers.LocalDirUploadOperationWizardPanelController;
import com.calnobex.linkexchange.modules.template.controllers.UseUploadTransportPanelController;
import com.calnobex.linkexchange.modules.template.data.providers.TemplateGeneratorSettingsInfoProvider;
import com.calnobex.linkexchange.modules.template.data.providers.TemplateSettingsInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.modules.template.util.LinksPageGenerator;
import com.calnobex.linkexchange.modules.template.util.LocalCopyTask;
import com.calnobex.linkexchange.modules.template.util.LocalDirSync;
import com.calnobex.linkexchange.util.CRC32SumChecker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenerateLinkPagesTemplateWizardDialogController extends
		FTPSettingsWizardDialogControllerAbstract implements
		TemplateSettingsInfoProvider, TemplateGeneratorSettingsInfoProvider,
		LocalDirSyncProvider, DeterminateOperationInfoProvider {
	/**
	 * Shared CRC32 checker used by both FTP comparisons to decide whether a generated page differs
	 * from the recorded remote file.
	 */
	private static final SumChecker sumChecker = new CRC32SumChecker();

	/**
	 * Callback that shouldUpdate consults only when the FTP comparison finds no differing pages,
	 * letting the caller still force an update.
	 */
	public abstract static class UpdateTaskPermitter {
		public abstract boolean permit();
	}
	
	/**
	 * Cached task list: null until getTasks or init builds it, and reset to null by released so
	 * the next getTasks regenerates the pages.
	 */
	private List<? extends Task> tasks;
	private DeterminateOperationInfo operationInfo;
	private TemplateSettings templateSettings;
	private TemplateGeneratorSettings templateGeneratorSettings;
	/**
	 * First page produced by the most recent createTasks run.
	 */
	private File firstFile;
	private UploadSettings uploadSettings;
	/**
	 * Starts true and gates whether refreshData may replace the opening panel and whether the FTP
	 * upload panel is chosen there.
	 */
	private boolean active = true;
	private LocalDirSync localDirSync;
	private static final String[] STRINGS;

	// strings are stored scrambled and unpacked when the class is loaded
	static {
		String[] strings = new String[6];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int partLength = '%';
		int pos = -1;
		while (true) {
			pos++;
			// Each chunk's length comes from the character just after the previous chunk, starting
			// with the literal length given above, and the loop stops once the position reaches
			// the end of the packed text.
			strings[count++] = decodeString((pos + partLength <= packed.length() ? packed.substring(pos, pos + partLength) : ""), 124);
			if ((pos += partLength) >= packedLength)
				break;
			partLength = packed.charAt(pos);
		}
		packed = "";
		packedLength = packed.length();
		partLength = '\n';
		pos = -1;
		while (true) {
			pos++;
			strings[count++] = decodeString((pos + partLength <= packed.length() ? packed.substring(pos, pos + partLength) : ""), 4);
			if ((pos += partLength) >= packedLength)
				break;
			partLength = packed.charAt(pos);
		}
		STRINGS = strings;
	}

	/**
	 * Each character is XORed with seed ^ key, where key cycles through seven constants by
	 * position (index % 7); the result is interned.
	 */
	private static String decodeString(String part, int seed) {
		char[] chars = part.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 7) {
			case 0:
				key = 89;
				break;
			case 1:
				key = 112;
				break;
			case 2:
				key = 8;
				break;
			case 3:
				key = 90;
				break;
			case 4:
				key = 34;
				break;
			case 5:
				key = 70;
				break;
			default:
				key = 64;
				break;
			}
			chars[index] = (char) (chars[index] ^ (seed ^ key));
			index++;
		}
		return new String(chars).intern();
	}

	public GenerateLinkPagesTemplateWizardDialogController() {
		// FTPUploadOperationWizardPanelController is only the default opening panel; refreshData
		// may replace it.
		super(FTPUploadOperationWizardPanelController.class,
				new LinkAssistantTemplateStringKey(STRINGS[1]),
				STRINGS[2]);
	}

	protected void refreshData() throws Exception {
		// A fresh progress holder is created on every refresh, so panels reading
		// getDeterminateOperationInfo see the current run only.
		operationInfo = new DeterminateOperationInfo();

		LinkAssistantProject project = (LinkAssistantProject) getProvider(ProjectInfoProvider.class).getProject();
		uploadSettings = project.getUploadSettings();

		Class<? extends WizardPanelController> clazz = null;

		((ApplicationControllerImpl) getApplicationController())
			.getStatisticManager().addEvent(EventType.LINK_DIRECTORY_GENERATED);
		// With no template settings yet, the wizard starts from template selection with fresh
		// settings built from the project's page templates; only after settings exist does it jump
		// straight to an upload panel.
		if (templateSettings == null) {
			templateSettings = new TemplateSettings(project.getPageTemplates());
			templateGeneratorSettings = new TemplateGeneratorSettings();
			clazz = SimpleTemplateTypeController.class;
		} else if (uploadSettings.isValid()) {
			UploadTransportType uploadTransportType = uploadSettings
					.getUploadTransportType();

			if (uploadTransportType == UploadTransportType.FTP_TRANSPORT_TYPE
					&& active)
				clazz = FTPUploadOperationWizardPanelController.class;
			else {
				if (uploadTransportType == UploadTransportType.SAVE_TRANSPORT_TYPE) {
					clazz = LocalDirUploadOperationWizardPanelController.class;
				}
			}
		} else {
			clazz = UseUploadTransportPanelController.class;
		}

		// The opening panel is replaced only when a class was chosen and active is true.
		if (clazz != null && active)
			this.setFirstController(clazz);
	}

	protected void viewCreated(LocalizedDialog dialog) {
		dialog.setGoldenHeight(SCALED_650, 0);
	}

	/**
	 * @param templateSettings
	 *            the templateSettings to set
	 */
	public void setTemplateSettings(TemplateSettings templateSettings) {
		this.templateSettings = templateSettings;
	}

	/**
	 * @return the templateSettings
	 */
	@Override
	public TemplateSettings getTemplateSettings() {
		return templateSettings;
	}

	/**
	 * @return the templateGeneratorSettings
	 */
	@Override
	public TemplateGeneratorSettings getTemplateGeneratorSettings() {
		return templateGeneratorSettings;
	}

	@Override
	public Class<? extends WizardPanelController> getNext(
			WizardPanelController current) {
		// The superclass order wins; transport-based routing applies only when it has no next
		// panel.
		Class<? extends WizardPanelController> result = super.getNext(current);
		if (result == null) {
			if (!uploadSettings.isValid())
				return UseUploadTransportPanelController.class;

			UploadTransportType uploadTransportType = uploadSettings
					.getUploadTransportType();

			// For FTP, every panel other than the completion panel leads to the FTP upload panel;
			// the save transport does the same with its local-folder panels, and any other
			// transport falls through to null.
			if (uploadTransportType == UploadTransportType.FTP_TRANSPORT_TYPE) {
				if (!(current instanceof FTPUploadCompleteWizardPanelController))
					return FTPUploadOperationWizardPanelController.class;
			} else if (uploadTransportType == UploadTransportType.SAVE_TRANSPORT_TYPE) {
				if (!(current instanceof LocalDirUploadCompleteWizardPanelController))
					return LocalDirUploadOperationWizardPanelController.class;
			}
		}

		return result;
	}

	public boolean hasNext(WizardPanelController current) {
		// Only the two completion panels end the wizard; every other panel, including null,
		// reports a next step.
		if (current instanceof FTPUploadCompleteWizardPanelController
				|| current instanceof LocalDirUploadCompleteWizardPanelController)
			return false;

		return true;
	}

	public Class<? extends WizardPanelController> getFTPWorkingDirNextController() {
		return null;
	}

	public static boolean shouldUpdate(UpdateTaskPermitter permitter,
			LinkAssistantProject project, TemplateSettings templateSettings)
			throws TagException {
		// only FTP uploads are compared against the remote file records
		UploadSettings uploadSettings = project.getUploadSettings();

		UploadTransportType uploadTransportType = uploadSettings
				.getUploadTransportType();

		// Non-FTP transports always report that an update is needed, since there are no remote
		// records to compare against.
		if (uploadTransportType != UploadTransportType.FTP_TRANSPORT_TYPE) {
			return true;
		}
		try {
			File tempDir = createTempDir();
			// Pages are rendered into the same temporary directory createTasks uses, so calling
			// this wipes any pages that directory held.
			List<File> pages = LinksPageGenerator.createLinkPageTag(
					tempDir, project, templateSettings,
					templateSettings.getAllContent(), uploadSettings
							.getUploadURL()).transform(tempDir, false);

			FileRecords ftpFileRecords = uploadSettings.getFtpFileRecords();
			// Keyed by file name so that FtpSync.syncMaps can pair each local page with its remote
			// record.
			Map<String, File> localTagFiles = new HashMap<String, File>(pages
					.size());
			for (File page : pages) {
				localTagFiles.put(page.getName(), page);
			}

			List<? extends Task> syncTasks = FtpSync.syncMaps(ftpFileRecords,
					localTagFiles, sumChecker);
			// An empty sync list means the remote copy matches the local pages, so the permitter
			// decides; any difference forces an update.
			if (syncTasks.isEmpty()) {
				return permitter.permit();
			} else
				return true;
		} catch (IOException e) {
			return false;
		} catch (InterruptedException e) {
			return false;
		}
	}
	
	public void init() {
		setTasks(createTasks());
	}
	
	public File getFirstFile() {
		return firstFile;
	}

	private List<? extends Task> createTasks() {
		// Upload settings are re-read from the project so tasks follow the latest transport
		// choice.
		LinkAssistantProject project = (LinkAssistantProject) getProvider(ProjectInfoProvider.class).getProject();
		uploadSettings = project.getUploadSettings();

		List<Task> tasks = new ArrayList<Task>();

		try {
			File tempDir = createTempDir();
			UploadTransportType uploadTransportType = uploadSettings
					.getUploadTransportType();

			List<File> pages = LinksPageGenerator.createLinkPageTag(tempDir,
					project, templateSettings, templateSettings
							.getAllContent(), uploadSettings.getUploadURL())
					.transform(tempDir, false);
			// An empty page list makes get(0) throw IndexOutOfBoundsException, which none of the
			// catches below handle.
			firstFile = pages.get(0);
			
			List pageTasks;
			if (uploadTransportType == UploadTransportType.FTP_TRANSPORT_TYPE) {
				FileRecords ftpFileRecords = uploadSettings.getFtpFileRecords();
				Map<String, File> localTagFiles = new HashMap<String, File>(pages.size());
				for (File page : pages) {
					localTagFiles.put(page.getName(), page);
				}

				List<? extends Task> syncTasks = FtpSync.syncMaps(ftpFileRecords, localTagFiles, sumChecker);
				// When nothing differs from the remote records, update tasks are built for every
				// page instead; otherwise only the sync tasks are uploaded.
				if (syncTasks.isEmpty()) {
					pageTasks = FtpSync
							.createUpdateTasks(ftpFileRecords, localTagFiles);
					active = true;
				} else {
					pageTasks = syncTasks;
				}
			} else {
				File localFolder = new File(uploadSettings
						.getLocalStorageSettings().getLocalFolder());
				// Each page is copied by name from the temporary directory into the configured
				// local folder, one LocalCopyTask per page.
				pageTasks = new ArrayList<LocalCopyTask>();
				for (File page : pages) {
					pageTasks.add(new LocalCopyTask(page.getName(), tempDir,
							localFolder));
				}
			}
			// tasks is filled only here, so any exception above leaves the returned list empty.
			tasks.addAll(pageTasks);
		} catch (TagException e) {
			// Template errors and I/O errors each show an error dialog with their own message key
			// and then return the empty list.
			MessageDialogProvider.showHandleExpectedExceptionDialog(this,
					new BundleOptionPaneStringKeySet(
							new LinkAssistantTemplateStringKey(
									STRINGS[5])), e);
		} catch (IOException e) {
			MessageDialogProvider.showHandleExpectedExceptionDialog(this,
					new BundleOptionPaneStringKeySet(
							new LinkAssistantTemplateStringKey(
									STRINGS[0])), e);
		} catch (InterruptedException e) {
			// interrupted: return what has been collected so far
		}

		return tasks;
	}

	public UnicodeURL getFTPSite() {
		WebProject project = (WebProject) getProvider(ProjectInfoProvider.class)
				.getProject();

		return project.getProjectUrl();
	}

	public List<? extends Task> getTasks() {
		// Lazily builds the tasks on first access, which renders the pages and may show an error
		// dialog.
		if (tasks == null) {
			init();
		}
		return tasks;
	}

	private void setTasks(List<? extends Task> tasks) {
		this.tasks = tasks;
	}

	@Override
	public DeterminateOperationInfo getDeterminateOperationInfo() {
		return operationInfo;
	}

	protected void released() {
		// Dropping the cached tasks makes the next getTasks regenerate pages from current
		// settings.
		setTasks(null);
	}

	private static File createTempDir() throws IOException {
		// The directory name is fixed, so every call reuses one directory and clears what the
		// previous call generated.
		File temp = new File(ApplicationIOUtils.getUserTMPDir(),
				STRINGS[4]);
		if (temp.exists()) {
			// Subfolders are deleted recursively; a file that cannot be deleted is reported on
			// standard error and left in place.
			for (File f : temp.listFiles()) {
				if (f.isDirectory())
					IOUtils.deleteFolder(f);
				else if (!f.delete())
					System.err.println(STRINGS[3] + f.getAbsolutePath());
			}
		}
		// mkdirs also covers the first run, when the directory does not exist yet.
		temp.mkdirs();
		return temp;
	}

	@Override
	public LocalDirSync getLocalDirSync() {
		return localDirSync;
	}

	@Override
	public void setLocalDirSync(LocalDirSync localDirSync) {
		this.localDirSync = localDirSync;
	}
}
