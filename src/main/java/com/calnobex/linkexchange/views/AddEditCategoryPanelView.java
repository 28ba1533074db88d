/*
 * Builds a form for adding or editing a category. A name field and a category combo box sit beside
 * their labels in rows 1 and 3, followed by a full-width label and a three-row description area.
 * Captions and keys come from a static string table filled when the class loads, and the getters
 * expose the three inputs to outside code.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.application.util.search.SearchReplaceDialogHelper;
import com.calnobex.commons.gui.WideComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.linkexchange.util.CategoryStringKey;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class AddEditCategoryPanelView extends LocalizedForm {

	private JTextField nameTextField;
	private JComboBox categoriesComboBox;
	private LocalizedTextArea descriptionTextArea;
	
	public AddEditCategoryPanelView(DialogControllerCreator dialogControllerCreator) {
		// Across the constructor, every index from 0 to 9 of the string table is read.
		super(strings[0], strings[8], false);
		
		{
			LocalizedLabel lblName = new LocalizedLabel(new CategoryStringKey(strings[5]));
			builder.add(lblName, cc.xy(1, 1));
		}
		
		{
			// The name field is 30 columns wide; its key and extra argument come from the string
			// table.
			nameTextField = new LocalizedTextField(30, new CategoryStringKey(strings[2]), strings[3]);
			builder.add(nameTextField, cc.xy(3, 1));
		}
		
		{
			LocalizedLabel lblCategory = new LocalizedLabel(new CategoryStringKey(strings[9]));
			builder.add(lblCategory, cc.xy(1, 3));
		}
		
		{
			categoriesComboBox = new WideComboBox(new CategoryStringKey(strings[4]), strings[7]);
			categoriesComboBox.setMinimumSize(new Dimension(100, 10));
			// This uses CategoryComboRenderer, a different class from the CategoriesComboRenderer
			// in the add-categories pane, and passes it this view.
			CategoryComboRenderer categoryRenderer = new CategoryComboRenderer(this);
			categoriesComboBox.setRenderer(categoryRenderer);
			builder.add(categoriesComboBox, cc.xy(3, 3));
		}
		
		{
			// xyw spans three columns from column 1, so this label and the description area below
			// stretch across both the label and input columns.
			builder.add(new LocalizedLabel(new CategoryStringKey(strings[6])), cc.xyw(1, 5, 3));
		}
		
		{
			descriptionTextArea = new LocalizedTextArea(new SearchReplaceDialogHelper(dialogControllerCreator),
				new CategoryStringKey(strings[1]));
			// Three visible rows set the text area's preferred height inside its scroll pane.
			descriptionTextArea.setRows(3);
			builder.add(new JScrollPane(descriptionTextArea), cc.xyw(1, 7, 3));
		}
	}

	public JComboBox getCategoriesComboBox() {
		return categoriesComboBox;
	}
	
	public JTextField getNameTextField() {
		return nameTextField;
	}
	
	public LocalizedTextArea getDescriptionTextArea() {
		return descriptionTextArea;
	}

	/**
	 * Holds ten entries, set once by the static initializer and indexed by the constructor.
	 */
	private static final String[] strings;

	// Resource keys are stored XOR-encoded and decoded once on class load
	static {
		String[] encoded = {"", "", "", "", "", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		strings = decoded;
	}

	/**
	 * Each character is XORed with one of five fixed values selected by its position modulo 5, and
	 * the decoded string is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 90;
				break;
			case 1:
				key = 76;
				break;
			case 2:
				key = 104;
				break;
			case 3:
				key = 99;
				break;
			default:
				key = 17;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
