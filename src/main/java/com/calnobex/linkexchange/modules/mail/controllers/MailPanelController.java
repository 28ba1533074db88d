/*
 * Runs the mail tab of a link-exchange project. It builds a MailPanelView, connects its buttons,
 * menus, Delete hot key and selection listeners to actions, and keeps message and partner actions
 * enabled or disabled to match the selected message. refreshData has to run before the view is
 * used, because it loads the project and its Mail, binds the folder list and registers the
 * listener that enables Send while the outbox holds messages. A selected message goes through
 * getMessageUrls, and the project filters the resulting URLs to decide whether existing partners
 * can be edited or new ones added. Sending and receiving go through the static
 * showMailProgressDialogController, which checks mailbox settings, runs the operation in a
 * progress dialog and sends each failure to a settings, connection or error dialog. Subclasses
 * supply createNewMessage.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.io.checkconnection.controllers.CheckInternetConnectionDialogController;
import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.data.MailFolder;
import com.calnobex.commons.application.modules.io.email.data.MailList;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailBox;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordModifiedListener;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.localization.util.CachedLocalizedString;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.mail.util.MailTemplateStringKey;
import com.calnobex.linkexchange.modules.mail.views.MailFolderTable;
import com.calnobex.linkexchange.modules.mail.views.MailPanelView;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersPanelController;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersProvider;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectTabController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.net.ssl.SSLException;
import javax.swing.JMenu;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.calnobex.commons.mvc.controllers.DialogController;
import java.awt.event.KeyEvent;
import javax.swing.JComponent;

/**
 * Passes itself to the table as its row filter (setTableRowFilter(this) in createView). Through
 * MailMessageInfoProvider and CustomizableTableInfoProvider it also gives other code the selected
 * message and the message table.
 */
