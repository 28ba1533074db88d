/*
 * Shows and edits the backlink scan state of one partner in a panel with three buttons.
 * refreshData takes the partner from a provider, registers a listener that resets the scan when
 * the backlink domain changes, and keeps a working copy of its scan result. updateDisplay compares
 * the link info found by the last scan with the link info assigned to the partner, turning
 * mismatching fields red. The scan button checks the backlink page in a progress dialog and can
 * fall back to a shallow crawl. collectData writes the working result back to the partner.
 */
package com.calnobex.linkexchange.modules.scan.controllers;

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
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.FieldModifiedListener;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordModifiedListener;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.LinkInfoImpl;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatusDescriptor;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.mvc.controllers.LayoutItemControllerImpl;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.controllers.PageFieldInfoProvider;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;
import com.calnobex.linkexchange.modules.scan.views.ScanStatusLinkPanelView;
import com.calnobex.linkexchange.util.PartnerValidator;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.IOException;
import com.calnobex.commons.mvc.controllers.DialogController;

public class ScanStatusPartnerLayoutItemController extends LayoutItemControllerImpl<ScanStatusLinkPanelView> {
	/**
	 * Working copy of the partner's scan result. Null means there is nothing to show, and
	 * collectData then leaves the partner as it is.
	 */
	private ScanResult scanResult;

	private ScanStatusLinkPanelView linkPanel;
	private Partner partner;
	/**
	 * Handed to every PartnerBinder through its super constructor.
	 */
	private BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

	@Override
	protected ScanStatusLinkPanelView createLayoutItem() {
		// Kept in a field because updateDisplay writes to this panel, so createLayoutItem must run
		// before any refresh or button action.
		linkPanel = new ScanStatusLinkPanelView();

		// Each button only forwards to a private method of this controller, which does the work on
		// the same partner and scanResult fields.
		linkPanel.getScanLinkButton().addActionListener( new ErrorProofActionListener() {
			@Override
			public void actionPerformedProofed( ActionEvent e ) {
				scanBacklink();
			}
		} );

		linkPanel.getReAssignLinkInfoButton().addActionListener( new ErrorProofActionListener() {
			@Override
			public void actionPerformedProofed( ActionEvent e ) {
				reassignLinkInfo();
			}
		} );

		linkPanel.getAssignNewLinkInfoButton().addActionListener( new ErrorProofActionListener() {
			@Override
			public void actionPerformedProofed( ActionEvent e ) {
				assignNewLinkInfo();
			}
		} );

		return linkPanel;
	}

	@Override
	protected void initController() {
	}

	@Override
	protected void refreshData() {
		this.partner = getNotNullProvider( PartnerInfoProvider.class ).getPartner();

		// The instance is not stored. Its constructor registers the backlink-domain listener on
		// the partner, and that registration is the whole effect.
		new PartnerBinder( partner );

		this.scanResult = this.partner.getScanResult();

		updateDisplay();
	}

	@Override
	public void collectData() {
		// A null working result never overwrites the partner's stored scan result.
		if(scanResult != null) {
			this.partner.setScanResult( scanResult );
		}
	}

