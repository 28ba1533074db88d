/*
 * Builds a Swing form of prospecting quality filters: three range filters in
 * TwoValuesPredicatePanel rows (two integer ranges 0–100, one long range up to 9999999999) and a
 * top-results row pairing a 1–1000 limit with a metric combo box. Each row's check box drives
 * changeState. Mouse listeners on labels, the panel body and disabled fields forward a left click
 * to that check box, so clicking anywhere on an inactive row activates it. Callers move settings
 * objects in and out through paired getters and setters, where empty text becomes null.
 * isValidateValue checks the rows before their values are used.
 */
package com.calnobex.linkexchange.modules.prospecting.qualityFilters;

import com.calnobex.commons.application.modules.workspace.LabelWidthGroup;
import com.calnobex.commons.application.modules.workspace.PredicatePanel;
import com.calnobex.commons.application.modules.workspace.TwoValuesPredicatePanel;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.model.prospecting.filtering.DomainInLinkRankFilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.InLinkRankFilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.MetricFilter;
import com.calnobex.linkexchange.data.model.prospecting.filtering.OrganicTrafficFilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.TopMetricFilterSettings;
import com.calnobex.linkexchange.modules.prospecting.view.SearchMethodPanelView;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.border.CompoundBorder;

public class QualityFiltersPanelView extends LocalizedForm {
  private final TwoValuesPredicatePanel domainInLinkRankPanel;
  private final TwoValuesPredicatePanel inLinkRankPanel;

  private final TwoValuesPredicatePanel organicTrafficPanel;
  /**
   * Collects the check-box and separator labels of the three range rows so resize can give them
   * one common width, which lines up the value fields from row to row.
   */
  private final LabelWidthGroup labelWidthGroup;
  /**
   * Holds MetricFilter constants once the constructor sets its model. It starts disabled and
   * afterwards follows the top-results row through the updateStateImpl override in
   * createTopResultsBuilder.
   */
  private final LocalizedComboBox<Object> metricFilterComboBox;
  private final PredicatePanel topResultsPanel;

  /**
   * Shared by every row: a white matte edge on the top, left and right, and a one-pixel light grey
   * (234, 234, 234) line at the bottom, so stacked rows look divided.
   */
  public static final CompoundBorder PANEL_DEFAULT_BORDER;

