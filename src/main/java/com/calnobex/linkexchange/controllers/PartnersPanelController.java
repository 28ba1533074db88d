/*
 * Drives the partners table panel. It builds the view, then wires its buttons, menu items and
 * hotkeys to action objects that call back into this controller's public methods, and it keeps the
 * enabled state of the panel and menu bar items in step with the table selection. refreshData
 * reads the current project from the ProjectInfoProvider, caches the project and its partner
 * collection, and pushes them into the table. Most other methods take the records from the
 * selection, the table model, the cached collection or a PartnersProvider, and open a dialog or
 * wizard controller seeded with them. A static initializer fills the string array whose entries
 * serve as property keys, hotkey names and localized message keys.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.controllers.AddTableTagDialogController;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.controllers.RemoveTableTagsDialogController;
import com.calnobex.commons.application.controllers.props.PropsDialogController;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayinController;
import com.calnobex.commons.application.controllers.viewsets.WorkspacesPanelController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.export.controllers.ExportGetListScopeWizardPanelController;
import com.calnobex.commons.application.modules.export.controllers.ExportWizardDialogController;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.application.modules.linkinfo.controllers.SelectLinkInfoDialogController;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.application.util.datatransfer.TransferableDataRecipient;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.gui.LocalizedCheckBoxAction;
import com.calnobex.commons.gui.OptionPaneExt;
import com.calnobex.commons.gui.ctable.viewsets.data.Workspace;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.BrowserURLHandler;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.controllers.add.AddLinkProspectDialogController;
import com.calnobex.linkexchange.controllers.newwizard.GenerateLinkPagesTemplateWizardDialogController;
import com.calnobex.linkexchange.controllers.props.LinkAssistantPropsDialogController;
import com.calnobex.linkexchange.controllers.research.LinkProspectResearchDialogController;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.PartnersProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.views.LinkAssistantMenuBarView;
import com.calnobex.linkexchange.views.PartnersPanelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionListener;

/**
 * Implements RecordListPanelInfoProvider, so other code can ask for the selected, visible or
 * whole-project partners. Implements TransferableDataRecipient, so pasted data is first checked by
 * isSupported and then handed to paste.
 */
public class PartnersPanelController extends WorkspacesPanelController implements RecordListPanelInfoProvider<Partner>, TransferableDataRecipient {
   /**
    * Created once in createPanelView. Almost every method here dereferences it, so they must run
    * only after the view exists; released is the one place that checks it for null.
    */
   private PartnersPanelView partnersPanelView;
   /**
    * Cached by refreshData and set to null when no project is open. getAllInProject treats null as
    * an empty project, and addLinkExchangePartners hands this cached collection to the
    * PartnerCreator.
    */
   private Partners partners;
   /**
    * Cached copy of the project from the last refreshData. removePartners and isSupported use this
    * field, while other methods call getProject2 to fetch the live project on each call.
    */
   private LinkAssistantProject project;
   /**
    * Provider passed to the view at construction. Methods such as changeCategory or updateFactors
    * take a PartnersProvider and act on whatever its getPartners returns.
    */
   public final PartnersProvider SELECTED_PARTNERS = new SelectedPartnersProvider(this);
   /**
    * Not read anywhere in this class; package code reaches it only through selectionListenersOf.
    */
   private List<ListSelectionListener> selectionListeners = new ArrayList();
   /**
    * Set from outside through setWorkspace. exportTableToCsv reads its description, so a workspace
    * must be set before a CSV export runs.
    */
   private Workspace workspace;
   public static boolean debugMode;
   /**
    * Filled with 18 entries by the static initializer at class load. Entries are picked by index
    * as client property names, hotkey names and message keys.
    */
   private static final String[] strings;

