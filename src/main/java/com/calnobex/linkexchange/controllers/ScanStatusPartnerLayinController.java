/*
 * Shows a partner's assigned link info next to the result of its latest backlink scan, and marks
 * the scanned anchor text and URL in red when they do not match what was assigned. refreshData
 * pulls the partner from PartnerInfoProvider, copies its scan result into this controller and
 * redraws through refreshView; collectData writes that held result back to the partner. The
 * buttons wired in createLayinView reach the private actions through the static package-level
 * helpers: a rescan, picking another link info, or editing the scanned one. Each action updates
 * the partner and then redraws. createLayinView must run before any refresh, since it is the only
 * place linkPanelView is set.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.ScanResult;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.modules.linkinfo.controllers.LinkInfoDialogController;
import com.calnobex.commons.application.modules.linkinfo.controllers.SelectLinkInfoDialogController;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfoList;
import com.calnobex.commons.application.modules.linkinfo.data.providers.LinkInfoListInfoProvider;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.LinkInfoImpl;
import com.calnobex.commons.io.searchengine.validator.PartnerValidator;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.mvc.controllers.LayinController;
import com.calnobex.commons.mvc.views.LayinView;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.views.ScanStatusLinkPanelView;

import java.awt.Color;

public class ScanStatusPartnerLayinController extends LayinController {
	/**
	 * Bundle key for the confirmation text shown in scanBacklinkPage before a forced rescan.
	 */
	private static final String partnerStringKey = decode("");
    /**
     * Created in createLayinView; every refreshView call writes into it.
     */
    private ScanStatusLinkPanelView linkPanelView;
    /**
     * Working copy of the partner's scan result; null means no scan yet, which clears the status
     * fields and disables the assign-new button.
     */
    private ScanResult scanResult;
    private Partner partner;

    /**
     * Not used inside this class; other classes in the package reach it through getBinderHolder.
     */
    private BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

    protected void initController() {
    }

    protected void refreshData() {

			PartnerInfoProvider ipp = (PartnerInfoProvider) this
					.getProvider(PartnerInfoProvider.class);
			this.partner = ipp.getPartner();
			// The initializer instance is not kept; only its construction with this controller and
			// the partner happens here, before the scan result is read on the next line.
			new PartnerScanInitializer(this, this.partner, null);
			this.scanResult = this.partner.getScanResult();
			this.refreshView();

    }

    public void collectData() {
        // A null result leaves the partner's stored scan result untouched rather than clearing it.
        if(this.scanResult != null) {
            this.partner.setScanResult(this.scanResult);
        }

    }

    /**
     * Builds the whole panel state from the partner and scanResult. For example, with "Home"
     * assigned, if the scanned anchor's isValideName("Home") is false, the anchor text turns red,
     * isInvalid becomes true, and the assign-new button is enabled.
     */
    private void refreshView() {
        String anchorText = null;
        UnicodeURL anchorURL = null;
		Color anchorTextColor = Color.BLACK;
		Color anchorURLColor = Color.BLACK;
		boolean isInvalid = false;

		// When set, the assigned fields, scan status, date and anchor fields are all blanked.
		boolean debugMode = PartnersPanelController.debugMode;

		LinkInfo assignedLinkInfo = this.partner.getAssignedLinkInfo();
		String assignedText = null;
		UnicodeURL assignedURL = null;
		if (assignedLinkInfo != null) {
			assignedText = assignedLinkInfo.getName();
			assignedURL = assignedLinkInfo.getDomain();
			if (debugMode) {
				assignedText = null;
				assignedURL = null;
			}
		}

		this.linkPanelView.getAssignedTextTextField().setText(assignedText);
		this.linkPanelView.getAssignedURLTextField().setText(
				StringUtil.toString(assignedURL));

		if (this.scanResult != null) {
			 ScanStatus status = this.scanResult.getScanStatus();
			this.linkPanelView.getScanStatusTextField().setText(
					status.getDescription());
			// An unknown status has no meaningful date, so the date field is cleared instead of
			// formatted.
			String scanDate = status == ScanStatus.SCAN_STATUS_UNKNOWN
					? null
					: LocalizedStringUtil
							.getShortDate(this.scanResult.getScanDate());
			this.linkPanelView.getScanDateTextField().setText(scanDate);

			LinkInfo info = this.scanResult.getLinkInfo();

			if (debugMode) {
				this.linkPanelView.getScanStatusTextField().setText(null);
				this.linkPanelView.getScanDateTextField().setText(null);
				info = null;
			}

			if (info != null) {
				anchorText = info.getName();
				anchorURL = info.getDomain();

				// With no assigned text, any scanned anchor text counts as matching.
				if ((assignedText == null)
						|| info.isValideName(assignedText)) {
					anchorTextColor = Color.BLACK;
					if (debugMode) {
						anchorTextColor = Color.RED;
						isInvalid = true;
					}
				} else {
					anchorTextColor = Color.RED;
					isInvalid = true;
				}

				LinkAssistantProject bp = this.getLinkAssistantProject();

				boolean ignoreWww = bp.isIgnoreWww();
				// With no assigned URL, the scanned URL is compared against the project domain,
				// but the result is flagged invalid even if they match.
				if (assignedURL == null) {
					assignedURL = bp.getDomain();
					isInvalid = true;
				}

				// The comparison honours the project's ignore-www setting, the same flag the
				// validator gets in scanBacklinkPage.
				if (UnicodeURLUtil.isSameUrls(info.getDomain(), assignedURL,
						ignoreWww)) {
					anchorURLColor = Color.BLACK;
					if (debugMode) {
						anchorURLColor = Color.RED;
						isInvalid = true;
					}
				} else {
					anchorURLColor = Color.RED;
					isInvalid = true;
				}

				if (debugMode) {
					anchorText = null;
					anchorURL = null;
					anchorTextColor = Color.BLACK;
					anchorURLColor = Color.BLACK;
				}
			}
		} else {
			this.linkPanelView.getScanStatusTextField().setText(null);
			this.linkPanelView.getScanDateTextField().setText(null);
		}

        this.linkPanelView.getAnchorTextTextField().setText(anchorText);
        this.linkPanelView.getAnchorURLTextField().setText(StringUtil.toString(anchorURL));
        this.linkPanelView.getAnchorTextTextField().setForeground(anchorTextColor);
        this.linkPanelView.getAnchorURLTextField().setForeground(anchorURLColor);

        // The button can only be enabled when a scan exists and some mismatch or a missing
        // assigned URL was found.
        this.linkPanelView.getAssignNewLinkInfoButton().setEnabled(isInvalid && this.scanResult != null);
    }

    private void scanBacklinkPage() {
        UnicodeURL backlinkPage = this.partner.getBacklinkPage();
        // An empty backlink page shows the error page and aborts; only in debug mode does the scan
        // go ahead anyway.
        if(UnicodeURLUtil.isEmpty(backlinkPage)) {
            PageFieldInfoProvider pfip = (PageFieldInfoProvider)this.getProvider(PageFieldInfoProvider.class);
            pfip.showErrorPage();
            if(!PartnersPanelController.debugMode) {
                return;
            }
        }

        LinkAssistantProject bp = this.getLinkAssistantProject();
        IProxifiedConnectionSettings proxifiedSettings = ((ApplicationControllerImpl)this.getApplicationController()).getConnectionSettings();
        ILinkInfo linkInfo = (ILinkInfo)this.partner.getAssignedLinkInfo();
        boolean assigned = true;
        // Without an assigned link info, the scan checks for any link to the project domain and
        // tells the validator it is unassigned.
        if(linkInfo == null) {
            linkInfo = new LinkInfoImpl(bp.getDomain());
            assigned = false;
        }

        PartnerValidator partnerValidator = new PartnerValidator(proxifiedSettings, assigned, bp.isIgnoreWww());
        PartnerValidatorScanResult scanResult = this.runScanDialog(backlinkPage, partnerValidator, linkInfo);
        // A result that is not OK triggers a confirmation dialog. Choosing option 0 runs a forced
        // scan with the same validator and link info, and its result replaces the first one,
        // including a null result.
        if(scanResult != null && !scanResult.getScanStatus().isOkStatus() && LocalizedOptionPane.showConfirmDialog(this.getWindowController().getContainer(), new BundleOptionPaneStringKeySet(new PartnersStringKey(partnerStringKey)), 0) == 0) {
            scanResult = this.runForcedScanDialog(backlinkPage, partnerValidator, linkInfo);
        }

        // A null result, meaning no scan was produced, leaves both the partner and the view
        // unchanged.
        if(scanResult != null) {
            // The value returned by the partner's setter is kept, so the controller holds what the
            // partner stored.
            this.scanResult = this.partner.setScanResult(scanResult);
            this.refreshView();
        }

    }

    /**
     * Shows the operation in a single-operation dialog and reads the result from the operation
     * after show returns. Callers treat null as no result.
     */
    private PartnerValidatorScanResult runScanDialog(UnicodeURL backlinkPage, PartnerValidator partnerValidator, ILinkInfo assignedLinkInfo) {
        SingleOperationDialogController dialog = (SingleOperationDialogController)this.createDialog(SingleOperationDialogController.class);
        ValidationScanOperation svo = new ValidationScanOperation(this, partnerValidator, backlinkPage, assignedLinkInfo, null);
        dialog.show(svo);
        return svo.getPartnerValidatorScanResult();
    }

    /**
     * Same flow as runScanDialog, but with ForcedScanOperation; it is used only after the user
     * confirms.
     */
    private PartnerValidatorScanResult runForcedScanDialog(UnicodeURL backlinkPage, PartnerValidator partnerValidator, ILinkInfo assignedLinkInfo) {
        ForcedScanOperation operation = new ForcedScanOperation(this, partnerValidator, backlinkPage, assignedLinkInfo, null);
        SingleOperationDialogController dialog = (SingleOperationDialogController)this.createDialog(SingleOperationDialogController.class);
        dialog.show(operation);
        return operation.getPartnerValidatorScanResult();
    }

    private void selectAssignedLinkInfo() {
        SelectLinkInfoDialogController controller = (SelectLinkInfoDialogController)this.createDialog(SelectLinkInfoDialogController.class);
        int option = controller.show();
        // Only option 0 with a non-null selection changes the assignment; anything else leaves the
        // partner as it was.
        if(option == 0) {
            LinkInfo linkInfo = (LinkInfo)controller.getSelectedValue();
            if(linkInfo != null) {
                this.partner.setAssignedLinkInfo(linkInfo);
                this.refreshView();
            }
        }

    }

    /**
     * Requires a non-null scanResult, since its link info is read straight away.
     */
    private void editScanLinkInfo() {
        LinkInfo linkInfo = this.scanResult.getLinkInfo();
        LinkInfoDialogController dialog = (LinkInfoDialogController)this.createDialog(LinkInfoDialogController.class);
        // The same object shown in the edit dialog is what gets assigned afterwards.
        int option = dialog.showInEditMode(linkInfo);
        if(option == 0) {
            this.partner.setAssignedLinkInfo(linkInfo);
            LinkInfoListInfoProvider linkInfoListInfoProvider = (LinkInfoListInfoProvider)this.getProvider(LinkInfoListInfoProvider.class);
            LinkInfoList linkInfoList = linkInfoListInfoProvider.getLinkInfoList();
            // The edited link info is added to the project's list only if the list does not
            // already contain it, using the ignore-www setting.
            if(!linkInfoList.contains(linkInfo, this.getLinkAssistantProject().isIgnoreWww())) {
                linkInfoList.add(linkInfo);
            }

            this.refreshView();
        }

    }

    /**
     * Creates the view and connects the scan, re-assign and assign-new buttons to their action
     * classes, each holding this controller.
     */
    protected LayinView createLayinView() {
        this.linkPanelView = new ScanStatusLinkPanelView();
        this.linkPanelView.getScanLinkButton().addActionListener(new ScanLinkAction(this));
        this.linkPanelView.getReAssignLinkInfoButton().addActionListener(new ReAssignLinkInfoAction(this));
        this.linkPanelView.getAssignNewLinkInfoButton().addActionListener(new AssignNewLinkInfoAction(this));
        return this.linkPanelView;
    }

	private LinkAssistantProject getLinkAssistantProject() {
		ProjectInfoProvider pip = (ProjectInfoProvider) getProvider(ProjectInfoProvider.class);
		// Only checked when assertions are enabled; without them, a missing provider fails on the
		// next line.
		assert pip != null;
		// Assumes the current project is a LinkAssistantProject; any other type throws
		// ClassCastException.
		LinkAssistantProject bp = (LinkAssistantProject) pip.getProject();
		return bp;
	}

    /**
     * These static helpers give the action and initializer classes in this package access to
     * private methods and fields.
     */
    static void scanBacklinkPage(ScanStatusPartnerLayinController controller) {
        controller.scanBacklinkPage();
    }

    static void selectAssignedLinkInfo(ScanStatusPartnerLayinController controller) {
        controller.selectAssignedLinkInfo();
    }

    static void editScanLinkInfo(ScanStatusPartnerLayinController controller) {
        controller.editScanLinkInfo();
    }

    static BinderHolder getBinderHolder(ScanStatusPartnerLayinController controller) {
        return controller.binderHolder;
    }

    /**
     * Replaces the held result without touching the partner or the view and returns the argument
     * unchanged; callers must call refreshView themselves.
     */
    static ScanResult setScanResult(ScanStatusPartnerLayinController controller, ScanResult scanResult) {
        controller.scanResult = scanResult;
        return scanResult;
    }

    static ScanResult getScanResult(ScanStatusPartnerLayinController controller) {
        return controller.scanResult;
    }

    static void refreshView(ScanStatusPartnerLayinController controller) {
        controller.refreshView();
    }

    // Reverses the XOR masking of string constants.
    private static String decode(String encoded) {
        // Each character is XORed with one of five keys chosen by its index modulo 5, so running
        // the same method twice gives back the input; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 69;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
