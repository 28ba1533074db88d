package com.calnobex.linkexchange.modules.prospects.views;

import com.calnobex.commons.application.gui.panel.TagsCollectorField;
import com.calnobex.commons.application.modules.linkinfo.util.LinkInfoStringKey;
import com.calnobex.commons.application.modules.linkinfo.views.AnchorTypeListCellRenderer;
import com.calnobex.commons.application.modules.report.publish.views.ReportFileSettingsPanelView;
import com.calnobex.commons.application.util.search.SearchReplacePanelHelper;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LinedLocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedAdvancedLinkToogleButton;
import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.searchengine.validator.AnchorType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.linkexchange.modules.categories.views.PartnerCategoryLayoutItem;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.partners.views.PartnerContactInfoLayoutItem;
import com.calnobex.linkexchange.modules.partners.views.PartnerNotesPanelView;
import com.calnobex.linkexchange.modules.status.views.PartnerStatusPanelView;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jetbrains.annotations.NotNull;

public class ProspectPanelView extends LocalizedPanel {
    private final ProspectFormPanel formPanel = new ProspectFormPanel();

    private static LinkAssistantTemplateStringKey[] templateKeys;
    private static final String centerConstraint;

    public ProspectPanelView() {
        super(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(
                formPanel,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(EMPTY_BORDER);
        add(scrollPane, centerConstraint);
    }

    public LocalizedTextField getWebsiteField() {
        return formPanel.websiteField;
    }

    public JButton getPageInfoUpdateButton() {
        return formPanel.pageInfoUpdateButton;
    }

    @NotNull
    public JTextArea getDescField() {
        return formPanel.descField;
    }

    public LocalizedTextField getTitleField() {
        return formPanel.titleField;
    }

    public PartnerContactInfoLayoutItem getPartnerContactLayinView() {
        return formPanel.partnerContactInfo;
    }

    public PartnerStatusPanelView getStatusView() {
        return formPanel.statusView;
    }

    public void setTags(List<String> tags) {
        formPanel.tagsField.setTagsList(tags);
    }

    public List<String> getTagsList() {
        return formPanel.tagsField.getTagsList();
    }

    private ExchangeSettingsPanel getExchangeSettingsPanel() {
        return formPanel.exchangeSettingsPanel;
    }

    public LocalizedCheckBox getIncludeLinkToDirectory() {
        return getExchangeSettingsPanel().includeLinkToDirectory;
    }

    public LocalizedTextField getLinkUrl() {
        return getExchangeSettingsPanel().linkUrlField;
    }

    public LocalizedTextField getAnchorTextAltTextField() {
        return getExchangeSettingsPanel().anchorTextAltTextField;
    }

    public LocalizedTextField getImageUrlField() {
        return getExchangeSettingsPanel().imageUrlField;
    }

    public LocalizedTextArea getLinkDescField() {
        return getExchangeSettingsPanel().linkDescField;
    }

    @NotNull
    public PartnerCategoryLayoutItem getPartnerCategoryLayinView() {
        return getExchangeSettingsPanel().partnerCategoryItem;
    }

    public void hideExchangedSettings() {
        formPanel.advancedLinkToggle.setSelected(false);
    }

    public void setLinkType(AnchorType type) {
        formPanel.exchangeSettingsPanel.linkTypeComboBox.setSelectedItem(type);
    }

    public AnchorType getLinkType() {
        return (AnchorType)formPanel.exchangeSettingsPanel.linkTypeComboBox.getSelectedItem();
    }

    public JTextArea getNotesField() {
        return formPanel.notesPanel.getNotesTextArea();
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        try {
            UiUtil.setApplicationLookAndFeel();
        } catch (Throwable e) {

        }
        frame.setSize(DialogController.SCALED_800_X_600);
        frame.setLocationRelativeTo(null);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(new ProspectPanelView());
        frame.setVisible(true);
    }

    // XORs every char with the base value combined with a key cycling over seven entries
    private static char[] xorChars(char[] chars, int base, int[] keys) {
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char)(chars[index] ^ (base ^ keys[index % 7]));
            index++;
        }
        return chars;
    }

    // Splits a packed table (each entry prefixed by its length char, the first length given) into target,
    // returning the next free index
    private static int unpackStrings(String packed, char firstLength, int base, int[] keys, String[] target, int index) {
        int length = firstLength;
        int offset = 0;
        while (!packed.isEmpty()) {
            target[index++] = new String(xorChars(packed.substring(offset, offset + length).toCharArray(), base, keys)).intern();
            offset += length;
            if (offset >= packed.length()) {
                return index;
            }
            length = packed.charAt(offset);
            offset++;
        }
        return index;
    }

    private class ProspectFormPanel extends LinedLocalizedForm {
        private static final String[] formLabelKeys;
        private final LocalizedTextField websiteField;
        private final JButton pageInfoUpdateButton;
        private final LocalizedTextField titleField;
        private final JTextArea descField;
        private final TagsCollectorField tagsField;
        private final PartnerContactInfoLayoutItem partnerContactInfo;
        private final PartnerStatusPanelView statusView;
        private final ExchangeSettingsPanel exchangeSettingsPanel;
        private final PartnerNotesPanelView notesPanel;
        private final LocalizedAdvancedLinkToogleButton advancedLinkToggle;

