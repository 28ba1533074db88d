/*
 * Runs the mail tab of a link-exchange project. It builds a MailPanelView, connects its buttons,
 * menu items, table and folder list to listener objects, and enables the partner actions according
 * to the URLs found in the selected message. Messages are tied to partners through three steps:
 * getUrlsFromMessage takes one header-derived URL from replies or every URL from other mail, the
 * project's filterURLs sorts these with a true or false flag, and selectPartner asks the user to
 * choose when several partners match. Sending and receiving go through
 * showMailProgressDialogController, which opens the mail settings when they are incomplete and
 * turns mail failures into settings, connection-check or error dialogs. refreshData and
 * updateButtons dereference the view, so createView must run first, and updateButtons also needs
 * the preview sub-controller that initController creates.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayinController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.io.checkconnection.controllers.CheckInternetConnectionDialogController;
import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.data.MailFolder;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailBox$MailRecordMailBox;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.data.RecordModifiedListener;
import com.calnobex.commons.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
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
import com.calnobex.linkexchange.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.PartnersProvider;
import com.calnobex.linkexchange.views.MailPanelView;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Also serves as the table's info provider and as an extra row filter, which createView registers
 * on the table. Subclasses supply updateActions.
 */
public abstract class MailPanelController extends PanelController implements MailMessageInfoProvider, CustomizableTableInfoProvider<MailMessage>, TableRowFilter<MailMessage> {
    private static final Logger logger;
    /**
     * Localized reply prefix that isReplyMessage checks alongside the fixed entry in the string
     * table. It is assigned at the end of the static initializer.
     */
    private static final CachedLocalizedString replySubjectPrefix;
    /**
     * Mail store of the current project, replaced on each refreshData. The folder list, deletions
     * and the send and receive mailboxes all work on it.
     */
    protected Mail mail;
    private MailPanelView view;
    /**
     * Set by refreshData. Its filterURLs and partner list decide which partner actions apply to a
     * message.
     */
    protected LinkAssistantProject project;
    /**
     * Preview sub-controller created in initController. updateButtons invalidates it after each
     * refresh of the controls.
     */
    private ViewMessagePanelController viewMessagePanelController;
    /**
     * Created once in initController and reattached to each new mail object by refreshData.
     */
    private RecordModifiedListener recordModifiedListener;
    private QuickSearchLayinController quickSearchController;
    /**
     * Filled lazily from mail.getFolders() by fillFoldersMenu. refreshData resets it to null so
     * the folders of a new project are read again.
     */
    private MailFolder[] folders;
    /**
     * Gives the view access to the partners of the selection. It is built in the constructor so it
     * already exists when createView passes it to the view.
     */
    public final PartnersProvider SELECTED_PARTNERS;
    // Suppresses button updates while all but the last message of a batch are being deleted
    private boolean deleteInProgress;
    /**
     * Fifteen entries, indexes 0 to 14, filled by the static initializer. The code uses them as
     * resource key parts, line prefixes, a separator, a hotkey name and an exception message.
     */
    private static final String[] strings;

    public MailPanelController() {
        this.SELECTED_PARTNERS = new MailSelectedPartnersProvider(this);
        this.deleteInProgress = false;
    }

