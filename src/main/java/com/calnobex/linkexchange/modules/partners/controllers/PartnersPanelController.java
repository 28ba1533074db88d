/*
 * Drives the partners tab. It builds the PartnersPanelView and wires the table's buttons, menu
 * items, hotkeys and popup to handlers, and most handlers create a dialog with createDialog and
 * show it for the current selection or project. createPanelView must run first, because nearly
 * every method reads the view field it sets. refreshData loads the current LinkAssistantProject's
 * partners into the table and binds its workspaces. It also subscribes the table's column locks to
 * the application task-lock manager through binderHolder, which released later unbinds. Bulk edits
 * take a PartnersProvider, so the same static helpers can act on whatever partner collection a
 * caller supplies.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.controllers.AddTableTagDialogController;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.RemoveTableTagsDialogController;
import com.calnobex.commons.application.controllers.quicksearch.FilterColumnsProvider;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.EditWorkspaceLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.FilterWorkspaceLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.WorkspacesPanelController;
import com.calnobex.commons.application.data.providers.FilterProvider;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.editor.ClickablePopupTableCellEditor;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.blockermanager.CompositeLockListener;
import com.calnobex.commons.application.modules.blockermanager.DataGroupSettingsTaskLock;
import com.calnobex.commons.application.modules.blockermanager.DataGroupTaskLock;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.binder.CompositeAwtTaskLockBinder;
import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.IndexingInSearchEngineDataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.PopularityInSocialMediaDataGroupSettings;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.export.controllers.ExportGetListScopeWizardPanelController;
import com.calnobex.commons.application.modules.export.controllers.ExportWizardDialogController;
import com.calnobex.commons.application.modules.io.ftp.util.FtpStringKey;
import com.calnobex.commons.application.modules.linkinfo.controllers.SelectLinkInfoDialogController;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.util.ExportTableColumnsActionListener;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.application.util.datatransfer.TransferableDataRecipient;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.gui.LocalizedCheckBoxAction;
import com.calnobex.commons.gui.OptionPaneExt;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.BrowserURLHandler;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.PageTemplatesList;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.service.task.LinkAssistantTaskType;
import com.calnobex.linkexchange.data.util.ProspectAuthorityDataGroupSettings;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;
import com.calnobex.linkexchange.data.util.ProspectDomainInfoDataGroupSettings;
import com.calnobex.linkexchange.modules.categories.controllers.SelectCategoryDialogController;
import com.calnobex.linkexchange.modules.datagroup.controllers.UpdateProspectsDataGroupsDialogController;
import com.calnobex.linkexchange.modules.mail.controllers.SendMailDialogController;
import com.calnobex.linkexchange.modules.partners.util.PartnerCreator;
import com.calnobex.linkexchange.modules.partners.util.PartnersProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.partners.views.PartnersPanelView;
import com.calnobex.linkexchange.modules.partners.views.PartnersTableLocks;
import com.calnobex.linkexchange.modules.partners.views.table.PartnersTable;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantLicenseType;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.prospects.controllers.add.AddProspectDialogController;
import com.calnobex.linkexchange.modules.prospects.controllers.research.ProspectResearchDialogController;
import com.calnobex.linkexchange.modules.prospects.util.LAUpdateHeaderActionPerformer;
import com.calnobex.linkexchange.modules.scan.controllers.ScanLinksDialogController;
import com.calnobex.linkexchange.modules.status.controllers.SelectStatusDialogController;
import com.calnobex.linkexchange.modules.template.controllers.newwizard.GenerateLinkPagesTemplateWizardDialogController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.google.common.collect.Sets;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.calnobex.commons.mvc.controllers.DialogController;
import javax.swing.JOptionPane;

/**
 * Serves as the panel controller and as the record-list provider. It is also the filter and column
 * source for quick search, and a transfer recipient that accepts no data. As a header-update
 * performer, its update runs a data update over the workspace and its verify scans the table rows.
 */
public class PartnersPanelController extends WorkspacesPanelController implements RecordListPanelInfoProvider<Partner>, TransferableDataRecipient, FilterProvider, FilterColumnsProvider, LAUpdateHeaderActionPerformer {

	/**
	 * Holds the lock binding that bindLocks creates, so released can undo all of it with one
	 * Binder.unbind call.
	 */
	private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
	/**
	 * Reads the table selection each time getPartners is called, not when the provider is created.
	 * Actions bound once in createPanelView therefore act on the rows selected when they fire.
	 */
	private final PartnersProvider partnersProvider = new PartnersProvider() {
		public Collection<Partner> getPartners() {
			return getSelectedRecords();
		}
	};
	/**
	 * Assigned only in createPanelView. Methods that reach it earlier would throw
	 * NullPointerException.
	 */
	private PartnersPanelView view;
	