        static {
            int[] keys = {105, 54, 37, 2, 93, 51, 13};
            String[] strings = new String[16];
            int next = unpackStrings("", '\u0004', 125, keys, strings, 0);
            unpackStrings("", '\t', 46, keys, strings, next);
            formLabelKeys = strings;
        }

        public ProspectFormPanel() {
            super(formLabelKeys[1]);

            setBorder(BorderFactory_SC.emptyBorder_SC(10, 15, 5, 10));

            pageInfoUpdateButton = new LocalizedBarButton(new PartnersStringKey(formLabelKeys[5]));
            pageInfoUpdateButton.setFocusable(false);
            pageInfoUpdateButton.setOpaque(false);

            websiteField = new LocalizedTextField(new PartnersStringKey(formLabelKeys[11]));
            addLine(new Component[]{new LocalizedLabel(new PartnersStringKey(formLabelKeys[12])), websiteField, pageInfoUpdateButton});
            appendTwoRow(formLabelKeys[2]);

            titleField = (LocalizedTextField)addLabelComponent(new PartnersStringKey(formLabelKeys[3]),
                    new LocalizedTextField(new PartnersStringKey(formLabelKeys[15])));
            titleField.setEditable(false);

            appendTwoRow(formLabelKeys[6]);

            builder.add(new LocalizedLabel(new PartnersStringKey(formLabelKeys[7])), cc.xy(1, builder.getRow()));
            LinkAssistantTemplateStringKey[] templateKeys = getTemplateKeys();
            descField = new JTextArea();
            descField.setEditable(false);
            descField.setBackground(titleField.getBackground());
            builder.add(new JScrollPane(descField, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER),
                    cc.xy(3, builder.getRow()));

            descField.setRows(3);
            descField.setLineWrap(true);
            descField.setWrapStyleWord(true);

            appendTwoRow(formLabelKeys[6]);

            partnerContactInfo = new PartnerContactInfoLayoutItem();
            addLine(new Component[]{partnerContactInfo.getContactNameLabel(), partnerContactInfo.getContactNameTextField()});
            appendTwoRow(formLabelKeys[10]);
            addLine(new Component[]{partnerContactInfo.getContactEmailLabel(), partnerContactInfo.getContactEmailsComboBox(), partnerContactInfo.getGetContactInfoButton()});

            appendTwoRow(formLabelKeys[6]);

            statusView = new PartnerStatusPanelView();
            addLine(new Component[]{statusView.getStatusLabel(), statusView.getStatusComboBox(), statusView.getStatusButton()});

            appendTwoRow(formLabelKeys[6]);

            tagsField = (TagsCollectorField)addLabelComponent(new PartnersStringKey(formLabelKeys[4]),
                    new TagsCollectorField(TagsCollectorField.Mode.EDIT, true));

            appendTwoRow(formLabelKeys[6]);

            notesPanel = new PartnerNotesPanelView(null, false) {
                @Override
                public Dimension getPreferredSize() {
                    Dimension preferredSize = super.getPreferredSize();
                    return new Dimension(ScalingUtil.int_SC(80), preferredSize.height);
                }
            };
            notesPanel.getNotesTextArea().setRows(3);

            notesPanel.setBorder(EMPTY_BORDER);
            addLine(new Component[]{new LocalizedLabel(new PartnersStringKey(formLabelKeys[8])), notesPanel});
            appendTwoRow(formLabelKeys[13]);

            exchangeSettingsPanel = new ExchangeSettingsPanel();

            advancedLinkToggle = new LocalizedAdvancedLinkToogleButton(new PartnersStringKey(formLabelKeys[9]));
            advancedLinkToggle.setComp(exchangeSettingsPanel);

            builder.add(advancedLinkToggle, cc.xyw(3, builder.getRow(), 3, CellConstraints.RIGHT, CellConstraints.CENTER));

            appendTwoRow(formLabelKeys[0]);
            builder.add(exchangeSettingsPanel, cc.xyw(1, builder.getRow(), builder.getColumnCount()));
            builder.appendRow(formLabelKeys[14]);

            if (templateKeys == null) {
                LinkAssistantTemplateStringKey.setCachedValue("");
            }
        }
    }

    public class ExchangeSettingsPanel extends LinedLocalizedForm {
        private final int row;
        private final LocalizedLabel imageUrlLabel;
        private LocalizedTextField imageUrlField;
        private final LocalizedLabel anchorTextAltLabel;
        private final LocalizedLabel linkDescLabel;
        private LocalizedCheckBox includeLinkToDirectory;
        private LocalizedTextField linkUrlField;
        private LocalizedComboBox linkTypeComboBox;
        private LocalizedTextField anchorTextAltTextField;
        private LocalizedTextArea linkDescField;
        private final PartnerCategoryLayoutItem partnerCategoryItem;
        private static final String[] labelKeys;