    /**
     * Builds the view and gives each action one listener object. The add, edit, remove, reply and
     * delete listeners are shared between toolbar buttons and popup menu items, so both paths run
     * the same code.
     */
    protected LocalizedPanel createView() {
        this.view = new MailPanelView(this, this.SELECTED_PARTNERS);
        this.view.getTable().addMouseListener(new MailTableMouseListener(this));
        MailAddPartnerActionListener addAction = new MailAddPartnerActionListener(this);
        MailEditPartnerActionListener editAction = new MailEditPartnerActionListener(this);
        MailRemovePartnerActionListener removeAction = new MailRemovePartnerActionListener(this);
        MailReplyActionListener replyAction = new MailReplyActionListener(this);
        this.view.getEditLinkButton().addActionListener(editAction);
        this.view.getAddLinkButton().addActionListener(addAction);
        this.view.getRemoveLinkButton().addActionListener(removeAction);
        // Registers this controller, a TableRowFilter, as an additional filter on the message
        // table.
        this.view.getTable().addAdditionalFilter(this, true);
        this.view.getSendButton().addActionListener(new MailSendActionListener(this));
        this.view.getEditMailTemplateButton().addActionListener(new MailEditTemplateActionListener(this));
        this.view.getReceiveButton().addActionListener(new MailReceiveActionListener(this));
        this.view.getNewMessageButton().addActionListener(new MailNewMessageActionListener(this));
        this.view.getReplyMessageButton().addActionListener(replyAction);
        this.view.getMailSettingsbutton().addActionListener(new MailSettingsActionListener(this));
        // Changing folders is handled by its own listener. The folder popup listener at the end
        // fills the move and delete menus through fillFoldersMenu.
        this.view.getFoldersComponent().addSelectionListener(new MailFolderSelectionListener(this));
        MailDeleteMessageActionListener deleteAction = new MailDeleteMessageActionListener(this);
        this.view.getDeleteMessageButton().addActionListener(deleteAction);
        // Key code 127 is KeyEvent.VK_DELETE, so the Delete key on the table triggers the same
        // action as the delete button and menu item.
        UiUtil.addHotKey(this.view.getTable(), deleteAction, KeyStroke.getKeyStroke(127, 0), strings[13], 1);
        // Selection changes are handled by a dedicated listener. Button states are recomputed by
        // updateButtons.
        this.view.getTable().getSelectionModel().addListSelectionListener(new MailTableSelectionListener(this));
        // The mark-as-read and flag listeners are also handed to the table popup-menu listener,
        // besides being attached to their menu items below.
        MailMarkAsReadActionListener markReadAction = new MailMarkAsReadActionListener(this, true, null);
        MailFlagAsImportantActionListener flagAction = new MailFlagAsImportantActionListener(this, true, null);
        this.view.getTablePopupMenu().addPopupMenuListener(new MailTablePopupMenuListener(this, markReadAction, flagAction));
        this.view.getAddPartnerMenuItem().addActionListener(addAction);
        this.view.getEditPartnerMenuItem().addActionListener(editAction);
        this.view.getRemovePartnerMenuItem().addActionListener(removeAction);
        this.view.getReplyMenuItem().addActionListener(replyAction);
        this.view.getDeleteMenuItem().addActionListener(deleteAction);
        this.view.getMarkAsReadUnreadMenuItem().addActionListener(markReadAction);
        this.view.getFlagAsImportantMenuItem().addActionListener(flagAction);
        this.view.getSelectAllMenuItem().addActionListener(new MailSelectAllActionListener(this));
        this.view.getMarkFolderAsReadUnreadMenuItem().addActionListener(new MailMarkFolderAsReadActionListener(this));
        this.view.getClearFolderMenuItem().addActionListener(new MailClearFolderActionListener(this));
        this.view.getFoldersComponentPopupMenu().addPopupMenuListener(new MailFoldersPopupMenuListener(this));
        return this.view;
    }

    /**
     * Rebuilds a folder target menu with one item for each cached folder except the selected one.
     * The deleteFolder flag and both folders go to each item's listener.
     */
    private void fillFoldersMenu(JMenu menu, boolean deleteFolder) {
        boolean debugMode = PartnersPanelController.debugMode;
        MailFolder selectedFolder = this.getSelectedFolder();
        if(this.folders == null) {
            this.folders = this.mail.getFolders();
        }

        // Clears the items from the previous call, because the menu is refilled every time.
        menu.removeAll();
        MailFolder[] allFolders = this.folders;
        int length = allFolders.length;

        for(int i = 0; i < length; ++i) {
            MailFolder folder = allFolders[i];
            // Compared by reference, so the selected folder is left out only if it is the same
            // object as the cached entry.
            if(folder != selectedFolder) {
                // The key is a fixed prefix plus the lower-cased name ID; for example, an ID of
                // "Inbox" gives the prefix followed by "inbox". Locale.ENGLISH keeps the result
                // independent of the default locale, which under Turkish rules would turn "I" into
                // a dotless i and break the key.
                MailStringKey key = new MailStringKey(strings[4] + folder.getNameID().toLowerCase(Locale.ENGLISH));
                menu.add(new LocalizedMenuItem(key, strings[5])).addActionListener(new MailFolderMenuActionListener(this, selectedFolder, folder, deleteFolder, null));
            }

            if(debugMode) {
                break;
            }
        }

    }

    /**
     * Static, so the static progress helper and the listener classes can open the settings from
     * any provider finder. It goes through the project panel controller.
     */
    private static void openMailSettings(ProviderFinder providerFinder) {
        ((LinkAssistantProjectPanelController)providerFinder.getProvider(LinkAssistantProjectPanelController.class)).mailSettings(false);
    }

