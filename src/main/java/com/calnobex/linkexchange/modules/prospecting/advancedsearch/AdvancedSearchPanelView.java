/*
 * Builds the advanced-search form as five stacked rows: a keyword chip field, a search-operator
 * preset button, a custom-operator chip field, a submission-form multi-check combo and a
 * search-engine chooser. Its labels and layout specs come from a static string table that is
 * filled when the class loads. The two middle rows start hidden, and setSelectedOperator shows at
 * most one of them depending on the chosen preset. The only action wired here is clearing the
 * keywords; the other controls are handed out through getters. The nested UI, listener and
 * renderer classes give the submission-form combo its popup, arrow button and text.
 */
package com.calnobex.linkexchange.modules.prospecting.advancedsearch;

import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.GenericObjectButton;
import com.calnobex.commons.gui.MultiCheckComboBox;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.impl.SearchEngineListImpl;
import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.LinkSubmissionForm;
import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.SearchOperatorPreSet;
import com.calnobex.linkexchange.modules.prospecting.view.SearchMethodPanelView;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.plaf.FixedComboBoxUI;
import com.calnobex.plaf.PureComboBoxButton;
import com.calnobex.plaf.PureLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.basic.ComboPopup;

public class AdvancedSearchPanelView extends LocalizedForm {

	private VerticalChipTextField keywordsField;

	private VerticalChipTextField customOperatorsField;
	private LocalizedClickableLabel suggestionsButton;
	private LocalizedClickableLabel clearKeywordsButton;
	private LocalizedClickableLabel manageSearchEnginesButton;
	private GenericObjectButton<SearchOperatorPreSet> operatorButton;
	private GenericObjectButton<SearchEngineType> chooseSearchEngineButton;
	private MultiCheckComboBox<LinkSubmissionForm> submissionCheckBox;

	/**
	 * Kept as fields so setSelectedOperator can toggle their visibility after construction.
	 */
	private final JPanel submissionFormsPanel;
	private final JPanel customOperatorsPanel;

	/**
	 * Filled once in the static block below and indexed by fixed positions throughout the class.
	 */
	private static final String[] STRINGS;

	// Unpacks the encoded string table: each blob holds length-prefixed chunks.
	static {
		// The two decodeChunks calls share this array: the second starts writing at the count the
		// first returned, so all chunks must fit in 24 slots.
		String[] strings = new String[24];
		int count = decodeChunks("", ';', 102, strings, 0);
		decodeChunks("", 'C', 7, strings, count);
		STRINGS = strings;
	}

	/**
	 * Splits blob into chunks and writes each decoded chunk to target starting at index count,
	 * returning the next free index. The first chunk's length is given; each later length is the
	 * char that follows the previous chunk. Because position starts at -1 and is incremented
	 * before each read, that length char is skipped. For example, with firstLength 3 the chunk is
	 * chars 0..2, char 3 gives the next length, and the next chunk starts at 4.
	 */
	private static int decodeChunks(String blob, int firstLength, int key, String[] target, int count) {
		int length = blob.length();
		int chunkLength = firstLength;
		int position = -1;
		while (length > 0) {
			position++;
			target[count++] = decode(blob.substring(position, position + chunkLength), key,
					new int[]{112, 50, 53, 10, 6, 114, 72});
			position += chunkLength;
			if (position >= length) {
				return count;
			}
			chunkLength = blob.charAt(position);
		}
		return count;
	}

