/*
 * Builds a two-row form for adding categories: a label beside a scrollable names text area, then a
 * label beside a category combo box. Every caption and key comes from a static string table filled
 * when the class loads. The getters expose the text area and combo box so outside code can read
 * and fill them.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.application.util.search.SearchReplaceDialogHelper;
import com.calnobex.commons.gui.WideComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.linkexchange.util.CategoryStringKey;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;

public class AddCategoriesPaneView extends LocalizedForm {
	private JComboBox categoriesComboBox;
	protected LocalizedTextArea namesTextArea;

	/**
	 * @wbp.parser.constructor
	 */
	public AddCategoriesPaneView(DialogControllerCreator dialogControllerCreator) {
		super(strings[6], strings[2], false);
		
		{
			LocalizedLabel lblCategories = new LocalizedLabel(new CategoryStringKey(strings[0]));
			// Labels go in column 1 and input components in column 3, on rows 1 and 3 of the
			// form's inherited builder.
			builder.add(lblCategories, cc.xy(1, 1));
		}
		
		{
			// The constructor's DialogControllerCreator is used only here, handed to the text area
			// through a SearchReplaceDialogHelper. The area is wrapped in a JScrollPane so long
			// name lists scroll rather than resize the form.
			namesTextArea = new LocalizedTextArea(new SearchReplaceDialogHelper(dialogControllerCreator),
				new CategoryStringKey(strings[4]));
			builder.add(new JScrollPane(namesTextArea), cc.xy(3, 1));
		}
		
		{
			LocalizedLabel lblNewLabel = new LocalizedLabel(new CategoryStringKey(strings[5]));
			builder.add(lblNewLabel, cc.xy(1, 3));
		}
		
		{
			categoriesComboBox = new WideComboBox(new CategoryStringKey(strings[3]), strings[1]);
			// Sets a floor of 100 by 10 pixels for layouts that honour minimum sizes.
			categoriesComboBox.setMinimumSize(new Dimension(100, 10));
			// Replaces the combo box's default cell renderer with one constructed from this view.
			CategoriesComboRenderer categoryRenderer = new CategoriesComboRenderer(this);
			categoriesComboBox.setRenderer(categoryRenderer);
			builder.add(categoriesComboBox, cc.xy(3, 3));
		}
	}

	public JComboBox getCategoriesComboBox() {
		return categoriesComboBox;
	}
	
	public LocalizedTextArea getNamesTextArea() {
		return namesTextArea;
	}

	/**
	 * The constructor reads indexes 0 through 6, so all seven entries must be set by the static
	 * initializer before any instance is built.
	 */
	private static final String[] strings;

	// Resource keys are stored XOR-encoded and decoded once on class load
	static {
		String[] encoded = {"", "", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		strings = decoded;
	}

	/**
	 * Each character is XORed with one of five fixed values chosen by its position modulo 5, and
	 * the result is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 117;
				break;
			case 1:
				key = 121;
				break;
			case 2:
				key = 99;
				break;
			case 3:
				key = 64;
				break;
			default:
				key = 104;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