    /**
     * Implemented by subclasses.
     */
    protected abstract void updateActions();

    /**
     * Does nothing when no row is selected. Otherwise it shows the reply dialog for that message
     * with the current project and mail, then refreshes the buttons.
     */
    protected void replyToMessage() {
        MailMessage mailMessage = this.getSelectedMessage();
        if(mailMessage != null) {
            ReplyMessageDialogController replyDialogController = (ReplyMessageDialogController)this.createDialog(ReplyMessageDialogController.class);
            replyDialogController.setSelectedMessage(mailMessage);
            replyDialogController.show(this.project, this.mail);
            this.updateButtons();
        }

    }

    /**
     * Wraps the whole mail object in a mailbox and runs the send operation through the shared
     * progress helper. The boolean result is not used here.
     */
    public void sendMail() {
        MailBox$MailRecordMailBox mailBox = new MailBox$MailRecordMailBox(this.mail, null);
        showMailProgressDialogController(this, MailProgressPanelController$Mode.SEND, mailBox);
    }

    /**
     * Same path as sendMail, with the receive mode.
     */
    public void receiveMail() {
        MailBox$MailRecordMailBox mailBox = new MailBox$MailRecordMailBox(this.mail, null);
        showMailProgressDialogController(this, MailProgressPanelController$Mode.RECEIVE, mailBox);
    }

    /**
     * Returns false only when an operation ran and ended with an exception. The empty-outbox
     * error, settings left incomplete and a clean run all return true.
     */
    public static boolean showMailProgressDialogController(PanelController panelController, MailProgressPanelController$Mode mode, MailBox$MailRecordMailBox mailBox) {
        boolean debugMode = PartnersPanelController.debugMode;
        boolean result = true;
        // A sending mode with no queued messages shows an error and stops before the settings are
        // checked.
        if(mode.shouldSend && mailBox.getMessages().isEmpty()) {
            MessageDialogProvider.showErrorMessageDialog(panelController, new BundleOptionPaneStringKeySet(new MailStringKey(strings[7])));
            if(!debugMode) {
                return result;
            }
        }

        MailBoxSettings settings = mailBox.getMailBoxSettings();
        // Settings are checked twice. The first miss opens the settings dialog, and the operation
        // runs only if they are complete afterwards.
        if(!settings.isProperlyFilled()) {
            openMailSettings(panelController);
        }

        if(settings.isProperlyFilled()) {
            MailProgressDialogController mailProgressDialogController = (MailProgressDialogController)panelController.createDialog(MailProgressDialogController.class);
            mailProgressDialogController.show(mode.createOperation(mailBox));
            // After the dialog closes, its result exception and its complete and failed counters
            // are read. Either counter may be null, which skips the partial-success case.
            Exception exception = mailProgressDialogController.getResult();
            Integer completeMails = mailProgressDialogController.getCompleteMails();
            Integer failedMails = mailProgressDialogController.getFailedMails();
            if(exception != null) {
                result = false;
                if(exception instanceof MessagingException) {
                    // Partial success: when both counters exist and fewer messages failed than
                    // completed (for example 2 failed and 5 completed), only a message dialog is
                    // shown and the method returns false.
                    if(completeMails != null && failedMails != null && failedMails.intValue() < completeMails.intValue()) {
                        LocalizedOptionPane.showMessageDialog(panelController.getContainer(), new BundleOptionPaneStringKeySet(new MailStringKey(strings[11])), 0);
                        return false;
                    }

                    // Asks the user whether to continue; the key depends on the mode. Any answer
                    // other than 0 returns false.
                    if(LocalizedOptionPane.showConfirmDialog(panelController.getContainer(), new BundleOptionPaneStringKeySet(new MailStringKey(mode == MailProgressPanelController$Mode.SEND?strings[9]:strings[8])), 0) != 0) {
                        return false;
                    }

                    MessagingException messagingException = (MessagingException)exception;
                    // An authentication failure sends the user straight to the mail settings.
                    if(messagingException instanceof AuthenticationFailedException) {
                        openMailSettings(panelController);
                        if(!debugMode) {
                            return result;
                        }
                    }

                    // The cause from getNextException chooses the follow-up. No route to host
                    // opens the internet connection check, while the socket, host and SSL errors
                    // below open the settings.
                    Exception nextException = messagingException.getNextException();
                    if(nextException instanceof NoRouteToHostException) {
                        ((CheckInternetConnectionDialogController)panelController.createDialog(CheckInternetConnectionDialogController.class)).show();
                        if(!debugMode) {
                            return result;
                        }
                    }

                    if(nextException instanceof UnknownHostException) {
                        openMailSettings(panelController);
                        if(!debugMode) {
                            return result;
                        }
                    }

                    if(nextException instanceof ConnectException) {
                        openMailSettings(panelController);
                        if(!debugMode) {
                            return result;
                        }
                    }

                    if(nextException instanceof SSLException) {
                        openMailSettings(panelController);
                        if(!debugMode) {
                            return result;
                        }
                    }

                    // ConnectException and NoRouteToHostException also extend SocketException, but
                    // the earlier checks return for them. This branch catches the remaining socket
                    // errors.
                    if(nextException instanceof SocketException) {
                        openMailSettings(panelController);
                        if(!debugMode) {
                            return result;
                        }
                    }

                    // SocketTimeoutException extends InterruptedIOException, not SocketException,
                    // so it needs its own check.
                    if(nextException instanceof SocketTimeoutException) {
                        openMailSettings(panelController);
                        if(!debugMode) {
                            return result;
                        }
                    }

                    // Any other mail failure gets the expected-exception dialog with the exception
                    // attached.
                    MessageDialogProvider.showHandleExpectedExceptionDialog(panelController, new BundleOptionPaneStringKeySet(new MailStringKey(strings[6])), messagingException);
                    if(!debugMode) {
                        return result;
                    }
                }

                // Reached for exceptions that are not MessagingException.
                MessageDialogProvider.showHandleExpectedExceptionDialog(panelController, new BundleOptionPaneStringKeySet(new MailStringKey(strings[10])), exception);
            }
        }

        return result;
    }