	/**
	 * XORs every char with key ^ mask[index % 7], so mask needs at least seven entries. The result
	 * is interned, so equal results share one String instance.
	 */
	private static String decode(String encoded, int key, int[] mask) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
		}
		return new String(chars).intern();
	}

	/**
	 * The create methods must run before the add calls, and the two final panel fields must be
	 * assigned here; rows 1 to 5 follow the visual order top to bottom.
	 */
	public AdvancedSearchPanelView() {
		super(STRINGS[10], STRINGS[16], false);
		setBorder(BorderFactory_SC.emptyBorder_SC(28, 24, 0, 24));
		setBackground(SearchMethodPanelView.BACKGROUND);

		JPanel searchPanel = createKeywordsPanel();
		JPanel submissionPanel = createOperatorPanel();
		customOperatorsPanel = createCustomOperatorsPanel();
		submissionFormsPanel = createSubmissionFormsPanel();
		JPanel searchEnginesPanel = createSearchEnginePanel();

		add(searchPanel, cc.xy(1, 1));
		add(submissionPanel, cc.xy(1, 2));
		add(customOperatorsPanel, cc.xy(1, 3));
		add(submissionFormsPanel, cc.xy(1, 4));
		add(searchEnginesPanel, cc.xy(1, 5));
	}

	private JPanel createSubmissionFormsPanel() {
		LocalizedForm submissionFormsPanel = new LocalizedForm(STRINGS[11],
				STRINGS[14],
				false);
		submissionFormsPanel.setOpaque(false);
		submissionFormsPanel.setBorder(BorderFactory_SC.emptyBorder_SC(28, 0, 0, 0));

		LocalizedLabel customOperatorsLabel = new LocalizedLabel(new LinkAssistantStringKey(STRINGS[19]));
		FontUtil.setBold(customOperatorsLabel);

		// Sorted by getOrder so the popup lists forms in the same order the cell renderer uses for
		// its summary text.
		final LinkSubmissionForm[] items = Arrays.stream(LinkSubmissionForm.values())
				.sorted(Comparator.comparing(LinkSubmissionForm::getOrder))
				.toArray(LinkSubmissionForm[]::new);

		// The plural label key is passed as null; the combo also receives this view.
		submissionCheckBox = new SubmissionFormComboBox(this,
				new LinkAssistantStringKey(STRINGS[17]),
				new LinkAssistantStringKey(STRINGS[13]),
				null, items);

		submissionCheckBox.setItemRenderer(new SubmissionFormCellRenderer(submissionCheckBox));


		submissionFormsPanel.add(customOperatorsLabel, cc.xy(1, 1));
		submissionFormsPanel.add(submissionCheckBox, cc.xyw(1, 3, 2));
		// Hidden until setSelectedOperator receives LINK_SUBMISSION_FORMS.
		submissionFormsPanel.setVisible(false);

		return submissionFormsPanel;
	}

	private JPanel createKeywordsPanel() {
		LocalizedForm keywordsPanel = new LocalizedForm(STRINGS[9], STRINGS[18], false);
		keywordsPanel.setOpaque(false);
		LocalizedLabel keywordsLabel = new LocalizedLabel(new LinkAssistantStringKey(STRINGS[2]));
		FontUtil.setBold(keywordsLabel);
		keywordsField = new VerticalChipTextField(new LinkAssistantStringKey(STRINGS[12]),
				ColorUtil.CHIP_COLOR_LIGHT_GREEN,
				ColorUtil.CHIP_HOVER_COLOR_LIGHT_GREEN,
				SVGColor.LIGHT_GREEN2,
				SVGColor.DARK_GREEN2, Integer.MAX_VALUE, LinkedHashMap::new);

		UiUtil.setAllSizes(keywordsField, ScalingUtil.dimension_SC(200, 130));
		suggestionsButton = new LocalizedClickableLabel(new LinkAssistantStringKey(STRINGS[22]));
		clearKeywordsButton = new LocalizedClickableLabel(new CommonsStringKey(STRINGS[8]));
		// Wrapped in ErrorProofActionListener so clearKeywords runs through that wrapper rather
		// than as a bare listener.
		clearKeywordsButton.addActionListener(ErrorProofActionListener.newInstance(this::clearKeywords));

		keywordsPanel.add(keywordsLabel, cc.xy(1, 1));
		keywordsPanel.add(keywordsField, cc.xyw(1, 3, 2));
		keywordsPanel.add(suggestionsButton, cc.xy(1, 5));
		keywordsPanel.add(clearKeywordsButton, cc.xy(2, 5));
		return keywordsPanel;
	}

	/**
	 * Each call adds another focus listener, so calling it repeatedly stacks listeners. The
	 * listener only sets the error flag when the field is left with no chips; nothing here clears
	 * it again.
	 */
	public void doSilenceKeywordsValidate() {
		keywordsField.addInnerFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent focusEvent) {
				if (keywordsField.getChipStrings().isEmpty()) {
					keywordsField.setError(true);
				}
			}
		});
	}

	private JPanel createOperatorPanel() {
		LocalizedForm operatorPanel = new LocalizedForm(STRINGS[1], STRINGS[6], false);
		operatorPanel.setOpaque(false);
		operatorPanel.setBorder(BorderFactory_SC.emptyBorder_SC(28, 0, 0, 0));

		LocalizedLabel operatorLabel = new LocalizedLabel(new LinkAssistantStringKey(STRINGS[3]));
		FontUtil.setBold(operatorLabel);
		// A null preset renders as StringKey.EMPTY; otherwise the label comes from the preset's
		// descriptor.
		operatorButton = new GenericObjectButton.Builder<SearchOperatorPreSet>()
				.dynamicGrow()
				.height(32)
				.localizationFactory(set -> Optional.ofNullable(set)
						.map(value -> SearchOperatorPreSetDescriptor.getBySource(value).getStringKey())
						.orElse(StringKey.EMPTY))
				.build();
		operatorPanel.add(operatorLabel, cc.xy(1, 1));
		operatorPanel.add(operatorButton, cc.xyw(1, 3, 2));

		return operatorPanel;
	}

	private JPanel createSearchEnginePanel() {
		// Uses the same layout specs as the operator panel (STRINGS[1]) with its own row spec.
		LocalizedForm searchEnginePanel = new LocalizedForm(STRINGS[1], STRINGS[7], false);
		searchEnginePanel.setOpaque(false);
		searchEnginePanel.setBorder(BorderFactory_SC.emptyBorder_SC(28, 0, 0, 0));

		LocalizedLabel seachEngineLabel = new LocalizedLabel(new LinkAssistantStringKey(STRINGS[0]));
		FontUtil.setBold(seachEngineLabel);
		chooseSearchEngineButton = new GenericObjectButton.Builder<SearchEngineType>()
				.dynamicGrow()
				.height(32)
				.localizationFactory(this::searchEngineKey)
				.build();
		// Google is preselected so the button never starts without a value.
		chooseSearchEngineButton.setValue(SearchEngineListImpl.GOOGLE);
		manageSearchEnginesButton = new LocalizedClickableLabel(new LinkAssistantStringKey(STRINGS[15]));

		searchEnginePanel.add(seachEngineLabel, cc.xy(1, 1));
		searchEnginePanel.add(chooseSearchEngineButton, cc.xyw(1, 3, 2));
		searchEnginePanel.add(manageSearchEnginesButton, cc.xy(1, 5));

		return searchEnginePanel;
	}

	private JPanel createCustomOperatorsPanel() {
		// Uses the same layout strings as createOperatorPanel; its chip field is slightly shorter
		// than the keywords field (116 versus 130 scaled).
		LocalizedForm operatorPanel = new LocalizedForm(STRINGS[1], STRINGS[6], false);
		operatorPanel.setOpaque(false);
		operatorPanel.setBorder(BorderFactory_SC.emptyBorder_SC(28, 0, 0, 0));

		LocalizedLabel customOperatorsLabel = new LocalizedLabel(new LinkAssistantStringKey(STRINGS[5]));
		FontUtil.setBold(customOperatorsLabel);
		customOperatorsField = new VerticalChipTextField(new LinkAssistantStringKey(STRINGS[23]),
				ColorUtil.CHIP_COLOR_LIGHT_GREEN,
				ColorUtil.CHIP_HOVER_COLOR_LIGHT_GREEN,
				SVGColor.LIGHT_GREEN2,
				SVGColor.DARK_GREEN2, Integer.MAX_VALUE, LinkedHashMap::new);

		UiUtil.setAllSizes(customOperatorsField, ScalingUtil.dimension_SC(200, 116));


		operatorPanel.add(customOperatorsLabel, cc.xy(1, 1));
		operatorPanel.add(customOperatorsField, cc.xyw(1, 3, 2));
		// Hidden until setSelectedOperator receives CUSTOM_SEARCH.
		operatorPanel.setVisible(false);

		return operatorPanel;
	}

	private void clearKeywords() {
		keywordsField.setChipStrings(Collections.emptyList());
	}

	/**
	 * A null type yields an empty fixed label. Otherwise the label is built from the engine name
	 * and its country's name, and FixedValueStringKey keeps it from being looked up as a
	 * localization key.
	 */
	private StringKey searchEngineKey(SearchEngineType type) {
		String s = Optional.ofNullable(type)
				.map(engine -> formatEngineName(engine.getName(), engine.getCountry().getName()))
				.orElse("");
		return new FixedValueStringKey(s);
	}

	/**
	 * Puts three table strings around the two names in the order prefix, engine, middle, country,
	 * suffix.
	 */
	private String formatEngineName(String engineName, String countryName) {
		return new StringBuilder()
				.append(STRINGS[4])
				.append(engineName)
				.append(STRINGS[21])
				.append(countryName)
				.append(STRINGS[20])
				.toString();
	}

	/**
	 * Exactly one of three branches runs: custom shows the chip field and moves focus to it,
	 * submission forms shows the combo, and any other value, including null, hides both.
	 */
	public void setSelectedOperator(final SearchOperatorPreSet set) {
		if (set == SearchOperatorPreSet.CUSTOM_SEARCH) {
			customOperatorsPanel.setVisible(true);
			submissionFormsPanel.setVisible(false);
			customOperatorsField.requestFocus();
		} else if (set == SearchOperatorPreSet.LINK_SUBMISSION_FORMS) {
			customOperatorsPanel.setVisible(false);
			submissionFormsPanel.setVisible(true);
		} else {
			customOperatorsPanel.setVisible(false);
			submissionFormsPanel.setVisible(false);
		}
	}

	public LocalizedClickableLabel getSuggestionsButton() {
		return suggestionsButton;
	}

	public LocalizedClickableLabel getManageSearchEnginesButton() {
		return manageSearchEnginesButton;
	}

	public GenericObjectButton<SearchOperatorPreSet> getOperatorButton() {
		return operatorButton;
	}

	public VerticalChipTextField getKeywordsField() {
		return keywordsField;
	}

	public VerticalChipTextField getCustomOperatorsField() {
		return customOperatorsField;
	}

	public GenericObjectButton<SearchEngineType> getChooseSearchEngineButton() {
		return chooseSearchEngineButton;
	}

	public MultiCheckComboBox<LinkSubmissionForm> getSubmissionCheckBox() {
		return submissionCheckBox;
	}

	static class FixedSearchComboBoxUI extends FixedComboBoxUI
	{
		/**
		 * A UIManager colour key used for the popup list's selection background.
		 */
		private static final String SELECTION_COLOR_KEY = decode("", 112, new int[]{87, 75, 27, 64, 78, 39, 10});

		FixedSearchComboBoxUI(int sizeDelta, int fixedSize) {
			super(sizeDelta, fixedSize);
		}

		@Override
		protected ComboPopup createPopup() {
			// Keeps the base popup setup and then only overrides the list's selection background.
			return new FixedComboBoxUI.FixedComboPopup(this, comboBox) {

				@Override
				protected void configureList() {
					super.configureList();
					list.setSelectionBackground(UIManager.getColor(SELECTION_COLOR_KEY));
				}
			};
		}

		@Override
		protected JButton createArrowButton() {
			// Field initializers in this anonymous subclass run after the PureComboBoxButton
			// constructor returns, so rightInset and focusColor are only 0 or null if used during
			// that constructor.
			JButton button = new PureComboBoxButton(comboBox,
					ImageFactory.createSVGImageIcon(CommonIconStore.MENU_ARROW_DOWN, IconSize._8x8, SVGColor.DARK_GREY2),
					comboBox.isEditable(), currentValuePane, listBox, this) {

				final int rightInset = ScalingUtil.int_SC(3);

				@Override
				protected Color getFocusColor() {
					return focusColor;
				}

				final Color focusColor = PureLookAndFeel.getCurrentTheme().getPrimaryControl();

				@Override
				public Insets getInsets() {
					Insets insets = super.getInsets();
					// Adds three scaled pixels on the right of whatever insets the superclass
					// reports, moving the arrow icon inward.
					insets.right += rightInset;
					return insets;
				}
			};
			// Attaches the hand-cursor listener to the arrow button.
			button.addMouseListener(new HandCursorMouseListener(button));
			return button;
		}
	}

	/**
	 * Shows a hand cursor while the pointer is over the component and restores the default cursor
	 * when it leaves.
	 */
	private static class HandCursorMouseListener extends MouseAdapter {

		private final JComponent cursorComponent;

		private HandCursorMouseListener(JComponent cursorComponent) {
			this.cursorComponent = cursorComponent;
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			cursorComponent.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}

		@Override
		public void mouseExited(MouseEvent e) {
			cursorComponent.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Two reused labels serve every cell. One shows the summary in the closed combo, and the other
	 * shows each popup row. isSelected and cellHasFocus are ignored, so rows get no selection
	 * styling from this renderer.
	 */
	private static class SubmissionFormCellRenderer implements ListCellRenderer<Object> {

		private final MultiCheckComboBox<LinkSubmissionForm> checkBox;
		private final JLabel summaryLabel;
		private final JLabel itemLabel;

		private SubmissionFormCellRenderer(MultiCheckComboBox<LinkSubmissionForm> checkBox) {
			this.checkBox = checkBox;
			this.summaryLabel = new JLabel();
			this.itemLabel = new JLabel();
		}

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Swing passes index -1 when painting the combo's own display area, so this branch
			// renders the summary of the checked forms rather than a list row.
			if (index == -1) {
				List<LinkSubmissionForm> checkedItems = checkBox.getCheckedItems();
				// Sorting by getOrder makes the summary follow popup order regardless of the order
				// the forms were checked in. With nothing checked, the joined text is empty.
				checkedItems.sort(Comparator.comparing(LinkSubmissionForm::getOrder));
				String text = checkedItems
						.stream()
						.map(LinkSubmissionForm::getName)
						.collect(Collectors.joining(separator));
				summaryLabel.setText(text);
				return summaryLabel;
			} else {
				// Non-summary rows assume the value is a LinkSubmissionForm; any other type throws
				// ClassCastException.
				itemLabel.setText(((LinkSubmissionForm) value).getName());
				return itemLabel;
			}
		}

		private static final String separator = decode("", 88, new int[]{61, 102, 104, 98, 57, 23, 21});
	}
}