	/**
	 * Fills the panel from the assigned link info and the scan result. The anchor fields are set
	 * and checked only when the scan found a link info. A red field marks a mismatch, and the
	 * assign-new button is enabled when a mismatch exists.
	 */
	private void updateDisplay() {
		String assignedText = null;
		UnicodeURL assignedUrl = null;
		LinkInfo assignedLinkInfo = this.partner.getAssignedLinkInfo();
		if (assignedLinkInfo != null) {
			assignedText = assignedLinkInfo.getName();
			assignedUrl = assignedLinkInfo.getDomain();
		}
		linkPanel.getAssignedTextTextField().setText( assignedText );
		linkPanel.getAssignedURLTextField().setText( StringUtil.toString( assignedUrl ) );

		String anchorText = null;
		UnicodeURL anchorUrl = null;

		LinkInfo existingLinkInfo = null;

		if( scanResult != null ) {
			ScanStatus scanStatus = scanResult.getScanStatus();
			linkPanel.getScanStatusTextField().setText( ScanStatusDescriptor.getDescription( scanStatus ) );

			// A NOT_YET_CHECKED status has no meaningful date, so the date field is cleared rather
			// than formatted.
			String scanDate = ( scanStatus == ScanStatus.NOT_YET_CHECKED ) ? null : LocalizedStringUtil
							.getShortDate( scanResult.getScanDate() );
			linkPanel.getScanDateTextField().setText( scanDate );

			existingLinkInfo = scanResult.getLinkInfo();
		} else {
			linkPanel.getScanStatusTextField().setText( null );
			linkPanel.getScanDateTextField().setText( null );
		}

		boolean reassignNeeded = false;
		Color anchorTextColor =  Color.BLACK;
		Color anchorUrlColor =  Color.BLACK;

		if( existingLinkInfo != null ) {
			anchorText = existingLinkInfo.getName();
			anchorUrl = existingLinkInfo.getDomain();

			// The anchor text is checked only when the partner has an assigned name. With no
			// assigned name, the text never turns red.
			if(assignedText != null) {
				if(!existingLinkInfo.isValidName( assignedText )) {
					reassignNeeded = true;
					anchorTextColor = Color.RED;
				}
			}

			LinkAssistantProject project = getProject();
			boolean ignoreWww = project.isIgnoreWww();

			// With no assigned URL, the project URL stands in for the comparison and a reassign is
			// flagged anyway. For example, if the found domain matches the project URL, the URL
			// field stays black but the button is still enabled.
			if(assignedUrl == null) {
				assignedUrl = project.getProjectUrl();
				reassignNeeded = true;
			}

			// The ignore-www project setting decides whether two URLs that differ only by a www
			// prefix count as the same.
			if(!UnicodeURLUtil.isSameUrls( existingLinkInfo.getDomain(), assignedUrl, ignoreWww )) {
				reassignNeeded = true;
				anchorUrlColor = Color.RED;
			}
		}

		linkPanel.getAnchorTextTextField().setText( anchorText );
		linkPanel.getAnchorURLTextField().setText( StringUtil.toString( anchorUrl ) );

		linkPanel.getAnchorTextTextField().setForeground( anchorTextColor );
		linkPanel.getAnchorURLTextField().setForeground( anchorUrlColor );

		// The button also needs a scan result, which keeps assignNewLinkInfo from reading a null
		// scanResult.
		linkPanel.getAssignNewLinkInfoButton().setEnabled( reassignNeeded && scanResult != null );
	}

	/**
	 * With an empty backlink page, the page provider shows its error page and no scan runs.
	 */
	private void scanBacklink() {
		UnicodeURL backlinkUrl = this.partner.getBacklinkPage();
		if(UnicodeURLUtil.isEmpty( backlinkUrl )) {
			getNotNullProvider(PageFieldInfoProvider.class).showErrorPage();
			return;
		}

		LinkAssistantProject project = getProject();

		IProxifiedConnectionSettings connectionSettings = ( (ApplicationControllerImpl)getApplicationController() ).getConnectionSettings();

		ILinkInfo linkInfo = this.partner.getAssignedLinkInfo();
		// Strict matching is used when the partner has assigned link info. Otherwise the scan
		// looks for any link to the project URL, non-strictly.
		boolean strict = true;
		if( linkInfo == null ) {
			linkInfo = new LinkInfoImpl( project.getProjectUrl() );
			strict = false;
		}

		PartnerValidator validator = new PartnerValidator( connectionSettings, strict, project.isIgnoreWww() );

		PartnerValidatorScanResult result = runValidation( backlinkUrl, validator, linkInfo );
		// A result without a dofollow status prompts the user. Only answer 0 runs the crawl, and
		// its result replaces the first one, even with null when the crawl failed, in which case
		// nothing is stored.
		if(result != null && !result.getScanStatus().isDofollowStatus()) {
			if( LocalizedOptionPane.showConfirmDialog(
			                getWindowController().getContainer(),
			                new BundleOptionPaneStringKeySet( new PartnersStringKey( confirmKey ) ),
			                0 )
			                == 0 ) {
				result = runFindPage( backlinkUrl, validator, linkInfo );
			}
		}
		if(result != null) {
			// The value returned by setScanResult becomes the working copy, so the controller and
			// the partner stay in step.
			this.scanResult = this.partner.setScanResult( result );
			updateDisplay();
		}
	}