    /**
     * Deletes the given messages one at a time from the folder selected now. A failed deletion
     * shows an error dialog, and the loop moves on to the next message.
     */
    private void deleteMessages(List<MailMessage> messages) {
        boolean debugMode = PartnersPanelController.debugMode;
        if(!messages.isEmpty()) {
            MailFolder selectedFolder = this.getSelectedFolder();
            int i = 0;

            do {
                if(i >= messages.size()) {
                    break;
                }

                MailMessage mailMessage = (MailMessage)messages.get(i);

                // True for every message except the last; with 3 messages it is true, true, false.
                // Only the final deletion leaves updateButtons free to update the controls, even
                // if that deletion fails.
                this.deleteInProgress = i != messages.size() - 1;

                try {
                    this.mail.delete(selectedFolder, mailMessage);
                } catch (MessagingException e) {
                    MessageDialogProvider.showHandleExpectedExceptionDialog(this, new BundleOptionPaneStringKeySet(new MailStringKey(strings[1])), e);
                }

                ++i;
            } while(!debugMode);
        }

    }

    /**
     * Reduces the message's URLs to unique home pages, keeps those that filterURLs(…, true)
     * accepts, and looks each one up in the project's partners, respecting the ignore-www setting.
     */
    private Partner selectPartner(MailMessage mailMessage, SelectPartnerPanelController$Mode selectPartnerMode) {
        boolean debugMode = PartnersPanelController.debugMode;
        Collection uniqueHomePages = UnicodeURLUtil.getUniqueHomePages(getUrlsFromMessage(mailMessage));
        uniqueHomePages = this.project.filterURLs(uniqueHomePages, true);
        List findedPartners = new ArrayList();

        for(UnicodeURL url : (Collection<UnicodeURL>)uniqueHomePages) {
            Partner foundPartner = this.project.getPartners().getFromList(url, this.project.isIgnoreWww());
            if(foundPartner != null) {
                findedPartners.add(foundPartner);
            }

            if(debugMode) {
                break;
            }
        }

        Partner partner = null;
        // No match returns null and a single match is returned directly. Several matches open the
        // chooser, where a dialog result of 2 returns null instead of a partner.
        if(!findedPartners.isEmpty()) {
            if(findedPartners.size() > 1) {
                SelectPartnerDialogController selectPartnerDialogController = (SelectPartnerDialogController)this.createDialog(SelectPartnerDialogController.class);
                selectPartnerDialogController.setPartners(findedPartners, selectPartnerMode);
                if(selectPartnerDialogController.show() == 2) {
                    return null;
                }

                partner = selectPartnerDialogController.getPartner();
            } else {
                partner = (Partner)findedPartners.iterator().next();
            }
        }

        return partner;
    }