public abstract class MailPanelController extends PanelController
		implements MailMessageInfoProvider, CustomizableTableInfoProvider<MailMessage>, TableRowFilter<MailMessage> {
	private static final Logger log;
	/**
	 * Fixed subject prefix, built from the base prefix and strings[8]. isLinkAssistantMessage
	 * checks subjects against it.
	 */
	private static final String subjectStart;
	/**
	 * Localized counterpart of subjectStart. isLinkAssistantMessage accepts a subject that starts
	 * with either of the two.
	 */
	private static final CachedLocalizedString localizedSubjectStart;
	/**
	 * Table that the rest of the class reads by index for message keys, menu keys, the hot key
	 * action name, body labels and a separator.
	 */
	private static final String[] strings;
	/**
	 * The static block sets this to a four-element array before anything else runs. Many methods
	 * read it and only return early or keep looping while it is non-null.
	 */
	private static int[] cachedFlags;

	// Decodes the packed string table: every chunk is preceded by its length and XOR-masked.
	static {
		// Holds up to fifteen entries, filled in order. count is the next free slot.
		String[] decoded = new String[15];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		setCachedFlags(new int[4]);
		// The chunk length is held as a char. position starts one below zero because each loop
		// pass increments it before taking the substring.
		char chunkLength = '"';
		int position = -1;
		int key = 67;
		boolean lastPart = false;
		while (true) {
			position++;
			// If a chunk would run past the end of packed, it is taken as empty instead of
			// throwing.
			char[] chars = (position + chunkLength <= packed.length() ? packed.substring(position, position + chunkLength) : "").toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				// The mask repeats every seven characters. It is combined with key, so the same
				// character at two positions decodes differently.
				switch (index % 7) {
				case 0:
					mask = 47;
					break;
				case 1:
					mask = 41;
					break;
				case 2:
					mask = 40;
					break;
				case 3:
					mask = 44;
					break;
				case 4:
					mask = 26;
					break;
				case 5:
					mask = 33;
					break;
				default:
					mask = 90;
					break;
				}
				// XORing with key ^ mask is its own inverse, so applying the same pair twice gives
				// back the input character.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			// Entries are interned, so equal entries share one String instance.
			decoded[count++] = new String(chars).intern();
			// The character right after a chunk gives the next chunk's length. When the input is
			// used up, control falls through to the switch to the second input.
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			// lastPart limits the loop to exactly two inputs. Once the second one is used up, the
			// loop ends.
			if (lastPart) {
				break;
			}
			// The second input restarts with its own initial chunk length and key, and position is
			// reset to -1 for the pre-increment.
			packed = "";
			packedLength = packed.length();
			chunkLength = '\t';
			position = -1;
			key = 100;
			lastPart = true;
		}
		// strings is assigned only after both inputs are processed. subjectStart reads strings[8]
		// below, so it has to come after this line.
		strings = decoded;
		log = LoggerFactory.getLogger(MailPanelController.class);
		subjectStart = MailMessage.LINK_ASSISTANT_SUBJECT_START + strings[8];
		// Builds the localized prefix through CachedLocalizedString. Per the class name, the text
		// appears to be cached, so getString need not rebuild it on each subject check.
		localizedSubjectStart = new CachedLocalizedString() {
			private static final String subjectKey;

			static {
				// The template key is unmasked in the same way as above, but with a single fixed
				// key and its own seven-step mask cycle.
				char[] keyChars = "".toCharArray();
				int keyIndex = 0;
				while (keyIndex < keyChars.length) {
					int mask;
					switch (keyIndex % 7) {
					case 0:
						mask = 52;
						break;
					case 1:
						mask = 73;
						break;
					case 2:
						mask = 14;
						break;
					case 3:
						mask = 79;
						break;
					case 4:
						mask = 121;
						break;
					case 5:
						mask = 18;
						break;
					default:
						mask = 93;
						break;
					}
					keyChars[keyIndex] = (char) (keyChars[keyIndex] ^ (71 ^ mask));
					keyIndex++;
				}
				subjectKey = new String(keyChars).intern();
			}

			// Prepends the fixed base prefix to the localized template text, so the result has the
			// same form as subjectStart.
			protected String getLocalizedString() {
				return MailMessage.LINK_ASSISTANT_SUBJECT_START + new MailTemplateStringKey(subjectKey).getString();
			}
		};
	}

	/**
	 * Gives the partner actions zero or one partner for the selected message. selectPartner may
	 * show a chooser when several partners match. A cancelled chooser, or no selection, produces
	 * an empty list, so changeAnchorText and changeStatus get nothing to work on.
	 */
	public final PartnersProvider SELECTED_PARTNERS  = new PartnersProvider() {
		public Collection<Partner> getPartners() {
			MailMessage localMailMessage = MailPanelController.this.getSelectedMessage();
			Partner localPartner = localMailMessage == null ? null
					: MailPanelController.this.selectPartner(localMailMessage, SelectPartnerPanelController.Mode.EDIT);
			List localList =  new ArrayList();
			if (localPartner != null) {
				localList.add(localPartner);
			}
			return localList;
		}
	};

	private MailPanelView view;
	private ViewMessagePanelController viewMessageController;
	/**
	 * Replaced on each refreshData. The Send-button listener is registered on this object.
	 */
	protected Mail mail;
	protected LinkAssistantProject project;
	private RecordModifiedListener mailModifiedListener;
	private QuickSearchLayoutItemController quickSearchController;
	/**
	 * Lazily filled by fillMoveToFolderMenu and reset to null by refreshData, so the move menus
	 * follow the current Mail's folders.
	 */
	private MailFolder[] folders;
	/**
	 * True while deleteMessages is partway through a batch. During that time refreshActions does
	 * nothing, so the action states are only recomputed for the last message.
	 */
	private boolean skipUpdate = false;

	/**
	 * Creates the view and attaches every listener. Several listeners are shared between toolbar
	 * buttons and popup menu items, so both routes run the same action.
	 */
	protected LocalizedPanel createView() {
		this.view = new MailPanelView();
		// A double-click opens different dialogs depending on the folder and on the URLs the
		// message contains.
		this.view.getTable().addMouseListener(new ErrorProofMouseAdapter() {
			public void mouseClickedProofed(MouseEvent paramAnonymousMouseEvent) {
				int[] flags = MailPanelController.getCachedFlags();
				if (paramAnonymousMouseEvent.getClickCount() == 2) {
					MailMessage localMailMessage = MailPanelController.this.getSelectedMessage();
					if (localMailMessage != null) {
						// An outbox message opens the edit dialog. The early return that follows
						// keeps the partner dialogs below from also opening.
						if (MailPanelController.this.getSelectedFolder() == MailPanelController.this.mail
								.getOutboxFolder()) {
							((EditMessageDialogController) MailPanelController.this
									.createDialog(EditMessageDialogController.class)).show(localMailMessage);
							MailPanelController.this.refreshActions();
							if (flags != null) {
								return;
							}
						}

						Collection localCollection = MailPanelController.getMessageUrls(localMailMessage);
						// filterURLs(urls, true) gives the URLs that selectPartner uses to look up
						// existing partners. false gives the URLs that addPartner offers as new
						// ones.
						boolean hasPartners = !MailPanelController.this.project.filterURLs(localCollection, true).isEmpty();
						boolean hasNewUrls = !MailPanelController.this.project.filterURLs(localCollection, false).isEmpty();
						// Editing wins over adding. If both sets are non-empty, only the edit
						// dialog opens while flags is non-null.
						if (hasPartners) {
							MailPanelController.this.editPartner();
							if (flags != null) {
								return;
							}
						}
						if (hasNewUrls)
							MailPanelController.this.addPartner();
					}
				}
			}
		});
		// These four listeners are registered again on popup menu items further down, so toolbar
		// and context menu behave the same.
		ErrorProofActionListener localErrorProofActionListener1 = new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				MailPanelController.this.addPartner();
			}
		};
		ErrorProofActionListener localErrorProofActionListener2 = new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				MailPanelController.this.editPartner();
			}
		};
		ErrorProofActionListener localErrorProofActionListener3 = new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				MailPanelController.this.removePartner();
			}
		};
		ErrorProofActionListener localErrorProofActionListener4 = new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				MailPanelController.this.replyToMessage();
			}
		};
		this.view.getEditLinkButton().addActionListener(localErrorProofActionListener2);
		this.view.getAddLinkButton().addActionListener(localErrorProofActionListener1);
		this.view.getTable().setTableRowFilter(this);
		this.view.getSendButton().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				MailPanelController.this.sendMail();
			}
		});
		this.view.getEditMailTemplateButton().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				((LinkAssistantProjectPanelController) MailPanelController.this
						.getNotNullProvider(LinkAssistantProjectPanelController.class)).editMailTemplates();
			}
		});
		this.view.getReceiveButton().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				MailPanelController.this.receiveMail();
			}
		});
		this.view.getNewMessageButton().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				MailPanelController.this.createNewMessage();
			}
		});
		this.view.getReplyMessageButton().addActionListener(localErrorProofActionListener4);
		this.view.getMailSettingsButton().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				// Opens the settings with no specific mailbox (null), unlike the error paths that
				// pass the failing one.
				MailPanelController.openMailSettings(MailPanelController.this, null);
			}
		});
		// Runs once the folder selection has settled. It loads the folder's messages into the
		// table and selects the first row.
		this.view.getFoldersComponent().addSelectionListener(new ErrorProofListSelectionListener() {
			protected void valueChangedProofed(ListSelectionEvent paramAnonymousListSelectionEvent) {
				int[] flags = MailPanelController.getCachedFlags();
				if (!paramAnonymousListSelectionEvent.getValueIsAdjusting()) {
					MailFolder localMailFolder = MailPanelController.this.getSelectedFolder();
					MailFolderTable localMailFolderTable = MailPanelController.this.view.getTable();
					AbstractCustomizibleTableModel localAbstractCustomizibleTableModel = localMailFolderTable
							.getCustomizibleTableModel();
					if (localMailFolder != null) {
						localAbstractCustomizibleTableModel.setData(localMailFolder.getMessages());
						if (localAbstractCustomizibleTableModel.getRowCount() > 0) {
							ListSelectionModel localListSelectionModel = localMailFolderTable.getSelectionModel();
							// Clearing first means selecting row 0 always counts as a change, even
							// if row 0 was already selected. The table selection listener then
							// runs refreshActions, which is why the method returns here instead of
							// calling it again.
							localListSelectionModel.clearSelection();
							localListSelectionModel.setSelectionInterval(0, 0);
							if (flags != null) {
								return;
							}
						}
						// An empty folder produces no selection event, so the actions are
						// refreshed directly to disable the message buttons.
						MailPanelController.this.refreshActions();
						if (flags != null) {
							return;
						}
					}
					// Reached when no folder is selected, and the table is emptied. Also reached
					// for a loaded folder when flags is null.
					localAbstractCustomizibleTableModel.setData((MailList) null);
				}
			}
		});
		// One delete action shared by the toolbar button, the Delete key and the popup item. It
		// works on all selected rows.
		ErrorProofAbstractAction localErrorProofAbstractAction1 = new ErrorProofAbstractAction() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				List selectedMessages = MailPanelController.this.view.getTable().getSelectedRowsValue();
				MailPanelController.this.deleteMessages(selectedMessages);
			}
		};
		this.view.getDeleteMessageButton().addActionListener(localErrorProofAbstractAction1);
		// strings[11] is the action-map name. The key works while focus is anywhere inside the
		// table.
		UiUtil.addHotKey(this.view.getTable(), localErrorProofAbstractAction1,
				KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), strings[11], JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		this.view.getTable().getSelectionModel().addListSelectionListener(new ErrorProofListSelectionListener() {
			public void valueChangedProofed(ListSelectionEvent paramAnonymousListSelectionEvent) {
				if (!paramAnonymousListSelectionEvent.getValueIsAdjusting()) {
					MailPanelController.this.refreshActions();
				}
			}
		});
		// Both listeners start out as set-true. The popup listener below changes their target
		// value each time the menu opens.
		ReadStatusActionListener localReadStatusActionListener = new ReadStatusActionListener(true);
		FlagAsImportantActionListener localFlagAsImportantActionListener = new FlagAsImportantActionListener(true);
		this.view.getTablePopupMenu().addPopupMenuListener(new PopupMenuListener() {
			// Rebuilds the move-to menu for the current folder and picks the read and important
			// labels for the current selection.
			public void popupMenuWillBecomeVisible(PopupMenuEvent paramAnonymousPopupMenuEvent) {
				int[] flags = MailPanelController.getCachedFlags();

				JMenu localJMenu = MailPanelController.this.view.getMoveToFolderMenu();
				MailPanelController.this.fillMoveToFolderMenu(localJMenu, false);
				List<MailMessage> selectedMessages = MailPanelController.this.view.getTable().getSelectedRowsValue();
				if (!selectedMessages.isEmpty()) {
					boolean anyUnread = false;
					boolean anyUnflagged = false;
					// One unread message is enough to offer Mark as read. For example, two
					// selected messages with one unread give anyUnread = true, so the item shows
					// MARK_AS_READ and the listener sets read to true. Only if all are read does
					// it offer Mark as unread.
					for (MailMessage localMailMessage : selectedMessages) {
						if (!localMailMessage.isReadByClient()) {
							anyUnread = true;
						}
						if (!localMailMessage.isImportant()) {
							anyUnflagged = true;
						}
						if (flags == null) {
							break;
						}
					}
					MailPanelController.this.view.getMarkAsReadUnreadMenuItem()
							.setKey(anyUnread ? MailStringKey.MARK_AS_READ : MailStringKey.MARK_AS_UNREAD);
					MailPanelController.this.view.getFlagAsImportantMenuItem()
							.setKey(anyUnflagged ? MailStringKey.FLAG_AS_IMPORTANT
									: MailStringKey.REMOVE_IMPORTANT_FLAG);

					// The listeners take the same boolean as the labels, so clicking an item does
					// what its label says.
					localReadStatusActionListener.setReadByClient(anyUnread);
					localFlagAsImportantActionListener.setFlagAsImportant(anyUnflagged);
				}
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent paramAnonymousPopupMenuEvent) {
			}

			public void popupMenuCanceled(PopupMenuEvent paramAnonymousPopupMenuEvent) {
			}
		});
		this.view.getAddPartnerMenuItem().addActionListener(localErrorProofActionListener1);
		this.view.getEditPartnerMenuItem().addActionListener(localErrorProofActionListener2);
		this.view.getRemovePartnerMenuItem().addActionListener(localErrorProofActionListener3);
		this.view.getReplyMenuItem().addActionListener(localErrorProofActionListener4);
		this.view.getDeleteMenuItem().addActionListener(localErrorProofAbstractAction1);
		this.view.getMarkAsReadUnreadMenuItem().addActionListener(localReadStatusActionListener);
		this.view.getFlagAsImportantMenuItem().addActionListener(localFlagAsImportantActionListener);
		this.view.getUpdatePartnersMenuItem().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				MailPanelController.this.getPartnersPanelController().updateProspects();
			}
		});
		this.view.getChangePartnersAnchorTextMenuItem().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				MailPanelController.this.getPartnersPanelController()
						.changeAnchorText(MailPanelController.this.SELECTED_PARTNERS);
			}
		});
		// A single status action serves both the toolbar button and the popup item, and works on
		// SELECTED_PARTNERS.
		ErrorProofActionListener localErrorProofActionListener5 = new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				MailPanelController.this.getPartnersPanelController()
						.changeStatus(MailPanelController.this.SELECTED_PARTNERS);
			}
		};
		this.view.getSetPartnerStatusButton().addActionListener(localErrorProofActionListener5);
		this.view.getSetPartnersStatusMenuItem().addActionListener(localErrorProofActionListener5);

		this.view.getSelectAllMenuItem().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				MailPanelController.this.view.getTable().selectAll();
			}
		});
		// Marks the selected folder's messages as read. The folder popup only enables this item
		// when the folder has unread messages.
		this.view.getMarkFolderAsReadUnreadMenuItem().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				int[] flags = MailPanelController.getCachedFlags();

				MailFolder folder = MailPanelController.this.view.getFoldersComponent().getSelectedFolder();
				List<MailMessage> localList = folder.getMessages().getList();
				for (MailMessage localMailMessage : localList) {
					localMailMessage.setReadByClient(true);
					if (flags == null) {
						break;
					}
				}
			}
		});
		this.view.getClearFolderMenuItem().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent paramAnonymousActionEvent) {
				// Takes every row in the table model, not just the selected rows, and deletes them
				// from the selected folder.
				List localList = MailPanelController.this.getAllMessages();
				MailPanelController.this.deleteMessages(localList);
			}
		});
		// Runs before the folder context menu opens. It enables items based on the selected
		// folder's contents and fills the move-all menu only when there is something to move.
		this.view.getFoldersComponentPopupMenu().addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent paramAnonymousPopupMenuEvent) {
				MailFolder folder = MailPanelController.this.getSelectedFolder();
				boolean containMessages = !folder.getMessages().isEmpty();
				MailPanelController.this.view.getMarkFolderAsReadUnreadMenuItem()
						.setEnabled(containMessages && folder.getMessages().getUnreadMessageCount() != 0);
				MailPanelController.this.view.getClearFolderMenuItem().setEnabled(containMessages);

				JMenu localJMenu = MailPanelController.this.view.getMoveAllToFolderMenu();
				localJMenu.setEnabled(containMessages);
				if (containMessages) {
					MailPanelController.this.fillMoveToFolderMenu(localJMenu, true);
				}
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent paramAnonymousPopupMenuEvent) {
			}

			public void popupMenuCanceled(PopupMenuEvent paramAnonymousPopupMenuEvent) {
			}
		});
		int[] flags = getCachedFlags();
		if (flags == null) {
			LinkAssistantTemplateStringKey.setMarker("");
		}

		return this.view;
	}

	/**
	 * Replaces the menu's items with one item per folder other than the selected one. paramBoolean
	 * is passed to each listener and chooses between moving all rows and moving the selected rows.
	 */
	private void fillMoveToFolderMenu(JMenu paramJMenu, boolean paramBoolean) {
		int[] flags = getCachedFlags();
		MailFolder selectedFolder = getSelectedFolder();
		if (this.folders == null) {
			this.folders = this.mail.getFolders();
		}
		// Clearing first stops items from piling up, since the menu is rebuilt each time a popup
		// opens.
		paramJMenu.removeAll();
		for (MailFolder folder : this.folders) {
			if (folder != selectedFolder) {
				// The key is strings[2] plus the folder's name id in lower case. Locale.ENGLISH
				// gives the same key whatever the default locale, for example avoiding the dotless
				// i of a Turkish default locale.
				MailStringKey localMailStringKey = new MailStringKey(
						strings[2] + folder.getNameID().toLowerCase(Locale.ENGLISH));
				LocalizedMenuItem localLocalizedMenuItem = new LocalizedMenuItem(localMailStringKey, strings[3]);
				paramJMenu.add(localLocalizedMenuItem).addActionListener(
						new MoveToFolderActionListener(selectedFolder, folder, paramBoolean));
			}
			if (flags == null) {
				break;
			}
		}
	}

	/**
	 * Delegates to the project panel controller, which is looked up through the given finder. The
	 * mailbox is passed on as given and may be null.
	 */
	private static void openMailSettings(ProviderFinder paramProviderFinder, @Nullable MailBox paramMailBox) {
		paramProviderFinder.getProvider(
				LinkAssistantProjectPanelController.class).mailSettings(false, paramMailBox);
	}

	/**
	 * Subclasses decide how a new message is composed.
	 */
	protected abstract void createNewMessage();

	/**
	 * Does nothing when no message is selected. Otherwise it opens the reply dialog for the
	 * project's Mail and then recomputes the actions.
	 */
	protected void replyToMessage() {
		MailMessage localMailMessage = getSelectedMessage();
		if (localMailMessage != null) {
			ReplyMessageDialogController localReplyMessageDialogController = createDialog(
					ReplyMessageDialogController.class);
			localReplyMessageDialogController.setSelectedMessage(localMailMessage);
			localReplyMessageDialogController.show(this.project, this.mail);
			refreshActions();
		}
	}

	/**
	 * Sends through a mailbox built from the whole Mail record. The boolean result of the progress
	 * dialog is not used here.
	 */
	public void sendMail() {
		MailBox.MailRecordMailBox localMailRecordMailBox = new MailBox.MailRecordMailBox(this.mail, null);
		showMailProgressDialogController(this, MailProgressPanelController.Mode.SEND, localMailRecordMailBox);
	}

	public void receiveMail() {
		MailBox.MailRecordMailBox localMailRecordMailBox = new MailBox.MailRecordMailBox(this.mail, null);
		showMailProgressDialogController(this, MailProgressPanelController.Mode.RECEIVE, localMailRecordMailBox);
	}

	/**
	 * Returns false only when the operation failed, or the user declined the follow-up. A send
	 * with nothing queued, or settings left incomplete, still returns true.
	 */
	public static boolean showMailProgressDialogController(PanelController paramPanelController,
														   MailProgressPanelController.Mode paramMode,
														   MailBox.MailRecordMailBox paramMailRecordMailBox) {
		int[] flags = getCachedFlags();
		boolean success = true;
		// Sending with no queued messages shows an error. It then returns true, without contacting
		// the server, while flags is non-null.
		if (paramMode.shouldSend && paramMailRecordMailBox.getMessages().isEmpty()) {
			MessageDialogProvider.showErrorMessageDialog(paramPanelController,
					new BundleOptionPaneStringKeySet(new MailStringKey(strings[0])));
			if (flags != null) {
				return success;
			}
		}
		MailBoxSettings localMailBoxSettings = paramMailRecordMailBox.getMailBoxSettings();
		// Incomplete settings open the settings dialog first. The second check lets the run go
		// ahead only if the user completed them.
		if (!localMailBoxSettings.isProperlyFilled()) {
			openMailSettings(paramPanelController, paramMailRecordMailBox);
		}
		if (localMailBoxSettings.isProperlyFilled()) {
			MailProgressDialogController localMailProgressDialogController = (MailProgressDialogController) paramPanelController
					.createDialog(MailProgressDialogController.class);

			// The dialog runs the operation for the mode and then reports an exception, plus the
			// complete and failed mail counts, which may be null.
			localMailProgressDialogController.show(paramMode.createOperation(paramMailRecordMailBox));
			Exception localException = localMailProgressDialogController.getResult();
			Integer localInteger1 = localMailProgressDialogController.getCompleteMails();
			Integer localInteger2 = localMailProgressDialogController.getFailedMails();
			if (localException != null) {
				success = false;
				if (localException instanceof MessagingException) {
					// A partial failure gets its own message. For example, 5 complete and 2 failed
					// gives 2 < 5, so the strings[14] dialog is shown and false is returned
					// without the retry prompt.
					if ((localInteger1 != null) && (localInteger2 != null)
							&& (localInteger2.intValue() < localInteger1.intValue())) {
						LocalizedOptionPane.showMessageDialog(paramPanelController.getContainer(),
								new BundleOptionPaneStringKeySet(new MailStringKey(strings[14])), 0);
						return false;
					}
					// The confirmation text depends on the mode. Answering with anything other
					// than the first option (index 0) ends the method with false.
					String str = paramMode == MailProgressPanelController.Mode.SEND ? strings[5]
							: strings[9];

					if (LocalizedOptionPane.showConfirmDialog(paramPanelController.getContainer(),
							new BundleOptionPaneStringKeySet(new MailStringKey(str)), 0) != 0) {
						return false;
					}
					MessagingException localMessagingException = (MessagingException) localException;
					handled: {
						// An authentication failure goes straight to the mailbox settings.
						if (localMessagingException instanceof AuthenticationFailedException) {
							openMailSettings(paramPanelController, paramMailRecordMailBox);
							if (flags != null) {
								break handled;
							}
						}
						// The cause is taken from getNextException. NoRouteToHostException and
						// ConnectException extend SocketException, so they are checked before it.
						// SocketTimeoutException is not a SocketException, so it reaches its own
						// check.
						Exception localException1 = localMessagingException.getNextException();
						if (localException1 instanceof NoRouteToHostException) {
							CheckInternetConnectionDialogController localCheckInternetConnectionDialogController = (CheckInternetConnectionDialogController) paramPanelController
									.createDialog(CheckInternetConnectionDialogController.class);

							localCheckInternetConnectionDialogController.show();
							if (flags != null) {
								break handled;
							}
						}
						if (localException1 instanceof UnknownHostException) {
							openMailSettings(paramPanelController, paramMailRecordMailBox);
							if (flags != null) {
								break handled;
							}
						}
						if (localException1 instanceof ConnectException) {
							openMailSettings(paramPanelController, paramMailRecordMailBox);
							if (flags != null) {
								break handled;
							}
						}
						if (localException1 instanceof SSLException) {
							openMailSettings(paramPanelController, paramMailRecordMailBox);
							if (flags != null) {
								break handled;
							}
						}
						if (localException1 instanceof SocketException) {
							openMailSettings(paramPanelController, paramMailRecordMailBox);
							if (flags != null) {
								break handled;
							}
						}
						if (localException1 instanceof SocketTimeoutException) {
							openMailSettings(paramPanelController, paramMailRecordMailBox);
							if (flags != null) {
								break handled;
							}
						}
						// Causes that match none of the checks above get a generic error dialog
						// for strings[10], including the exception.
						MessageDialogProvider.showHandleExpectedExceptionDialog(paramPanelController,
								new BundleOptionPaneStringKeySet(new MailStringKey(strings[10])), localMessagingException);
					}
					// success is already false here. While flags is non-null, this return keeps
					// messaging failures out of the generic handler below.
					if (flags != null) {
						return success;
					}
				}
				// Failures that are not MessagingException get the strings[1] error dialog.
				BundleOptionPaneStringKeySet errorKeys = new BundleOptionPaneStringKeySet(new MailStringKey(strings[1]));

				MessageDialogProvider.showHandleExpectedExceptionDialog(paramPanelController,
						errorKeys, localException);
			}
		}
		return success;
	}

	/**
	 * Deletes the given messages from the selected folder one at a time. An empty list does
	 * nothing.
	 */
	private void deleteMessages(List<MailMessage> paramList) {
		int[] flags = getCachedFlags();
		if (!paramList.isEmpty()) {
			MailFolder localMailFolder = getSelectedFolder();
			for (int i = 0; i < paramList.size(); i++) {
				MailMessage localMailMessage = (MailMessage) paramList.get(i);
				// With three messages, skipUpdate is true, true, then false. Action refreshes are
				// held back until the last deletion.
				this.skipUpdate = (i != paramList.size() - 1);
				try {
					this.mail.delete(localMailFolder, localMailMessage);
				} catch (MessagingException localMessagingException2) {
					BundleOptionPaneStringKeySet localBundleOptionPaneStringKeySet = new BundleOptionPaneStringKeySet(
							new MailStringKey(strings[4]));
					MessageDialogProvider.showHandleExpectedExceptionDialog(this, localBundleOptionPaneStringKeySet,
							(Exception) localMessagingException2);
				}
				if (flags == null) {
					break;
				}
			}
		}
	}

	/**
	 * Finds partners whose domain matches the message's URLs. No match gives null, one match is
	 * returned directly, and several matches open a chooser in the given mode.
	 */
	private Partner selectPartner(MailMessage paramMailMessage, SelectPartnerPanelController.Mode paramMode) {
		int[] flags = getCachedFlags();

		Collection localCollection1 = getMessageUrls(paramMailMessage);
		// Reducing to unique home pages merges URLs from the same site, so one partner is not
		// listed more than once.
		localCollection1 = UnicodeURLUtil.getUniqueHomePages(localCollection1);
		Collection localCollection2 = this.project.filterURLs(localCollection1, true);
		List localList =  new ArrayList();
		for (UnicodeURL localUnicodeURL : (Collection<UnicodeURL>) localCollection2) {
			// Domain matching follows the project's ignore-www setting, so www and bare hosts may
			// map to the same partner.
			Partner partner = this.project.getPartners().getFromListByDomain(localUnicodeURL,
					this.project.isIgnoreWww());
			if (partner != null) {
				localList.add(partner);
			}
			if (flags == null) {
				break;
			}
		}
		Partner partner = null;
		if (!localList.isEmpty()) {
			if (localList.size() > 1) {
				SelectPartnerDialogController localSelectPartnerDialogController = createDialog(
						SelectPartnerDialogController.class);

				localSelectPartnerDialogController.setPartners(localList, paramMode);
				// Cancelling the chooser gives null, and the callers then do nothing.
				if (localSelectPartnerDialogController.show() == DialogController.CANCEL)
					return null;
				partner = localSelectPartnerDialogController.getPartner();
			} else {
				partner = (Partner) localList.iterator().next();
			}
		}
		return partner;
	}

	private void editPartner() {
		MailMessage localMailMessage = getSelectedMessage();
		if (localMailMessage != null) {
			Partner localPartner = selectPartner(localMailMessage, SelectPartnerPanelController.Mode.EDIT);

			if (localPartner != null) {
				getPartnersPanelController().editPartner(localPartner);
			}
		}
	}

	/**
	 * Removes the partner chosen for the selected message. The actions are refreshed only if
	 * removePartners returns true.
	 */
	private void removePartner() {
		MailMessage localMailMessage = getSelectedMessage();
		if (localMailMessage != null) {
			Partner localPartner = selectPartner(localMailMessage, SelectPartnerPanelController.Mode.REMOVE);

			if (localPartner != null) {
				ArrayList localArrayList = new ArrayList(1);
				localArrayList.add(localPartner);
				if (getPartnersPanelController().removePartners(localArrayList))
					refreshActions();
			}
		}
	}

	/**
	 * Gives the partners panel a copy of the message's URLs that are not yet partners, then
	 * refreshes the actions.
	 */
	private void addPartner() {
		MailMessage localMailMessage = getSelectedMessage();
		if (localMailMessage != null) {
			Collection localCollection1 = getMessageUrls(localMailMessage);

			Collection localCollection2 = this.project.filterURLs(localCollection1, false);
			getPartnersPanelController().addPartner(new ArrayList(localCollection2));
			refreshActions();
		}
	}

	/**
	 * Looked up on each call through the tab controller. getNotNullProvider is used, so a missing
	 * tab controller is not handled here.
	 */
	private PartnersPanelController getPartnersPanelController() {
		LinkAssistantProjectTabController localLinkAssistantProjectTabController = getNotNullProvider(
				LinkAssistantProjectTabController.class);
		return localLinkAssistantProjectTabController.getPartnersPanelController();
	}

	/**
	 * Returns the URL from the labelled line of the message body. It tries the strings[13] label
	 * first and then the localized template label. Any failure is logged and gives null.
	 */
	private static UnicodeURL getUrlFromMessage(MailMessage paramMailMessage) {
		try {
			BufferedReader localBufferedReader = null;
			String urlText;
			try {
				String content = MailUtil.getContent(paramMailMessage.getMessage());

				localBufferedReader = new BufferedReader(new StringReader(content));
				try {
					urlText = findLineValue(localBufferedReader, strings[13]);
				} catch (IOException localIOException1) {
					// The first search read the reader to the end, so a new reader over the same
					// content is needed for the second label.
					localBufferedReader.close();
					localBufferedReader = new BufferedReader(new StringReader(content));
					urlText = findLineValue(localBufferedReader,
							new LinkAssistantTemplateStringKey(strings[6]).getString());
				}
				UnicodeURL localUnicodeURL = UnicodeURLUtil.getURLHttp(urlText);
				return localUnicodeURL;
			} finally {
				try {
					if (localBufferedReader != null)
						localBufferedReader.close();
				} catch (IOException localIOException3) {
					// wrapException hands back the same exception. The outer catch then logs it
					// and the method returns null.
					throw wrapException(localIOException3);
				}
			}
		} catch (Exception localException) {
			log.error("", localException);
		}
		return null;
	}

	/**
	 * Scans line by line for the first line that starts with the label and returns that line with
	 * its label removed. Not finding one throws IOException, which getUrlFromMessage uses as its
	 * signal to try the other label.
	 */
	private static String findLineValue(BufferedReader paramBufferedReader, String paramString)
			throws IOException {
		String str;
		while ((str = paramBufferedReader.readLine()) != null) {
			if (str.startsWith(paramString)) {
				return stripLeadingLabel(str);
			}
		}
		throw new IOException(strings[12]);
	}

	@Nullable
	private static String stripLeadingLabel(String paramString) {
		if (paramString == null) {
			return null;
		}
		int i = paramString.indexOf(strings[7]);
		if (i != -1) {
			paramString = paramString.substring(i + 2);
		}
		return paramString;
	}

	/**
	 * Null when no row is selected. Most actions check for that before going on.
	 */
	private MailMessage getSelectedMessage() {
		MailFolderTable localMailFolderTable = this.view.getTable();

		return ((MailMessage) localMailFolderTable.getSelectedRowValue());
	}

	private MailFolder getSelectedFolder() {
		return this.view.getFoldersComponent().getSelectedFolder();
	}

	/**
	 * Enables the message and partner actions to fit the current selection, then makes the preview
	 * reload. It does nothing while a delete batch is in progress.
	 */
	protected void refreshActions() {
		int[] flags = getCachedFlags();
		if (!this.skipUpdate) {
			MailMessage localMailMessage = getSelectedMessage();
			boolean hasMessage = localMailMessage != null;
			this.view.getDeleteMessageButton().setEnabled(hasMessage);
			this.view.getReplyMessageButton().setEnabled(hasMessage);
			actions: {
				if (hasMessage) {
					Collection localCollection = getMessageUrls(localMailMessage);
					// Each refresh re-reads the message's URLs and filters them twice, so changes
					// to the partner list show up the next time the selection changes or an action
					// completes.
					boolean hasPartners = !this.project.filterURLs(localCollection, true).isEmpty();
					boolean hasNewUrls = !this.project.filterURLs(localCollection, false).isEmpty();

					this.view.getEditLinkButton().setEnabled(hasPartners);
					this.view.getAddLinkButton().setEnabled(hasNewUrls);

					this.view.getEditPartnerMenuItem().setEnabled(hasPartners);
					this.view.getRemovePartnerMenuItem().setEnabled(hasPartners);
					this.view.getAddPartnerMenuItem().setEnabled(hasNewUrls);

					this.view.getSetPartnerStatusButton().setEnabled(hasPartners);
					// The early break keeps the disable-all block below from undoing the states
					// just set.
					if (flags != null) {
						break actions;
					}
				}
				// With no message selected, every partner action is turned off.
				this.view.getAddLinkButton().setEnabled(false);
				this.view.getEditLinkButton().setEnabled(false);

				this.view.getAddPartnerMenuItem().setEnabled(false);
				this.view.getEditPartnerMenuItem().setEnabled(false);
				this.view.getRemovePartnerMenuItem().setEnabled(false);

				this.view.getSetPartnerStatusButton().setEnabled(false);
			}
			// Makes the preview panel reload for the newly selected message.
			this.viewMessageController.invalidateData();
		}
	}

	/**
	 * Adds the quick-search item and the message preview to the view. It also creates the outbox
	 * listener that refreshData later registers on the Mail, so it has to run before refreshData.
	 */
	protected void initController() {
		this.quickSearchController = ((QuickSearchLayoutItemController) addLayoutItemSupplier(
				QuickSearchLayoutItemController.class, quickSearchLayoutItem -> {
			MailPanelController.this.view.add(quickSearchLayoutItem);
		}));

		this.viewMessageController = ((ViewMessagePanelController) addChildContainerHandler(
				ViewMessagePanelController.class, container -> {
					MailPanelController.this.view.getMessagePanel().add(container);
				}));

		this.mailModifiedListener = new RecordModifiedListener() {
			public void recordModified(RecordModifiedEvent paramAnonymousRecordModifiedEvent) {
				// Send is enabled only while the outbox holds messages. It is recomputed whenever
				// the Mail record reports a change.
				MailPanelController.this.view.getSendButton().setEnabled((MailPanelController.this.mail != null)
						&& (!MailPanelController.this.mail.getOutboxFolder().getMessages().isEmpty()));
			}
		};
	}

	/**
	 * Loads the current project's Mail into the view. It can run again when the project changes.
	 */
	public void refreshData() {
		ProjectInfoProvider localProjectInfoProvider = getProvider(
				ProjectInfoProvider.class);
		this.project = ((LinkAssistantProject) localProjectInfoProvider.getProject());
		this.mail = this.project.getMail();
		// Dropping the cache makes the next move menu read folders from the new Mail.
		this.folders = null;
		this.view.getFoldersComponent().setModel(this.mail);
		// Removing before adding leaves exactly one registration, even when refreshData runs
		// several times on the same Mail.
		this.mail.removeRecordModifiedListener(this.mailModifiedListener);
		this.mail.addRecordModifiedListener(this.mailModifiedListener);
		PartnerInfoProvider localPartnerInfoProvider = getProvider(
				PartnerInfoProvider.class);
		// When a PartnerInfoProvider is available, the Receive, Send and Edit link buttons are
		// hidden.
		this.view.getReceiveButton().setVisible(localPartnerInfoProvider == null);
		this.view.getSendButton().setVisible(localPartnerInfoProvider == null);
		this.view.getEditLinkButton().setVisible(localPartnerInfoProvider == null);
		// The divider is set to 200 scaled by ScalingUtil, so it keeps the same visual width on
		// high-DPI screens.
		this.view.getHorizontalSplit().setDividerLocation(ScalingUtil.int_SC(200));
		this.view.getSendButton().setEnabled(!this.mail.getOutboxFolder().getMessages().isEmpty());
	}

	public MailMessage getMailMessage() {
		return getSelectedMessage();
	}

	public CustomizableTable<MailMessage> getCustomizableTable() {
		return this.view.getTable();
	}

	/**
	 * Requires initController to have run, since that is where quickSearchController is set.
	 */
	public void setQuickSearchText(String paramString) {
		this.quickSearchController.setSearchText(paramString);
	}

	/**
	 * For a message recognized by its subject, returns at most one URL, read from the body label.
	 * For any other message, returns every URL that MailUtil finds in it.
	 */
	private static Collection<UnicodeURL> getMessageUrls(MailMessage paramMailMessage) {
		Collection<UnicodeURL> urls;
		int[] flags = getCachedFlags();
		if (isLinkAssistantMessage(paramMailMessage)) {
			urls = new HashSet<>();
			UnicodeURL localUnicodeURL = getUrlFromMessage(paramMailMessage);
			if (!UnicodeURLUtil.isEmpty(localUnicodeURL)) {
				urls.add(localUnicodeURL);
			}
			// The early return keeps the general extraction from replacing the single labelled
			// URL.
			if (flags != null) {
				return urls;
			}
		}
		urls = MailUtil.getURLsFromEmail(paramMailMessage);
		return urls;
	}

	/**
	 * A null or empty subject gives false. Otherwise the subject must start with the fixed or the
	 * localized prefix.
	 */
	private static boolean isLinkAssistantMessage(MailMessage paramMailMessage) {
		String str = paramMailMessage.getSubject();
		return (!StringUtil.isEmpty(str))
				&& ((str.startsWith(subjectStart)) || (str.startsWith(localizedSubjectStart.getString())));
	}

	/**
	 * Copies the table model's rows in order into a new list, so callers can change folders while
	 * iterating over it.
	 */
	private List<MailMessage> getAllMessages() {
		int[] flags = getCachedFlags();
		MailFolderTable localMailFolderTable = this.view.getTable();

		AbstractCustomizibleTableModel localAbstractCustomizibleTableModel = localMailFolderTable
				.getCustomizibleTableModel();
		int rowCount = localAbstractCustomizibleTableModel.getRowCount();
		List localList = new ArrayList(rowCount);
		for (int j = 0; j < rowCount; j++) {
			localList.add(localAbstractCustomizibleTableModel.getRow(j));
			if (flags == null) {
				break;
			}
		}
		return (localList);
	}

	public static void setCachedFlags(int[] paramArrayOfInt) {
		cachedFlags = paramArrayOfInt;
	}

	public static int[] getCachedFlags() {
		return cachedFlags;
	}

	/**
	 * Returns its argument unchanged.
	 */
	private static Exception wrapException(Exception paramException) {
		return paramException;
	}

	/**
	 * Applies the important flag chosen when the popup opened to each selected message.
	 */
	private final class FlagAsImportantActionListener extends ErrorProofActionListener {
		private boolean flagAsImportant;

		private FlagAsImportantActionListener(boolean flagAsImportant) {
			this.flagAsImportant = flagAsImportant;
		}

		public void actionPerformedProofed(ActionEvent paramActionEvent) {
			int[] flags = MailPanelController.getCachedFlags();

			List<MailMessage> localList = MailPanelController.this.view.getTable().getSelectedRowsValue();
			for (MailMessage localMailMessage : localList) {
				localMailMessage.setImportant(this.flagAsImportant);
				if (flags == null) {
					break;
				}
			}
		}

		public void setFlagAsImportant(boolean paramBoolean) {
			this.flagAsImportant = paramBoolean;
		}
	}

	/**
	 * Passes the chosen read state to the table, which applies it to its selected rows.
	 */
	private final class ReadStatusActionListener extends ErrorProofActionListener {
		private boolean readByClient;

		private ReadStatusActionListener(boolean readByClient) {
			this.readByClient = readByClient;
		}

		public void actionPerformedProofed(ActionEvent paramActionEvent) {
			MailPanelController.this.view.getTable().setReadByClient(this.readByClient);
		}

		public void setReadByClient(boolean paramBoolean) {
			this.readByClient = paramBoolean;
		}
	}

	/**
	 * The source and target folders are fixed when the menu is built, so the source is the folder
	 * that was selected at that time.
	 */
	private final class MoveToFolderActionListener extends ErrorProofActionListener {
		private MailFolder sourceFolder;
		private MailFolder targetFolder;
		private boolean allMessages;

		private MoveToFolderActionListener(MailFolder mailFolder, MailFolder targetFolder,
				boolean paramBoolean) {
			this.sourceFolder = mailFolder;
			this.targetFolder = targetFolder;
			this.allMessages = paramBoolean;
		}

		public void actionPerformedProofed(ActionEvent paramActionEvent) {
			int[] flags = MailPanelController.getCachedFlags();

			List<MailMessage> messages;
			// Moving all messages takes every table row. If flags is null, the selected rows are
			// used instead.
			if (this.allMessages) {
				messages = MailPanelController.this.getAllMessages();
				if (flags == null) {
					messages = MailPanelController.this.view.getTable().getSelectedRowsValue();
				}
			} else {
				messages = MailPanelController.this.view.getTable().getSelectedRowsValue();
			}
			for (MailMessage localMailMessage : messages) {
				// Messages moved into the trash are marked as read.
				if (this.targetFolder == MailPanelController.this.mail.getTrashFolder()) {
					localMailMessage.setReadByClient(true);
				}
				this.targetFolder.add(localMailMessage);
				this.sourceFolder.remove(localMailMessage);
				if (flags == null) {
					break;
				}
			}
		}
	}
}
