/*
 * Runs the import wizard dialog and is also the ImportInfoProvider its pages fetch, holding the
 * import operation, expert mode flag, chosen import type and an optional page to roll back to.
 * refreshData resets the operation, expert mode and rollback target on each run.
 * createInitialOperation returns null unless a subclass overrides it. The skip-validation flag is
 * static, so every dialog instance shares it and it outlives any single run of the wizard.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.controllers.OperationResultWizardDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.linkexchange.modules.importing.data.ImportOperation;
import com.calnobex.linkexchange.modules.importing.data.ImportSettings;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

public class ImportWizardDialogController extends OperationResultWizardDialogController implements ImportInfoProvider {

	private ImportOperation importOperation;
	private Class<? extends WizardPanelController> rollbackControllerClass;
	private boolean expertMode;
	private ImportSelectTypePanelController.ImportType importType;
	/**
	 * Static and left untouched by refreshData, so once set it stays until setValidationSkipped is
	 * called again.
	 */
	private static boolean validationSkipped = false;
	/**
	 * Index 1 is the default title key; index 0 is passed to the superclass constructor along with
	 * the title.
	 */
	private static final String[] STRINGS;

	// Decodes the string keys: chunks of the encoded text, each char XORed with a rotating mask
	static {
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '\u0012';
		int offset = -1;
		while (!encoded.isEmpty()) {
			offset++;
			char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 124;
						break;
					case 1:
						mask = 90;
						break;
					case 2:
						mask = 29;
						break;
					case 3:
						mask = 22;
						break;
					case 4:
						mask = 2;
						break;
					case 5:
						mask = 75;
						break;
					default:
						mask = 15;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (2 ^ mask));
				pos++;
			}
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < encodedLength) {
				chunkLength = encoded.charAt(offset);
			} else {
				break;
			}
		}
		STRINGS = decoded;
	}

	public ImportWizardDialogController() {
		// Starts on the type-selection page with the default title.
		this(ImportSelectTypePanelController.class);
	}

	protected ImportWizardDialogController(Class<? extends WizardPanelController> startControllerClass) {
		this(startControllerClass, new ImportStringKey(STRINGS[1]));
	}
	
	protected ImportWizardDialogController(Class<? extends WizardPanelController> startControllerClass, StringKey titleStringKey) {
		super(startControllerClass, titleStringKey, STRINGS[0]);
	}

	public ImportOperation getImportOperation() {
		return this.importOperation;
	}

	public void setImportOperation(ImportOperation importOperation) {
		this.importOperation = importOperation;
	}

	public boolean isExpertMode() {
		return expertMode;
	}

	public void setExpertMode(boolean expertMode) {
		this.expertMode = expertMode;
	}

	/**
	 * Throws NullPointerException while no operation is set, for example right after refreshData
	 * when createInitialOperation still returns null.
	 */
	public ImportSettings getImportSettings() {
		return importOperation.getImportSettings();
	}

	@Override
	protected void refreshData() throws Exception {
		this.expertMode = false;
		// Reset here rather than in the constructor, so that each refresh of the dialog starts
		// with a fresh operation and no rollback target.
		this.importOperation = createInitialOperation();
		this.rollbackControllerClass = null;
	}

	protected ImportOperation createInitialOperation() throws InterruptedException {
		return null;
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		view.setSizeFromProperty();
	}

	@Override
	public void restart() {
		// The skip flag is read before the base restart runs, so whatever restart does to state
		// cannot change which branch follows.
		boolean vs = ImportWizardDialogController.isValidationSkipped();
		// With no rollback target, the base restart runs and, unless validation is skipped,
		// nothing else happens; when skipping is on, rollback is then called with the field's
		// current value. With a target set, the base restart is bypassed and the wizard rolls back
		// to that page.
		if (this.rollbackControllerClass == null) {
			super.restart();

			if (!vs) {
				return;
			}
		}
		rollback(this.rollbackControllerClass);
	}

	public void setRollbackControllerClass(Class<? extends WizardPanelController> rollbackControllerClass) {
		this.rollbackControllerClass = rollbackControllerClass;
	}

	public ImportSelectTypePanelController.ImportType getImportType() {
		return importType;
	}

	public void setImportType(ImportSelectTypePanelController.ImportType importType) {
		this.importType = importType;
	}

	public static void setValidationSkipped(boolean skip) {
		validationSkipped = skip;
	}

	public static boolean isValidationSkipped() {
		return validationSkipped;
	}

	/**
	 * Plain negation of the shared skip flag, for callers that test the positive sense.
	 */
	public static boolean isValidationRequired() {
		return !ImportWizardDialogController.isValidationSkipped();
	}

	// read as a flag by the summary page: false, so it names up to three search engines
	private static boolean compactSummary = false;

	public static boolean isCompactSummary() {
		return compactSummary;
	}
}
