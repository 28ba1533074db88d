/*
 * Fills the upload summary panel. The completed count, failed count and elapsed time are read from
 * the DeterminateOperationInfoProvider, the same provider type that
 * FTPUploadOperationPanelController.cleanup writes into. The result URL joins the FTP settings'
 * upload URL with the name of the wizard's first file. The window controller must be a
 * GenerateLinkPagesTemplateWizardDialogController, or refreshData fails with a ClassCastException.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.modules.io.ftp.providers.FtpSettingsInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.template.controllers.newwizard.GenerateLinkPagesTemplateWizardDialogController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.modules.template.views.UploadCompletePanelView;

import java.io.File;
import java.net.MalformedURLException;

public class FTPUploadCompleteInfoPanelController extends PanelController {
	private UploadCompletePanelView view;
	/**
	 * Built once by the static initializer and passed to the UploadCompletePanelView constructor
	 * in createView.
	 */
	private static final String titleKey;

	// Decodes the resource key
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 11;
					break;
				case 1:
					mask = 33;
					break;
				case 2:
					mask = 94;
					break;
				case 3:
					mask = 125;
					break;
				case 4:
					mask = 43;
					break;
				case 5:
					mask = 17;
					break;
				default:
					mask = 103;
					break;
			}
			chars[index] = (char) (chars[index] ^ (58 ^ mask));
			index++;
		}
		titleKey = new String(chars).intern();
	}

	protected void initController() {
	}

	protected LocalizedPanel createView() {
		view = new UploadCompletePanelView(new LinkAssistantTemplateStringKey(titleKey));
		return view;
	}

	protected void refreshData() throws MalformedURLException {
		DeterminateOperationInfo info = this.<DeterminateOperationInfoProvider>getProvider(DeterminateOperationInfoProvider.class).getDeterminateOperationInfo();
		this.view.getSuccessfulTasksLabel().setText(String.valueOf(info.getCompleteTasks()));
		int failedTasksCount = info.getFailedTasks();
		this.view.getFailedTasksLabel().setText(String.valueOf(failedTasksCount));
		this.view.getTimeElapsedLabel().setText(StringUtil.getTime(info.getScanTime()));

		FtpSettingsInfoProvider provider = this.<FtpSettingsInfoProvider>getProvider(FtpSettingsInfoProvider.class);
		UnicodeURL url = provider.getFtpSettings().getUploadUrl();

		GenerateLinkPagesTemplateWizardDialogController ctr = (GenerateLinkPagesTemplateWizardDialogController)this.getWindowController();
		File file = ctr.getFirstFile();

		// Without a first file there is no name to append, so the view's URL is not set.
		if(file != null) {
			this.view.setURL(new UnicodeURL(url, file.getName()));
		}

		// The link is shown only when no task failed and a file exists. For example, 3 complete
		// and 1 failed hides it, even though a URL was set.
		this.view.setResultURLVisible(failedTasksCount == 0 && file != null);
	}


}