   /**
    * Builds the view first, because each later step registers a listener or action on a component
    * that the new view owns. One action instance is shared between a hotkey, a button and a menu
    * item where they should act the same, so changing that action changes every trigger at once.
    */
   protected LocalizedPanel createPanelView() {
      boolean flag = debugMode;
      // The view gets this controller, the selected-partners provider and two handler objects,
      // each of which is constructed with this controller.
      this.partnersPanelView = new PartnersPanelView(this, this.SELECTED_PARTNERS, new PartnersSelectionHandler(this), new PartnersTableHandler(this));
      this.partnersPanelView.addAncestorListener(new PanelAncestorListener(this));
      // Listens on the table's selection model, so changes in the selected rows reach this
      // controller.
      this.partnersPanelView.getPartnersTable().getSelectionModel().addListSelectionListener(new PartnersSelectionListener(this));
      // Watches only the one table property named by strings[5], not all property changes.
      this.partnersPanelView.getPartnersTable().addPropertyChangeListener(strings[5], new PartnersTablePropertyListener(this));
      this.partnersPanelView.getPartnersTable().addMouseListener(new PartnersTableMouseListener(this));
      EditPartnerAction editAction = new EditPartnerAction(this);
      RemovePartnerAction removeAction = new RemovePartnerAction(this);
      AddPartnerAction addAction = new AddPartnerAction(this);
      // Key code 10 is KeyEvent.VK_ENTER with no modifiers, so pressing Enter in the table runs
      // the edit action.
      UiUtil.addHotKey(this.partnersPanelView.getPartnersTable(), editAction, KeyStroke.getKeyStroke(10, 0), strings[7], 1);
      // Key code 127 is KeyEvent.VK_DELETE and key code 155 is KeyEvent.VK_INSERT; they trigger
      // remove and add.
      UiUtil.addHotKey(this.partnersPanelView.getPartnersTable(), removeAction, KeyStroke.getKeyStroke(127, 0), strings[3], 1);
      UiUtil.addHotKey(this.partnersPanelView.getPartnersTable(), addAction, KeyStroke.getKeyStroke(155, 0), strings[2], 1);
      UiUtil.addHotKey(this.partnersPanelView.getPartnersTable(), null, KeyStroke.getKeyStroke(9, 0), strings[6], 1);
      // The same addAction instance also serves the Insert hotkey and the add-link-partner menu
      // item.
      this.partnersPanelView.getAddPartnerButton().addActionListener(addAction);
      this.partnersPanelView.getImportPartnersButton().addActionListener(new ImportPartnersAction(this));
      // One verify action serves both the verify button and the verify-selected menu item; the
      // table and project scopes get their own actions.
      VerifyPartnersAction verifyAction = new VerifyPartnersAction(this);
      this.partnersPanelView.getVerifyPartnersButton().addActionListener(verifyAction);
      this.partnersPanelView.getVerifySelectedMenuItem().addActionListener(verifyAction);
      this.partnersPanelView.getVerifyTableMenuItem().addActionListener(new VerifyTableAction(this));
      this.partnersPanelView.getVerifyProjectMenuItem().addActionListener(new VerifyProjectAction(this));
      this.partnersPanelView.getMailPartnersButton().addActionListener(new MailPartnersAction(this));
      this.partnersPanelView.getAddLinkPartnerMenuItem().addActionListener(addAction);
      this.partnersPanelView.getEditLinkPartnerMenuItem().addActionListener(editAction);
      this.partnersPanelView.getRemoveLinkPartnerMenuItem().addActionListener(removeAction);
      this.partnersPanelView.getAddTagsToPartnerMenuItem().addActionListener(new AddTagsToPartnerAction(this));
      this.partnersPanelView.getRemoveTagsFromPartnerMenuItem().addActionListener(new RemoveTagsFromPartnerAction(this));
      this.partnersPanelView.getSetNotesToPartnerMenuItem().addActionListener(new SetNotesToPartnerAction(this));
      this.partnersPanelView.getMailSelectedMenuItem().addActionListener(new MailSelectedAction(this));
      this.partnersPanelView.getScanSelectedPartnerMenuItem().addActionListener(new ScanSelectedPartnerAction(this));
      this.partnersPanelView.getOpenPartnerDomain().addActionListener(new OpenPartnerDomainAction(this));
      this.partnersPanelView.getOpenPartnerBacklink().addActionListener(new OpenPartnerBacklinkAction(this));
      this.partnersPanelView.getFindPartnerEmails().addActionListener(new FindPartnerEmailsAction(this));
      this.partnersPanelView.getEditPopupMenu().addPopupMenuListener(new EditPopupMenuListener(this));
      this.partnersPanelView.getInternalOpenURLMenuItem().addActionListener(new InternalOpenUrlAction(this));
      this.partnersPanelView.getExternalOpenURLMenuItem().addActionListener(new ExternalOpenUrlAction(this));
      this.partnersPanelView.getGenerateLinkDirectoryMenuItem().addActionListener(new GenerateLinkDirectoryAction(this));
      this.partnersPanelView.getAddLinkExchangePartnerMenuItem().addActionListener(new AddLinkExchangePartnerAction(this));
      this.partnersPanelView.getCategoryMenuItem().addActionListener(new ChangeCategoryAction(this));
      IncludePartnerInDirectoryAction includeAction = new IncludePartnerInDirectoryAction(this);
      this.partnersPanelView.getIncludePartnerInDirectoryMenuItem().addActionListener(includeAction);
      // Key code 69 is the E key and modifier mask 2 is InputEvent.CTRL_MASK, so Ctrl+E includes
      // the selected partners in the directory.
      UiUtil.addHotKey(this.partnersPanelView.getPartnersTable(), includeAction, KeyStroke.getKeyStroke(69, 2), strings[4], 1);
      ExcludePartnerFromDirectoryAction excludeAction = new ExcludePartnerFromDirectoryAction(this);
      this.partnersPanelView.getExcludePartnerFromDirectoryMenuItem().addActionListener(excludeAction);
      // Key code 68 with mask 2 binds Ctrl+D to the exclude action.
      UiUtil.addHotKey(this.partnersPanelView.getPartnersTable(), excludeAction, KeyStroke.getKeyStroke(68, 2), strings[1], 1);
      this.partnersPanelView.getExportButton().addActionListener(new ExportLinksAction(this));
      PartnersPanelView view = this.partnersPanelView;
      if(flag) {
         ++Partner.debugCounter;
      }

      return view;
   }