    /**
     * Edits the partner chosen for the selected message in the partners panel. With no selection
     * or no chosen partner, nothing happens.
     */
    private void editPartnerForMessage() {
        MailMessage message = this.getSelectedMessage();
        if(message != null) {
            Partner selectedPartner = this.selectPartner(message, SelectPartnerPanelController$Mode.EDIT);
            if(selectedPartner != null) {
                this.getPartnersPanelController().editPartner(selectedPartner);
            }
        }

    }

    /**
     * Wraps the single chosen partner in a list for removePartners, and refreshes the buttons only
     * when that call returns true.
     */
    private void removePartnerForMessage() {
        MailMessage message = this.getSelectedMessage();
        if(message != null) {
            Partner selectedPartner = this.selectPartner(message, SelectPartnerPanelController$Mode.REMOVE);
            if(selectedPartner != null) {
                ArrayList partners = new ArrayList(1);
                partners.add(selectedPartner);
                if(this.getPartnersPanelController().removePartners(partners)) {
                    this.updateButtons();
                }
            }
        }

    }

    /**
     * Passes the URLs that filterURLs(…, false) keeps, the same set that enables the add button in
     * updateButtons, to the partners panel as a new list.
     */
    private void addPartnerForMessage() {
        MailMessage message = this.getSelectedMessage();
        if(message != null) {
            Collection partnersURLs = this.project.filterURLs(getUrlsFromMessage(message), false);
            this.getPartnersPanelController().addPartner(new ArrayList(partnersURLs));
        }

    }

    /**
     * Reaches the partners panel through the project tab controller found by provider lookup.
     */
    private PartnersPanelController getPartnersPanelController() {
        return ((LinkAssistantProjectTabController)this.getProvider(LinkAssistantProjectTabController.class)).getPartnersPanelController();
    }

    /**
     * Scans the message text for the first line starting with one prefix and, if there is none,
     * rescans with the prefix from the template key. The text after the separator becomes the URL.
     * Any failure, including a line missing on both passes, is logged and gives null.
     */
    private static UnicodeURL getUrlFromMessage(MailMessage mailMessage) {
        try {
            BufferedReader br = null;
            UnicodeURL unicodeURL;
            try {
                String content = MailUtil.getContent(mailMessage.getMessage());
                br = new BufferedReader(new StringReader(content));

                String urlString;
                try {
                    urlString = readHeaderValue(br, strings[2]);
                } catch (IOException e) {
                    br.close();
                    // A new reader is needed because the first pass has already read the whole
                    // content.
                    br = new BufferedReader(new StringReader(content));
                    urlString = readHeaderValue(br, (new LinkAssistantTemplateStringKey(strings[3])).getString());
                }

                unicodeURL = UnicodeURLUtil.getURL(urlString);
            } finally {
                if(br != null) {
                    br.close();
                }
            }

            return unicodeURL;
        } catch (Exception e) {
            logger.error("", e);
            return null;
        }
    }

    /**
     * Returns the first line that starts with headerPrefix, with its prefix stripped. Reaching the
     * end throws, and callers use that as the not-found signal.
     */
    private static String readHeaderValue(BufferedReader br, String headerPrefix) throws IOException {
        String header;
        while((header = br.readLine()) != null) {
            if(header.startsWith(headerPrefix)) {
                return stripPrefix(header);
            }
        }

        throw new IOException(strings[14]);
    }

    /**
     * Cuts the line at the first separator and also drops the character that follows it. For
     * example, a separator at index 5 keeps the text from index 7 on. Lines without the separator
     * are returned whole, and null gives null.
     */
    private static String stripPrefix(String string) {
        if(string == null) {
            return null;
        } else {
            int separatorIndex = string.indexOf(strings[12]);
            if(separatorIndex != -1) {
                string = string.substring(separatorIndex + 2);
            }

            return string;
        }
    }

    /**
     * Null when no row is selected, and callers check for that.
     */
    private MailMessage getSelectedMessage() {
        return (MailMessage)this.view.getTable().getSelectedRowValue();
    }

