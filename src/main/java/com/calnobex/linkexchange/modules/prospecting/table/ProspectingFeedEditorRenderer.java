package com.calnobex.linkexchange.modules.prospecting.table;

import com.calnobex.commons.application.gui.ctable.renderer.BlexPageRankTableCellRenderer;
import com.calnobex.commons.application.gui.table.api.FlashTableModel;
import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.iconset.IconSetSVG;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.renderer.PanelFormCellEditorRenderer;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.IconUtil;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.IFactorParser;
import com.calnobex.linkexchange.data.model.prospecting.Prospect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.plaf.PureLookAndFeel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProspectingFeedEditorRenderer extends PanelFormCellEditorRenderer<TableProspect> {
    private static final String[] STRINGS = new String[24];

    static {
        int next = unpackStrings(STRINGS, 0, "", '0', 61, new int[]{71, 23, 58, 96, 13, 90, 30});
        unpackStrings(STRINGS, next, "", '+', 39, new int[]{71, 23, 58, 96, 13, 90, 30});
    }

    private static final CachedLocalizedStringKey toxicAnchorsTitle = new CachedLocalizedStringKey(new LinkAssistantStringKey(STRINGS[16]));
    private static final CachedLocalizedStringKey maxValueString = new CachedLocalizedStringKey(new LinkAssistantStringKey(STRINGS[1]));
    private static final int iconSize = ScalingUtil.int_SC(5);
    private static final Border emptyBorder = BorderFactory_SC.emptyBorder_SC(14);
    private static final Border highlightBorder = BorderFactory.createCompoundBorder(BorderFactory_SC.matteBorder_SC(0, 0, 0, 4, ColorUtil.GREEN_LABEL), BorderFactory_SC.emptyBorder_SC(14, 14, 14, 10));
    private final JCheckBox selectCheckBox;
    private final SecureUrlLabel urlLabel;
    private final AbstractButton emailButton;
    private final AbstractButton checkEmailButton;
    private final AbstractButton progressButton;
    private final JPanel actionsForm;
    private final ToxicAnchorForm toxicAnchorForm;
    private final WarningLabelForm emptyTitleForm;
    private final WarningLabelForm missingMetaForm;
    private final WarningLabelForm naDataForm;
    private final WarningLabelForm warningIconForm;
    private final TitleDescriptionForm titleMetaForm;
    private final TitleOnlyForm titleOnlyForm;
    private final MetaOnlyForm metaOnlyForm;
    private final Predicate<UnicodeURL> isEditable;
    private final Predicate<UnicodeURL> isSubmittable;
    private final Predicate<UnicodeURL> isFlagged;
    private final Predicate<UnicodeURL> isToxic;
    private final JLabel trafficLabel;
    private final JLabel domainRankIcon;
    private final JLabel domainRankLabel;
    private final JLabel inLinkRankIcon;
    private final JLabel inLinkRankLabel;

    // Restores a table of masked strings: chunks are length-prefixed and each char is XORed with the key and a 7-step mask.
    private static int unpackStrings(String[] target, int index, String packed, int chunkLength, int key, int[] mask) {
        int position = 0;
        while (true) {
            char[] chars = (position + chunkLength <= packed.length() ? packed.substring(position, position + chunkLength) : "").toCharArray();
            int n = 0;
            while (n < chars.length) {
                chars[n] = (char) (chars[n] ^ (key ^ mask[n % 7]));
                n++;
            }
            target[index++] = new String(chars).intern();
            position += chunkLength;
            if (position >= packed.length()) {
                return index;
            }
            chunkLength = packed.charAt(position);
            position++;
        }
    }

    public ProspectingFeedEditorRenderer(Runnable updateSelectedCallback, Consumer<UnicodeURL> addToCartOnFeedCallback, Predicate<UnicodeURL> isEditable, Predicate<UnicodeURL> isSubmittable, Predicate<UnicodeURL> isFlagged, Predicate<UnicodeURL> isToxic, Consumer<UnicodeURL> addToCartOnSuggestionCallback, Consumer<UnicodeURL> addToBlacklistCallback, Consumer<UnicodeURL> removeFromCartOnSuggestionCallback) {
        super(STRINGS[6], STRINGS[7]);
        this.isEditable = isEditable;
        this.isSubmittable = isSubmittable;
        this.isFlagged = isFlagged;
        this.isToxic = isToxic;
        this.selectCheckBox = CheckBoxDecorator.decorateGreenStyle(new JCheckBox());
        this.selectCheckBox.setOpaque(false);
        this.addButtonActionListener(this.selectCheckBox, (e) -> {
            FlashTableModel<TableProspect, ?> model = (FlashTableModel)e.getTable().getModel();
            TableProspect prospect = (TableProspect)model.getRow(e.getTable().convertRowIndexToModel(e.getRow()));
            prospect.setSelected(!prospect.isSelected());
            updateSelectedCallback.run();
        });
        this.urlLabel = new SecureUrlLabel();
        SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance().setSize(IconSize._16x16).setTypeColor(IconType.ROLLOVER, IconType.ROLLOVER.getColor());
        CellClickListener openFeedUrl = (e) -> {
            FlashTableModel<TableProspect, ?> model = (FlashTableModel)e.getTable().getModel();
            TableProspect prospect = (TableProspect)model.getRow(e.getTable().convertRowIndexToModel(e.getRow()));
            addToCartOnFeedCallback.accept(prospect.getProspect().getProspectUrl());
        };
        this.emailButton = new LocalizedButton(new LinkAssistantStringKey(STRINGS[21]), iconSetBuilder.setTypeColor(IconType.NORMAL, IconType.NORMAL.getColor()).buildButtonSet(CommonIconStore.EMAIL_DOG));
        this.emailButton.setBorder(BorderUtil.EMPTY_BORDER);
        this.emailButton.setContentAreaFilled(false);
        this.checkEmailButton = new LocalizedButton(new LinkAssistantStringKey(STRINGS[14]), iconSetBuilder.setTypeColor(IconType.NORMAL, SVGColor.LIGHT_GREEN).buildButtonSet(CommonIconStore.EMAIL_DOG));
        this.checkEmailButton.setBorder(BorderUtil.EMPTY_BORDER);
        this.checkEmailButton.setContentAreaFilled(false);
        this.progressButton = new LocalizedButton(new LinkAssistantStringKey(STRINGS[3]), iconSetBuilder.setTypeColor(IconType.NORMAL, IconType.NORMAL.getColor()).buildButtonSet(CommonIconStore.IN_PROGRESS));
        this.progressButton.setBorder(BorderUtil.EMPTY_BORDER);
        this.progressButton.setContentAreaFilled(false);
        this.addButtonActionListener(this.emailButton, openFeedUrl);
        this.addButtonActionListener(this.checkEmailButton, openFeedUrl);
        this.addButtonActionListener(this.progressButton, openFeedUrl);
        LocalizedForm firstRowForm = new LocalizedForm(STRINGS[9], STRINGS[11], false);
        firstRowForm.setOpaque(false);
        firstRowForm.add(this.selectCheckBox, cc.xy(1, 1));
        firstRowForm.add(this.urlLabel, cc.xy(3, 1));
        firstRowForm.add(this.emailButton, cc.xy(5, 1));
        firstRowForm.add(this.checkEmailButton, cc.xy(5, 1));
        firstRowForm.add(this.progressButton, cc.xy(5, 1));
        this.emptyTitleForm = new WarningLabelForm(new LinkAssistantStringKey(STRINGS[19]), true);
        this.missingMetaForm = new WarningLabelForm(new LinkAssistantStringKey(STRINGS[8]), false);
        this.warningIconForm = new WarningLabelForm(new LinkAssistantStringKey(STRINGS[15]), ImageFactory.createSVGImageIcon(CommonIconStore.IN_PROGRESS, IconSize._16x16), false);
        this.naDataForm = new WarningLabelForm(new LinkAssistantStringKey(STRINGS[4]), true);
        this.titleMetaForm = new TitleDescriptionForm();
        this.titleOnlyForm = new TitleOnlyForm();
        this.metaOnlyForm = new MetaOnlyForm();
        LocalizedForm titleMetaForm = new LocalizedForm(STRINGS[18], STRINGS[17], false);
        titleMetaForm.setOpaque(false);
        titleMetaForm.add(this.emptyTitleForm, cc.xy(1, 1));
        titleMetaForm.add(this.missingMetaForm, cc.xy(1, 1));
        titleMetaForm.add(this.naDataForm, cc.xy(1, 1));
        titleMetaForm.add(this.warningIconForm, cc.xy(1, 1));
        titleMetaForm.add(this.titleMetaForm, cc.xy(1, 1));
        titleMetaForm.add(this.titleOnlyForm, cc.xy(1, 1));
        titleMetaForm.add(this.metaOnlyForm, cc.xy(1, 1));
        Color grayLabel = new Color(144, 144, 144);
        this.toxicAnchorForm = new ToxicAnchorForm();
        this.trafficLabel = new JLabel();
        FontUtil.setFontSize(this.trafficLabel, ScalingUtil.float_SC(11.0F));
        JLabel trafficPrefix = new LocalizedLabel(new LinkAssistantStringKey(STRINGS[10]));
        FontUtil.setFontSize(trafficPrefix, ScalingUtil.float_SC(11.0F));
        trafficPrefix.setForeground(grayLabel);
        this.domainRankIcon = new JLabel();
        this.domainRankLabel = new JLabel();
        FontUtil.setFontSize(this.domainRankLabel, ScalingUtil.float_SC(11.0F));
        JLabel domainRankPrefix = new LocalizedLabel(new LinkAssistantStringKey(STRINGS[0]));
        FontUtil.setFontSize(domainRankPrefix, ScalingUtil.float_SC(11.0F));
        domainRankPrefix.setForeground(grayLabel);
        this.inLinkRankIcon = new JLabel();
        this.inLinkRankLabel = new JLabel();
        FontUtil.setFontSize(this.inLinkRankLabel, ScalingUtil.float_SC(11.0F));
        JLabel inLinkRankPrefix = new LocalizedLabel(new LinkAssistantStringKey(STRINGS[5]));
        FontUtil.setFontSize(inLinkRankPrefix, ScalingUtil.float_SC(11.0F));
        inLinkRankPrefix.setForeground(grayLabel);
        iconSetBuilder.setTypeColor(IconType.NORMAL, IconType.NORMAL.getColor()).setTypeColor(IconType.ROLLOVER, IconType.ROLLOVER.getColor());
        AbstractButton addToCartOnSuggestionButton = new LocalizedButton(new LinkAssistantStringKey(STRINGS[2]), iconSetBuilder.buildButtonSet(CommonIconStore.ADD_LAST));
        addToCartOnSuggestionButton.setBorder(BorderUtil.EMPTY_BORDER);
        addToCartOnSuggestionButton.setContentAreaFilled(false);
        this.addButtonActionListener(addToCartOnSuggestionButton, (e) -> {
            FlashTableModel<TableProspect, ?> model = (FlashTableModel)e.getTable().getModel();
            TableProspect prospect = (TableProspect)model.getRow(e.getTable().convertRowIndexToModel(e.getRow()));
            addToCartOnSuggestionCallback.accept(prospect.getProspect().getProspectUrl());
        });
        AbstractButton addToBlacklistButton = new LocalizedButton(new LinkAssistantStringKey(STRINGS[13]), iconSetBuilder.buildButtonSet(CommonIconStore.BLACK_LIST));
        addToBlacklistButton.setBorder(BorderUtil.EMPTY_BORDER);
        addToBlacklistButton.setContentAreaFilled(false);
        this.addButtonActionListener(addToBlacklistButton, (e) -> {
            FlashTableModel<TableProspect, ?> model = (FlashTableModel)e.getTable().getModel();
            TableProspect prospect = (TableProspect)model.getRow(e.getTable().convertRowIndexToModel(e.getRow()));
            addToBlacklistCallback.accept(prospect.getProspect().getProspectUrl());
        });
        AbstractButton removeFromCartOnSuggestionButton = new LocalizedButton(new LinkAssistantStringKey(STRINGS[23]), iconSetBuilder.buildButtonSet(CommonIconStore.REMOVE_CART_LAST));
        removeFromCartOnSuggestionButton.setBorder(BorderUtil.EMPTY_BORDER);
        removeFromCartOnSuggestionButton.setContentAreaFilled(false);
        this.addButtonActionListener(removeFromCartOnSuggestionButton, (e) -> {
            FlashTableModel<TableProspect, ?> model = (FlashTableModel)e.getTable().getModel();
            TableProspect prospect = (TableProspect)model.getRow(e.getTable().convertRowIndexToModel(e.getRow()));
            removeFromCartOnSuggestionCallback.accept(prospect.getProspect().getProspectUrl());
        });
        this.actionsForm = new LocalizedForm(STRINGS[12], STRINGS[20], false);
        this.actionsForm.setOpaque(false);
        this.actionsForm.add(addToCartOnSuggestionButton, cc.xy(2, 1));
        this.actionsForm.add(addToBlacklistButton, cc.xy(4, 1));
        this.actionsForm.add(removeFromCartOnSuggestionButton, cc.xy(6, 1));
        LocalizedForm metricsForm = new LocalizedForm(STRINGS[22], STRINGS[20], false);
        metricsForm.setOpaque(false);
        metricsForm.add(this.trafficLabel, cc.xy(1, 1));
        metricsForm.add(Box.createHorizontalStrut(ScalingUtil.int_SC(5)), cc.xy(2, 1));
        metricsForm.add(trafficPrefix, cc.xy(3, 1));
        metricsForm.add(Box.createHorizontalStrut(ScalingUtil.int_SC(8)), cc.xy(4, 1));
        metricsForm.add(this.domainRankIcon, cc.xy(5, 1));
        metricsForm.add(Box.createHorizontalStrut(ScalingUtil.int_SC(5)), cc.xy(6, 1));
        metricsForm.add(this.domainRankLabel, cc.xy(7, 1));
        metricsForm.add(Box.createHorizontalStrut(ScalingUtil.int_SC(5)), cc.xy(8, 1));
        metricsForm.add(domainRankPrefix, cc.xy(9, 1));
        metricsForm.add(Box.createHorizontalStrut(ScalingUtil.int_SC(8)), cc.xy(10, 1));
        metricsForm.add(this.inLinkRankIcon, cc.xy(11, 1));
        metricsForm.add(Box.createHorizontalStrut(ScalingUtil.int_SC(5)), cc.xy(12, 1));
        metricsForm.add(this.inLinkRankLabel, cc.xy(13, 1));
        metricsForm.add(Box.createHorizontalStrut(ScalingUtil.int_SC(5)), cc.xy(14, 1));
        metricsForm.add(inLinkRankPrefix, cc.xy(15, 1));
        JPanel thirdRowPanel = new JPanel(new GridBagLayout());
        thirdRowPanel.setOpaque(false);
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = 17;
        c.weightx = 0.0D;
        c.fill = 3;
        thirdRowPanel.add(this.toxicAnchorForm, c);
        c.fill = 1;
        c.weightx = 1.0D;
        thirdRowPanel.add(metricsForm, c);
        c.fill = 3;
        c.weightx = 0.0D;
        thirdRowPanel.add(this.actionsForm, c);
        this.add(firstRowForm, cc.xy(1, 1));
        this.add(titleMetaForm, cc.xy(1, 3));
        this.add(thirdRowPanel, cc.xy(1, 5));
        this.registerHoverButtons(new AbstractButton[]{this.emailButton, this.checkEmailButton, this.progressButton, addToCartOnSuggestionButton, addToBlacklistButton, removeFromCartOnSuggestionButton});
        this.registerToolTipComponents(new JComponent[]{this.urlLabel, this.emailButton, this.checkEmailButton, this.progressButton, this.toxicAnchorForm.spamOffLabel, this.toxicAnchorForm.spamActiveLabel, addToCartOnSuggestionButton, addToBlacklistButton, removeFromCartOnSuggestionButton});
        this.registerIgnoredSelectionComponents(new JComponent[]{this.selectCheckBox});
    }

    protected boolean isShowHoverBackground() {
        return false;
    }

    @Override
    protected void updateRenderComponent(JTable table, int row, int column, @Nullable TableProspect tableProspect, boolean isSelected, boolean showActions, boolean hasFocus) {
        if (tableProspect != null) {
            Prospect prospect = tableProspect.getProspect();
            if (!prospect.isViewed()) {
                this.setBorder(highlightBorder);
            } else {
                this.setBorder(emptyBorder);
            }

            this.urlLabel.setUrl(prospect.getProspectUrl());
            this.selectCheckBox.setSelected(tableProspect.isSelected());
            this.emailButton.setVisible(false);
            this.checkEmailButton.setVisible(false);
            this.progressButton.setVisible(false);
            if (this.isSubmittable.test(prospect.getProspectUrl())) {
                this.progressButton.setVisible(true);
            } else if (this.isEditable.test(prospect.getProspectUrl())) {
                this.checkEmailButton.setVisible(true);
            } else {
                this.emailButton.setVisible(true);
            }

            this.emptyTitleForm.setVisible(false);
            this.missingMetaForm.setVisible(false);
            this.naDataForm.setVisible(false);
            this.warningIconForm.setVisible(false);
            this.titleMetaForm.setVisible(false);
            this.titleOnlyForm.setVisible(false);
            this.metaOnlyForm.setVisible(false);
            if (this.isFlagged.test(prospect.getProspectUrl())) {
                this.warningIconForm.setVisible(true);
            } else if (prospect.getTitle() == null && prospect.getMetaDescription() == null) {
                this.missingMetaForm.setVisible(true);
            } else if (IFactorParser.NA_DATA.equals(prospect.getTitle()) && IFactorParser.NA_DATA.equals(prospect.getMetaDescription())) {
                this.naDataForm.setVisible(true);
            } else if (StringUtil.isEmpty(prospect.getTitle()) && StringUtil.isEmpty(prospect.getMetaDescription())) {
                this.emptyTitleForm.setVisible(true);
            } else if (StringUtil.isEmpty(prospect.getTitle())) {
                this.metaOnlyForm.setValue(prospect.getMetaDescription());
                this.metaOnlyForm.setVisible(true);
            } else if (StringUtil.isEmpty(prospect.getMetaDescription())) {
                this.titleOnlyForm.setTitle(prospect.getTitle());
                this.titleOnlyForm.setVisible(true);
            } else {
                this.titleMetaForm.setTitle(prospect.getTitle());
                this.titleMetaForm.setDescription(prospect.getMetaDescription());
                this.titleMetaForm.setVisible(true);
            }

            if (this.isToxic.test(prospect.getProspectUrl())) {
                this.toxicAnchorForm.setVisible(true);
                this.toxicAnchorForm.showNotSpam();
            } else if (prospect.getToxicAnchorList() != null && !prospect.getToxicAnchorList().isEmpty()) {
                this.toxicAnchorForm.setVisible(true);
                this.toxicAnchorForm.showToxicAnchors(prospect.getToxicAnchorList());
            } else {
                this.toxicAnchorForm.setVisible(false);
            }

            this.updateTraffic(prospect.getTraffic());
            this.updateDomainRank(prospect.getDomainInLinkRank());
            this.updateInLinkRank(prospect.getInLinkRank());
            this.actionsForm.setVisible(showActions);
        }
    }

    private void updateTraffic(Long traffic) {
        String trafficText;
        if (traffic == null) {
            trafficText = LocalizedStringUtil.NOT_YET_CHECKED.getString();
        } else if (traffic == -1L) {
            trafficText = LocalizedStringUtil.NA_STRING.getString();
        } else if (traffic >= 2147483647L) {
            trafficText = maxValueString.getString();
        } else {
            trafficText = FormatUtil.formatValue(traffic.longValue());
        }

        this.trafficLabel.setText(trafficText);
        this.trafficLabel.setForeground(traffic != null && traffic != -1L ? PureLookAndFeel.getCurrentTheme().getAcceleratorForeground() : ColorUtil.TEXT_DESCRIPTION_COLOR2);
    }

    private void updateDomainRank(Integer rank) {
        if (rank == null || rank == -1) {
            this.domainRankIcon.setVisible(false);
            this.domainRankLabel.setText(LocalizedStringUtil.NOT_YET_CHECKED.getString());
            this.domainRankLabel.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR2);
            return;
        }

        if (rank == -2) {
            this.domainRankIcon.setVisible(false);
            this.domainRankLabel.setText(LocalizedStringUtil.NA_STRING.getString());
            this.domainRankLabel.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR2);
            return;
        }

        Color valueColor = BlexPageRankTableCellRenderer.getColorByValue(rank);
        this.domainRankIcon.setIcon(IconUtil.getCircleIcon(iconSize, valueColor));
        this.domainRankIcon.setVisible(true);
        this.domainRankLabel.setForeground(PureLookAndFeel.getCurrentTheme().getAcceleratorForeground());
        this.domainRankLabel.setText(Integer.toString(rank));
    }

    private void updateInLinkRank(Integer rank) {
        if (rank == null || rank == -1) {
            this.inLinkRankIcon.setVisible(false);
            this.inLinkRankLabel.setText(LocalizedStringUtil.NOT_YET_CHECKED.getString());
            this.inLinkRankLabel.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR2);
            return;
        }

        if (rank == -2) {
            this.inLinkRankIcon.setVisible(false);
            this.inLinkRankLabel.setText(LocalizedStringUtil.NA_STRING.getString());
            this.inLinkRankLabel.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR2);
            return;
        }

        Color valueColor = BlexPageRankTableCellRenderer.getColorByValue(rank);
        this.inLinkRankIcon.setIcon(IconUtil.getCircleIcon(iconSize, valueColor));
        this.inLinkRankIcon.setVisible(true);
        this.inLinkRankLabel.setForeground(PureLookAndFeel.getCurrentTheme().getAcceleratorForeground());
        this.inLinkRankLabel.setText(Integer.toString(rank));
    }

    private static class MetaOnlyForm extends LocalizedForm {
        private final JLabel valueLabel;
        private static final String[] STRINGS = new String[3];

        static {
            unpackStrings(STRINGS, 0, "", '\u000e', 47, new int[]{89, 83, 51, 86, 38, 71, 38});
        }

        private MetaOnlyForm() {
            super(STRINGS[1], STRINGS[0], false);
            this.setOpaque(false);
            this.valueLabel = new JLabel();
            this.valueLabel.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR2);
            this.add(new WarningLabelForm(new LinkAssistantStringKey(STRINGS[2]), true), cc.xy(1, 1));
            this.add(this.valueLabel, cc.xy(1, 3));
        }

        private void setValue(String value) {
            this.valueLabel.setText(value);
            this.valueLabel.setToolTipText(value);
        }
    }

    private static class TitleDescriptionForm extends LocalizedForm {
        private final JLabel titleLabel;
        private final JLabel descriptionLabel;
        private static final String[] STRINGS = new String[2];

        static {
            unpackStrings(STRINGS, 0, "", '\u0005', 80, new int[]{64, 71, 38, 16, 127, 72, 10});
        }

        private TitleDescriptionForm() {
            super(STRINGS[0], STRINGS[1], false);
            this.setOpaque(false);
            this.titleLabel = new JLabel();
            this.titleLabel.setForeground(new Color(27, 27, 27));
            this.descriptionLabel = new JLabel();
            this.descriptionLabel.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR2);
            this.add(this.titleLabel, cc.xy(1, 1));
            this.add(this.descriptionLabel, cc.xy(1, 3));
        }

        private void setTitle(String title) {
            this.titleLabel.setText(title);
            this.titleLabel.setToolTipText(title);
        }

        private void setDescription(String description) {
            this.descriptionLabel.setText(description);
            this.descriptionLabel.setToolTipText(description);
        }
    }

    private static class TitleOnlyForm extends LocalizedForm {
        private final JLabel titleLabel;
        private static final String[] STRINGS = new String[3];

        static {
            unpackStrings(STRINGS, 0, "", '\u0005', 51, new int[]{38, 67, 87, 94, 83, 61, 6});
        }

        private TitleOnlyForm() {
            super(STRINGS[0], STRINGS[2], false);
            this.setOpaque(false);
            this.titleLabel = new JLabel();
            this.titleLabel.setForeground(new Color(27, 27, 27));
            this.add(this.titleLabel, cc.xy(1, 1));
            this.add(new WarningLabelForm(new LinkAssistantStringKey(STRINGS[1]), true), cc.xy(1, 3));
        }

        private void setTitle(String title) {
            this.titleLabel.setText(title);
            this.titleLabel.setToolTipText(title);
        }
    }

    private static class WarningLabelForm extends LocalizedForm {
        private static final String[] STRINGS = new String[2];

        static {
            unpackStrings(STRINGS, 0, "", '\u0005', 10, new int[]{93, 2, 68, 87, 64, 80, 22});
        }

        private WarningLabelForm(StringKey warning, boolean warningColor) {
            this(warning, (Icon)null, warningColor);
        }

        private WarningLabelForm(StringKey warning, @Nullable Icon icon, boolean warningColor) {
            super(STRINGS[0], STRINGS[1], false);
            this.setOpaque(false);
            JLabel warningLabel = new LocalizedLabel(warning);
            warningLabel.setForeground(warningColor ? ColorUtil.HTML_WARN_COLOR : ColorUtil.TEXT_DESCRIPTION_COLOR2);
            if (icon != null) {
                warningLabel.setIcon(icon);
            }

            this.add(warningLabel, cc.xy(1, 2));
        }
    }

    private static class ToxicAnchorForm extends LocalizedForm {
        private final JLabel spamOffLabel;
        private final JLabel spamActiveLabel;
        private static final String[] STRINGS = new String[4];

        static {
            int next = unpackStrings(STRINGS, 0, "", '\t', 34, new int[]{45, 87, 29, 88, 56, 35, 73});
            unpackStrings(STRINGS, next, "", '.', 125, new int[]{45, 87, 29, 88, 56, 35, 73});
        }

        private ToxicAnchorForm() {
            super(STRINGS[0], STRINGS[3], false);
            this.spamOffLabel = new LocalizedLabel(new LinkAssistantStringKey(STRINGS[2]), new IconSetSVG(CommonIconStore.SPAM_DISABLE, IconSize._12x12));
            this.spamActiveLabel = new JLabel(ImageFactory.createSVGImageIcon(CommonIconStore.SPAM_ACTIVE, IconSize._12x12));
            this.setOpaque(false);
            this.spamOffLabel.setBorder(BorderFactory_SC.emptyBorder_SC(2, 0, 0, 0));
            this.spamActiveLabel.setBorder(BorderFactory_SC.emptyBorder_SC(2, 0, 0, 0));
            this.add(this.spamOffLabel, cc.xy(1, 1));
            this.add(this.spamActiveLabel, cc.xy(1, 1));
        }

        private void showNotSpam() {
            this.spamOffLabel.setVisible(true);
            this.spamActiveLabel.setVisible(false);
            this.spamActiveLabel.setToolTipText(null);
        }

        private void showToxicAnchors(List<String> toxicAnchorList) {
            this.spamOffLabel.setVisible(false);
            this.spamActiveLabel.setVisible(true);
            this.spamActiveLabel.setToolTipText(ProspectingFeedEditorRenderer.toxicAnchorsTitle.getString() + " " + String.join(STRINGS[1], toxicAnchorList));
        }
    }

    private static class SecureUrlLabel extends JLabel {
        private static final ImageIcon secureIcon = (new IconSetSVG(CommonIconStore.SECURE_PROTOCOL, IconSize._7x9)).getImageIcon(IconType.NORMAL);

        private SecureUrlLabel() {
            FontUtil.setFontSize(this, ScalingUtil.float_SC(11.0F));
            this.setForeground(ColorUtil.getLinkColor());
            this.setOpaque(false);
        }

        private void setUrl(@NotNull UnicodeURL url) {
            this.setIcon(UnicodeURLUtil.isSecureProtocol(url) ? secureIcon : null);
            this.setText(StringURLUtil.removeProtocolAndSlash(url.toUnicodeString()));
            this.setToolTipText(url.toUnicodeString());
        }
    }
}
