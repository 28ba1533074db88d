/*
 * Controller for a wizard dialog that builds one operation per partner, of a kind chosen by the
 * task type, and groups them under a ConcurrentCompositeOperation. setPartners and setTaskType
 * must be called before createRootOperation and getBundlePartname, because both read those fields
 * without null checks. refreshData creates a fresh DeterminateOperationInfo, which the dialog
 * hands out through getDeterminateOperationInfo to panels that look up that provider.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.linkexchange.data.ExcludedEmails;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.providers.UpdateInfoProvider;
import com.calnobex.linkexchange.util.LinkAssistantParameters;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.util.Iterator;
import java.util.List;

public class UdpateInfoWizardDialogController extends ApplicationWizardDialogController
		implements
			DeterminateOperationInfoProvider,
			UpdateInfoProvider {
	private List<Partner> partners;
	private UdpateInfoWizardDialogController$TaskType taskType;
	private DeterminateOperationInfo operationInfo;
	/**
	 * Strings used for the dialog's string keys, filled once by the static block below.
	 */
	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] encoded = { "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			do {
				int key;
				// The XOR key depends on the character position modulo 5, so position 5 uses the
				// same key as position 0.
				switch (position % 5) {
					case 0:
						key = 103;
						break;
					case 1:
						key = 121;
						break;
					case 2:
						key = 113;
						break;
					case 3:
						key = 63;
						break;
					default:
						key = 108;
						break;
				}
				chars[position] = (char) (chars[position] ^ key);
				position++;
			} while (position < chars.length);
			// Interned so equal strings share one instance.
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}

	public UdpateInfoWizardDialogController() {
		// Gives the wizard base class UpdateInfoWizardPanelController as its panel class, plus a
		// string key and a string from the table.
		super(UpdateInfoWizardPanelController.class, new PartnersStringKey(strings[4]), strings[3]);
	}

	protected void refreshData() throws Exception {
		// A new info object on each refresh keeps results from an earlier run out of this one.
		this.operationInfo = new DeterminateOperationInfo();
	}

	@Override
	public DeterminateOperationInfo getDeterminateOperationInfo() {
		return this.operationInfo;
	}

	@Override
	public List<Partner> getPartners() {
		return this.partners;
	}

	public void setPartners(List<Partner> partners) {
		this.partners = partners;
	}

	public void setTaskType(UdpateInfoWizardDialogController$TaskType taskType) {
		this.taskType = taskType;
		// Only the ContactInfo task type replaces the string key; other task types keep the key
		// set in the constructor.
		if (taskType == UdpateInfoWizardDialogController$TaskType.ContactInfo) {
			this.setStringKey(new PartnersStringKey(strings[0]));
		}
	}

	@Override
	public Operation createRootOperation() {
		boolean calculationCorrect = PartnersPanelController.debugMode;
		CompositeOperation root = new ConcurrentCompositeOperation(new PartnersStringKey(strings[1])
				.createExtension(new StringKeyStorage.Fixed(strings[2], "")));
		ApplicationControllerImpl controller = (ApplicationControllerImpl) this.getApplicationController();
		IProxifiedConnectionSettings connectionSettings = controller.getConnectionSettings();
		ExcludedEmails excludedEmails = ((LinkAssistantParameters) controller.getParameters()).getExcludedEmails();
		// The task type builds each partner's sub-operation from the same connection settings and
		// excluded emails; an empty partner list gives a root with no sub-operations.
		Iterator<Partner> iterator = this.partners.iterator();

		while (iterator.hasNext()) {
			Partner partner = iterator.next();
			root.addSubOperation(this.taskType.createOperation(this, partner, connectionSettings, excludedEmails));
			if (calculationCorrect) {
				break;
			}
		}

		return root;
	}

	@Override
	public String getBundlePartname() {
		// Delegates to the task type, so setTaskType must have been called first.
		return this.taskType.getBundlePartname();
	}
}
