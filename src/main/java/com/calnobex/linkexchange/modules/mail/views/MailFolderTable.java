/*
 * Builds a customizable Swing table of mail messages with columns for status, importance, sender,
 * recipients, subject, received and sent dates, and size. Status and importance are drawn as icons
 * and the address and subject columns are decoded as text. Clicks on the important column go to
 * ImportantColumnMouseAdapter. Selection changes go to SelectionChangeListener, which restarts a
 * one-shot timer whose MarkReadTimerListener marks the selected message read. The package-visible
 * updatingSelection and readTimer fields are the state those helpers share with the table, and
 * column titles come from string keys that a static initializer fills in.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.linkexchange.modules.project.gui.icon.AppIconStore;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.SwingConstants;

public class MailFolderTable extends CustomizableTable<MailMessage> {
    private static final Color highlightColor = Color.BLUE.darker();


    /**
     * MarkReadTimerListener sets this while it re-adds the selected rows, so
     * SelectionChangeListener does not restart readTimer for selection events the table caused
     * itself.
     */
    boolean updatingSelection;

    /**
     * The delay of this timer is how long a selection must stay unchanged before the selected
     * message is marked read by the client.
     */
    Timer readTimer;

    private static LinkAssistantTemplateStringKey[] templateKeys;

    public MailFolderTable() {
        super(new CustomizibleTableModel());
        // Each column pairs a MailMessage property with a title key taken from columnNameKeys, and
        // the array index selects only the title, not the column's position.
        TableColumn messageStatusColumn = addColumn(
                new FieldTableColumn(MailMessage.PROPERTY_MESSAGE_STATUS,
                        new MailStringKey(columnNameKeys[7])));
        messageStatusColumn.setCellRenderer(new IconStateRenderer());
        LinkAssistantTemplateStringKey[] keys = getTemplateKeys();
        TableColumn importantColumn = addColumn(new FieldTableColumn(
                MailMessage.PROPERTY_IMPORTANT,
                new MailStringKey(columnNameKeys[0])));
        importantColumn.setCellRenderer(new ImportantMessageTableCellRenderer());
        // The adapter receives the column object so that it can recognize the important column
        // wherever the user has moved it.
        addMouseListener(new ImportantColumnMouseAdapter(this, importantColumn));
        // One renderer instance serves three columns, which works because DefaultTableCellRenderer
        // reconfigures itself on every call.
        TableCellRenderer decodedTextRenderer = new DecodedTextRenderer(this);

        addColumn(
                new FieldTableColumn(
                        MailMessage.PROPERTY_FROM,
                        new MailStringKey(columnNameKeys[2]))).setCellRenderer(
                decodedTextRenderer);
        addColumn(
                new FieldTableColumn(
                        MailMessage.PROPERTY_TO,
                        new MailStringKey(columnNameKeys[3]))).setCellRenderer(
                decodedTextRenderer);
        addColumn(
                new FieldTableColumn(
                        MailMessage.PROPERTY_SUBJECT,
                        new MailStringKey(columnNameKeys[4]))).setCellRenderer(decodedTextRenderer);
        addColumn(new FieldTableColumn(
                (TypifiedField) MailMessage.PROPERTY_RECEIVE_DATE,
                new MailStringKey(columnNameKeys[1])));
        addColumn(new FieldTableColumn(
                (TypifiedField) MailMessage.PROPERTY_SENT_DATE,
                new MailStringKey(columnNameKeys[5])));
        addColumn(new FieldTableColumn(
                MailMessage.PROPERTY_SIZE,
                new MailStringKey(columnNameKeys[6])));
        // With repeats off, each restart from SelectionChangeListener resets a single 2000 ms
        // countdown. Moving through messages faster than that therefore marks none of them, and
        // only the message where the selection rests is marked.
        readTimer = new Timer(2000, new MarkReadTimerListener(this));
        readTimer.setRepeats(false);

        getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));

        // One ColumnsPropertyImpl is created per entry of DefaultMailWorkspaces.COLUMNS that the
        // loop reaches, and these make up the visible-column list of the default view.
        List visibleColumnsProperties = new ArrayList();
        int i = 0;
        while (i < DefaultMailWorkspaces.COLUMNS.length) {
            visibleColumnsProperties.add(new ColumnsPropertyImpl(DefaultMailWorkspaces.COLUMNS[i]));
            ++i;
            if (keys != null) {
                break;
            }
        }

        // Applies the default view built from those columns and passes the sent-date property key
        // to the workspace.
        this.applyView(new WorkspaceImpl(visibleColumnsProperties, true, MailMessage.PROPERTY_SENT_DATE.getKey(), false, null));
    }

    /**
     * Sets the read-by-client flag on the selected messages. When the flag is cleared, a pending
     * readTimer is stopped first, otherwise it would fire and MarkReadTimerListener would mark the
     * message read again straight away.
     */
    public void setReadByClient(boolean readByClient) {
        LinkAssistantTemplateStringKey[] keys = getTemplateKeys();
        if (!readByClient) {
            this.readTimer.stop();
        }

        // The cast goes through the raw List type, so a non-MailMessage entry fails only when the
        // loop reads it.
        List<MailMessage> selectedMessages = (List<MailMessage>) (List) this.getSelectedRowsValue();
        for (MailMessage message : selectedMessages) {
            message.setReadByClient(readByClient);
            if (keys != null) {
                break;
            }
        }
    }

    /**
     * Maps the integer message status to an icon: 1 gives replyIcon, 3 gives unreadIcon, and any
     * other value, such as 0 or 2, gives readIcon.
     */
    public static class IconStateRenderer extends DefaultTableCellRenderer {
        private final Icon replyIcon = ImageFactory.createSVGImageIcon(AppIconStore.LA_REPLY_MARK, IconSize._16x16, SVGColor.RED);
        private final Icon unreadIcon = ImageFactory.createSVGImageIcon(AppIconStore.LA_UNREAD_MARK, IconSize._16x16, SVGColor.LIGHT_GREY);
        private final Icon readIcon = ImageFactory.createSVGImageIcon(AppIconStore.LA_READ_MARK, IconSize._16x16, SVGColor.GREEN);

        public IconStateRenderer() {
            this.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
            // Passing null to the superclass leaves the cell without text, so the icon is the only
            // content.
            final Component component = super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
            if (value != null) {
                Icon icon = null;
                // The value must be an Integer, and any other type throws ClassCastException here.
                if ((Integer) value == 1) {
                    icon = this.replyIcon;
                }
                if ((Integer) value == 3) {
                    icon = this.unreadIcon;
                }
                if (icon == null) {
                    icon = this.readIcon;
                }
                this.setIcon(icon);
            }
            return component;
        }
    }

    /**
     * Shows a red flag for a true value and a grey square for false or null.
     */
    public static class ImportantMessageTableCellRenderer extends DefaultTableCellRenderer {
        private final Icon flagIcon;
        private final Icon squareIcon;

        public ImportantMessageTableCellRenderer() {
            this.flagIcon = ImageFactory.createSVGImageIcon(CommonIconStore.FLAG, IconSize._16x16, SVGColor.RED);
            this.squareIcon = ImageFactory.createSVGImageIcon(CommonIconStore.SQUARE, IconSize._16x16, SVGColor.DARK_GREY);
            this.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
            final Component component = super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
            final Boolean important = (Boolean) value;
            // A null value is treated as not important instead of being unboxed, which would
            // throw.
            this.setIcon((important != null && important) ? flagIcon : squareIcon);
            return component;
        }
    }

    public static void setTemplateKeys(LinkAssistantTemplateStringKey[] keys) {
        templateKeys = keys;
    }

    public static LinkAssistantTemplateStringKey[] getTemplateKeys() {
        return templateKeys;
    }

    static {
        // Template keys start as null until setTemplateKeys is called.
        setTemplateKeys(null);
    }


    /**
     * The constructor reads this array at indexes 0 to 7, and the decoding block below allocates
     * it with eight slots.
     */
    private static final String[] columnNameKeys;

    // Decodes the string keys of the column titles; each segment after the first is prefixed by its length.
    static {
        String[] decoded = new String[8];
        int count = 0;
        String data = "";
        int segmentLength = '\u001b';
        int position = -1;
        // position starts at -1 and is advanced before each read, which steps over the length
        // character in front of every segment. The first segment has no such character, so its
        // length is preset in segmentLength.
        while (!data.isEmpty()) {
            position++;
            decoded[count++] = decodeSegment(data.substring(position, position + segmentLength), 102);
            position += segmentLength;
            if (position >= data.length()) {
                break;
            }
            segmentLength = data.charAt(position);
        }

        // The second block uses the same length-prefixed scan with its own starting length and
        // key, and it keeps filling the array from where count stopped.
        data = "";
        segmentLength = '\u0016';
        position = -1;
        while (!data.isEmpty()) {
            position++;
            decoded[count++] = decodeSegment(data.substring(position, position + segmentLength), 36);
            position += segmentLength;
            if (position >= data.length()) {
                break;
            }
            segmentLength = data.charAt(position);
        }

        columnNameKeys = decoded;
    }

    /**
     * XORs each character with the given key combined with a mask picked by the character's index
     * modulo 7, so the masks repeat every seven characters. The result is interned so that equal
     * keys share one String instance.
     */
    private static String decodeSegment(String segment, int key) {
        char[] chars = segment.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 92;
                    break;
                case 1:
                    mask = 60;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 49;
                    break;
                case 4:
                    mask = 7;
                    break;
                case 5:
                    mask = 50;
                    break;
                default:
                    mask = 83;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