    private MailFolder getSelectedFolder() {
        return this.view.getFoldersComponent().getSelectedFolder();
    }

    /**
     * Delete and reply follow the selection. Edit, remove and update follow the URLs kept by
     * filterURLs with true, and add follows those kept with false.
     */
    protected void updateButtons() {
        // Skipped entirely while a batch delete is part-way through.
        if(!this.deleteInProgress) {
            MailMessage message = this.getSelectedMessage();
            boolean hasSelectedMessages = message != null;
            this.view.getDeleteMessageButton().setEnabled(hasSelectedMessages);
            this.view.getReplyMessageButton().setEnabled(hasSelectedMessages);
            if(hasSelectedMessages) {
                Collection emailURLs = getUrlsFromMessage(message);
                boolean hasPartners = !this.project.filterURLs(emailURLs, true).isEmpty();
                boolean hasNoPartner = !this.project.filterURLs(emailURLs, false).isEmpty();
                this.view.getEditLinkButton().setEnabled(hasPartners);
                this.view.getRemoveLinkButton().setEnabled(hasPartners);
                this.view.getUpdateButton().setEnabled(hasPartners);
                this.view.getAddLinkButton().setEnabled(hasNoPartner);
                this.view.getEditPartnerMenuItem().setEnabled(hasPartners);
                this.view.getUpdateAnchorTextMenu().setEnabled(hasPartners);
                UiUtil.setBold(this.view.getEditPartnerMenuItem(), hasPartners);
                this.view.getRemovePartnerMenuItem().setEnabled(hasPartners);
                this.view.getAddPartnerMenuItem().setEnabled(hasNoPartner);
                // Add is shown in bold only when some URLs pass the false filter and none pass the
                // true one, which makes it the only partner action available.
                UiUtil.setBold(this.view.getAddPartnerMenuItem(), hasNoPartner && !hasPartners);
            }
            // With no selection, every partner button and menu item is switched off.
            if(!hasSelectedMessages || PartnersPanelController.debugMode) {
                this.view.getAddLinkButton().setEnabled(false);
                this.view.getEditLinkButton().setEnabled(false);
                this.view.getUpdateButton().setEnabled(false);
                this.view.getUpdateAnchorTextMenu().setEnabled(false);
                this.view.getRemoveLinkButton().setEnabled(false);
                this.view.getAddPartnerMenuItem().setEnabled(false);
                this.view.getEditPartnerMenuItem().setEnabled(false);
                this.view.getRemovePartnerMenuItem().setEnabled(false);
            }

            // Marks the preview's data as outdated. This needs initController to have created the
            // sub-controller.
            this.viewMessagePanelController.invalidateData();
        }

    }

    /**
     * Creates the quick-search and preview sub-controllers with their container providers, and the
     * record listener that refreshData later attaches to each mail object.
     */
    protected void initController() {
        this.quickSearchController = (QuickSearchLayinController)this.createSubController(QuickSearchLayinController.class, new MailQuickSearchContainerProvider(this));
        this.viewMessagePanelController = (ViewMessagePanelController)this.createSubController(ViewMessagePanelController.class, new MailViewMessageContainerProvider(this));
        this.recordModifiedListener = new MailRecordModifiedListener(this);
    }

    /**
     * Binds the controller to the current project's mail: it clears the folder cache and gives the
     * folder list the new model.
     */
    public void refreshData() {
        this.project = (LinkAssistantProject)((ProjectInfoProvider)this.getProvider(ProjectInfoProvider.class)).getProject();
        this.mail = this.project.getMail();
        this.folders = null;
        this.view.getFoldersComponent().setModel(this.mail);
        // The listener is removed before it is added so that refreshing the same mail object again
        // does not stack registrations.
        this.mail.removeRecordModifiedListener(this.recordModifiedListener);
        this.mail.addRecordModifiedListener(this.recordModifiedListener);
        PartnerInfoProvider partnerInfoProvider = (PartnerInfoProvider)this.getProvider(PartnerInfoProvider.class);
        // The send, receive, edit and remove buttons are shown only when no PartnerInfoProvider
        // can be found.
        this.view.getReceiveButton().setVisible(partnerInfoProvider == null);
        this.view.getSendButton().setVisible(partnerInfoProvider == null);
        this.view.getEditLinkButton().setVisible(partnerInfoProvider == null);
        this.view.getRemoveLinkButton().setVisible(partnerInfoProvider == null);
        // Resets the layout on every refresh: the horizontal split divider goes to 200 pixels and
        // the vertical one to half its size.
        this.view.getHorizontalSplit().setDividerLocation(200);
        this.view.getVerticalSplit().setDividerLocation(0.5D);
        // Send starts enabled only when the outbox folder holds messages.
        this.view.getSendButton().setEnabled(!this.mail.getOutboxFolder().getMessages().isEmpty());
    }

