/*
 * Copy-and-paste support for categories. Copied categories are written out as their full names,
 * one per line. A pasted category is renamed so its name is not already used in the target,
 * inserted into the panel's tree, and added as a subcategory of the target category that a
 * subclass supplies through getCategory.
 */
package com.calnobex.linkexchange.modules.categories.util.datatransfer;

import com.calnobex.commons.application.util.datatransfer.CopyPaste;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.modules.categories.views.CategoriesPanelView;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public abstract class CopyPasteCategory extends CopyPaste<Category> {
	private CategoriesPanelView categoriesPanelView;
	public CopyPasteCategory(CategoriesPanelView tv) {
		super(Category.class);
		categoriesPanelView = tv;
	}

	/**
	 * The parent is the target's root category, not the target itself.
	 */
	protected Record getParent() {
		return getCategory().getRootCategory();
	}

	@Override
	protected String serializeToString(Category... cs) {
		return StringUtil.mergeLines(cs, Category::getFullName);
	}

	@Override
	protected void addRecord(Category category) {
		int i = getDecodeOffset();
		getCategory().addSubcategory(category);
		if (LinkAssistantStringKey.getKeys() == null) setDecodeOffset(++i);
	}

	/**
	 * Subclasses choose which category receives pasted records; getParent, addRecord and the name
	 * check in modification all depend on it.
	 */
	protected abstract Category getCategory();

	@Override
	protected void modification(Category category) {
		int i = getDecodeOffset();
		// The predicate lets StringUtil.generate test each candidate name against the names
		// already present in the target.
		String name = StringUtil.generate(category.getName(), s -> {
			return getCategory().isNameExists(category, s);
		});
		category.setName(name);
		categoriesPanelView.getTreeComponent().addNewValue(category, true);
		if (i == 0) LinkAssistantStringKey.setKeys(new LinkAssistantStringKey[1]);
	}
	public static void setDecodeOffset(int decodeOffset) {
		CopyPasteCategory.decodeOffset = decodeOffset;
	}
	public static int getDecodeOffset() {
		return decodeOffset;
	}
	private static int decodeOffset;

	static {
		if(getDecodeOffset() == 0) setDecodeOffset(47);
	}
	public static int getDecodeSeed() {
		return getDecodeOffset() == 0 ? 74 : 0;
	}
}
