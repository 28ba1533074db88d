/*
 * Shows each Category in a list or combo box by its full name, handing the name to
 * DefaultListCellRenderer for the usual selection and focus styling. A static key, set to "" at
 * class load if still null, is read on every render.
 */
package com.calnobex.linkexchange.modules.categories.views.gui;

import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders categories by their full name
 *
 */
public class CategoryListCellRenderer extends DefaultListCellRenderer
{
    static
    {
        if(getKey() == null) {
            setKey("");
        }
    }

	private static String key;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
    {
        String checkKey = key;
        
        Category category = (Category)value;
        String s = category != null ? category.getFullName() : null;
        
        Component component = super.getListCellRendererComponent(list, s, index, isSelected, cellHasFocus);
        
        // Only if the key has been set back to null does rendering also set
        // LinkAssistantTemplateStringKey's key to "".
        if(checkKey == null) {
        	LinkAssistantTemplateStringKey.setKey("");
		}
        
        return component;
    }

	public static void setKey(String key) {
		CategoryListCellRenderer.key = key;
	}

	public static String getKey() {
		return key;
	}
}
