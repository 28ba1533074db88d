/*
 * Builds the mail screen as one Swing panel: a toolbar on top, a folder list beside a message
 * table, and a message panel below both. The constructor creates every button, split pane and
 * popup menu in a fixed order, then calls buildToolBar to lay out the toolbar from the fields it
 * has already set. Texts, action names and layout constraints come from the STRINGS table, which
 * the static initializer fills before any instance exists. The class attaches no actions of its
 * own; its getters hand out the same component instances for other code to wire up. A quick search
 * field can later be placed into the toolbar's form through add(QuickSearchLayoutItem).
 */
package com.calnobex.linkexchange.modules.mail.views;

import java.awt.Insets;
import com.calnobex.commons.application.gui.ctable.TablePopupMouseAdapter;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.linkexchange.modules.mail.gui.TableFoldersComponent;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.project.gui.icon.AppIconStore;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.uif_lite.component.UIFSplitPane;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Every component is held in a final field, so the set of controls is fixed once the constructor
 * returns; only the contents of menus and panels can change afterwards.
 */
public class MailPanelView extends LocalizedPanel {
	
	/**
	 * These three partner items, with the status, update and anchor-text items below, make up the
	 * first group of the table popup menu, ahead of the first separator.
	 */
	private final LocalizedMenuItem addPartnerMenuItem;

	private final LocalizedMenuItem editPartnerMenuItem;

	private final LocalizedMenuItem removePartnerMenuItem;
    
    private final TableFoldersComponent foldersComponent;

    private final MailFolderTable table;

    private final LocalizedButton receiveButton;

    private final LocalizedButton sendButton;

    private final LocalizedButton editLinkButton;

    private final LocalizedButton addLinkButton;

    private final LocalizedButton mailSettingsButton;

    private final LocalizedButton deleteMessageButton;

    private final LocalizedButton newMessageButton;

    private final LocalizedButton editMailTemplateButton;

    private final LocalizedButton replyMessageButton;

    private final LocalizedButton setPartnerStatusButton;

    private final LocalizedForm form;

    private final LocalizedPanel messagePanel;

    private final JSplitPane horizontalSplit;

    private final JPopupMenu tablePopupMenu;

    private final JMenu moveToFolderMenu;

    private final LocalizedMenuItem replyMenuItem;

    private final LocalizedMenuItem deleteMenuItem;

    private final LocalizedMenuItem markAsReadUnreadMenuItem;

    private final LocalizedMenuItem flagAsImportantMenuItem;

    private final LocalizedMenuItem selectAllMenuItem;

    private final JPopupMenu foldersComponentPopupMenu;

    private final LocalizedMenuItem markFolderAsReadUnreadMenuItem;

    private final LocalizedMenuItem clearFolderMenuItem;

    /**
     * Nothing in this class adds entries to this submenu or to moveToFolderMenu, so both are empty
     * until other code fills them.
     */
    private final JMenu moveAllToFolderMenu;

    private final JMenuItem updatePartnersMenuItem;

    private final JMenuItem setPartnersStatusMenuItem;

    private final JMenuItem changePartnersAnchorTextMenuItem;

    /**
     * STRINGS is filled once by the static initializer and only read afterwards. Its entries serve
     * as string keys, as the second argument of buttons and menu items, and as layout constraints.
     */
    private static final String[] STRINGS;

