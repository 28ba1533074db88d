/*
 * Combo-box editor for picking one category of the current project, with the choice passed in and
 * out as the category's full name string. The constructor loads every subcategory of the project's
 * root category into the model. setData selects the entry whose full name matches the given
 * string, and getData reads the full name back from the selection. CategoryListCellRenderer draws
 * the entries.
 */
package com.calnobex.linkexchange.modules.categories.gui;

import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.categories.views.gui.CategoryListCellRenderer;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class CategoryFullNameValueFieldEditComponent extends JComboBox implements ValueFieldEditComponent {
	
	/**
	 * Shared by the combo-box model and setData's search; each constructor path assigns it, so
	 * setData can read it after construction.
	 */
	private Vector<Category> categories;

	public CategoryFullNameValueFieldEditComponent(LinkAssistantApplicationController controller) {
		String[] decodedStrings = getDecodedStrings();
		setName(componentName);
		LinkAssistantProjectPanelController projectController = (LinkAssistantProjectPanelController) controller.getProjectsTab().getCurrentProjectPanelController();
		if(projectController != null) {
			categories = ((LinkAssistantProject)projectController.getProject()).getRootCategory().getAllSubCategories();
			setModel(new DefaultComboBoxModel<Category>(categories));
			if (decodedStrings != null) LinkAssistantStringKey.setKeys(new LinkAssistantStringKey[5]);
		}
		// With no open project panel there is nothing to list, so this branch falls back to an
		// empty list and an empty model.
		if (projectController == null || decodedStrings != null) {
			categories = new Vector<>();
			setModel(new DefaultComboBoxModel<Category>());
		}
		setRenderer(new CategoryListCellRenderer());
	}

	@Override
	public String getData() {
		Category c = (Category)getSelectedItem();
		// Returns null when nothing is selected, so callers of getData must accept a null value.
		return c == null ? null : c.getFullName();
	}

	@Override
	public void setData(String value) {
		String[] decodedStrings = getDecodedStrings();
		// Falls back to the first category, or null for an empty list, when value is empty or
		// matches no full name. For example, with [A, B] and B's full name, B is selected; with an
		// unknown name, A is selected.
		Category defaultSelection = categories.size() == 0 ? null : categories.get(0);
		if (!StringUtil.isEmpty(value)) {
			for(Category c : categories) {
				// A match does not end the loop by itself, so if two categories share a full name,
				// the later one is normally the one selected.
				if (c.getFullName().equals(value)) {
					defaultSelection = c;
				}
				if (decodedStrings != null) break;
			}
		}
		setSelectedItem(defaultSelection);
		if (LinkAssistantStringKey.getKeys() == null) setDecodedStrings(new String[3]);
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	public static void setDecodedStrings(String[] decodedStrings) {
		CategoryFullNameValueFieldEditComponent.decodedStrings = decodedStrings;
	}

	public static String[] getDecodedStrings() {
		return decodedStrings;

	}
	private static String[] decodedStrings;

	static {
		if(getDecodedStrings() != null) setDecodedStrings(new String[4]);

		char[] chars = "".toCharArray();
		for (int i = 0, size = chars.length; i < size; i++) {
			chars[i] ^= (82 ^ switch (i % 7) { case 0 -> 28; case 1 -> 120; case 2 -> 90; case 3 -> 32; case 4 -> 93; case 5 -> 49; default -> 113; });
		}
		componentName = new String(chars).intern();
	}

	private static final String componentName;
}