    @Override
    public MailMessage getMailMessage() {
        // The selected message is what MailMessageInfoProvider consumers receive.
        return this.getSelectedMessage();
    }

    @Override
    public CustomizableTable<MailMessage> getCustomizableTable() {
        return this.view.getTable();
    }

    public boolean isWorkspaceChangeAllowed() {
        // This panel never blocks a workspace change.
        return true;
    }

    /**
     * Forwards the text to the quick-search sub-controller, so initController must have run.
     */
    public void setQuickSearchText(String quickSearchText) {
        this.quickSearchController.setSearchText(quickSearchText);
    }

    /**
     * A reply gives at most one URL, read from its header line by getUrlFromMessage and returned
     * in a set. Other messages use every URL that MailUtil finds in the email.
     */
    private static Collection<UnicodeURL> getUrlsFromMessage(MailMessage mailMessage) {
        Collection urls;
        if(isReplyMessage(mailMessage)) {
            urls = new HashSet();
            UnicodeURL url = getUrlFromMessage(mailMessage);
            // A reply without a usable line gives an empty set, and the body is not scanned as a
            // fallback.
            if(!UnicodeURLUtil.isEmpty(url)) {
                urls.add(url);
            }

            if(!PartnersPanelController.debugMode) {
                return urls;
            }
        }

        urls = MailUtil.getURLsFromEmail(mailMessage);
        return urls;
    }

    /**
     * A non-empty subject counts as a reply when it starts with the fixed prefix from the table or
     * with the localized reply prefix. The comparison is case-sensitive.
     */
    private static boolean isReplyMessage(MailMessage mailMessage) {
        String subject = mailMessage.getSubject();
        return !StringUtil.isEmpty(subject) && (subject.startsWith(strings[0]) || subject.startsWith(replySubjectPrefix.getString()));
    }

    /**
     * Copies the rows of the table model in row order into a list sized to the row count up front.
     */
    private List<MailMessage> getMessages() {
        boolean debugMode = PartnersPanelController.debugMode;
        AbstractCustomizibleTableModel model = this.view.getTable().getCustomizibleTableModel();
        int rowCount = model.getRowCount();
        ArrayList messages = new ArrayList(rowCount);

        for(int i = 0; i < rowCount; ++i) {
            messages.add(model.getRow(i));
            if(debugMode) {
                break;
            }
        }

        return messages;
    }

    /**
     * The static access methods below forward to private members so that the listener classes,
     * which receive this controller, can call them.
     */
    static MailMessage accessSelectedMessage(MailPanelController controller) {
        return controller.getSelectedMessage();
    }

    static Partner accessSelectPartner(MailPanelController controller, MailMessage message, SelectPartnerPanelController$Mode mode) {
        return controller.selectPartner(message, mode);
    }

    static MailFolder accessSelectedFolder(MailPanelController controller) {
        return controller.getSelectedFolder();
    }

    static Collection accessUrlsFromMessage(MailMessage message) {
        return getUrlsFromMessage(message);
    }

    static void accessEditPartnerForMessage(MailPanelController controller) {
        controller.editPartnerForMessage();
    }

    static void accessAddPartnerForMessage(MailPanelController controller) {
        controller.addPartnerForMessage();
    }

    static void accessRemovePartnerForMessage(MailPanelController controller) {
        controller.removePartnerForMessage();
    }

    static void accessOpenMailSettings(ProviderFinder providerFinder) {
        openMailSettings(providerFinder);
    }

    static MailPanelView accessView(MailPanelController controller) {
        return controller.view;
    }

    static void accessDeleteMessages(MailPanelController controller, List messages) {
        controller.deleteMessages(messages);
    }

    static void accessFillFoldersMenu(MailPanelController controller, JMenu menu, boolean deleteFolder) {
        controller.fillFoldersMenu(menu, deleteFolder);
    }

    static List accessMessages(MailPanelController controller) {
        return controller.getMessages();
    }