    // Decodes the packed string table: two packed parts, each a sequence of length-prefixed chunks
    // XOR-ed with a per-part key and a 7-entry position mask.
    static {
        // There are 47 slots because the constructor reads indices up to 46.
        String[] strings = new String[47];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Only the first chunk's length is fixed here; each later length is read from the packed
        // text itself.
        int chunkLength = 30;
        // The offset starts at -1 because the loop increments it before the first substring is
        // taken.
        int offset = -1;
        int key = 3;
        boolean secondPart = false;
        while (true) {
            offset++;
            // A chunk that would run past the end of the packed text is replaced by an empty one,
            // so substring never throws.
            String chunk = (offset + chunkLength <= packed.length() ? packed.substring(offset, offset + chunkLength) : "");
            char[] chars = chunk.toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                // The mask repeats every 7 positions within a chunk and is combined with the
                // part's key. For example, positions 0 and 7 both use the same mask value.
                switch (pos % 7) {
                    case 0:
                        mask = 91;
                        break;
                    case 1:
                        mask = 9;
                        break;
                    case 2:
                        mask = 103;
                        break;
                    case 3:
                        mask = 62;
                        break;
                    case 4:
                        mask = 47;
                        break;
                    case 5:
                        mask = 25;
                        break;
                    default:
                        mask = 102;
                        break;
                }
                // XOR is its own inverse, so the same key and mask sequence turns the packed
                // characters back into the stored text.
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            }
            // Interning makes equal decoded strings share a single instance.
            strings[count++] = new String(chars).intern();
            offset += chunkLength;
            // The character right after a chunk gives the length of the next chunk. When the
            // offset has reached the end, the current part is finished.
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // The loop ends after the second part is finished, so at most two parts are read.
            if (secondPart) {
                break;
            }
            // Switching to the second part resets the offset and uses a new key. The first chunk
            // length of this part is '\r', which is 13.
            packed = "";
            packedLength = packed.length();
            chunkLength = '\r';
            offset = -1;
            key = 28;
            secondPart = true;
        }
        STRINGS = strings;
    }

    public MailPanelView() {
        super(new BorderLayout());
        
        // The first three toolbar buttons get icons at the toolbar size set here.
        SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance().setToolBarSize();
		
		receiveButton = new LocalizedToolBarButton(
				new MailStringKey(STRINGS[36]),
				iconSetBuilder.buildSingleColorButtonSet(AppIconStore.ARROW_IN_CIRCLE_DOWN, SVGColor.GREEN),
				STRINGS[45],
				ToolBarButtonHelper.TextPosition.RIGHT);
		
		sendButton = new LocalizedToolBarButton(
				new MailStringKey(STRINGS[21]),
				iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.ARROW_IN_CIRCLE_UP, SVGColor.ORANGE),
				STRINGS[10],
				ToolBarButtonHelper.TextPosition.RIGHT);
		
		newMessageButton = new LocalizedToolBarButton(
				new MailStringKey(STRINGS[16]),
				iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.BLANK_LIST, SVGColor.BLUE),
				STRINGS[46],
				ToolBarButtonHelper.TextPosition.RIGHT);
		
		// The builder is changed in place, so every button built after this line gets 12x12 icons
		// until setPartnerStatusButton switches the size again.
		iconSetBuilder.setSize(IconSize._12x12);
		
		replyMessageButton = new LocalizedToolBarButton(
				new MailStringKey(STRINGS[8]),
				iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.OPEN_URL, SVGColor.GREEN),
				STRINGS[30],
				ToolBarButtonHelper.TextPosition.RIGHT);
		
		deleteMessageButton = new LocalizedToolBarButton(
				new MailStringKey(STRINGS[34]),
				iconSetBuilder.buildSingleColorButtonSet(AppIconStore.CROSS_BOLD, SVGColor.RED),
				STRINGS[40],
				ToolBarButtonHelper.TextPosition.RIGHT);
		
		mailSettingsButton = new LocalizedToolBarButton(
				new MailStringKey(STRINGS[26]),
				iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.SETTINGS, SVGColor.DARK_GREY),
				STRINGS[12],
				ToolBarButtonHelper.TextPosition.RIGHT);
		
		// The template keys are read only for the null check at the end of the constructor.
		LinkAssistantTemplateStringKey[] templateKeys = MailFolderTable.getTemplateKeys();
		
		this.editMailTemplateButton = new LocalizedToolBarButton(
				new MailStringKey(STRINGS[14]),
				iconSetBuilder.buildSingleColorButtonSet(AppIconStore.LA_TEMPLATE, SVGColor.BLUE),
				STRINGS[42],
				ToolBarButtonHelper.TextPosition.RIGHT);
		
		addLinkButton = new LocalizedToolBarButton(
				PartnersStringKey.TOOLBAR_LINKEXCHANGE_BUTTON_ADD,
				iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.ADD_BOLD, SVGColor.GREEN),
				STRINGS[27],
				ToolBarButtonHelper.TextPosition.RIGHT);
		
		editLinkButton = new LocalizedToolBarButton(
				PartnersStringKey.TOOLBAR_LINKEXCHANGE_BUTTON_EDIT,
				iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.EDIT, SVGColor.DARK_GREY),
				STRINGS[5],
				ToolBarButtonHelper.TextPosition.RIGHT);
		
		// setSize changes the shared builder to 24x24, and it stays that way. As a result,
		// flagAsImportantMenuItem, built later from the same builder, also gets a 24x24 icon.
		this.setPartnerStatusButton = new LocalizedToolBarButton(
				PartnersStringKey.TOOLBAR_LINKEXCHANGE_BUTTON_SET_STATUS,
				iconSetBuilder
					.setSize(IconSize._24x24)
					.buildSingleColorButtonSet(AppIconStore.LA_STATUS, SVGColor.GREEN),
				STRINGS[43],
				ToolBarButtonHelper.TextPosition.RIGHT);
		
		// The form is placed on the right side of the toolbar by buildToolBar, and
		// add(QuickSearchLayoutItem) later puts the search field into it.
		form = new LocalizedForm(STRINGS[1], STRINGS[23], false);
        
        this.foldersComponent = new TableFoldersComponent();
        
        // The folder list provides its own popup menu. The three folder-wide entries below are
        // appended to it in menu order.
        this.foldersComponentPopupMenu = foldersComponent.addPopup2Table();
        this.markFolderAsReadUnreadMenuItem = new LocalizedMenuItem(new MailStringKey(STRINGS[24]), STRINGS[0]);
        this.foldersComponentPopupMenu.add(this.markFolderAsReadUnreadMenuItem);
        this.clearFolderMenuItem = new LocalizedMenuItem(new MailStringKey(STRINGS[31]), STRINGS[20]);
        this.foldersComponentPopupMenu.add(this.clearFolderMenuItem);
        // The menu's label is the string that getString returns at this moment. It is taken once,
        // unlike the items, which get a string key.
        this.moveAllToFolderMenu = new JMenu(new MailStringKey(STRINGS[2]).getString());
        this.foldersComponentPopupMenu.add(this.moveAllToFolderMenu);
        
        foldersComponent.setBorder(BorderFactory_SC.emptyBorder_SC(3, 3, 3, 3));
        
        // The scroll pane wraps the folder component's inner view, and its background is then
        // matched to the folder component.
        JScrollPane scrollPane = new JScrollPane(foldersComponent.getComponent());

        UiUtil.setScrollPaneBackground(scrollPane, foldersComponent);

        this.table = new MailFolderTable();
        // Dragging messages out of the table goes through a transfer handler that is given the
        // folder component.
        this.table.setDragEnabled(true);
        this.table.setTransferHandler(new MailMessagesExportTransferHandler(foldersComponent));
        // The folders go on the left and the message table on the right, inside a
        // FixedColumnScrollPane.
        this.horizontalSplit = new UIFSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, new FixedColumnScrollPane(table));
        this.horizontalSplit.setBorder(BorderUtil.EMPTY_BORDER);

        // A resize weight of 0.2 gives the folder side a fifth of any extra width. For example,
        // widening the window by 100 px adds 20 px to the folders and 80 px to the table.
        this.horizontalSplit.setResizeWeight(0.2);

        this.messagePanel = new LocalizedPanel(new BorderLayout());

        JSplitPane verticalSplit = new UIFSplitPane(JSplitPane.VERTICAL_SPLIT, horizontalSplit, messagePanel);
        verticalSplit.setBorder(BorderUtil.EMPTY_BORDER);
        // A weight of 0.5 splits extra height evenly. For example, 200 px more height adds 100 px
        // to the lists and 100 px to the message panel.
        verticalSplit.setResizeWeight(0.5);

        add(verticalSplit, STRINGS[15]);

        this.tablePopupMenu = new JPopupMenu();
        // The adapter gets the menu before it has any items. The items are all added before the
        // constructor ends, so the menu is full by the time a user can open it.
        this.table.addMouseListener(new TablePopupMouseAdapter(this.table, this.tablePopupMenu));

        this.addPartnerMenuItem = new LocalizedMenuItem(
                new MailStringKey(STRINGS[19]),
                STRINGS[35]
        );

        UiUtil.addMenuItem(tablePopupMenu, addPartnerMenuItem);

        this.editPartnerMenuItem = new LocalizedMenuItem(
                new MailStringKey(STRINGS[44]),
                STRINGS[11]
        );

        UiUtil.addMenuItem(tablePopupMenu, editPartnerMenuItem);

        this.removePartnerMenuItem = new LocalizedMenuItem(
                new MailStringKey(STRINGS[29]),
                STRINGS[39]
        );
        
        UiUtil.addMenuItem(tablePopupMenu, removePartnerMenuItem);
        
        this.setPartnersStatusMenuItem = new LocalizedMenuItem(
                new MailStringKey(STRINGS[28]),
                STRINGS[41]);
        
        UiUtil.addMenuItem(tablePopupMenu, setPartnersStatusMenuItem);

        this.updatePartnersMenuItem = new LocalizedMenuItem(
                new MailStringKey(STRINGS[17]),
                STRINGS[13]
        );
        
        UiUtil.addMenuItem(tablePopupMenu, updatePartnersMenuItem);

        this.changePartnersAnchorTextMenuItem = new LocalizedMenuItem(
                new MailStringKey(STRINGS[38]),
                STRINGS[3]
        );

        UiUtil.addMenuItem(tablePopupMenu, changePartnersAnchorTextMenuItem);

        // Separators divide the table popup into three groups: partner actions, then move, reply
        // and delete, then read, flag and select-all.
        UiUtil.addSeparator(tablePopupMenu);

        this.moveToFolderMenu = new JMenu(new MailStringKey(STRINGS[18]).getString());
        UiUtil.addMenuItem(tablePopupMenu, moveToFolderMenu);

        this.replyMenuItem = new LocalizedMenuItem(
                new MailStringKey(STRINGS[7]),
                STRINGS[32]
        );
        
        UiUtil.addMenuItem(tablePopupMenu, replyMenuItem);

        this.deleteMenuItem = new LocalizedMenuItem(
                new MailStringKey(STRINGS[4]),
                STRINGS[37]
        );

        UiUtil.addMenuItem(tablePopupMenu, deleteMenuItem);

        UiUtil.addSeparator(tablePopupMenu);

        this.markAsReadUnreadMenuItem = new LocalizedMenuItem(
                MailStringKey.MARK_AS_READ,
                STRINGS[33]
        );

        tablePopupMenu.add(markAsReadUnreadMenuItem);

        // Unlike the other popup items, this one has an icon, taken from the builder at its
        // current 24x24 size.
        this.flagAsImportantMenuItem = new LocalizedMenuItem(
                MailStringKey.FLAG_AS_IMPORTANT,
                iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.FLAG, SVGColor.RED),
                STRINGS[22]
        );

        UiUtil.addMenuItem(tablePopupMenu, flagAsImportantMenuItem);

        this.selectAllMenuItem = new LocalizedMenuItem(
                new MailStringKey(STRINGS[25]),
                STRINGS[9]
        );

        UiUtil.addMenuItem(tablePopupMenu, selectAllMenuItem);

        // This must run after every button and the form are assigned, because buildToolBar reads
        // those fields. Calling it earlier would hand null components to the toolbar.
        buildToolBar();

        if (templateKeys != null) {
            LinkAssistantTemplateStringKey.mark("");
        }
    }

    /**
     * Lays out the toolbar buttons left to right: receive, send and new each stand alone, followed
     * by the pairs reply/delete, settings/template and add/edit link, each set off by separators,
     * and finally the status button.
     */
    private void buildToolBar() {
        PureToolBarView toolbar = new MainToolBarView(true);
        
        toolbar.createShrinkButtonTextPanel()
        	.addShrinkButton(receiveButton).addShrinkSpacer()
        	.addShrinkButton(sendButton).addShrinkSpacer()
        	.addShrinkButton(newMessageButton).addShrinkSeparatorWithSpacers()
        	.addShrinkGroupButtons(new LocalizedButton[]{replyMessageButton, deleteMessageButton}).addShrinkSeparatorWithSpacers()
        	.addShrinkGroupButtons(new LocalizedButton[]{mailSettingsButton, editMailTemplateButton}).addShrinkSeparatorWithSpacers()
        	.addShrinkGroupButtons(new LocalizedButton[]{addLinkButton, editLinkButton}).addShrinkSeparatorWithSpacers()
        	.addShrinkButton(setPartnerStatusButton);
        
        // With an east anchor and a weightx of 2, the form cell takes the spare horizontal space
        // and keeps the search form at the right end of the toolbar.
        GridBagConstraints gbc = toolbar.getGridBagConstraints(new Insets(0, 0, 0, 0));
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 2;
        
        toolbar.addToolBarComponent(form, gbc);
        
        // The toolbar is added to this BorderLayout panel under the constraint in STRINGS[6],
        // while the split panes went in under STRINGS[15].
        add(toolbar, STRINGS[6]);
    }

    /**
     * Every getter returns the same instance that the constructor created, so listeners attached
     * through one call affect the component shown on screen.
     */
    public MailFolderTable getTable() {
        return table;
    }

    public JButton getReceiveButton() {
        return receiveButton;
    }

    public JButton getSendButton() {
        return sendButton;
    }

    public TableFoldersComponent getFoldersComponent() {
        return foldersComponent;
    }

    public JButton getEditLinkButton() {
        return editLinkButton;
    }

    public JButton getAddLinkButton() {
        return addLinkButton;
    }

    public JButton getMailSettingsButton() {
        return mailSettingsButton;
    }

    public JButton getDeleteMessageButton() {
        return deleteMessageButton;
    }

    public JButton getNewMessageButton() {
        return newMessageButton;
    }

    public JButton getSetPartnerStatusButton() {
        return setPartnerStatusButton;
    }

    public LocalizedPanel getMessagePanel() {
        return messagePanel;
    }

    public JButton getReplyMessageButton() {
        return replyMessageButton;
    }

    /**
     * The search field is always placed in cell (1, 1) of the form. Calling this twice puts a
     * second field in that same cell.
     */
    public void add(QuickSearchLayoutItem layoutItem) {
        form.getBuilder().add(layoutItem.getQuickSearchTextField(), new CellConstraints(1, 1));
    }

    public JButton getEditMailTemplateButton() {
        return editMailTemplateButton;
    }

    public JSplitPane getHorizontalSplit() {
        return horizontalSplit;
    }

    public JPopupMenu getTablePopupMenu() {
        return tablePopupMenu;
    }

    public LocalizedMenuItem getAddPartnerMenuItem() {
        return addPartnerMenuItem;
    }

    public LocalizedMenuItem getEditPartnerMenuItem() {
		return editPartnerMenuItem;
	}

	public LocalizedMenuItem getRemovePartnerMenuItem() {
        return removePartnerMenuItem;
    }

    public JMenuItem getUpdatePartnersMenuItem() {
        return updatePartnersMenuItem;
    }

    public JMenuItem getSetPartnersStatusMenuItem() {
		return setPartnersStatusMenuItem;
	}

	public JMenuItem getChangePartnersAnchorTextMenuItem() {
        return changePartnersAnchorTextMenuItem;
    }

    public JMenu getMoveToFolderMenu() {
        return moveToFolderMenu;
    }

    public LocalizedMenuItem getReplyMenuItem() {
        return replyMenuItem;
    }

    public LocalizedMenuItem getDeleteMenuItem() {
        return deleteMenuItem;
    }

    public LocalizedMenuItem getMarkAsReadUnreadMenuItem() {
        return markAsReadUnreadMenuItem;
    }

    public LocalizedMenuItem getFlagAsImportantMenuItem() {
        return flagAsImportantMenuItem;
    }

    public LocalizedMenuItem getSelectAllMenuItem() {
        return selectAllMenuItem;
    }

    /**
     * This is the popup menu that the folder component returned in the constructor, already
     * holding the three folder-wide entries.
     */
    public JPopupMenu getFoldersComponentPopupMenu() {
        return foldersComponentPopupMenu;
    }

    public LocalizedMenuItem getMarkFolderAsReadUnreadMenuItem() {
        return markFolderAsReadUnreadMenuItem;
    }

    public LocalizedMenuItem getClearFolderMenuItem() {
        return clearFolderMenuItem;
    }

    public JMenu getMoveAllToFolderMenu() {
        return moveAllToFolderMenu;
    }
}