        static {
            int[] keys = {23, 69, 107, 4, 47, 70, 82};
            String[] strings = new String[19];
            int next = unpackStrings("", '\u0015', 35, keys, strings, 0);
            unpackStrings("", '\u0005', 102, keys, strings, next);
            labelKeys = strings;
        }

        public ExchangeSettingsPanel() {
            super(labelKeys[1], false);

            setBorder(ReportFileSettingsPanelView.ADV_SETTINGS_BORDER_SC);

            LinkAssistantTemplateStringKey[] templateKeys = getTemplateKeys();

            includeLinkToDirectory = new LocalizedCheckBox(new PartnersStringKey(labelKeys[2]));
            includeLinkToDirectory.setOpaque(false);

            builder.add(includeLinkToDirectory, cc.xyw(1, builder.getRow(), builder.getColumnCount()));

            appendTwoRow(labelKeys[7]);

            linkUrlField = (LocalizedTextField)addLabelComponent(new PartnersStringKey(labelKeys[0]),
                    new LocalizedTextField(new PartnersStringKey(labelKeys[18])));
            linkUrlField.setEditable(false);

            appendTwoRow(labelKeys[17]);

            LocalizedComboBox box = new LocalizedComboBox(new LinkInfoStringKey(labelKeys[13]), AnchorType.values());
            box.setRenderer(new AnchorTypeListCellRenderer());
            linkTypeComboBox = (LocalizedComboBox)addLabelComponent(new PartnersStringKey(labelKeys[14]), box);

            appendTwoRow(labelKeys[17]);

            imageUrlLabel = new LocalizedLabel(new PartnersStringKey(labelKeys[15]));
            imageUrlField = new LocalizedTextField(new PartnersStringKey(labelKeys[11]));

            addLine(new Component[]{imageUrlLabel, imageUrlField});

            row = builder.getRow();

            appendTwoRow(labelKeys[17]);

            anchorTextAltLabel = new LocalizedLabel(StringKey.NULL_STRING_KEY);
            anchorTextAltTextField = new LocalizedTextField(StringKey.NULL_STRING_KEY);

            addLine(new Component[]{anchorTextAltLabel, anchorTextAltTextField});

            appendTwoRow(labelKeys[17]);

            linkDescLabel = new LocalizedLabel(StringKey.NULL_STRING_KEY);
            linkDescField = new LocalizedTextArea(new SearchReplacePanelHelper(null), StringKey.NULL_STRING_KEY) {
                @Override
                public Dimension getPreferredSize() {
                    Dimension preferredSize = super.getPreferredSize();
                    return new Dimension(ScalingUtil.int_SC(80), preferredSize.height);
                }
            };

            addLine(new Component[]{linkDescLabel, new JScrollPane(linkDescField, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)});

            linkDescField.setRows(3);
            linkDescField.setLineWrap(true);
            linkDescField.setWrapStyleWord(true);

            appendTwoRow(labelKeys[17]);

            partnerCategoryItem = new PartnerCategoryLayoutItem();

            partnerCategoryItem.getCategoriesButton().setOpaque(false);

            addLine(new Component[]{partnerCategoryItem.getCategoriesLabel(), partnerCategoryItem.getCategoriesTextField(), partnerCategoryItem.getCategoriesButton()});

            bindLinkTypeListener();

            if (LinkAssistantTemplateStringKey.getCachedKeys() == null) {
                setTemplateKeys(new LinkAssistantTemplateStringKey[1]);
            }
        }

        private void bindLinkTypeListener() {
            linkTypeComboBox.addActionListener(e -> setLinkType((AnchorType)linkTypeComboBox.getSelectedItem()));
        }

        public void setLinkType(AnchorType type) {
            boolean isTextLink = type == AnchorType.TEXT_LINK;

            imageUrlLabel.setVisible(!isTextLink);
            imageUrlField.setVisible(!isTextLink);

            RowSpec spec = RowSpec.decode(isTextLink ? labelKeys[4] : labelKeys[17]);
            builder.getLayout().setRowSpec(row + 1, spec);

            anchorTextAltLabel.setKey(isTextLink ? new PartnersStringKey(labelKeys[8]) : new LinkInfoStringKey(labelKeys[9]));
            linkDescLabel.setKey(isTextLink ? new PartnersStringKey(labelKeys[5]) : new LinkInfoStringKey(labelKeys[3]));
            anchorTextAltTextField.setKey(isTextLink ? new PartnersStringKey(labelKeys[6]) : new LinkInfoStringKey(labelKeys[12]));
            linkDescField.setKey(isTextLink ? new PartnersStringKey(labelKeys[16]) : new LinkInfoStringKey(labelKeys[10]));
        }
    }

    public static void setTemplateKeys(LinkAssistantTemplateStringKey[] keys) {
        ProspectPanelView.templateKeys = keys;
    }

    public static LinkAssistantTemplateStringKey[] getTemplateKeys() {
        return templateKeys;
    }

    static {
        if (getTemplateKeys() == null) {
            setTemplateKeys(new LinkAssistantTemplateStringKey[1]);
        }
        centerConstraint = new String(xorChars("".toCharArray(), 88, new int[]{41, 58, 3, 95, 58, 31, 110})).intern();
    }
}