  private static final String[] stringKeys;
  static {
    String[] strings = new String[22];
    int index = 0;
    String data = "";
    int dataLength = "".length();
    char keyChar = 'R';
    // Setting the flag to 0 here makes getDefaultGap return 91 until some caller changes the flag
    // through setFlag.
    setFlag(0);
    int charIndex = -1;
    int xorKey = 46;
    boolean lastPart = false;
    // Decodes two length-prefixed encoded blocks into the string table
    while (!data.isEmpty()) {
      charIndex++;
      char[] charArray = data.substring(charIndex, charIndex + keyChar).toCharArray();
      int i = 0;
      while (i < charArray.length) {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 107;
            break;
          case 1:
            mask = 121;
            break;
          case 2:
            mask = 47;
            break;
          case 3:
            mask = 37;
            break;
          case 4:
            mask = 51;
            break;
          case 5:
            mask = 51;
            break;
          default:
            mask = 36;
            break;
        }
        charArray[i] = (char) (charArray[i] ^ (xorKey ^ mask));
        i++;
      }
      strings[index++] = new String(charArray).intern();
      if ((charIndex += keyChar) < dataLength) {
        keyChar = data.charAt(charIndex);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      keyChar = '\u0013';
      charIndex = -1;
      xorKey = 48;
      lastPart = true;
    }
    stringKeys = strings;
    PANEL_DEFAULT_BORDER = BorderFactory.createCompoundBorder(BorderFactory_SC.matteBorder_SC(1, 1, 0, 1, Color.WHITE), BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, new Color(234, 234, 234)));
  }

  public QualityFiltersPanelView() {
    super(stringKeys[20], stringKeys[16], true);

    setBackground(SearchMethodPanelView.BACKGROUND);
    setBorder(BorderFactory_SC.emptyBorder_SC(12));

    // The form's content sits on odd rows 1 to 11, and each item spans columns 1 and 2: a heading,
    // three range rows, a second heading and the top-results row.
    builder.add(FontUtil.bold(new LocalizedLabel(new LinkAssistantStringKey(stringKeys[2]))), cc.xyw(1, 1, 2));

    labelWidthGroup = new LabelWidthGroup();

    domainInLinkRankPanel = TwoValuesPredicatePanel
        .builder()
        .defineRowSpec(stringKeys[13])
        .defineColumnSpec(stringKeys[0])
        .addCheckBox(stringKeys[3])
        .addCheckBoxLabel(new LinkAssistantStringKey(stringKeys[12]))
        .addValuesTextField(0, 100)
        .addSeparatorLabel(new LinkAssistantStringKey(stringKeys[5]))
        .build();
    domainInLinkRankPanel.setPanelBorder(PANEL_DEFAULT_BORDER);

    // getCheckBoxLabel and getSeparatorLabel return Optionals, so a label joins the width group
    // only if the builder actually created it.
    domainInLinkRankPanel.getCheckBoxLabel().ifPresent(labelWidthGroup::add);
    domainInLinkRankPanel.getSeparatorLabel().ifPresent(labelWidthGroup::add);

    // Binding has to come after build, because the check box, labels and text fields it attaches
    // listeners to exist only once the panel is built.
    bindTwoValuesPanel(domainInLinkRankPanel);

    inLinkRankPanel = TwoValuesPredicatePanel.builder()
        .defineColumnSpec(stringKeys[10])
        .defineRowSpec(stringKeys[9])
        .addCheckBox(stringKeys[6])
        .addCheckBoxLabel(new LinkAssistantStringKey(stringKeys[18]))
        .addValuesTextField(0, 100)
        .addSeparatorLabel(new LinkAssistantStringKey(stringKeys[8]))
        .build();
    inLinkRankPanel.setPanelBorder(PANEL_DEFAULT_BORDER);

    inLinkRankPanel.getCheckBoxLabel().ifPresent(labelWidthGroup::add);
    inLinkRankPanel.getSeparatorLabel().ifPresent(labelWidthGroup::add);

    bindTwoValuesPanel(inLinkRankPanel);

    // The upper bound 9999999999 is beyond the int range. That is why this row uses
    // addLongValuesTextField, and its getter parses with parseLong instead of Integer.valueOf.
    organicTrafficPanel = TwoValuesPredicatePanel.builder()
        .defineColumnSpec(stringKeys[10])
        .defineRowSpec(stringKeys[9])
        .addCheckBox(stringKeys[17])
        .addCheckBoxLabel(new LinkAssistantStringKey(stringKeys[15]))
        .addLongValuesTextField(0L, 9999999999L)
        .addSeparatorLabel(new LinkAssistantStringKey(stringKeys[8]))
        .build();
    organicTrafficPanel.setPanelBorder(PANEL_DEFAULT_BORDER);

    organicTrafficPanel.getCheckBoxLabel().ifPresent(labelWidthGroup::add);
    organicTrafficPanel.getSeparatorLabel().ifPresent(labelWidthGroup::add);

    bindTwoValuesPanel(organicTrafficPanel);

    builder.add(domainInLinkRankPanel, cc.xyw(1, 3, 2));
    builder.add(inLinkRankPanel, cc.xyw(1, 5, 2));
    builder.add(organicTrafficPanel, cc.xyw(1, 7, 2));

    // Runs only after all three rows have added their labels. Called earlier, the group would size
    // itself to just the labels it held at that moment.
    labelWidthGroup.resize();

    builder.add(FontUtil.bold(new LocalizedLabel(new LinkAssistantStringKey(stringKeys[7]))), cc.xyw(1, 9, 2));

    metricFilterComboBox = new LocalizedComboBox(new LinkAssistantStringKey(stringKeys[11]));

    // The custom builder ties the combo box's enabled state to the panel's state. The value field
    // accepts 1 to 1000 and is read back through parseInt.
    topResultsPanel = createTopResultsBuilder(metricFilterComboBox).defineColumnSpec(stringKeys[19]).defineRowSpec(stringKeys[9])
        .addCheckBox(stringKeys[14])
        .addCheckBoxLabel(new LinkAssistantStringKey(stringKeys[21]))
        .addBigIntValueTextField(stringKeys[4], 1, 1000)
        .build();
    topResultsPanel.setPanelBorder(PANEL_DEFAULT_BORDER);

    LocalizedLabel label = new LocalizedLabel(new LinkAssistantStringKey(stringKeys[1]));
    // The extra label and the combo box go into the panel's own grid at columns 8 and 10 of row 1,
    // to the right of the limit field.
    topResultsPanel.getBuilder().add(label, new CellConstraints().xy(8, 1));

    // The renderer is installed before the model, so the MetricFilter constants show up as
    // localized names rather than enum names.
    metricFilterComboBox.setRenderer(new MetricFilterCellRenderer());
    metricFilterComboBox.setModel(new DefaultComboBoxModel<>(MetricFilter.values()));
    topResultsPanel.getBuilder().add(metricFilterComboBox, new CellConstraints().xy(10, 1));

    label.addMouseListener(new PredicateMouseListener(topResultsPanel));

    // The combo box starts disabled and is enabled only through updateStateImpl. A listener goes
    // on each child component, such as the arrow button, so a press on any part of the disabled
    // box can activate the row.
    metricFilterComboBox.setEnabled(false);
    for (Component component : metricFilterComboBox.getComponents()) {
      component.addMouseListener(new PredicateComboBoxListener(topResultsPanel, metricFilterComboBox));
    }

    bindPredicatePanel(topResultsPanel);

    builder.add(topResultsPanel, cc.xyw(1, 11, 2));
  }

  /**
   * Returns a builder whose build yields a PredicatePanel subclass. That subclass runs the normal
   * state update first and then enables or disables the combo box with the same flag, so the two
   * always agree.
   */
  private static PredicatePanel.Builder createTopResultsBuilder(LocalizedComboBox<Object> comboBox) {
    return new PredicatePanel.Builder() {
      @Override
      public PredicatePanel build() {
        return new PredicatePanel(this) {
          @Override
          protected void updateStateImpl(boolean enableCheckBox) {
            super.updateStateImpl(enableCheckBox);
            comboBox.setEnabled(enableCheckBox);
          }
        };
      }
    };
  }

  /**
   * The single-value panel's setValue takes two values, so the limit is passed twice. The metric
   * selection is applied separately to the combo box.
   */
  public void setTopMetricFilterSettings(TopMetricFilterSettings topMetricFilterSettings) {
    topResultsPanel.setValue(topMetricFilterSettings.isEnabled(), topMetricFilterSettings.getLimit(), topMetricFilterSettings.getLimit());
    metricFilterComboBox.setSelectedItem(topMetricFilterSettings.getMetricFilter());
  }

  public TopMetricFilterSettings getTopMetricFilterSettings() {
    // The second lambda argument is ignored. Empty text gives null, and text the number format
    // cannot parse also gives null through parseInt.
    Integer limit = topResultsPanel.getValue((value, value2) -> StringUtil.isEmpty(value) ? null : parseInt(value));

    return new TopMetricFilterSettings(topResultsPanel.getCheckBox().isSelected(), (MetricFilter) metricFilterComboBox.getSelectedItem(), limit);
  }

  /**
   * Returns false if any range row has its first value above its second (for example 60 to 40), or
   * if the top-results row is active with an empty field. An inactive top-results row with an
   * empty field still passes.
   */
  public boolean isValidateValue() {
    return !domainInLinkRankPanel.isFirstValueMoreSecondValue()
        && !inLinkRankPanel.isFirstValueMoreSecondValue()
        && !organicTrafficPanel.isFirstValueMoreSecondValue()
        && (!topResultsPanel.isActivate() || topResultsPanel.isNotEmpty());
  }

  public void resizeGroup() {
    labelWidthGroup.resize();
  }

  private void bindPredicatePanel(PredicatePanel predicatePanel) {
    // Listener clicks go through doClick, which fires this action listener, so every way of
    // activating the row ends in the same changeState call.
    predicatePanel.getCheckBox().addActionListener(e -> predicatePanel.changeState());
    predicatePanel.getCheckBoxLabel().ifPresent(l -> l.addMouseListener(new PredicateMouseListener(predicatePanel)));
    predicatePanel.addMouseListener(new PredicateMouseListener(predicatePanel));

    // A press on a disabled field first requests focus and then clicks the check box. Once
    // changeState enables the field, the user can type into it at once.
    predicatePanel.getValueTextField().ifPresent(textField -> textField.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        if (!textField.isEnabled() && e.getButton() == MouseEvent.BUTTON1) {
          textField.requestFocusInWindow();
          predicatePanel.getCheckBox().doClick();
        }
      }
    }));
  }

  private void bindTwoValuesPanel(TwoValuesPredicatePanel predicatePanel) {
    // This is the two-field counterpart of bindPredicatePanel. The check box action drives
    // changeState, while the label and panel body use TwoValuesPredicateListener.
    predicatePanel.getCheckBox().addActionListener(e -> predicatePanel.changeState());
    predicatePanel.getCheckBoxLabel().ifPresent(l -> l.addMouseListener(new TwoValuesPredicateListener(predicatePanel)));
    predicatePanel.addMouseListener(new TwoValuesPredicateListener(predicatePanel));

    // Same press handling as the single-value field: a disabled left field takes focus and
    // activates its row.
    predicatePanel.getLeftValueTextField().ifPresent(textField -> textField.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        if (!textField.isEnabled() && e.getButton() == MouseEvent.BUTTON1) {
          textField.requestFocusInWindow();
          predicatePanel.getCheckBox().doClick();
        }
      }
    }));

    // The right field gets the identical handler, so a press on either end of the range activates
    // the row.
    predicatePanel.getRightValueTextField().ifPresent(textField -> textField.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        if (!textField.isEnabled() && e.getButton() == MouseEvent.BUTTON1) {
          textField.requestFocusInWindow();
          predicatePanel.getCheckBox().doClick();
        }
      }
    }));
  }

  public DomainInLinkRankFilterSettings getDomainInLinkRankFilterSettings() {
    // Each bound is read with Integer.valueOf, and empty text becomes null, meaning that bound is
    // unset. The enabled flag comes from the panel itself.
    return domainInLinkRankPanel.getValue((enabled, left, right) -> new DomainInLinkRankFilterSettings(
        enabled,
        StringUtil.isEmpty(left) ? null : Integer.valueOf(left),
        StringUtil.isEmpty(right) ? null : Integer.valueOf(right)
    ));
  }

  /**
   * Pushes the enabled state and both bounds into the panel, which is the reverse of
   * getDomainInLinkRankFilterSettings.
   */
  public void setDomainInLinkRankFilterSettings(DomainInLinkRankFilterSettings updatableInLinkRankFilter) {
    domainInLinkRankPanel.setValue(
        updatableInLinkRankFilter.isEnabled(),
        updatableInLinkRankFilter.getLeftValue(),
        updatableInLinkRankFilter.getRightValue()
    );
  }

  public InLinkRankFilterSettings getInLinkRankFilterSettings() {
    // Parsed the same way as the domain row: Integer.valueOf for each bound, with empty text
    // giving null.
    return inLinkRankPanel.getValue((enabled, left, right) -> new InLinkRankFilterSettings(
        enabled,
        StringUtil.isEmpty(left) ? null : Integer.valueOf(left),
        StringUtil.isEmpty(right) ? null : Integer.valueOf(right)
    ));
  }

  public void setInLinkRankFilterSettings(InLinkRankFilterSettings inLinkRankFilterSettings) {
    inLinkRankPanel.setValue(
        inLinkRankFilterSettings.isEnabled(),
        inLinkRankFilterSettings.getLeftValue(),
        inLinkRankFilterSettings.getRightValue()
    );
  }

  public OrganicTrafficFilterSettings getOrganicTrafficFilterSettings() {
    // Bounds are parsed with the US big-integer number format rather than Long.valueOf. A
    // ParseException gives null instead of an exception.
    return organicTrafficPanel.getValue((enabled, left, right) -> new OrganicTrafficFilterSettings(
        enabled,
        StringUtil.isEmpty(left) ? null : parseLong(left),
        StringUtil.isEmpty(right) ? null : parseLong(right)
    ));
  }

  public void setOrganicTrafficFilterSettings(OrganicTrafficFilterSettings organicTrafficFilterSettings) {
    organicTrafficPanel.setValue(
        organicTrafficFilterSettings.isEnabled(),
        organicTrafficFilterSettings.getLeftValue(),
        organicTrafficFilterSettings.getRightValue()
    );
  }

  /**
   * Returns null on a ParseException. The parsed Number is narrowed with intValue, so a value
   * outside the int range does not keep its size.
   */
  private Integer parseInt(String value) {
    try {
      return FormatUtil.NUMBER_BIG_INT_FORMAT_US.parse(value).intValue();
    } catch (ParseException ignore) {
      return null;
    }
  }

  /**
   * Works like parseInt but narrows with longValue, so values up to the field's 9999999999 bound
   * survive intact.
   */
  private Long parseLong(String value) {
    try {
      return FormatUtil.NUMBER_BIG_INT_FORMAT_US.parse(value).longValue();
    } catch (ParseException ignore) {
      return null;
    }
  }

  /**
   * These getters hand out the live panels, so anything a caller changes on them shows in the
   * form.
   */
  public TwoValuesPredicatePanel getDomainInLinkRank() {
    return domainInLinkRankPanel;
  }

  public TwoValuesPredicatePanel getInLinkRank() {
    return inLinkRankPanel;
  }

  public TwoValuesPredicatePanel getOrganicTraffic() {
    return organicTrafficPanel;
  }

  public PredicatePanel getTopResultsPanel() {
    return topResultsPanel;
  }

  /**
   * A left press on a row's label or body clicks its check box. This toggles the row through the
   * same action path as a direct click on the check box.
   */
  private static class TwoValuesPredicateListener extends MouseAdapter {
    private final TwoValuesPredicatePanel predicatePanel;

    public TwoValuesPredicateListener(TwoValuesPredicatePanel predicatePanel) {
      this.predicatePanel = predicatePanel;
    }

    @Override
    public void mousePressed(MouseEvent e) {
      if (e.getButton() == MouseEvent.BUTTON1) {
        predicatePanel.getCheckBox().doClick();
      }
    }
  }

  /**
   * Same behaviour as TwoValuesPredicateListener, kept as a separate class because it holds the
   * single-value PredicatePanel type.
   */
  private static class PredicateMouseListener extends MouseAdapter {
    private final PredicatePanel predicatePanel;

    public PredicateMouseListener(PredicatePanel predicatePanel) {
      this.predicatePanel = predicatePanel;
    }

    @Override
    public void mousePressed(MouseEvent e) {
      if (e.getButton() == MouseEvent.BUTTON1) {
        predicatePanel.getCheckBox().doClick();
      }
    }
  }

  /**
   * Reacts only while the row is inactive: one left press activates the row, which also enables
   * the combo box, and then opens its popup. Once the row is active, presses are left to the combo
   * box.
   */
  private static class PredicateComboBoxListener extends MouseAdapter {
    private final PredicatePanel predicatePanel;
    private JComboBox comboBox;

    public PredicateComboBoxListener(PredicatePanel predicatePanel, JComboBox comboBox) {
      this.predicatePanel = predicatePanel;
      this.comboBox = comboBox;
    }

    @Override
    public void mousePressed(MouseEvent e) {
      if (!predicatePanel.getCheckBox().isSelected() && e.getButton() == MouseEvent.BUTTON1) {
        predicatePanel.getCheckBox().doClick();
        comboBox.showPopup();
      }
    }
  }

  /**
   * Shows the three MetricFilter constants as cached localized strings. Any other value, and null,
   * is passed on unchanged to the default renderer.
   */
  private static class MetricFilterCellRenderer extends DefaultListCellRenderer {
    private static final String[] keys;

    static {
      String[] strings = new String[3];
      int index = 0;
      String data = "";
      int dataLength = "".length();
      char keyChar = 'R';
      int charIndex = -1;
      // Decodes the length-prefixed encoded block into the key table
      while (!data.isEmpty()) {
        charIndex++;
        char[] charArray = data.substring(charIndex, charIndex + keyChar).toCharArray();
        int xorKey = 84;
        int i = 0;
        while (i < charArray.length) {
          int mask;
          switch (i % 7) {
            case 0:
              mask = 37;
              break;
            case 1:
              mask = 36;
              break;
            case 2:
              mask = 121;
              break;
            case 3:
              mask = 95;
              break;
            case 4:
              mask = 97;
              break;
            case 5:
              mask = 123;
              break;
            default:
              mask = 23;
              break;
          }
          charArray[i] = (char) (charArray[i] ^ (xorKey ^ mask));
          i++;
        }
        strings[index++] = new String(charArray).intern();
        if ((charIndex += keyChar) < dataLength) {
          keyChar = data.charAt(charIndex);
          continue;
        }
        break;
      }
      keys = strings;
    }

    /**
     * Each key is looked up through CachedLocalizedStringKey, so rendering does not rebuild the
     * localized text for every cell.
     */
    CachedLocalizedStringKey domainInLinkRankKey;
    CachedLocalizedStringKey inLinkRankKey;
    CachedLocalizedStringKey organicTrafficKey;

    private MetricFilterCellRenderer() {
      domainInLinkRankKey = new CachedLocalizedStringKey(new LinkAssistantStringKey(keys[2]));
      inLinkRankKey = new CachedLocalizedStringKey(new LinkAssistantStringKey(keys[1]));
      organicTrafficKey = new CachedLocalizedStringKey(new LinkAssistantStringKey(keys[0]));
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // The null check is needed because a switch on a null enum throws NullPointerException, and
      // the renderer can be asked to draw an empty selection.
      if (value != null) {
        switch ((MetricFilter) value) {
          case DOMAIN_IN_LINK_RANK:
            value = domainInLinkRankKey.getString();
            break;
          case IN_LINK_RANK:
            value = inLinkRankKey.getString();
            break;
          case ORGANIC_TRAFFIC:
            value = organicTrafficKey.getString();
            break;
          // An unmapped constant stays an enum value, and DefaultListCellRenderer then shows its
          // toString text.
          default:
            break;
        }
      }
      return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
  }

  /**
   * The flag is static, so every instance and every getDefaultGap call share one value.
   */
  public static void setFlag(int value) {
    flag = value;
  }

  public static int getFlag() {
    return flag;
  }

  private static int flag;

  /**
   * Returns 91 while the flag is 0, which the static initializer sets, and 0 for any other flag
   * value.
   */
  public static int getDefaultGap() {
    if(getFlag() == 0) {
      return 91;
    } else {
      return 0;
    }
  }
}