   // opens the URL of the table cell the URL popup menu was shown for
   private void openUrlFromPopup(boolean external) {
      // The row and column are read from client properties that must already be set on the URL
      // popup menu. A missing property gives null, and unboxing it then throws a
      // NullPointerException.
      Integer row = (Integer)this.partnersPanelView.getUrlPopupMenu().getClientProperty(strings[16]);
      Integer column = (Integer)this.partnersPanelView.getUrlPopupMenu().getClientProperty(strings[17]);
      // The chosen cell must hold a UnicodeURL; any other value type fails the cast.
      this.openUrl((UnicodeURL)this.partnersPanelView.getPartnersTable().getValueAt(row.intValue(), column.intValue()), external);
   }

   /**
    * With non-null settings and valid upload settings, the static shouldUpdate check runs first,
    * using a fresh AddTemplateThread. A false result or a TagException ends the call without a
    * wizard. In every other case the wizard opens, including when settings is null or the upload
    * settings are invalid.
    */
   public void generateLinksPage(TemplateSettings settings) {
      if(settings != null) {
         AddTemplateThread templateThread = new AddTemplateThread(this);
         LinkAssistantProject currentProject = this.getProject2();
         if(currentProject.getUploadSettings().isValid()) {
            try {
               if(!GenerateLinkPagesTemplateWizardDialogController.shouldUpdate(templateThread, currentProject, settings)) {
                  return;
               }
            } catch (TagException e) {
               // A TagException is reported through a localized error dialog keyed by strings[0],
               // and the wizard is not opened.
               MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new LinkAssistantTemplateStringKey(strings[0])));
               return;
            }
         }
      }

      // Reached when no early return happened. The settings, which may be null, are passed
      // unchanged to the wizard.
      GenerateLinkPagesTemplateWizardDialogController controller = (GenerateLinkPagesTemplateWizardDialogController)this.createDialog(GenerateLinkPagesTemplateWizardDialogController.class);
      controller.setTemplateSettings(settings);
      controller.show();
   }

   /**
    * URLs that UnicodeURLUtil.isEmpty rejects are ignored. Otherwise the external flag is passed
    * straight to the BrowserURLHandler that this controller provides.
    */
   private void openUrl(UnicodeURL url, boolean external) {
      if(!UnicodeURLUtil.isEmpty(url)) {
         ((BrowserURLHandler)this.getThisProvider(BrowserURLHandler.class)).showURL(external, url);
      }

   }

   /**
    * Opens the project properties dialog through the ProjectPanelController provider. The given
    * controller classes are passed on to PropsDialogController.show.
    */
   public void settings(Class<? extends PanelController>[] controllerClasses) {
      PropsDialogController.show((ProjectPanelController)this.getProvider(ProjectPanelController.class), LinkAssistantPropsDialogController.class, controllerClasses);
   }

   /**
    * An empty list does nothing. Otherwise the mail dialog opens, and the button states are
    * refreshed after show returns.
    */
   public void sendLetter(List<Partner> list) {
      if(!list.isEmpty()) {
         ((SendMailDialogController)this.createDialog(SendMailDialogController.class)).show(list);
         this.setButtonsEnabled();
      }

   }

   /**
    * Blocked entirely when the partner limit check in isNewPartnerAllowed fails.
    */
   public void importPartners() {
      if(this.isNewPartnerAllowed()) {
         ((LinkProspectResearchDialogController)this.createDialog(LinkProspectResearchDialogController.class)).show();
      }

   }

   public void addLinkExchangePartners() {
      if(this.isNewPartnerAllowed()) {
         // The wizard receives a PartnerCreator bound to the cached partners collection, so
         // refreshData must have run for new partners to have a target.
         AddPartnerWizardDialogController controller = (AddPartnerWizardDialogController)this.createDialog(AddPartnerWizardDialogController.class);
         controller.setPartnerCreator(new PartnerCreator(this, this.partners, null));
         controller.show();
      }

   }

   private void addTagsToSelected() {
      // Passing false means an empty selection shows no error, and the tag dialog still opens with
      // an empty list. The remove-tags and notes helpers below work the same way.
      List selectedRecords = this.getSelectedRecords(false);
      AddTableTagDialogController controller = (AddTableTagDialogController)this.createDialog(AddTableTagDialogController.class);
      controller.setTagsRecord(selectedRecords);
      controller.show();
   }

   private void removeTagsFromSelected() {
      List selectedRecords = this.getSelectedRecords(false);
      RemoveTableTagsDialogController controller = (RemoveTableTagsDialogController)this.createDialog(RemoveTableTagsDialogController.class);
      controller.setTagsRecord(selectedRecords);
      controller.show();
   }

   private void setNotesForSelected() {
      List selectedRecords = this.getSelectedRecords(false);
      SetPartnerNotesDialogController controller = (SetPartnerNotesDialogController)this.createDialog(SetPartnerNotesDialogController.class);
      controller.setRecordNotes(selectedRecords);
      controller.show();
   }

   /**
    * These three entry points differ only in scope: the selection, the rows in the table, or the
    * whole project. Each passes true, so an empty scope shows an error and scanPartners then does
    * nothing.
    */
   public void scanSelectedPartners() {
      this.scanPartners(this.getSelectedRecords(true));
   }

   public void scanTablePartners() {
      this.scanPartners(this.getAllInTable(true));
   }

   public void scanAllPartners() {
      this.scanPartners(this.getAllInProject(true));
   }

   /**
    * The dialog opens only for a non-empty list, and the button states are refreshed after it
    * returns.
    */
   private void scanPartners(List<Partner> list) {
      if(!list.isEmpty()) {
         ScanLinksWizardDialogController controller = (ScanLinksWizardDialogController)this.createDialog(ScanLinksWizardDialogController.class);
         controller.setPartners(list);
         controller.show();
         this.setButtonsEnabled();
      }

   }

   protected void initController() {
      // Registers the quick-search sub-controller through its own factory, which is constructed
      // with this controller.
      this.createSubController(QuickSearchLayinController.class, new QuickSearchSubControllerFactory(this));
   }

   /**
    * When no project is open, the table receives null and the workspace binding and button update
    * are skipped. The table is always given its partners before the workspaces are bound.
    */
   public void refreshData() {
      this.project = this.getProject2();
      if(this.project != null) {
         this.partners = this.project.getPartners();
         if(debugMode) {
            this.partners = null;
         }
      } else {
         this.partners = null;
      }

      this.partnersPanelView.getPartnersTable().setPartners(this.partners);
      if(this.project != null) {
         this.partnersPanelView.getPartnersTable().bind(this.project.getWorkspaces());
         this.setButtonsEnabled();
      }

   }

   private LinkAssistantProject getProject2() {
      // Fetched again from the provider on every call. The result may be null when no project is
      // open, and the cast assumes a LinkAssistantProject.
      return (LinkAssistantProject)((ProjectInfoProvider)this.getProvider(ProjectInfoProvider.class)).getProject();
   }

   public boolean addPartner() {
      // Delegates with an empty URL list, so the add dialog opens with no prefilled prospects.
      return this.addPartner(Collections.emptyList());
   }

   /**
    * Returns true only when the dialog's show returns 0. It returns false when the dialog returns
    * anything else or when the partner limit blocks it.
    */
   public boolean addPartner(List<UnicodeURL> list) {
      if(this.isNewPartnerAllowed()) {
         AddLinkProspectDialogController controller = (AddLinkProspectDialogController)this.createDialog(AddLinkProspectDialogController.class);
         controller.setProspectUrls(list);
         return controller.show() == 0;
      } else {
         return false;
      }
   }

   public void editPartner(Partner partner) {
      EditPartnerDialogController controller = (EditPartnerDialogController)this.createDialog(EditPartnerDialogController.class);
      controller.setPartner(partner);
      controller.show();
   }

   public void editBacklinkPage(Partner partner) {
      // Same as editPartner(Partner), except the dialog opens on its backlink tab.
      EditPartnerDialogController controller = (EditPartnerDialogController)this.createDialog(EditPartnerDialogController.class);
      controller.setPartner(partner);
      controller.setDefaultBacklinkTab();
      controller.show();
   }

   /**
    * Adding is allowed when no project is open or the project has fewer than 1000 partners.
    * Otherwise the license type decides. For example, with 999 partners it returns true without a
    * license check, and at 1000 it returns the ADD_PARTNER result from LicenseTypeUtils.
    */
   public boolean isNewPartnerAllowed() {
      LinkAssistantProject currentProject = this.getProject2();
      if(currentProject != null && currentProject.getPartners().size() >= 1000 && !LicenseTypeUtils.isAllowed(((ApplicationControllerImpl)this.getApplicationController()).getLicenseType(), LinkAssistantApplicationController.LinkAssistantLicenseType.ADD_PARTNER, this)) {
         return false;
      }

      return true;
   }

   /**
    * Updates items on both the panel view and the application menu bar. Edit needs exactly one
    * selected row; verify, scan-selected, mail and update need at least one. The table and project
    * scopes need non-empty lists, fetched with false so no error dialog appears. For example, with
    * 2 rows selected, edit is disabled and mail is enabled.
    */
   public void setButtonsEnabled() {
      LinkAssistantMenuBarView menuBar = ((LinkAssistantApplicationController)this.getApplicationController()).getLinkExchangeMenuBar();
      int selectedRowCount = this.partnersPanelView.getPartnersTable().getSelectedRowCount();
      this.partnersPanelView.getEditLinkPartnerMenuItem().setEnabled(selectedRowCount == 1);
      menuBar.getEditLinkPartnerMenuItem().setEnabled(selectedRowCount == 1);
      this.partnersPanelView.getAddPartnerButton().setEnabled(true);
      // The verify control is a compound button; only its primary part depends on the selection.
      this.partnersPanelView.getVerifyPartnersButton().getPrimaryButton().setEnabled(selectedRowCount > 0);
      this.partnersPanelView.getVerifySelectedMenuItem().setEnabled(selectedRowCount > 0);
      this.partnersPanelView.getVerifyTableMenuItem().setEnabled(!this.getAllInTable(false).isEmpty());
      this.partnersPanelView.getVerifyProjectMenuItem().setEnabled(!this.getAllInProject(false).isEmpty());
      menuBar.getScanSelectedPartnerMenuItem().setEnabled(selectedRowCount > 0);
      menuBar.getScanTablePartnerMenuItem().setEnabled(!this.getAllInTable(false).isEmpty());
      menuBar.getScanProjectPartnerMenuItem().setEnabled(!this.getAllInProject(false).isEmpty());
      this.partnersPanelView.getMailPartnersButton().setEnabled(selectedRowCount > 0);
      menuBar.getMailSelectedMenuItem().setEnabled(selectedRowCount > 0);
      this.partnersPanelView.getUpdateButton().setEnabled(selectedRowCount > 0);
      this.updateRemoveTagsEnabled();
   }

   /**
    * Enables the remove-tags item when a selected partner has at least one tag, stopping at the
    * first one found. An empty selection leaves the item disabled.
    */
   private void updateRemoveTagsEnabled() {
      boolean flag = debugMode;
      boolean hasTags = false;
      Iterator iterator = this.getSelectedRecords(false).iterator();

      while(iterator.hasNext()) {
         Partner partner = (Partner)iterator.next();
         if(!partner.getTags().isEmpty()) {
            hasTags = true;
            if(!flag) {
               break;
            }
         }

         if(flag) {
            break;
         }
      }

      this.partnersPanelView.getRemoveTagsFromPartnerMenuItem().setEnabled(hasTags);
   }

   public void removePartner() {
      // The selection is read straight from the table with no error dialog; an empty selection
      // does nothing.
      List selectedRows = this.partnersPanelView.getPartnersTable().getSelectedRowsValue();
      if(!selectedRows.isEmpty()) {
         this.removePartners(selectedRows);
      }

   }

   /**
    * Asks for confirmation before removing the partners in the list. The dialog carries a checkbox
    * that starts selected, and its state at the time of the answer is passed to
    * project.removePartner. Returns true when the answer is 0 and false when it is anything else.
    */
   public boolean removePartners(List<Partner> list) {
      boolean flag = debugMode;
      LocalizedCheckBoxAction checkBoxAction = new LocalizedCheckBoxAction(new PartnersStringKey(strings[12]), true);
      String message;
      messageBlock: {
         if(list.size() == 1) {
            // For a single partner the message names its domain; with 3 partners, the other key is
            // filled with the number 3.
            message = (new PartnersStringKey(strings[13])).getString(new Object[]{list.get(0).getLinkInfo().getDomain()});
            if(!flag) {
               break messageBlock;
            }
         }

         message = (new PartnersStringKey(strings[15])).getString(new Object[]{Integer.valueOf(list.size())});
      }

      int answer = OptionPaneExt.showConfirmDialog(this.partnersPanelView, message, (new PartnersStringKey(strings[14])).getString(), 0, 3, checkBoxAction);
      boolean removed = false;
      if(answer == 0) {
         for(Partner partner : list) {
            // Uses the cached project field, so refreshData must have set it before any removal.
            this.project.removePartner(partner, checkBoxAction.isSelected());
            if(flag) {
               break;
            }
         }

         this.setButtonsEnabled();
         return true;
      }

      return removed;
   }

   public void editPartner() {
      // Acts only on the single selected row value; when it is null nothing happens.
      Partner selectedPartner = (Partner)this.partnersPanelView.getPartnersTable().getSelectedRowValue();
      if(selectedPartner != null) {
         this.editPartner(selectedPartner);
      }

   }

   /**
    * Static and free of this controller's state. It sets the enabled flag on the partners that the
    * provider returns.
    */
   public static void setPartnersEnabled(boolean enabled, PartnersProvider provider) {
      boolean flag = debugMode;
      for(Partner partner : provider.getPartners()) {
         partner.setEnabled(enabled);
         if(flag) {
            break;
         }
      }

   }

   @Override
   public List<Partner> getSelectedRecords(boolean showError) {
      List selectedRows = this.partnersPanelView.getPartnersTable().getSelectedRowsValue();
      if(showError && selectedRows.isEmpty()) {
         MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new PartnersStringKey(strings[8])));
      }

      return selectedRows;
   }

   @Override
   public List<Partner> getAllInTable(boolean showError) {
      boolean flag = debugMode;
      AbstractCustomizibleTableModel tableModel = this.partnersPanelView.getPartnersTable().getCustomizibleTableModel();
      int rowCount = tableModel.getRowCount();
      List list = new ArrayList(rowCount);
      int row = 0;

      while(row < tableModel.getRowCount()) {
         list.add(tableModel.getRow(row));
         ++row;
         if(flag) {
            break;
         }
      }

      if(showError && list.isEmpty()) {
         MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new PartnersStringKey(strings[11])));
      }

      return list;
   }

   /**
    * Returns a new ArrayList copy of the cached partners, so callers can change the list without
    * touching the project. When the cached collection is null, it returns Collections.emptyList()
    * without showing any error.
    */
   public List<Partner> getAllInProject(boolean showError) {
      List list;
      if(this.partners != null) {
         list = new ArrayList(this.partners.getList());
         if(!showError || !list.isEmpty()) {
            return list;
         }

         MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new PartnersStringKey(strings[9])));
         if(!debugMode) {
            return list;
         }
      }

      // Collections.emptyList() cannot be modified, unlike the copy returned on the other path.
      list = Collections.emptyList();
      return list;
   }

   public PartnersPanelView getPanelView() {
      return this.partnersPanelView;
   }

   @Override
   public Workspace getWorkspace() {
      return this.workspace;
   }

   public void setWorkspace(Workspace workspace) {
      this.workspace = workspace;
   }

   @Override
   public CustomizableTable<Partner> getTable() {
      return this.partnersPanelView.getPartnersTable();
   }

   public void exportLinks() {
      // Opens the export wizard with an extra list-scope panel class, so the scope is chosen
      // inside the wizard rather than passed in here.
      ExportWizardDialogController controller = (ExportWizardDialogController)this.createDialog(ExportWizardDialogController.class);
      controller.setExportTemplateAdditionalControllerClass(ExportGetListScopeWizardPanelController.class);
      controller.show();
   }

   /**
    * Applies the chosen category only when the dialog returns 0 and a category was picked.
    * Cancelling or choosing nothing leaves the partners unchanged.
    */
   public void changeCategory(PartnersProvider provider) {
      SelectCategoryDialogController controller = (SelectCategoryDialogController)this.createDialog(SelectCategoryDialogController.class);
      if(controller.show() == 0) {
         Category category = controller.getCategory();
         if(category != null) {
            setFieldForPartners(Partner.PROPERTY_PARENT_CATEGORY, category, provider);
         }
      }

   }

   /**
    * Works like changeCategory but writes the status field from the dialog's selected value.
    */
   public void changeStatus(PartnersProvider provider) {
      SelectStatusDialogController controller = (SelectStatusDialogController)this.createDialog(SelectStatusDialogController.class);
      if(controller.show() == 0) {
         Status status = (Status)controller.getSelectedValue();
         if(status != null) {
            setFieldForPartners(Partner.PROPERTY_STATUS, status, provider);
         }
      }

   }

   /**
    * Writes one value through a Field to the partners the provider returns. The type parameter
    * ties the value type to the field, so the category and status callers cannot mix them up.
    */
   private static <T> void setFieldForPartners(Field<Partner, T> field, T value, PartnersProvider provider) {
      boolean flag = debugMode;
      for(Partner partner : provider.getPartners()) {
         field.setObject(partner, value);
         if(flag) {
            break;
         }
      }

   }

   public void getAdditionalInfo(PartnersProvider provider) {
      // The two info methods differ only in the TaskType passed to the shared wizard runner.
      this.runUpdateInfoWizard(UdpateInfoWizardDialogController.TaskType.AdditionalInfo, provider);
   }

   public void getGetContactInfo(PartnersProvider provider) {
      this.runUpdateInfoWizard(UdpateInfoWizardDialogController.TaskType.ContactInfo, provider);
   }

   /**
    * The provider's partners are cast to a List before they are handed to the wizard, along with
    * the task type.
    */
   private void runUpdateInfoWizard(UdpateInfoWizardDialogController.TaskType taskType, PartnersProvider provider) {
      List partnerList = (List)provider.getPartners();
      UdpateInfoWizardDialogController controller = (UdpateInfoWizardDialogController)this.createDialog(UdpateInfoWizardDialogController.class);
      controller.setPartners(partnerList);
      controller.setTaskType(taskType);
      controller.show();
   }

   public void updateFactors(PartnersProvider provider) {
      // The provider's partners go to the popularity update wizard as a List.
      List partnerList = (List)provider.getPartners();
      UpdatePopularitiesWizardDialogController controller = (UpdatePopularitiesWizardDialogController)this.createDialog(UpdatePopularitiesWizardDialogController.class);
      controller.setPartners(partnerList);
      controller.show();
   }

   /**
    * Gives the link info chosen in the dialog to the provider's partners as their assigned link
    * info. It does nothing when the dialog returns anything but 0 or no link info was chosen.
    */
   public void updateAnchorText(PartnersProvider provider) {
      boolean flag = debugMode;
      SelectLinkInfoDialogController controller = (SelectLinkInfoDialogController)this.createDialog(SelectLinkInfoDialogController.class);
      if(controller.show() == 0) {
         LinkInfo linkInfo = (LinkInfo)controller.getSelectedValue();
         if(linkInfo != null) {
            Iterator iterator = ((List)provider.getPartners()).iterator();

            do {
               if(!iterator.hasNext()) {
                  return;
               }

               ((Partner)iterator.next()).setAssignedLinkInfo(linkInfo);
            } while(!flag);
         }
      }

   }

   public void paste(TransferableData data) {
      // Pasting always goes through the wizard; isSupported is the place where data is filtered.
      PasteTransferableDataWizardDialogController controller = (PasteTransferableDataWizardDialogController)this.createDialog(PasteTransferableDataWizardDialogController.class);
      controller.setTransferableData(data);
      controller.show();
   }

   /**
    * BackLink data is always accepted. Partner data is accepted as soon as one entry's URL, read
    * from each map under the key strings[10], is not yet in the project or its trash. Any other
    * type returns false. For example, if the first two of three URLs already exist and the third
    * does not, it returns true on the third.
    */
   public boolean isSupported(TransferableData data) {
      boolean flag = debugMode;
      if(data.getType() == TransferableData.Type.BackLink) {
         return true;
      } else if(data.getType() == TransferableData.Type.Partner) {
         for(HashMap map : (List<HashMap>)(List)data.getList()) {
            UnicodeURL url = (UnicodeURL)map.get(strings[10]);
            // Checks against the cached project field, so a project must have been loaded by
            // refreshData.
            if(!this.project.isAlreadyInProjectAndTrash(url)) {
               return true;
            }

            if(flag) {
               break;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   protected void released() {
      if(this.partnersPanelView != null) {
         // Detaches the partners from the table. The null guard covers a controller whose view was
         // never built.
         this.partnersPanelView.getPartnersTable().setPartners(null);
      }

   }

   /**
    * Exports the rows in the table as a CSV template. The generator first narrows the rows to
    * those the license allows; the table then turns them into a selection string, which is saved
    * with the project and the workspace description.
    */
   private void exportTableToCsv() {
      List allInTable = this.getAllInTable(false);
      ExportGenerator generator = new ExportGenerator(this);

      try {
         List allowedRecords = generator.checkLicenseType(allInTable);
         String selection = this.partnersPanelView.getPartnersTable().convertSelection(allowedRecords);
         generator.saveCSVTemplateFile(this.getProject2(), this.workspace.getDescription(), selection);
      } catch (LocalizedValidationException e) {
         // validation failed, nothing is saved
      }

   }

   /**
    * These static helpers give code in the same package access to this controller's private fields
    * and methods.
    */
   static PartnersPanelView partnersPanelViewOf(PartnersPanelController controller) {
      return controller.partnersPanelView;
   }

   static List selectionListenersOf(PartnersPanelController controller) {
      return controller.selectionListeners;
   }

   static void callAddTagsToSelected(PartnersPanelController controller) {
      controller.addTagsToSelected();
   }

   static void callRemoveTagsFromSelected(PartnersPanelController controller) {
      controller.removeTagsFromSelected();
   }

   static void callSetNotesForSelected(PartnersPanelController controller) {
      controller.setNotesForSelected();
   }

   static void callUpdateRemoveTagsEnabled(PartnersPanelController controller) {
      controller.updateRemoveTagsEnabled();
   }

   static LinkAssistantProject projectOf(PartnersPanelController controller) {
      // Returns the cached field from the last refreshData, which may differ from the live project
      // that currentProjectOf fetches.
      return controller.project;
   }

   static LinkAssistantProject currentProjectOf(PartnersPanelController controller) {
      return controller.getProject2();
   }

   static void callOpenUrlFromPopup(PartnersPanelController controller, boolean external) {
      controller.openUrlFromPopup(external);
   }

   static void callExportTableToCsv(PartnersPanelController controller) {
      controller.exportTableToCsv();
   }

   // decodes the string table
   static {
      // Fills the 18 slots one per pass of the outer loop. Each pass turns the current text into
      // chars, XORs them, interns the result and stores it at index.
      String[] decoded = new String[18];
      String[] target = decoded;
      int index = 0;
      String encoded = "";
      // The state -1 marks the first pass. The default branch stores slot 0 and moves to state 0
      // and index 1. Each case k stores its value and then sets index k+2 and state k+1.
      int state = -1;
      outer: while(true) {
         int currentState = state;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int position = 0;
         int limit = length;
         char[] buffer = chars;
         int phase;
         // The phase value chooses between the XOR step (phase 0) and the length check that
         // finishes a string (phase 1).
         if(length <= 1) {
            phase = 0;
         } else {
            phase = 1;
         }

         while(true) {
            if(phase == 0) {
               char[] xorTarget = buffer;
               int xorIndex = position;
               while(true) {
                  char ch = xorTarget[xorIndex];
                  int key;
                  // The key for each char is chosen by its position modulo 5 from five fixed
                  // values. For example, position 7 gives 7 % 5 = 2 and uses the case 2 value.
                  switch(position % 5) {
                  case 0:
                     key = 36;
                     break;
                  case 1:
                     key = 66;
                     break;
                  case 2:
                     key = 41;
                     break;
                  case 3:
                     key = 122;
                     break;
                  default:
                     key = 81;
                     break;
                  }

                  xorTarget[xorIndex] = (char)(ch ^ key);
                  position++;
                  if((limit = limit) != 0) {
                     break;
                  }

                  xorTarget = buffer;
                  xorIndex = limit;
               }

               phase = 1;
               continue;
            }

            if((limit = limit) <= position) {
               // Interning makes equal strings share one instance.
               String value = (new String(buffer)).intern();
               int finalLimit = limit;
               switch(currentState) {
               case 0:
                  target[index] = value;
                  target = decoded;
                  index = 2;
                  encoded = "";
                  state = 1;
                  continue outer;
               case 1:
                  target[index] = value;
                  target = decoded;
                  index = 3;
                  encoded = "";
                  state = 2;
                  continue outer;
               case 2:
                  target[index] = value;
                  target = decoded;
                  index = 4;
                  encoded = "";
                  state = 3;
                  continue outer;
               case 3:
                  target[index] = value;
                  target = decoded;
                  index = 5;
                  encoded = "";
                  state = 4;
                  continue outer;
               case 4:
                  target[index] = value;
                  target = decoded;
                  index = 6;
                  encoded = "";
                  state = 5;
                  continue outer;
               case 5:
                  target[index] = value;
                  target = decoded;
                  index = 7;
                  encoded = "";
                  state = 6;
                  continue outer;
               case 6:
                  target[index] = value;
                  target = decoded;
                  index = 8;
                  encoded = "";
                  state = 7;
                  continue outer;
               case 7:
                  target[index] = value;
                  target = decoded;
                  index = 9;
                  encoded = "";
                  state = 8;
                  continue outer;
               case 8:
                  target[index] = value;
                  target = decoded;
                  index = 10;
                  encoded = "";
                  state = 9;
                  continue outer;
               case 9:
                  target[index] = value;
                  target = decoded;
                  index = 11;
                  encoded = "";
                  state = 10;
                  continue outer;
               case 10:
                  target[index] = value;
                  target = decoded;
                  index = 12;
                  encoded = "";
                  state = 11;
                  continue outer;
               case 11:
                  target[index] = value;
                  target = decoded;
                  index = 13;
                  encoded = "";
                  state = 12;
                  continue outer;
               case 12:
                  target[index] = value;
                  target = decoded;
                  index = 14;
                  encoded = "";
                  state = 13;
                  continue outer;
               case 13:
                  target[index] = value;
                  target = decoded;
                  index = 15;
                  encoded = "";
                  state = 14;
                  continue outer;
               case 14:
                  target[index] = value;
                  target = decoded;
                  index = 16;
                  encoded = "";
                  state = 15;
                  continue outer;
               case 15:
                  target[index] = value;
                  target = decoded;
                  index = 17;
                  encoded = "";
                  state = 16;
                  continue outer;
               case 16:
                  target[index] = value;
                  // The static field is assigned only after slot 17 has been stored, and then the
                  // outer loop ends.
                  strings = decoded;
                  break outer;
               default:
                  target[index] = value;
                  target = decoded;
                  index = 1;
                  encoded = "";
                  state = 0;
                  continue outer;
               }
            }

            phase = 0;
         }
      }
   }
}