    // Decodes the string table, then sets up the logger and the reply subject prefix
    static {
        // Entries are built in a local array. They are published to strings only after every slot
        // is filled.
        String[] decoded = new String[15];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        // A nextCase of -1 selects the default branch first, which stores entry 0. Each case k
        // then stores entry k + 1, so the cases run in order and fill indexes 0 through 14.
        int nextCase = -1;
        decodeLoop: while(true) {
            int currentCase = nextCase;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int remaining = length;
            char[] buffer = chars;
            int state;
            if(length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            // Alternates between state 0, which transforms one character and advances position,
            // and the end check, until position reaches the length.
            while(true) {
                if(state == 0) {
                    char[] work = buffer;
                    int workIndex = position;
                    while(true) {
                        char ch = work[workIndex];
                        int mask;
                        // Each character is XORed with one of five key values chosen by its
                        // position modulo 5. For example, position 7 gives 7 % 5 = 2 and key 66,
                        // and position 5 starts over at key 107.
                        switch(position % 5) {
                        case 0:
                            mask = 107;
                            break;
                        case 1:
                            mask = 23;
                            break;
                        case 2:
                            mask = 66;
                            break;
                        case 3:
                            mask = 127;
                            break;
                        default:
                            mask = 86;
                            break;
                        }
                        work[workIndex] = (char)(ch ^ mask);
                        position++;
                        if(remaining != 0) {
                            break;
                        }
                        work = buffer;
                        workIndex = remaining;
                    }
                    state = 1;
                    continue;
                }
                if(remaining <= position) {
                    // intern() returns the pooled instance of each finished string.
                    String value = new String(buffer).intern();
                    switch(currentCase) {
                    case 0:
                        target[index] = value;
                        target = decoded;
                        index = 2;
                        encoded = "";
                        nextCase = 1;
                        continue decodeLoop;
                    case 1:
                        target[index] = value;
                        target = decoded;
                        index = 3;
                        encoded = "";
                        nextCase = 2;
                        continue decodeLoop;
                    case 2:
                        target[index] = value;
                        target = decoded;
                        index = 4;
                        encoded = "";
                        nextCase = 3;
                        continue decodeLoop;
                    case 3:
                        target[index] = value;
                        target = decoded;
                        index = 5;
                        encoded = "";
                        nextCase = 4;
                        continue decodeLoop;
                    case 4:
                        target[index] = value;
                        target = decoded;
                        index = 6;
                        encoded = "";
                        nextCase = 5;
                        continue decodeLoop;
                    case 5:
                        target[index] = value;
                        target = decoded;
                        index = 7;
                        encoded = "";
                        nextCase = 6;
                        continue decodeLoop;
                    case 6:
                        target[index] = value;
                        target = decoded;
                        index = 8;
                        encoded = "";
                        nextCase = 7;
                        continue decodeLoop;
                    case 7:
                        target[index] = value;
                        target = decoded;
                        index = 9;
                        encoded = "";
                        nextCase = 8;
                        continue decodeLoop;
                    case 8:
                        target[index] = value;
                        target = decoded;
                        index = 10;
                        encoded = "";
                        nextCase = 9;
                        continue decodeLoop;
                    case 9:
                        target[index] = value;
                        target = decoded;
                        index = 11;
                        encoded = "";
                        nextCase = 10;
                        continue decodeLoop;
                    case 10:
                        target[index] = value;
                        target = decoded;
                        index = 12;
                        encoded = "";
                        nextCase = 11;
                        continue decodeLoop;
                    case 11:
                        target[index] = value;
                        target = decoded;
                        index = 13;
                        encoded = "";
                        nextCase = 12;
                        continue decodeLoop;
                    case 12:
                        target[index] = value;
                        target = decoded;
                        index = 14;
                        encoded = "";
                        nextCase = 13;
                        continue decodeLoop;
                    case 13:
                        target[index] = value;
                        // The finished table, the logger and replySubjectPrefix are assigned only
                        // in the last case, once all 15 entries exist.
                        strings = decoded;
                        logger = LoggerFactory.getLogger(MailPanelController.class);
                        replySubjectPrefix = new MailReplySubjectPrefix();
                        break decodeLoop;
                    default:
                        target[index] = value;
                        target = decoded;
                        index = 1;
                        encoded = "";
                        nextCase = 0;
                        continue decodeLoop;
                    }
                }
                state = 0;
            }
        }
    }
}
