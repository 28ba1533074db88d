/*
 * Wizard panel controller that decides what happens to partners whose scan found no OK result.
 * createView builds the form, and initController registers the status and mail-template item
 * controllers, whose views the form's setters place on the panel. applyToUnscannedPartners reads
 * the checkboxes and uses those two controllers to pick the status and the mail template. It then
 * changes the partners, may open a mail dialog and last removes partners from the project.
 * initController relies on createView having set view first, because a bound method reference on a
 * null view throws NullPointerException.
 */
package com.calnobex.linkexchange.modules.scan.controllers;

import com.calnobex.commons.application.data.ScanResult;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.mail.controllers.SendMailDialogController;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;
import com.calnobex.linkexchange.modules.scan.views.ScanLinksPropertiesPanelView;
import com.calnobex.linkexchange.modules.status.controllers.SelectStatusLayoutItemController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class ScanLinksPropertiesPanelController extends WizardPanelController {
	private ScanLinksPropertiesPanelView view;
	private SelectStatusLayoutItemController statusController;
	private SelectMailTemplateLayoutItemController mailTemplateController;

	/**
	 * Header text key, wrapped in a ScanStringKey by getWizardInfoHeaderViewStringKeySet.
	 */
	private static final String wizardInfoKey = decrypt("");

	// XOR-decodes an obfuscated string literal
	private static String decrypt(String s) {
		// Each char is XORed with a key taken from a five-value cycle by index mod 5, so positions
		// 0, 5 and 10 share a key; running the result through again restores the input, and
		// interning makes equal results one instance.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 116;
					break;
				case 1:
					key = 97;
					break;
				case 2:
					key = 76;
					break;
				case 3:
					key = 62;
					break;
				default:
					key = 81;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		// Names no next panel class.
		return null;
	}

	protected void initController() {
		// Each supplier hands its sub-view to a view setter, which adds the status or mail row;
		// the returned controllers are kept to read the user's choices later.
		statusController = addLayoutItemSupplier(SelectStatusLayoutItemController.class, view::setPartnerStatusPanelView);
		mailTemplateController = addLayoutItemSupplier(SelectMailTemplateLayoutItemController.class, view::setMailTemplatePanelView);
	}
	
	@Override
	protected LocalizedPanel createView() {
		view = new ScanLinksPropertiesPanelView();
		// Checking project exclusion disables the generated-page box, and unchecking re-enables
		// it. Its selection is not cleared, so a box selected earlier still disables partners in
		// applyToUnscannedPartners.
		view.getExcludeFromProjectCheckBox().addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				view.getExcludeFromGeneratedPageCheckBox().setEnabled(!view.getExcludeFromProjectCheckBox().isSelected());
			}
		});
		return view;
	}

	@Override
	protected void refreshData() {
	}

	/** Whether the scan also follows the links of the partners' pages two levels deep. */
	public boolean isDeepScan() {
		return view.getDeepScanCheckBox().isSelected();
	}

	/** What to do with the partners whose check found no followed link back: run when the scan's results are in. */
	public void applyToUnscannedPartners() {
		List<Partner> partners = getUnscannedPartners();
		
		// Read once, so every partner gets the same Status object.
		Status status = statusController.getStatus();
		for (Partner partner : partners) {
			if (view.getExcludeFromGeneratedPageCheckBox().isSelected()) {
				partner.setEnabled(false);
			}
			if (view.getStatusCheckBox().isSelected()) {
				partner.setStatus(status);
			}
		}
		if (!partners.isEmpty()) {
			// Needs the box both selected and enabled, and is skipped entirely for an empty list.
			if (view.getSendMailCheckBox().isSelected() && view.getSendMailCheckBox().isEnabled()) {
				MailTemplate mailTemplate = mailTemplateController.getMailTemplate();
				SendMailDialogController controller = createDialog(SendMailDialogController.class);
				controller.show(partners, mailTemplate);
			}
		}
		// Removal runs after the dialog has been handed the list.
		LinkAssistantProject project = getProject();
		for (Partner partner : partners) {
			if (view.getExcludeFromProjectCheckBox().isSelected()) {
				project.removePartner(partner, true);
			}
		}
	}

	private LinkAssistantProject getProject() {
		return (LinkAssistantProject)getProvider(ProjectInfoProvider.class).getProject();
	}
	
	private List<Partner> getUnscannedPartners() {
		// Cast assumes the owning wizard dialog is a ScanLinksDialogController, else
		// ClassCastException.
		List<Partner> partners = ((ScanLinksDialogController)getWizardDialogController()).getPartners();
		List<Partner> unscannedPartners = new ArrayList<Partner>(partners.size());
		for (Partner partner : partners) {
			ScanResult scanResult = partner.getScanResult();
			// A partner never scanned (null result) counts as unscanned. With results OK, null,
			// failed, the last two are returned in their original order.
			if (scanResult == null || !scanResult.isOkStatus()) {
				unscannedPartners.add(partner);
			}
		}	
		return unscannedPartners;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new ScanStringKey(wizardInfoKey));
	}
}