	protected LocalizedPanel createPanelView() {
		// The two lambdas map the clicked cell's row through the table model to a Partner. The
		// first opens the partner editor on its default page, and the second opens it on the
		// backlink tab.
		view = new PartnersPanelView(this,
				event -> editPartner((Partner) view.getPartnersTable().getCustomizibleTableModel().getRow(event.getRow())),
				event -> editBacklinkPage((Partner) view.getPartnersTable().getCustomizibleTableModel().getRow(event.getRow())),
				this);
		
		// Moves focus to the table whenever the panel joins a displayed hierarchy, so the table
		// hotkeys work at once without a click.
		view.addAncestorListener(new AncestorListener() {
			
			public void ancestorRemoved(AncestorEvent event) {
			}
			
			public void ancestorMoved(AncestorEvent event) {
			}
			
			public void ancestorAdded(AncestorEvent event) {
				view.getPartnersTable().requestFocus();
			}
		});
		
		view.getSchedulerButton().addActionListener(ErrorProofActionListener.newInstance(this::configureScheduler));

		// Button state depends on the selection count, so it is recomputed on every selection
		// change.
		view.getPartnersTable().getSelectionModel().addListSelectionListener(new ErrorProofListSelectionListener() {
			public void valueChangedProofed(ListSelectionEvent e) {
				setButtonsEnabled();
			}
		});
		
		// Only a left-button double click opens the editor. editPartner() does nothing when no row
		// is selected.
		view.getPartnersTable().addMouseListener(new ErrorProofMouseAdapter() {
			public void mouseClickedProofed(MouseEvent e) {
				if(e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) { 					
					editPartner();
				}
			}
		});

		// The edit, remove and add actions are each built once and shared by the hotkeys, buttons
		// and menu items below, so every entry point behaves the same.
		ErrorProofAbstractAction editAction = new ErrorProofAbstractAction() {
			public void actionPerformedProofed(ActionEvent e) {
				editPartner();
			}
		};

		ErrorProofAbstractAction removeAction = new ErrorProofAbstractAction() {
			public void actionPerformedProofed(ActionEvent e) {
				removePartner();
			}
		};
		ErrorProofAbstractAction addAction = new ErrorProofAbstractAction() {
			public void actionPerformedProofed(ActionEvent e) {
				addPartner();
			}
		};

		UiUtil.addHotKey(view.getPartnersTable(), editAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), strings[9], 1);

		// Read only at the end of this method, to decide whether
		// LinkAssistantTemplateStringKey.setFlag runs.
		LinkAssistantTemplateStringKey[] keys = getStringKeys();