	/**
	 * The result is read after show returns. It stays null if the validator threw IOException.
	 */
	private PartnerValidatorScanResult runValidation(UnicodeURL backlinkUrl, PartnerValidator validator, ILinkInfo linkInfo) {
		SingleOperationDialogController controller = createDialog( SingleOperationDialogController.class );
		PartnerScanOperation operation = new ValidatePageOperation( validator, backlinkUrl, linkInfo );
		controller.show( operation );

		return operation.getPartnerValidatorScanResult();
	}

	/**
	 * Same flow as runValidation, but crawls from the backlink page instead of checking only that
	 * page.
	 */
	private PartnerValidatorScanResult runFindPage(UnicodeURL backlinkUrl, PartnerValidator validator, ILinkInfo linkInfo) {
		PartnerScanOperation operation = new FindPageOperation( validator, backlinkUrl, linkInfo );
		SingleOperationDialogController controller = createDialog( SingleOperationDialogController.class );
		controller.show( operation );

		return operation.getPartnerValidatorScanResult();
	}

	private void reassignLinkInfo() {
		SelectLinkInfoDialogController controller = createDialog( SelectLinkInfoDialogController.class );
		// The partner changes only when the dialog returns OK and a value was selected.
		if( controller.show() == DialogController.OK ) {
			LinkInfo linkInfo = (LinkInfo) controller.getSelectedValue();
			if(linkInfo != null) {
				this.partner.setAssignedLinkInfo( linkInfo );
				updateDisplay();
			}
		}
	}

	/**
	 * Offers the link info found by the last scan for editing. When the dialog returns 0, it
	 * becomes the partner's assigned link info and is added to the shared list if the list has no
	 * equal entry under the project's ignore-www rule.
	 */
	private void assignNewLinkInfo() {
		LinkInfo newLinkInfo = scanResult.getLinkInfo();

		LinkInfoDialogController controller = createDialog( LinkInfoDialogController.class );
		if( controller.showInEditMode( newLinkInfo ) == 0) {
			partner.setAssignedLinkInfo( newLinkInfo );

			LinkInfoList linkInfoList = getNotNullProvider(LinkInfoListInfoProvider.class).getLinkInfoList();
			if(!linkInfoList.contains( newLinkInfo, getProject().isIgnoreWww() )) {
				linkInfoList.add( newLinkInfo );
			}

			updateDisplay();
		}
	}

	private LinkAssistantProject getProject() {
		ProjectInfoProvider provider = getProvider( ProjectInfoProvider.class );
		// The assert runs only with assertions enabled. Otherwise a missing provider surfaces as a
		// NullPointerException on the next line.
		assert provider != null;

		return (LinkAssistantProject) provider.getProject();
	}

	// Resets the scan result whenever the partner's backlink domain changes.
	private class PartnerBinder extends Binder {
		private RecordModifiedListener backlinkListener;
		private Partner partner;

		private PartnerBinder( Partner partner ) {
			super( binderHolder );
			this.partner = partner;

			// Only changes to the backlink-domain field fire this listener. It replaces the
			// controller's scanResult field with a fresh ScanResult for the partner, so the old
			// status and link info are dropped from the panel.
			backlinkListener = new FieldModifiedListener( new Field[] {Partner.PROPERTY_KEY_BACKLINK_DOMAIN} ) {
				@Override
				protected void fieldModified( RecordModifiedEvent< ?, ? > event ) {
					scanResult = new ScanResult( partner );
					partner.setScanResult( scanResult );
					updateDisplay();
				}
			};

			partner.addRecordModifiedListener( backlinkListener );
		}

