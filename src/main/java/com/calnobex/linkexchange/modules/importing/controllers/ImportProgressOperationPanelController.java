/*
 * Panel controller for the running import. createCompositeOperationPanelView and
 * createRootOperation set the view and operation fields, and showStatus, cleanup and collectData
 * all read them. The import operation comes from the ImportInfoProvider and is wrapped in an
 * ExecuteWithCommonOperation that carries the application's connection settings. While the
 * operation runs, the view shows the count of partners found. cleanup reports an empty result to
 * the user. collectData fills missing emails and contact names from the import settings.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.MessageWithURLPanel;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.importing.data.ImportOperation;
import com.calnobex.linkexchange.modules.importing.data.ImportSettings;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.importing.views.ImportProgressOperationPanelView;

import java.net.UnknownHostException;
import java.util.List;

public class ImportProgressOperationPanelController
		extends
		CompositeOperationPanelController<ExecuteWithCommonOperation> {
	/**
	 * Held so showStatus can update the links label, so createCompositeOperationPanelView must run
	 * before the first status update.
	 */
	private ImportProgressOperationPanelView progressView;

	private ImportOperation importOperation;

	@Override
	protected CompositeOperationPanelView createCompositeOperationPanelView() {
		this.progressView =
				new ImportProgressOperationPanelView(this);
		return this.progressView;
	}

	@Override
	protected ExecuteWithCommonOperation createRootOperation() throws UnknownHostException {
		// getNotNullProvider is asked for the ImportInfoProvider. The operation it returns is
		// stored because the other overrides read it.
		this.importOperation =
				this.getNotNullProvider(ImportInfoProvider.class).getImportOperation();
		this.importOperation.initOperationPanelController(this);
		// The cast to ApplicationControllerImpl throws ClassCastException if the application
		// controller is any other implementation.
		IProxifiedConnectionSettings connectionSettings =
				((ApplicationControllerImpl)this.getApplicationController()).getConnectionSettings();
		return new ExecuteWithCommonOperation(connectionSettings, this.importOperation,
				this);
	}

	@Override
	protected void showStatus() {
		// The label shows the current number of partners found, as a decimal string.
		this.progressView.getLinksLabel().setText(
			Integer.toString(this.importOperation.getPartners().size()));

	}

	/**
	 * Returns true only when at least one partner was found. The dialog appears only when the list
	 * is empty and the operation has moved past STARTING, so an import that never got going raises
	 * no message.
	 */
	@Override
	protected boolean cleanup(ExecuteWithCommonOperation operation, boolean result) {
		boolean isEmpty = this.importOperation.getPartners().isEmpty();
		if (isEmpty &&
				!this.importOperation.getOperationState().equals(OperationState.STARTING)) {
			// The three message keys are used in the order 2 for the text, 0 for the link part and
			// 1 for the dialog title.
			MessageWithURLPanel messagePanel = new MessageWithURLPanel(new ImportStringKey(messageKeys[2]),
					new ImportStringKey(messageKeys[0]));
			MessageDialogProvider.showMessageDialog(this,
					messagePanel,
					new ImportStringKey(messageKeys[1]),
					1);
		}
		return !isEmpty;
	}

	@Override
	protected void collectData() {
		// The flag is read once before the loop, not once per partner.
		boolean paste =
				ImportWizardDialogController.isValidationRequired();
		ImportSettings settings = importOperation.getImportSettings();
		for (Partner partner : (List<Partner>) (List) importOperation.getPartners().getList()) {

			// Only blank emails are replaced. The sample builds an address from the partner's own
			// domain, so every partner gets its own value.
			settings.getUseEmail().ifPresent(sample -> {
						if (StringUtil.isEmpty(partner.getEmail())) {
							partner.setEmail(sample.getEMail(
								partner.getLinkInfo().getDomain()));


						}
					}
			);
			// A preset contact name fills only blank fields and never overwrites a name the import
			// already supplied.
			settings.getUseContactName().ifPresent(contactName -> {
						if (StringUtil.isEmpty(partner.getContactName())) {
							partner.setContactName(contactName);


						}
					}
			);
			// When validation is not required, the loop stops after its first pass, so only the
			// first partner in the list gets these defaults.
			if (!paste) {
				break;
			}

		}

	}

	/**
	 * Up to three resource keys for the empty-result dialog, rebuilt from one packed string.
	 */
	private static final String[] messageKeys;
	static {
		// decodes the encoded resource keys; each segment after the first is prefixed by its length
		String[] msgKeys = new String[3];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// The first segment is 46 characters long. After each segment, the character that follows
		// gives the length of the next segment as its numeric value.
		int segmentLength = 46;
		int position = -1;
		while (!packed.isEmpty()) {
			// Moving one step forward skips the length character. The first move takes position
			// from -1 to 0.
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 82;
						break;
					case 1:
						mask = 89;
						break;
					case 2:
						mask = 42;
						break;
					case 3:
						mask = 76;
						break;
					case 4:
						mask = 69;
						break;
					case 5:
						mask = 95;
						break;
					default:
						mask = 83;
						break;
				}
				chars[index] = (char) (chars[index] ^ (100 ^ mask));
				index++;
			}
			msgKeys[count++] = new String(chars).intern();
			position += segmentLength;
			// The loop stops once the next read would start at or past the end of the packed
			// string.
			if (position >= packedLength) {
				break;
			}
			segmentLength = packed.charAt(position);
		}
		messageKeys=msgKeys;
	}

}
