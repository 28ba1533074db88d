/*
 * Lays out a form for adding or editing partner link information, with column 1 for labels, column
 * 3 for fields and column 5 for buttons. The constructor places two separators, at rows 7 and 17.
 * The caller then fills rows 1 to 5 through add(LinkInfoLayoutItem) and rows 9 to 21 through
 * add(ScanStatusLinkPanelView). The getters return the fields kept by add(LinkInfoLayoutItem) and
 * are null until that method has run.
 */
package com.calnobex.linkexchange.modules.partners.views;

import com.calnobex.commons.application.modules.linkinfo.views.LinkInfoLayoutItem;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;
import com.calnobex.linkexchange.modules.scan.views.ScanStatusLinkPanelView;

public class AddEditPartnerInfoPanelView extends LocalizedForm {

    private LocalizedTextField backlinkURLTextField;
    private LocalizedTextField backlinkTitleTextField;
    private LocalizedTextArea backlinkDescriptionTextArea;
    /**
     * Four string keys: keys[2] and keys[0] go to the form constructor, and keys[3] and keys[1]
     * label the two separators.
     */
    private static final String[] keys;
    static {
        String[] array = new String[4];
        int index = 0;
        String joined = "";
        int length = joined.length();
        int limit = 139;
        int interval = -1;
        int key = 108;
        boolean secondPart = false;
        // two packed strings of length-prefixed parts; the second one is decoded with another key
        while (length > 0) {
            interval++;
            char[] data = joined.substring(interval, interval + limit).toCharArray();
            int dataIndex = 0;
            do {
                int mask;
                if (dataIndex % 7 == 0) {
                    mask = 92;
                } else if (dataIndex % 7 == 1) {
                    mask = 39;
                } else if (dataIndex % 7 == 2) {
                    mask = 31;
                } else if (dataIndex % 7 == 3) {
                    mask = 118;
                } else if (dataIndex % 7 == 4) {
                    mask = 70;
                } else if (dataIndex % 7 == 5) {
                    mask = 43;
                } else {
                    mask = 75;
                }
                data[dataIndex] ^= (char) (key ^ mask);
                dataIndex++;
            } while (dataIndex < data.length);
            array[index++] = new String(data).intern();
            // If characters remain, the next one gives the length of the next part; otherwise the
            // loop switches once to the second packed string and stops after it.
            if ((interval += limit) < length) {
                limit = joined.charAt(interval);
                continue;
            }
            if (secondPart) {
                break;
            }
            secondPart = true;
            joined = "";
            length = joined.length();
            limit = 74;
            interval = -1;
            key = 1;
        }
        keys = array;
    }

    public AddEditPartnerInfoPanelView() {
        super(keys[2], keys[0]);
        // Passing an empty group array leaves the rows of the layout without any row grouping.
        this.builder.getLayout().setRowGroups(new int[0][]);
        // Both separators span columns 1 to 5, at rows 7 and 17, so they divide the link-info rows
        // (1 to 5) from the scan rows (9 to 15 and 19 to 21).
        this.builder.addSeparator(new ScanStringKey(keys[3]), this.cc.xyw(1, 7, 5));
        this.builder.addSeparator(new ScanStringKey(keys[1]), this.cc.xyw(1, 17, 5));
    }

    /**
     * Fills rows 1, 3 and 5 and keeps references to the URL field, the title field and the
     * description area for the getters; the title and description are made read-only here.
     */
    public void add(LinkInfoLayoutItem view) {
        this.builder.add(view.getDomainLabel(), this.cc.xy(1, 1));
        this.backlinkURLTextField = view.getDomainTextField();
        this.builder.add(this.backlinkURLTextField, this.cc.xy(3, 1));
        this.builder.add(view.getGetAllInfoButton(), this.cc.xy(5, 1));
        this.add(view.getAnchorTextLabel(), this.cc.xy(1, 3));
        this.backlinkTitleTextField = view.getTitleTextField();
        this.backlinkTitleTextField.setEditable(false);
        this.add(this.backlinkTitleTextField, this.cc.xy(3, 3));
        this.add(view.getTextDescriptionLabel(), this.cc.xy(1, 5));
        this.backlinkDescriptionTextArea = view.getDescriptionTextArea();
        this.backlinkDescriptionTextArea.setEditable(false);
        // The scroll pane, not the description area, is placed in row 5, column 3.
        this.add(view.getDescriptionScrollPane(), this.cc.xy(3, 5));
    }

    /**
     * Rows 9 to 15 sit above the row 17 separator and rows 19 to 21 below it; the scan, assign and
     * re-assign buttons go in column 5.
     */
    public void add(ScanStatusLinkPanelView scanView) {
        this.builder.add(scanView.getScanStatusLabel(), this.cc.xy(1, 9));
        this.builder.add(scanView.getScanStatusTextField(), this.cc.xy(3, 9));
        this.builder.add(scanView.getScanLinkButton(), this.cc.xy(5, 9));
        this.builder.add(scanView.getScanDateLabel(), this.cc.xy(1, 11));
        this.builder.add(scanView.getScanDateTextField(), this.cc.xy(3, 11));
        this.builder.add(scanView.getAnchorTextLabel(), this.cc.xy(1, 13));
        this.builder.add(scanView.getAnchorTextTextField(), this.cc.xy(3, 13));
        this.builder.add(scanView.getAssignNewLinkInfoButton(), this.cc.xy(5, 13));
        this.builder.add(scanView.getAnchorURLLabel(), this.cc.xy(1, 15));
        this.builder.add(scanView.getAnchorURLTextField(), this.cc.xy(3, 15));
        this.builder.add(scanView.getAssignedTextLabel(), this.cc.xy(1, 19));
        this.builder.add(scanView.getAssignedTextTextField(), this.cc.xy(3, 19));
        this.builder.add(scanView.getReAssignLinkInfoButton(), this.cc.xy(5, 19));
        this.builder.add(scanView.getAssignedURLLabel(), this.cc.xy(1, 21));
        this.builder.add(scanView.getAssignedURLTextField(), this.cc.xy(3, 21));
    }

    /**
     * Returns null until add(LinkInfoLayoutItem) has been called.
     */
    public LocalizedTextField getBacklinkURLTextField() {
        return this.backlinkURLTextField;
    }

    public LocalizedTextField getBacklinkTitleTextField() {
        return this.backlinkTitleTextField;
    }

    public LocalizedTextArea getBacklinkDescriptionTextArea() {
        return this.backlinkDescriptionTextArea;
    }
}
