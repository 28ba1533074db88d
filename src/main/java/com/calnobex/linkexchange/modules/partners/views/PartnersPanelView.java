/*
 * Builds the Swing panel for the partners list: a toolbar in one BorderLayout region and the
 * partners table, wrapped in a fixed-column scroll pane, in another. The constructor first builds
 * the toolbar and a URL popup menu, then the table, which receives that URL popup and creates the
 * edit popup that this class fills with items and submenus. No action listeners are added here;
 * getters hand the buttons and menu items to a controller to wire up. Labels, constraints and
 * component names come from a string table decoded once in a static initializer. After
 * construction, the add overloads place search, filter and workspace controls into the toolbar
 * form, and rebuildLinkExchangeMenu can replace the link directory submenu's items.
 */
package com.calnobex.linkexchange.modules.partners.views;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.application.gui.button.ExportToolBarButton;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.application.localization.LocalizedPopupMenu;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;
import com.calnobex.commons.gui.SchedulerFullButton;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersPanelController;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.partners.views.table.PartnersTable;
import com.calnobex.linkexchange.modules.project.gui.icon.AppIconStore;
import com.calnobex.linkexchange.modules.prospects.util.LAUpdateHeaderActionPerformer;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PartnersPanelView extends LocalizedPanel {

    /**
     * Created in the constructor only after the toolbar and URL popup exist; it also supplies
     * editPopupMenu.
     */
    private PartnersTable partnersTable;

    /**
     * Obtained from partnersTable.addPopup2Table(), so it stays null until the table has been
     * built.
     */
    private JPopupMenu editPopupMenu;

    private LocalizedButton addPartnerButton;
    private LocalizedButton setPartnerStatusButton;
    private LocalizedButton updatePartnersButton;
    private LocalizedToolBarButton verifyPartnersButton;
    private LocalizedButton importPartnersButton;
    private LocalizedButton mailPartnersButton;
    /**
     * Holds a SchedulerFullButton, which is created in initToolBar.
     */
    private LocalizedButton schedulerButton;
    private JButton exportButton;

    private JMenuItem addLinkPartnerMenuItem;
    private JMenuItem setPartnerStatusMenuItem;
    private JMenuItem changeAnchorTextMenuItem;
    private JMenuItem editLinkPartnerMenuItem;
    private JMenuItem removeLinkPartnerMenuItem;
    private JMenuItem addTagsToPartnerMenuItem;
    private JMenuItem removeTagsFromPartnerMenuItem;
    private JMenuItem setNotesToPartnerMenuItem;
    private JMenuItem mailSelectedMenuItem;
    private JMenuItem scanSelectedPartnerMenuItem;

    private JMenuItem openPartnerBacklinkMenuItem;
    private JMenuItem openPartnerDomainMenuItem;
    private JMenuItem findPartnerEmailsMenuItem;

    /**
     * Passed into the PartnersTable constructor, so it must be built before the table.
     */
    private LocalizedPopupMenu urlPopupMenu;
    private JMenuItem internalOpenURLMenuItem;
    private JMenuItem externalOpenURLMenuItem;

    private JMenuItem updatePartnersMenuItem;
    
    /**
     * Nested inside the link exchange API submenu; rebuildLinkExchangeMenu clears and refills it.
     */
    private JMenu linkExchangeMenu;
    private JMenuItem generateLinkDirectoryMenuItem;
    private JMenuItem addLinkExchangePartnerMenuItem;
    private JMenuItem categoryMenuItem;
    private JMenuItem includePartnerInDirectoryMenuItem;
    private JMenuItem excludePartnerFromDirectoryMenuItem;

    /**
     * Grid form at the east end of the toolbar. Columns 1, 3, 5 and 7 hold the quick search field,
     * the filter button, the workspace edit button and the export button.
     */
    private LocalizedForm toolBarForm;

    /**
     * Holds 56 decoded strings and is assigned only when the decoder reaches its final record. Its
     * entries serve as string key names, component names and layout constraints.
     */
    private static final String[] STRINGS;

    // decodes the encoded string table
    static {
        // count is the next free slot and keeps rising across both encoded segments.
        String[] decoded = new String[56];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // The first record's length comes from this character constant. Every later record is
        // preceded by a character that gives its length.
        char chunkLength = ';';
        int offset = -1;
        // Each pass of this loop decodes one record of the first segment with key 70, after
        // offset++ steps past the length character.
        outer: while (true) {
            int key = 70;
            offset++;
            // A record that would run past the end of the data becomes an empty chunk rather than
            // throwing.
            String chunk = (offset + chunkLength <= data.length() ? data.substring(offset, offset + chunkLength) : "");
            // pass, copied into stage, is -1 while the first segment is decoded and 0 for the
            // second; the switch below uses it to pick the continuation.
            int pass = -1;
            while (true) {
                int stage = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int bufferKey = key;
                int check;
                // A one-character chunk is XORed before any bound check. Longer chunks check the
                // bound first. Either way each character is transformed exactly once, and an empty
                // chunk is stored at once as an empty string.
                if (charCount == 1) {
                    check = 0;
                } else {
                    check = 1;
                }
                while (true) {
                    if (check != 0) {
                        // The record is complete once position reaches the chunk length; the
                        // result is interned before it is stored.
                        if (limit <= position) {
                            String value = new String(buffer).intern();
                            switch (stage) {
                                // Second segment: if more data follows, read the next length and
                                // break out to decode it with key 87. At the end of the data,
                                // publish the table and leave the whole decoder.
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    STRINGS = decoded;
                                    break outer;
                                // First segment: if more data follows, read the next length and
                                // restart the outer loop with key 70. Otherwise switch to the
                                // second segment, reset offset to -1 and set the first length from
                                // another character constant.
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0011';
                                    offset = -1;
                                    break;
                            }
                            // Decodes the next second-segment record with key 87. Breaking here
                            // returns to the middle loop, which sets stage to 0.
                            key = 87;
                            offset++;
                            chunk = (offset + chunkLength <= data.length() ? data.substring(offset, offset + chunkLength) : "");
                            pass = 0;
                            break;
                        }
                        check = 0;
                        continue;
                    }
                    int currentKey = bufferKey;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char current = target[index];
                        int mask;
                        // The mask cycles through seven values by position, and each character is
                        // XORed with key ^ mask. Example: at position 8, 8 % 7 = 1 gives mask 100;
                        // with key 70 the character is XORed with 70 ^ 100 = 34.
                        switch (position % 7) {
                            case 0:
                                mask = 32;
                                break;
                            case 1:
                                mask = 100;
                                break;
                            case 2:
                                mask = 37;
                                break;
                            case 3:
                                mask = 72;
                                break;
                            case 4:
                                mask = 97;
                                break;
                            case 5:
                                mask = 35;
                                break;
                            default:
                                mask = 31;
                                break;
                        }
                        target[index] = (char) (current ^ (currentKey ^ mask));
                        position++;
                        // Both keys are nonzero, so after each character control returns to the
                        // bound check above.
                        if (bufferKey != 0) {
                            check = 1;
                            break;
                        }
                        currentKey = bufferKey;
                        target = buffer;
                        index = bufferKey;
                    }
                }
            }
        }
    }


    /**
     * The order is fixed: the toolbar and URL popup first, then the table, which needs the URL
     * popup, then the edit menu, which needs both the table and the popup the table creates.
     */
    public PartnersPanelView(PartnersPanelController pluginController, CellClickListener partnerClickListener, CellClickListener partnerCompetitorClickListener, LAUpdateHeaderActionPerformer tableHeaderMouseAdapter) {
        super(new BorderLayout());

        initToolBar();
        initUrlPopupMenu();
        partnersTable = new PartnersTable(pluginController, urlPopupMenu, partnerClickListener, partnerCompetitorClickListener, tableHeaderMouseAdapter);
        // STRINGS[3] is the BorderLayout constraint that places the scroll pane.
        add(new FixedColumnScrollPane(partnersTable), STRINGS[3]);
        // The table creates the edit popup and attaches it to itself; this view only adds items to
        // it.
        editPopupMenu = partnersTable.addPopup2Table();
        initEditPopupMenu(pluginController);
    }

    /**
     * Creates the two-item popup given to the table for URL cells. Each item is built from a
     * string key and a component name taken from the table.
     */
    private void initUrlPopupMenu() {
        urlPopupMenu = new LocalizedPopupMenu();

        internalOpenURLMenuItem = new LocalizedMenuItem(new PartnersStringKey(STRINGS[10]), STRINGS[4]);
        UiUtil.addMenuItem(urlPopupMenu, internalOpenURLMenuItem);

        externalOpenURLMenuItem = new LocalizedMenuItem(new PartnersStringKey(STRINGS[27]), STRINGS[55]);
        UiUtil.addMenuItem(urlPopupMenu, externalOpenURLMenuItem);
    }

    /**
     * Adds buttons left to right: import, add, set status, a separator, update, mail, verify and
     * scheduler. The form to their right takes the remaining width, and the whole toolbar is added
     * to the panel.
     */
    private void initToolBar() {
        MainToolBarView mainToolBarView = new MainToolBarView();
        mainToolBarView.createShrinkButtonTextPanel();

        // The toolbar-size builder is shared by every toolbar icon; the edit menu uses a
        // default-size builder instead.
        SVGIconSetBuilder builder = SVGIconSetBuilder.newInstance().setToolBarSize();
        importPartnersButton = new LocalizedToolBarButton(new ImportStringKey(STRINGS[30]), builder.buildSingleColorButtonSet(CommonIconStore.BINOCULARS, SVGColor.DARK_GREY), STRINGS[26], ToolBarButtonHelper.TextPosition.RIGHT);
        mainToolBarView.addShrinkButton(importPartnersButton);
        mainToolBarView.addShrinkSpacer();

        addPartnerButton = new LocalizedToolBarButton(PartnersStringKey.TOOLBAR_LINKEXCHANGE_BUTTON_ADD,
                builder.buildSingleColorButtonSet(CommonIconStore.ADD_IN_CIRCLE, SVGColor.GREEN), STRINGS[11], ToolBarButtonHelper.TextPosition.RIGHT);
        mainToolBarView.addShrinkButton(addPartnerButton);
        mainToolBarView.addShrinkSpacer();
        setPartnerStatusButton = new LocalizedToolBarButton(PartnersStringKey.TOOLBAR_LINKEXCHANGE_BUTTON_SET_STATUS,
                builder.buildSingleColorButtonSet(AppIconStore.LA_STATUS, SVGColor.GREEN), STRINGS[28], ToolBarButtonHelper.TextPosition.RIGHT);
        mainToolBarView.addShrinkButton(setPartnerStatusButton);
        mainToolBarView.addShrinkSeparatorWithSpacers();

        updatePartnersButton = new LocalizedToolBarButton(PartnersStringKey.TOOLBAR_LINKEXCHANGE_BUTTON_UPDATE, builder.buildSingleColorButtonSet(CommonIconStore.UPDATE_BIG, SVGColor.BLUE), STRINGS[16], ToolBarButtonHelper.TextPosition.RIGHT);
        mainToolBarView.addShrinkButton(updatePartnersButton);
        mainToolBarView.addShrinkSpacer();

        mailPartnersButton = new LocalizedToolBarButton(new MailStringKey(STRINGS[48]),
                builder.buildSingleColorButtonSet(CommonIconStore.SEND_MESSAGES, SVGColor.ORANGE), STRINGS[23], ToolBarButtonHelper.TextPosition.RIGHT);
        mainToolBarView.addShrinkButton(mailPartnersButton);
        mainToolBarView.addShrinkSpacer();

        // Uses the constructor without a text-position argument, unlike the other toolbar buttons.
        verifyPartnersButton = new LocalizedToolBarButton(new ScanStringKey(STRINGS[18]), builder.buildSingleColorButtonSet(AppIconStore.CHECK_IN_CIRCLE, SVGColor.ORANGE), STRINGS[15]);

        mainToolBarView.addShrinkButton(verifyPartnersButton);

        schedulerButton = new SchedulerFullButton();
        mainToolBarView.addShrinkSpacer();
        mainToolBarView.addShrinkButton(schedulerButton);

        // The form starts with only the export button at column 7; the add overloads fill columns
        // 1, 3 and 5 later.
        toolBarForm = new LocalizedForm(STRINGS[8], STRINGS[53], false);
        toolBarForm.setOpaque(false);
        GridBagConstraints gridBagConstraints = mainToolBarView.getGridBagConstraints(EMPTY_INSETS);
        // Anchoring east with weightx 2 pushes the form to the right edge and gives it the extra
        // horizontal space.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 2;
        mainToolBarView.addToolBarComponent(toolBarForm, gridBagConstraints);

        exportButton = new ExportToolBarButton();
        toolBarForm.add(exportButton, new CellConstraints(7, 1));

        // STRINGS[36] is the BorderLayout constraint for the toolbar.
        add(mainToolBarView, STRINGS[36]);
    }


    /**
     * Builds the edit popup in display order: edit items, a separator, tags and notes, a
     * separator, scan, update, mail and anchor text, the link exchange and open profile submenus,
     * a separator, copy and paste, then the table's common items last.
     */
    private void initEditPopupMenu(PartnersPanelController pluginController) {
        SVGIconSetBuilder builder = SVGIconSetBuilder.newInstance();
        addLinkPartnerMenuItem = new LocalizedMenuItem(PartnersStringKey.MENU_EDIT_ADD, STRINGS[40]);
        UiUtil.addMenuItem(editPopupMenu, addLinkPartnerMenuItem);

        setPartnerStatusMenuItem = new LocalizedMenuItem(PartnersStringKey.MENU_EDIT_SET_STATUS, STRINGS[22]);
        UiUtil.addMenuItem(editPopupMenu, setPartnerStatusMenuItem);

        editLinkPartnerMenuItem = new LocalizedMenuItem(PartnersStringKey.MENU_EDIT_EDIT, STRINGS[5]);
        UiUtil.addMenuItem(editPopupMenu, editLinkPartnerMenuItem);

        removeLinkPartnerMenuItem = new LocalizedMenuItem(PartnersStringKey.POPUP_EDIT_REMOVE, builder.buildSingleColorButtonSet(CommonIconStore.DELETE, SVGColor.RED), STRINGS[20]);
        UiUtil.addMenuItem(editPopupMenu, removeLinkPartnerMenuItem);

        UiUtil.addSeparator(editPopupMenu);

        addTagsToPartnerMenuItem = new LocalizedMenuItem(new CommonsStringKey(STRINGS[32]), builder.buildSingleColorButtonSet(AppIconStore.ADD_TAG, SVGColor.GREEN), STRINGS[52]);
        UiUtil.addMenuItem(editPopupMenu, addTagsToPartnerMenuItem);

        removeTagsFromPartnerMenuItem = new LocalizedMenuItem(new CommonsStringKey(STRINGS[38]), STRINGS[31]);
        UiUtil.addMenuItem(editPopupMenu, removeTagsFromPartnerMenuItem);

        setNotesToPartnerMenuItem = new LocalizedMenuItem(new CommonsStringKey(STRINGS[42]), builder.buildSingleColorButtonSet(AppIconStore.SET_NOTES, SVGColor.ORANGE), STRINGS[29]);
        UiUtil.addMenuItem(editPopupMenu, setNotesToPartnerMenuItem);

        UiUtil.addSeparator(editPopupMenu);
        scanSelectedPartnerMenuItem = new LocalizedMenuItem(ScanStringKey.MENU_EDIT_SCAN_SELECTED, STRINGS[12]);
        UiUtil.addMenuItem(editPopupMenu, scanSelectedPartnerMenuItem);

        updatePartnersMenuItem = new LocalizedMenuItem(PartnersStringKey.MENU_EDIT_UPDATE, STRINGS[39]);
        UiUtil.addMenuItem(editPopupMenu, updatePartnersMenuItem);

        mailSelectedMenuItem = new LocalizedMenuItem(MailStringKey.MENU_EDIT_MAIL_SELECTED, STRINGS[47]);
        UiUtil.addMenuItem(editPopupMenu, mailSelectedMenuItem);

        changeAnchorTextMenuItem = new LocalizedMenuItem(PartnersStringKey.MENU_CHANGE_ANCHOR_TEXT, STRINGS[17]);
        UiUtil.addMenuItem(editPopupMenu, changeAnchorTextMenuItem);

        // link exchange menu
        LocalizedMenu linkExchangeApiMenu = new LocalizedMenu(new PartnersStringKey(STRINGS[21]), STRINGS[19]);


        // Nested as the first child of the API submenu. It starts with only the generate item and
        // can be refilled by rebuildLinkExchangeMenu.
        linkExchangeMenu = new LocalizedMenu(new PartnersStringKey(STRINGS[2]), builder.buildSingleColorButtonSet(AppIconStore.LA_LINKS_DIRECTORY, SVGColor.BLUE), STRINGS[41]);
        linkExchangeApiMenu.add(linkExchangeMenu);

        generateLinkDirectoryMenuItem =
                new LocalizedMenuItem(new PartnersStringKey(STRINGS[0]), STRINGS[6]);
        linkExchangeMenu.add(generateLinkDirectoryMenuItem);

        addLinkExchangePartnerMenuItem =
                new LocalizedMenuItem(new PartnersStringKey(STRINGS[43]), builder.buildSingleColorButtonSet(CommonIconStore.ADD_BOLD, SVGColor.GREEN), STRINGS[50]);
        // These four items go straight onto the API submenu, so rebuilding linkExchangeMenu leaves
        // them in place.
        linkExchangeApiMenu.add(addLinkExchangePartnerMenuItem);

        categoryMenuItem = new LocalizedMenuItem(new PartnersStringKey(STRINGS[7]), builder.buildSingleColorButtonSet(AppIconStore.LA_CATEGORY, SVGColor.DARK_GREY), STRINGS[35]);
        linkExchangeApiMenu.add(categoryMenuItem);

        includePartnerInDirectoryMenuItem = new LocalizedMenuItem(new PartnersStringKey(STRINGS[51]), builder.buildSingleColorButtonSet(CommonIconStore.OK_TICK_IN_CIRCLE, SVGColor.GREEN), STRINGS[49]);
        linkExchangeApiMenu.add(includePartnerInDirectoryMenuItem);

        excludePartnerFromDirectoryMenuItem = new LocalizedMenuItem(new PartnersStringKey(STRINGS[25]), builder.buildSingleColorButtonSet(CommonIconStore.ERROR_CROSS_IN_CIRCLE, SVGColor.RED), STRINGS[46]);
        linkExchangeApiMenu.add(excludePartnerFromDirectoryMenuItem);

        // The API submenu is attached only after all its children have been added.
        UiUtil.addMenuItem(editPopupMenu, linkExchangeApiMenu);


        // open profile menu
        LocalizedMenu openProfileMenu = new LocalizedMenu(new PartnersStringKey(STRINGS[34]), STRINGS[37]);

        openPartnerDomainMenuItem = new LocalizedMenuItem(new PartnersStringKey(STRINGS[44]), STRINGS[13]);
        openProfileMenu.add(openPartnerDomainMenuItem);

        openPartnerBacklinkMenuItem = new LocalizedMenuItem(new PartnersStringKey(STRINGS[9]), STRINGS[14]);
        openProfileMenu.add(openPartnerBacklinkMenuItem);

        findPartnerEmailsMenuItem = new LocalizedMenuItem(new PartnersStringKey(STRINGS[1]), STRINGS[24]);
        openProfileMenu.add(findPartnerEmailsMenuItem);

        UiUtil.addMenuItem(editPopupMenu, openProfileMenu);

        UiUtil.addSeparator(editPopupMenu);

        // The copy item is given the controller, the table and the popup it lives in.
        CopyTableMenuItem copyMenuItem = new CopyTableMenuItem(pluginController, partnersTable, editPopupMenu, new PartnersStringKey(STRINGS[45]), STRINGS[54]);
        UiUtil.addMenuItem(editPopupMenu, copyMenuItem);

        // The paste item hands pasted data to the controller; see getDataRecipient.
        PasteClipboardPartnersMenuItem pasteMenuItem = new PasteClipboardPartnersMenuItem(this, editPopupMenu, new PartnersStringKey(STRINGS[33]), pluginController);
        UiUtil.addMenuItem(editPopupMenu, pasteMenuItem);

        // Called last, so the table's shared items appear below copy and paste.
        partnersTable.addCommonsMenuItems(editPopupMenu);
    }

    /**
     * Places the quick search text field at column 1 through the form's builder rather than
     * through toolBarForm.add. It depends on toolBarForm, which the constructor creates.
     */
    public void add(QuickSearchLayoutItem quickSearchLayoutItem) {
        toolBarForm.getBuilder().add(quickSearchLayoutItem.getQuickSearchTextField(), new CellConstraints(1, 1));
    }

    /**
     * Places the filter button at column 3 of the toolbar form.
     */
    public void add(FilterLayoutItem filterLayoutItem) {
        toolBarForm.add(filterLayoutItem.getFilterButton(), new CellConstraints(3, 1));
    }

    /**
     * Places the workspace edit button at column 5 of the toolbar form.
     */
    public void add(WorkspaceLayoutItem workspaceLayoutItem) {
        toolBarForm.add(workspaceLayoutItem.getEditButton(), new CellConstraints(5, 1));
    }

    /**
     * This getter and the ones below return the instances built during construction, so the
     * controller can attach actions to them.
     */
    public JButton getAddPartnerButton() {
        return addPartnerButton;
    }

    public JButton getSetPartnerStatusButton() {
        return setPartnerStatusButton;
    }


    public PartnersTable getPartnersTable() {
        return partnersTable;
    }

    public JPopupMenu getEditPopupMenu() {
        return editPopupMenu;
    }

    public JButton getUpdatePartnersButton() {
        return updatePartnersButton;
    }

    public JMenuItem getUpdatePartnersMenuItem() {
        return updatePartnersMenuItem;
    }

    public LocalizedToolBarButton getVerifyPartnersButton() {
        return verifyPartnersButton;
    }

    /**
     * Returns the SchedulerFullButton created in initToolBar.
     */
    public LocalizedButton getSchedulerButton() {
        return schedulerButton;
    }

    public JButton getImportPartnersButton() {
        return importPartnersButton;
    }

    public JButton getMailPartnersButton() {
        return mailPartnersButton;
    }

    public JMenuItem getAddLinkPartnerMenuItem() {
        return addLinkPartnerMenuItem;
    }

    public JMenuItem getSetPartnerStatusMenuItem() {
        return setPartnerStatusMenuItem;
    }

    public JMenuItem getChangeAnchorTextMenuItem() {
        return changeAnchorTextMenuItem;
    }

    public JMenuItem getEditLinkPartnerMenuItem() {
        return editLinkPartnerMenuItem;
    }

    public JMenuItem getRemoveLinkPartnerMenuItem() {
        return removeLinkPartnerMenuItem;
    }

    public JMenuItem getAddTagsToPartnerMenuItem() {
        return addTagsToPartnerMenuItem;
    }

    public JMenuItem getRemoveTagsFromPartnerMenuItem() {
        return removeTagsFromPartnerMenuItem;
    }

    public JMenuItem getSetNotesToPartnerMenuItem() {
        return setNotesToPartnerMenuItem;
    }

    public JMenuItem getMailSelectedMenuItem() {
        return mailSelectedMenuItem;
    }

    public JMenuItem getScanSelectedPartnerMenuItem() {
        return scanSelectedPartnerMenuItem;
    }

    public JMenuItem getOpenPartnerBacklink() {
        return openPartnerBacklinkMenuItem;
    }

    public JMenuItem getOpenPartnerDomain() {
        return openPartnerDomainMenuItem;
    }

    public JMenuItem getFindPartnerEmails() {
        return findPartnerEmailsMenuItem;
    }

    public JPopupMenu getUrlPopupMenu() {
        return urlPopupMenu;
    }

    public JMenuItem getInternalOpenURLMenuItem() {
        return internalOpenURLMenuItem;
    }

    public JMenuItem getExternalOpenURLMenuItem() {
        return externalOpenURLMenuItem;
    }

    /**
     * This same instance is added back to linkExchangeMenu on every rebuild.
     */
    public JMenuItem getGenerateLinkDirectoryMenuItem() {
        return generateLinkDirectoryMenuItem;
    }

    public JMenuItem getAddLinkExchangePartnerMenuItem() {
        return addLinkExchangePartnerMenuItem;
    }

    public JMenuItem getCategoryMenuItem() {
        return categoryMenuItem;
    }  
    
    public JMenuItem getIncludePartnerInDirectoryMenuItem() {
        return includePartnerInDirectoryMenuItem;
    }

    public JMenuItem getExcludePartnerFromDirectoryMenuItem() {
        return excludePartnerFromDirectoryMenuItem;
    }    

   public JButton getExportButton() {
        return exportButton;
    }
    
    /**
     * Clears the submenu, adds the generate item first, then each given item in list order. An
     * empty list leaves only the generate item; a null list throws NullPointerException at the
     * loop after the submenu has already been cleared.
     */
    public void rebuildLinkExchangeMenu(List<JMenuItem> periodicSubmitterMenuItems) {
        linkExchangeMenu.removeAll();
        
        linkExchangeMenu.add(generateLinkDirectoryMenuItem);
        
        for (JMenuItem item : periodicSubmitterMenuItems)
            linkExchangeMenu.add(item);
    }

}