		UiUtil.addHotKey(view.getPartnersTable(), removeAction, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0), strings[7], 1);

		UiUtil.addHotKey(view.getPartnersTable(), addAction, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,0), strings[4], 1);

		UiUtil.addHotKey(view.getPartnersTable(), null, KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0), strings[1], 1);
		
		
		view.getAddPartnerButton().addActionListener(addAction);

		// Button and menu item share this action. It passes partnersProvider, so the new status
		// goes to the rows selected at click time.
		ErrorProofAbstractAction changeStatusAction = new ErrorProofAbstractAction() {
			public void actionPerformedProofed(ActionEvent e) {
				PartnersPanelController.this.changeStatus(partnersProvider);
			}
		};
		view.getSetPartnerStatusButton().addActionListener(changeStatusAction);
		view.getSetPartnerStatusMenuItem().addActionListener(changeStatusAction);
		
		view.getChangeAnchorTextMenuItem().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent e) {
				PartnersPanelController.this.changeAnchorText(partnersProvider);
			}
		});

		view.getImportPartnersButton().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent e) {
				importPartners();
			}
		});

		// Scans the current selection; scanProspects ignores an empty one.
		ErrorProofAbstractAction verifyAction = new ErrorProofAbstractAction() {
			public void actionPerformedProofed(ActionEvent e) {
				scanSelectedPartners();
			}

		};

		view.getVerifyPartnersButton().addActionListener(verifyAction);

		// The button and the menu item both open the data-update dialog, with no preselected data
		// groups.
		ErrorProofAbstractAction updateAction = new ErrorProofAbstractAction() {
			public void actionPerformedProofed(ActionEvent e) {
				updateProspects();
			}
		};
		view.getUpdatePartnersButton().addActionListener(updateAction);
		view.getUpdatePartnersMenuItem().addActionListener(updateAction);

		// sendLetter opens nothing when the selection is empty.
		view.getMailPartnersButton().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent e) {
				final List<Partner> selectedRecords = getSelectedRecords();
				sendLetter(selectedRecords);
			}
		});

		view.getAddLinkPartnerMenuItem().addActionListener(addAction);
		view.getEditLinkPartnerMenuItem().addActionListener(editAction);
		view.getRemoveLinkPartnerMenuItem().addActionListener(removeAction);

		view.getAddTagsToPartnerMenuItem().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent e) {
				PartnersPanelController.this.addTagsToPartners();
			}
		});

		view.getRemoveTagsFromPartnerMenuItem().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent e) {
				PartnersPanelController.this.removeTagsFromPartners();
			}
		});

		view.getSetNotesToPartnerMenuItem().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent e) {
				PartnersPanelController.this.setNotesToPartners();
			}
		});

		view.getMailSelectedMenuItem().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent e) {
				final List<Partner> selectedRecords = getSelectedRecords();
				PartnersPanelController.this.sendLetter(selectedRecords);
			}
		});

		view.getScanSelectedPartnerMenuItem().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent e) {
				PartnersPanelController.this.scanSelectedPartners();
			}
		});

		// Opens each selected partner's link domain with the same false flag that the internal
		// open-URL item passes to showURL.
		view.getOpenPartnerDomain().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent e) {
				LinkAssistantTemplateStringKey[] keys = getStringKeys();
				List<Partner> selectedPartners = getSelectedRecords();
				BrowserURLHandler urlHandler = (BrowserURLHandler)getThisProvider(BrowserURLHandler.class);
				for(Partner partner : selectedPartners) {
					urlHandler.showURL(false, partner.getLinkInfo().getDomain());
					// getStringKeys returns the array installed by the static initializer, so this
					// break is taken only after setStringKeys has been given null. In that case
					// only the first partner is handled. The same guard appears in the loops
					// below.
					if (keys == null) {
						break;
					}
				}
			}
		});

		view.getOpenPartnerBacklink().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent e) {
				LinkAssistantTemplateStringKey[] keys = getStringKeys();
				List<Partner> selectedPartners = getSelectedRecords();
				BrowserURLHandler urlHandler = (BrowserURLHandler)getThisProvider(BrowserURLHandler.class);
				for(Partner selectedRecord : selectedPartners) {
					// Partners without a backlink domain are skipped rather than passed to
					// showURL.
					if(selectedRecord.getBacklinkInfo().getDomain() != null) {
						urlHandler.showURL(false, selectedRecord.getBacklinkInfo().getDomain());
					}
					if (keys == null) {
						break;
					}
				}
			}
		});
		
		view.getFindPartnerEmails().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent e) {
				List<Partner> selectedPartners = getSelectedRecords();
				LinkAssistantTemplateStringKey[] keys = getStringKeys();
				for(Partner partner : selectedPartners) {
					// Puts the partner's email into the quick search of the current project's mail
					// panel. The popup enables this item only for exactly one selected partner
					// that has an email.
					if(!StringUtil.isEmpty(partner.getEmail())) {
						((LinkAssistantProjectPanelController)((ApplicationControllerImpl)getApplicationController()).getProjectsTab().getCurrentProjectPanelController()).getProjectTabController().getProjectMailPanelController(true).setQuickSearchText(partner.getEmail());
					}
					if (keys == null) {
						break;
					}
				}
			}
		});
		
		// Enablement is recomputed each time the popup opens, because it depends on what the
		// selected partners contain and not only on how many are selected.
		view.getEditPopupMenu().addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				List<Partner> selectedPartners = getSelectedRecords();
				LinkAssistantTemplateStringKey[] keys = getStringKeys();
				// The backlink item is enabled as soon as one selected partner has a backlink
				// domain. With nothing selected it stays disabled.
				boolean isBacklinkValid = false;
				for(Partner partner : selectedPartners) {
					if(partner.getBacklinkInfo().getDomain() != null) {
						isBacklinkValid = true; break;
					}
					if (keys == null) {
						break;
					}
				}
				view.getOpenPartnerBacklink().setEnabled(isBacklinkValid);
				// For example, two selected partners disable the item even if both have emails,
				// and one partner with an empty email disables it too.
				view.getFindPartnerEmails().setEnabled(selectedPartners.size() == 1 && !StringUtil.isEmpty(selectedPartners.get(0).getEmail()));
				
				fillLinkExchangeMenu();
				updateRemoveTagsState();
			}

			// Rebuilds the link-exchange submenu on every opening, with one item per page template
			// and the project's default template in bold. Clicking an item first makes that
			// template the default, so a later Generate link directory uses it too.
			private void fillLinkExchangeMenu() {
				LinkAssistantTemplateStringKey[] keys = getStringKeys();
				final List<JMenuItem> linkItems = new ArrayList<JMenuItem>();
				final LinkAssistantProject project = getLinkAssistantProject();
				for (final TemplateSettings settings : project.getPageTemplates().getTemplates()) {
					final JMenuItem item = new LocalizedMenuItem(new FixedValueStringKey(settings.getName()));
					item.addActionListener(event -> {
                        LinkAssistantProject project1 = getLinkAssistantProject();
                        if( !project1.isDefaultPageTemplate(settings)) {
                            project1.setDefaultPageTemplate(settings);
                        }
                        PartnersPanelController.this.generateLinksPage(settings);
                    });
					if(project.isDefaultPageTemplate(settings)) {
						FontUtil.setBold(item);
					}
					linkItems.add(item);
					if (keys == null) {
						break;
					}
				}
				view.rebuildLinkExchangeMenu(linkItems);
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});

		view.getInternalOpenURLMenuItem().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent event) {
				openSelectedUrl(false);
			}
		});
		
		view.getExternalOpenURLMenuItem().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent event) {
				openSelectedUrl(true);
			}
		});

		// Falls back to the first template when no default is set, and stores it as the default.
		// When the list is empty the settings stay null, and generateLinksPage opens the wizard
		// with null settings.
		view.getGenerateLinkDirectoryMenuItem().addActionListener(event -> {
            final LinkAssistantProject project = getLinkAssistantProject();
            TemplateSettings defaultTemplateSettings = project.getDefaultPageTemplate();
            final PageTemplatesList templatesList = project.getPageTemplates();
            if( defaultTemplateSettings == null && !templatesList.isEmpty() ) {
                defaultTemplateSettings = templatesList.get(0);
                project.setDefaultPageTemplate(defaultTemplateSettings);
            }
            generateLinksPage(defaultTemplateSettings);
        });

		view.getAddLinkExchangePartnerMenuItem().addActionListener(event -> addLinkExchangePartners());

		view.getCategoryMenuItem().addActionListener(event -> changeCategory(partnersProvider));

		// The include and exclude actions set every selected partner's enabled flag to true or
		// false. They are bound to menu items and to the Ctrl+E and Ctrl+D hotkeys.
		ErrorProofAbstractAction includeAction = new ErrorProofAbstractAction() {
			public void actionPerformedProofed(ActionEvent e) {
				setPartnersEnabled(true, partnersProvider);
			}
		};
		view.getIncludePartnerInDirectoryMenuItem().addActionListener(includeAction);
		UiUtil.addHotKey(view.getPartnersTable(), includeAction, KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK), strings[10], 1);

		ErrorProofAbstractAction excludeAction = new ErrorProofAbstractAction() {
			public void actionPerformedProofed(ActionEvent e) {
				setPartnersEnabled(false, partnersProvider);
			}
		};
		view.getExcludePartnerFromDirectoryMenuItem().addActionListener(excludeAction);
		UiUtil.addHotKey(view.getPartnersTable(), excludeAction, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK), strings[2], 1);
		
		// The description is supplied lazily, so it is read from whichever workspace is current
		// when the export runs.
		view.getExportButton().addActionListener(new ExportTableColumnsActionListener(this, () -> workspace.getDescription()));
		// With the array installed by the static initializer this branch is skipped. It runs only
		// if setStringKeys was given null.
		if (keys == null) {
			LinkAssistantTemplateStringKey.setFlag("");
		}
		return view;
	}

	/**
	 * Reads the row and column that ClickablePopupTableCellEditor stored as client properties on
	 * the URL popup. So the popup must have been opened from a cell whose value is a UnicodeURL:
	 * the properties are unboxed and the cell value is cast.
	 */
	private void openSelectedUrl(boolean openInBrowser) {
		int rowUnderCursor = ((Integer)view.getUrlPopupMenu().getClientProperty(ClickablePopupTableCellEditor.CLICKED_ROW)).intValue();
		int columnUnderCursor = ((Integer)view.getUrlPopupMenu().getClientProperty(ClickablePopupTableCellEditor.CLICKED_COLUMN)).intValue();
		UnicodeURL url = (UnicodeURL) view.getPartnersTable().getValueAt(rowUnderCursor, columnUnderCursor);
		this.openUrl(url, openInBrowser);
	}
	
	/**
	 * For non-null settings with valid upload settings, this asks
	 * GenerateLinkPagesTemplateWizardDialogController.shouldUpdate whether to go on, passing a
	 * permitter that shows a yes/no confirmation. A false result returns early, and a TagException
	 * shows an error and returns. In every other case, including null settings or invalid upload
	 * settings, the wizard opens with the given settings, which may be null.
	 */
	public void generateLinksPage(final TemplateSettings settings) {
		if( settings != null) {
			final GenerateLinkPagesTemplateWizardDialogController.UpdateTaskPermitter permitter = new GenerateLinkPagesTemplateWizardDialogController.UpdateTaskPermitter() {
				// Assigned once by the static block below, and used as the FtpStringKey for the
				// confirmation text.
				private static final String message;

				// Decodes the obfuscated message key.
				static {
					char[] chars = "".toCharArray();
					int j = 0;
					while (j < chars.length) {
						int mask;
						// The mask cycles with period seven over character positions, so position
						// 7 uses the same mask as position 0.
						switch (j % 7) {
						case 0:
							mask = 95;
							break;
						case 1:
							mask = 103;
							break;
						case 2:
							mask = 45;
							break;
						case 3:
							mask = 107;
							break;
						case 4:
							mask = 79;
							break;
						case 5:
							mask = 21;
							break;
						default:
							mask = 65;
							break;
						}
						chars[j] = (char) (chars[j] ^ (52 ^ mask));
						j++;
					}
					message = new String(chars).intern();
				}

				@Override
				public boolean permit() {
					// Returns true only for YES. NO or closing the dialog gives false.
					final BundleOptionPaneStringKeySet keySet = new BundleOptionPaneStringKeySet(new FtpStringKey(message));
					return LocalizedOptionPane.showConfirmDialog(view, keySet, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
				}
			};
			final LinkAssistantProject project = getLinkAssistantProject();
			// When the upload settings are invalid, the shouldUpdate check and its confirmation
			// are skipped entirely.
			if(project.getUploadSettings().isValid()) {
				try {
					if(!GenerateLinkPagesTemplateWizardDialogController.shouldUpdate(permitter, project, settings)) {
						return;
					}
				} catch (TagException e) {
					final BundleOptionPaneStringKeySet keySet = new BundleOptionPaneStringKeySet(new LinkAssistantTemplateStringKey(strings[3]));
					MessageDialogProvider.showErrorMessageDialog(this, keySet);
					return;
				}
			}
		}
		final GenerateLinkPagesTemplateWizardDialogController dialogController = createDialog(GenerateLinkPagesTemplateWizardDialogController.class);
		dialogController.setTemplateSettings(settings);
		dialogController.show();
	}

	/**
	 * The cast requires the application controller to be an ApplicationControllerImpl; the
	 * scheduler setup itself lives there.
	 */
	private void configureScheduler() {
		((ApplicationControllerImpl)getApplicationController()).configureScheduler();
	}
	
	/**
	 * Empty URLs are ignored. The flag comes from the callers: the internal open-URL item passes
	 * false and the external one passes true.
	 */
	private void openUrl(UnicodeURL unicodeURL, boolean openInBrowser) {
		if(!UnicodeURLUtil.isEmpty(unicodeURL)) {
			((BrowserURLHandler)getThisProvider(BrowserURLHandler.class)).showURL(openInBrowser, unicodeURL);
		}
	}

	/**
	 * An empty list opens nothing. After show returns, the buttons are refreshed.
	 */
	public void sendLetter(List<Partner> partners) {
		if(!partners.isEmpty()) {
			SendMailDialogController dialog = createDialog(SendMailDialogController.class);
			dialog.show(partners);
			setButtonsEnabled();
		}
	}
	
	
	/**
	 * The license check runs first, so the research dialog never opens once the partner limit is
	 * reached.
	 */
	public void importPartners() {
		if(!isNewPartnerAllowed()) return;

		ProspectResearchDialogController dialog = createDialog(ProspectResearchDialogController.class);
		dialog.show();
	}

	/**
	 * After the license check, the wizard gets a PartnerCreator over the project's partner list
	 * whose onPartnerCreated hook does nothing.
	 */
	public void addLinkExchangePartners() {
		if(!isNewPartnerAllowed()) return;
		final LinkAssistantProject project = getLinkAssistantProject();
		final AddPartnerWizardDialogController dialog = createDialog(AddPartnerWizardDialogController.class);
		final PartnerCreator partnerCreator = new PartnerCreator(project.getPartners(), null) {
			@Override
			protected void onPartnerCreated(Partner partner) {}
		};
		dialog.setPartnerCreator(partnerCreator);
		dialog.show();
	}

	/**
	 * Hands the current selection to the add-tag dialog. The remove-tags and notes methods below
	 * follow the same pattern with their own dialogs.
	 */
	private void addTagsToPartners() {
		List<Partner> partnerList = getSelectedRecords();
		AddTableTagDialogController dialog = createDialog(AddTableTagDialogController.class);
		dialog.setTagsRecord(partnerList);
		dialog.show();
	}

	private void removeTagsFromPartners() {
		List<Partner> partnerList = getSelectedRecords();
		RemoveTableTagsDialogController dialog = createDialog(RemoveTableTagsDialogController.class);
		dialog.setTagsRecord(partnerList);
		dialog.show();
	}
	
	private void setNotesToPartners() {
		List<Partner> partnerList = getSelectedRecords();
		SetPartnerNotesDialogController dialog = createDialog(SetPartnerNotesDialogController.class);
		dialog.setRecordNotes(partnerList);
		dialog.show();
	}
	
	

	/**
	 * Scans the selection. scanTablePartners uses the table model's rows, and scanAllPartners uses
	 * the whole project list.
	 */
	public void scanSelectedPartners() {
		scanProspects(getSelectedRecords());
	}
	
	public void scanTablePartners() {
		scanProspects(getAllInTable());
	}

	public void scanAllPartners() {
		// getAllInProject gives an empty list when no project is loaded, so this scan then opens
		// nothing.
		List<Partner> allPartners = (List)getAllInProject();
		scanProspects(allPartners);
	}
	
	/**
	 * An empty list opens nothing. The dialog receives a read-only view of the list, and the
	 * buttons are refreshed after show returns.
	 */
	private void scanProspects(List<? extends IProspect> partners) {
		if(!partners.isEmpty()) { 
			ScanLinksDialogController dialog = createDialog(ScanLinksDialogController.class);
			dialog.setPartners(Collections.unmodifiableList(partners));
			dialog.show();
			setButtonsEnabled();
		}
	}

	/**
	 * Each supplier adds a layout item's controller into the view. The lambdas read view when they
	 * are invoked, not when they are registered.
	 */
	protected void initController() {
		this.addLayoutItemSupplier(QuickSearchLayoutItemController.class, controller -> view.add((QuickSearchLayoutItem) controller));
		this.addLayoutItemSupplier(FilterWorkspaceLayoutItemController.class, controller -> view.add((FilterLayoutItem) controller));
		this.addLayoutItemSupplier(EditWorkspaceLayoutItemController.class, controller -> view.add((WorkspaceLayoutItem) controller));
	}

	/**
	 * Without a project it returns and leaves the table untouched. Otherwise it sets the partners,
	 * binds the workspaces, binds the locks for that project id and then refreshes the button
	 * state.
	 */
	public void refreshData() {
		LinkAssistantProject project = getLinkAssistantProject();
		if (project == null) return ;
		view.getPartnersTable().setPartners(project.getPartners());
		view.getPartnersTable().bind(project.getWorkspaces());
		bindLocks(project.getProjectId());
		setButtonsEnabled();
	}

    /**
     * The listener receives the set of held locks and marks each table lock key as locked exactly
     * when its TaskLock is in that set. It is called once with the manager's current intersection,
     * so the columns are right before any change event arrives. CompositeAwtTaskLockBinder then
     * keeps them updated and is owned by binderHolder. For example, while the DOMAIN_AGE setting
     * lock is held, only AGE_LOCK is marked.
     */
    private void bindLocks(ProjectId pId) {
	    final PairArrayList<Object, TaskLock> locks = createLocks(pId);
		// Only the TaskLocks are passed to the manager; the table keys stay in the pair list for
		// the listener.
		final Set<TaskLock> taskLocks = locks.stream().map(Pair::getB).collect(Collectors.toSet());


		final CompositeLockListener listener = types -> {
			LinkAssistantTemplateStringKey[] keys = getStringKeys();
			for (Pair<Object, TaskLock> pair : locks) {
				getTable().getLockManager().updateLock(pair.getA(), types.contains(pair.getB()));
				if (keys == null) {
					break;
				}
			}
		};
		final TaskLockManager lockerManager = ((ApplicationControllerImpl) getApplicationController()).getLockerManager();
		listener.lockSetChanged(lockerManager.getLockIntersection(taskLocks));
		new CompositeAwtTaskLockBinder(binderHolder, lockerManager, listener, taskLocks);
	}

	@NotNull
	private static PairArrayList<Object, TaskLock> createLocks(ProjectId pId) {
		final PairArrayList<Object, TaskLock> locks = new PairArrayList<>();
		locks.add(PartnersTableLocks.VERIFY_LOCK, new ProjectTypedTaskLock(LinkAssistantTaskType.VERIFY_BACKLINK, pId));
		locks.add(PartnersTableLocks.AGE_LOCK, new DataGroupSettingsTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, ProspectDomainInfoDataGroupSettings.Setting.DOMAIN_AGE));
		locks.add(PartnersTableLocks.IP_LOCK, new DataGroupSettingsTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, ProspectDomainInfoDataGroupSettings.Setting.DOMAIN_IP));
		locks.add(PartnersTableLocks.CINFO_LOCK, new DataGroupTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, ProspectDataGroup.CONTACT_INFO));
		locks.add(PartnersTableLocks.ALEXA_LOCK, new DataGroupSettingsTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, ProspectAuthorityDataGroupSettings.Setting.ALEXA_RANK));
		locks.add(PartnersTableLocks.PGRDMR_LOCK, new DataGroupSettingsTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, ProspectAuthorityDataGroupSettings.Setting.PAGE_DOMAIN_RANK));
		locks.add(PartnersTableLocks.MOZ_LOCK, new DataGroupSettingsTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, ProspectAuthorityDataGroupSettings.Setting.PAGE_DOMAIN_AUTHORITY));
		locks.add(PartnersTableLocks.YANCY_LOCK, new DataGroupSettingsTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, ProspectAuthorityDataGroupSettings.Setting.DOMAIN_YANDEX_SITE_QUALITY_INDEX));
		locks.add(PartnersTableLocks.GGL_LOCK, new DataGroupSettingsTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, IndexingInSearchEngineDataGroupSettings.Setting.GOOGLE));
		locks.add(PartnersTableLocks.BNG_LOCK, new DataGroupSettingsTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, IndexingInSearchEngineDataGroupSettings.Setting.BING));
		locks.add(PartnersTableLocks.YAH_LOCK, new DataGroupSettingsTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, IndexingInSearchEngineDataGroupSettings.Setting.YAHOO));
		locks.add(PartnersTableLocks.YAN_LOCK, new DataGroupSettingsTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, IndexingInSearchEngineDataGroupSettings.Setting.YANDEX));
		locks.add(PartnersTableLocks.FB_LOCK, new DataGroupSettingsTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, PopularityInSocialMediaDataGroupSettings.Setting.FACEBOOK));
		locks.add(PartnersTableLocks.PNTR_LOCK, new DataGroupSettingsTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, PopularityInSocialMediaDataGroupSettings.Setting.PINTEREST));
		locks.add(PartnersTableLocks.PGINFO_LOCK, new DataGroupTaskLock(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, pId, ProspectDataGroup.PAGE_INFO));
		return locks;
	}

	/**
	 * getNotNullProvider supplies the ProjectInfoProvider, and its project is cast to
	 * LinkAssistantProject.
	 */
	private LinkAssistantProject getLinkAssistantProject() {
		return (LinkAssistantProject)getNotNullProvider(ProjectInfoProvider.class).getProject();
	}



	public boolean addPartner() {
		return addPartner(Collections.<UnicodeURL>emptyList());
	}

	/**
	 * Returns false when the license blocks another partner. Otherwise it returns true only when
	 * the add dialog closes with OK. The no-argument overload passes an empty URL list.
	 */
	public boolean addPartner(List<UnicodeURL> links) {
		if(!isNewPartnerAllowed()) return false;
		AddProspectDialogController addDialog = createDialog(AddProspectDialogController.class);
		addDialog.setProspectUrls(links);
		return addDialog.show() == DialogController.OK;
	}

	public void editPartner(final Partner partner) {
		EditPartnerDialogController dialog = createDialog(EditPartnerDialogController.class);
		dialog.setPartner(partner);
		dialog.show();
	}

	/**
	 * Same as editPartner(Partner), except that the dialog is switched to its backlink tab before
	 * it is shown.
	 */
	public void editBacklinkPage(final Partner partner) {
		EditPartnerDialogController dialog = createDialog(EditPartnerDialogController.class);
		dialog.setPartner(partner);
		dialog.setDefaultBacklinkTab();
		dialog.show();
	}

	/**
	 * Checks the count after one more partner. With 10 partners it asks whether 11 are allowed,
	 * and if not it shows the change-license message filled in with the license's partner limit
	 * and returns false.
	 */
	public boolean isNewPartnerAllowed() {
		final ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
		LinkAssistantLicenseType licType = (LinkAssistantLicenseType) applicationController.getLicenseType();
		LinkAssistantProject project = getLinkAssistantProject();

		int newPartnersSize = project.getPartners().size() + 1;
		if(!licType.isAllowed(LinkAssistantLicenseType.ADD_PARTNER, newPartnersSize)) {
			LicenseTypeUtils.showChangeLicenseMessage(licType, LinkAssistantLicenseType.ADD_PARTNER, this,LinkAssistantLicenseType.ADD_PARTNER.getStringKey().createExtension(new StringKeyStorage.Fixed(strings[6], licType.getPartnersLimit())));
			return false;
		}

		return true;
	}

	/**
	 * Filled once by the static block below. The twelve entries are used by index as string keys
	 * for hotkey labels and dialog texts.
	 */
	private static final String[] strings;
	/**
	 * Set to a three-slot array at class initialisation. The guarded loops only check whether the
	 * array itself is null.
	 */
	private static LinkAssistantTemplateStringKey[] stringKeys;
	// flag read by obfuscated callers (the statuses editor); false keeps them on their normal path
	public static boolean debugMode;

	// Decodes the obfuscated string table.
	static {
		// Decodes two sources in turn into consecutive slots of decoded. In each pass, index
		// starts at -1, so the first chunk length comes from chunkLength. Each later length is the
		// character right after the previous chunk. Every character of a chunk is XORed with key
		// combined with a mask that cycles by position.
		String[] decoded = new String[12];
		LinkAssistantTemplateStringKey[] ownKeys = new LinkAssistantTemplateStringKey[3];
		int count = 0;
		String encoded = "";
		int length = encoded.length();
		// Installed before decoding, so getStringKeys is non-null from class initialisation on.
		setStringKeys(ownKeys);
		char chunkLength = '\u001d';
		int key = 125;
		boolean secondPart = false;
		int index = -1;
		while (true) {
			index++;
			// If fewer than chunkLength characters remain, the chunk is taken as empty, but a slot
			// is still filled.
			char[] value = (index + chunkLength <= encoded.length() ? encoded.substring(index, index + chunkLength) : "").toCharArray();
			int j = 0;
			while (j < value.length) {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 18;
					break;
				case 1:
					mask = 103;
					break;
				case 2:
					mask = 96;
					break;
				case 3:
					mask = 60;
					break;
				case 4:
					mask = 68;
					break;
				case 5:
					mask = 119;
					break;
				default:
					mask = 23;
					break;
				}
				value[j] = (char) (value[j] ^ (key ^ mask));
				j++;
			}
			decoded[count++] = new String(value).intern();
			// index now points at the character after the chunk. If it is inside the source, that
			// character becomes the next chunk length, and the increment at the top of the loop
			// steps past it.
			if ((index += chunkLength) < length) {
				chunkLength = encoded.charAt(index);
				continue;
			}
			// The second pass switches to another source, initial length and key. The loop ends
			// after that pass is used up.
			if (secondPart) {
				break;
			}
			secondPart = true;
			encoded = "";
			length = encoded.length();
			chunkLength = '\u0012';
			key = 111;
			index = -1;
		}
		strings = decoded;
	}

	/**
	 * Actions that work on many rows need at least one selected row, and the edit item needs
	 * exactly one. With three rows selected, status, verify, mail and update are enabled and edit
	 * is disabled.
	 */
	public void setButtonsEnabled() {
		int number = view.getPartnersTable().getSelectedRowCount();
		view.getSetPartnerStatusButton().setEnabled(number > 0);
		view.getEditLinkPartnerMenuItem().setEnabled(number == 1);
		view.getVerifyPartnersButton().setEnabled(number > 0);
		view.getMailPartnersButton().setEnabled(number > 0);
		view.getUpdatePartnersButton().setEnabled(number > 0);
		updateRemoveTagsState();
	}
	
	/**
	 * Enabled only if at least one selected partner has a tag, so an empty selection disables it.
	 */
	private void updateRemoveTagsState() {
		boolean enabled = false;
		LinkAssistantTemplateStringKey[] preferences = getStringKeys();
		List<Partner> selectedPartners = getSelectedRecords();
		for (Partner partner : selectedPartners) {
			if( !partner.getTags().isEmpty()) {
				enabled = true; break;
			}
			if( preferences == null) {
				break;
			}
		}
		view.getRemoveTagsFromPartnerMenuItem().setEnabled(enabled);
	}

	/**
	 * Does nothing when no row is selected.
	 */
	public void removePartner() {
		List<Partner> partners = view.getPartnersTable().getSelectedRowsValue();
		if(!partners.isEmpty()) {
			removePartners(partners);
		}
	}

	/**
	 * The confirmation names the domain when one partner is removed and gives the count otherwise;
	 * the labelled break skips the count text in the single case. The checkbox starts checked, and
	 * its final state is passed to removePartner for each partner. The method returns true only
	 * when the dialog returns 0.
	 */
	public boolean removePartners(List<Partner> partners) {
		LinkAssistantTemplateStringKey[] stringKeys = getStringKeys();
		LocalizedCheckBoxAction checkBoxAction = new LocalizedCheckBoxAction(new PartnersStringKey(strings[5]), true);
		String message;
		singlePartner: {
			if(partners.size() == 1) {
				PartnersStringKey delete = new PartnersStringKey(strings[11]);
				message = delete.getString(partners.get(0).getLinkInfo().getDomain());
				if (stringKeys != null) {
					break singlePartner;
				}
			}
			message = (new PartnersStringKey(strings[8])).getString(partners.size());
		}

		String title = (new PartnersStringKey(strings[0])).getString();
		int isOK = OptionPaneExt.showConfirmDialog(view, message, title, 0, 3, checkBoxAction);
		if( isOK == 0) {
			LinkAssistantProject project = getLinkAssistantProject();
			for (Partner partner : partners) {
				project.removePartner(partner, checkBoxAction.isSelected());
				if ( stringKeys == null ) {
					break;
				}
			}
			this.setButtonsEnabled();
			return true;
		}
		return false;
	}

	/**
	 * With no selected row the value is null and no dialog opens.
	 */
	public void editPartner() {
		Partner partner = (Partner)view.getPartnersTable().getSelectedRowValue();
		if(partner != null)
			editPartner(partner);
	}

	/**
	 * Static, so that any PartnersProvider can be passed in. It sets every partner the provider
	 * returns at call time.
	 */
	public static void setPartnersEnabled(boolean enabled, PartnersProvider partnersProvider) {
		LinkAssistantTemplateStringKey[] preferences = getStringKeys();
		for (Partner partner : partnersProvider.getPartners()) {
			partner.setEnabled(enabled);
			if ( preferences == null ) {
				break;
			}
		}
	}

	public List<Partner> getSelectedRecords() {
		return view.getPartnersTable().getSelectedRowsValue();
	}

	/**
	 * Returns the table model's rows, which the table-wide scan and verify use.
	 */
	public List<Partner> getAllInTable() {
		return view.getPartnersTable().getCustomizibleTableModel().getRows();
	}

	public List<Partner> getAllInProject() {
		LinkAssistantProject project = getLinkAssistantProject();
		return project!= null ? project.getPartners().getList(): Collections.<Partner>emptyList();
	}

	public PartnersPanelView getPanelView() {
		return view;
	}
	
	@Override
	public PartnersTable getTable() {
		return view.getPartnersTable();
	}

	/**
	 * Null when no workspace is set.
	 */
	public @Nullable ICompositeFilter getFilter() {
		return (workspace != null) ? workspace.getFilter(): null;
	}

	public List<CustomizableTableColumn<?, ?>> getColumnList() {
		return getTable().getCustomizibleTableModel().getColumns();
	}

	public void refreshFilter() {
		getTable().refreshFilter();
	}

	public void exportLinks() {
		ExportWizardDialogController dialog = createDialog(ExportWizardDialogController.class);
		dialog.setExportTemplateAdditionalControllerClass(ExportGetListScopeWizardPanelController.class);
		dialog.show();
	}

	/**
	 * Writes the category only when the dialog returns OK with a non-null choice. changeStatus
	 * below follows the same rule for status.
	 */
	public void changeCategory(PartnersProvider partnersProvider) {
		SelectCategoryDialogController dialog = createDialog(SelectCategoryDialogController.class);
		if(dialog.show() == DialogController.OK) {
			Category category = dialog.getCategory();
			if(category != null) {
				setFieldOnPartners(Partner.PROPERTY_PARENT_CATEGORY, category, partnersProvider);
			}
		}
	}

	public void changeStatus(PartnersProvider partnersProvider) {
		SelectStatusDialogController dialog = createDialog(SelectStatusDialogController.class);
		if(dialog.show() == DialogController.OK) {
			Status status = (Status)dialog.getSelectedValue();
			if(status != null) {
				setFieldOnPartners(Partner.PROPERTY_STATUS, status, partnersProvider);
			}
		}
	}

	/**
	 * A typed Field lets one loop write either status or category to every partner the provider
	 * returns.
	 */
	private static <T> void setFieldOnPartners(Field<Partner, T> field, T value, PartnersProvider partnersProvider) {
		LinkAssistantTemplateStringKey[] preferences = getStringKeys();
		for (Partner partner : partnersProvider.getPartners()) {
			field.setObject(partner, value);
			if ( preferences == null ) {
				break;
			}

		}
	}

	/**
	 * Passes no groups, so the dialog receives an empty set.
	 */
	public void updateProspects() {
		updateProspectDataGroups();
	}

	private void updateProspectDataGroups(ProspectDataGroup... groups) {
		UpdateProspectsDataGroupsDialogController dialog = createDialog(UpdateProspectsDataGroupsDialogController.class);
		dialog.setDataGroups(Sets.newHashSet(groups));
		dialog.show();
	}

	/**
	 * Assigns the chosen link info to each provided partner, only when the dialog returns OK and
	 * the choice is non-null.
	 */
	public void changeAnchorText(PartnersProvider partnersProvider) {
		LinkAssistantTemplateStringKey[] preferences = getStringKeys();
		SelectLinkInfoDialogController dialog = createDialog(SelectLinkInfoDialogController.class);
		if (dialog.show() == DialogController.OK) {
			LinkInfo linkInfo = (LinkInfo)dialog.getSelectedValue();
			if(linkInfo != null) {
				for (Partner partner : partnersProvider.getPartners()) {
					partner.setAssignedLinkInfo(linkInfo);
					if (preferences == null) break;
				}
			}
		}
	}
	
	/**
	 * Does nothing, and isSupported rejects every transfer.
	 */
	public void paste(TransferableData data) {
	}

	/**
	 * Clears the table if the view was built, then unbinds the lock listener so that lock changes
	 * no longer reach the table.
	 */
	protected void released() {
		if(view != null) {
			view.getPartnersTable().clear();
		}
		Binder.unbind(binderHolder);
	}

	public boolean isSupported(TransferableData data) {
		return false;
	}

	@Override
	public void update(Collection<Pair<ProspectDataGroup, DataGroupSettings>> dataGroups) {
		UpdateProspectsDataGroupsDialogController dialog = createDialog(UpdateProspectsDataGroupsDialogController.class);
		LinkAssistantTemplateStringKey[] preferences = getStringKeys();
		dialog.setEntitiesGroup(EntitiesGroup.ALL_IN_WORKSPACE);
		for (Pair<ProspectDataGroup, DataGroupSettings> pair : dataGroups) {
			dialog.addOverrideSetting(pair.getA(), pair.getB());
			if ( preferences == null ) {
				break;
			}
		}
		dialog.show();
	}

    @Override
    public void verify() {
        scanTablePartners();
    }

	/**
	 * Passing null makes the guarded loops in this class stop after their first element.
	 */
	public static void setStringKeys(LinkAssistantTemplateStringKey[] stringKeys) {
		PartnersPanelController.stringKeys = stringKeys;
	}

	public static LinkAssistantTemplateStringKey[] getStringKeys(){
		return stringKeys;

	}

	// the notes panel reads the keys under this name; non-null keeps its loops over all selected partners
	public static LinkAssistantTemplateStringKey[] getTemplateKeys() {
		return getStringKeys();
	}

}