		/**
		 * Removes exactly the listener added in the constructor.
		 */
		protected void unbind() {
			partner.removeRecordModifiedListener( backlinkListener );
		}
	}

	/**
	 * Runs one scan as an indeterminate operation. execute stores whatever performScan returns,
	 * and each subclass supplies performScan. The operation title is a scan string key extended
	 * with the backlink URL.
	 */
	private abstract class PartnerScanOperation extends IndeterminateOperation {
		protected PartnerValidator validator;

		private PartnerValidatorScanResult result;

		protected PartnerScanOperation(PartnerValidator validator, UnicodeURL backlinkUrl) {
			super(new ScanStringKey( OPERATION_KEY ).createExtension(
			                new StringKeyStorage.Fixed( URL_STORAGE_KEY, backlinkUrl) ));
			this.validator = validator;
		}

		protected abstract PartnerValidatorScanResult performScan() throws IOException, InterruptedException;

		@Override
		protected void execute() throws InterruptedException {
			// An IOException is reported through a dialog queued with ThreadSafeUtil.invokeLater
			// and leaves result null. InterruptedException propagates to the operation framework.
			try {
				this.result = performScan();
			} catch(IOException ex ) {
				ThreadSafeUtil.invokeLater(
							() -> MessageDialogProvider.showHandleExpectedExceptionDialog(
                                          ScanStatusPartnerLayoutItemController.this,
                                          new BundleOptionPaneStringKeySet( new CommonsStringKey( ERROR_KEY ) ), ex ) );
			}
		}

		public PartnerValidatorScanResult getPartnerValidatorScanResult() {
			return result;
		}
	}

	/**
	 * Checks only the given page for a link matching linkInfo.
	 */
	private class ValidatePageOperation extends PartnerScanOperation{
		private UnicodeURL url;
		private ILinkInfo linkInfo;

		private ValidatePageOperation( PartnerValidator validator, UnicodeURL url, ILinkInfo linkInfo ) {
			super( validator, url );
			this.url = url;
			this.linkInfo = linkInfo;
		}

		@Override
		protected PartnerValidatorScanResult performScan() throws IOException, InterruptedException {
			return this.validator.validatePage( url, linkInfo );
		}

	}

	private class FindPageOperation extends PartnerScanOperation {
		/**
		 * Holds its own copies of the constructor arguments, and performScan reads these.
		 */
		private final PartnerValidator validator;
		private final UnicodeURL backlinkUrl;
		private final ILinkInfo linkInfo;

		private FindPageOperation( PartnerValidator validator, UnicodeURL backlinkUrl, ILinkInfo linkInfo ) {
			super( validator, backlinkUrl );
			this.validator = validator;
			this.backlinkUrl = backlinkUrl;
			this.linkInfo = linkInfo;
		}

		@Override
		protected PartnerValidatorScanResult performScan() throws IOException, InterruptedException {
			// Crawls from the backlink page with a link-depth limit of one, so pages linked from
			// it are also searched.
			return this.validator.findPage( backlinkUrl, linkInfo, new Spider.UpToNDeepLinksLimit( 1 ) );
		}
	}

	private static final String OPERATION_KEY = "";
	private static final String URL_STORAGE_KEY = "";
	private static final String ERROR_KEY = "";
	private static final String confirmKey = ""; //$NON-NLS-1$

	private static String bundleKey;

	/**
	 * Static, so the value is shared by every instance of this controller.
	 */
	public static void setBundleKey( String bKey ) {
		bundleKey = bKey;
	}

	public static String getBundleKey() {
		return bundleKey;
	}
}
