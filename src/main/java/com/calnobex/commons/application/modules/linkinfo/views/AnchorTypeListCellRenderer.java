/*
 * Renders link kinds in the kind combo box by their localized names instead of their enum
 * constants.
 */
package com.calnobex.commons.application.modules.linkinfo.views;

import com.calnobex.commons.io.searchengine.validator.AnchorType;
import com.calnobex.commons.application.modules.linkinfo.util.LinkInfoStringKey;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import java.awt.Component;

/** Shows a link kind by its text (text link or image link). */
public class AnchorTypeListCellRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The key is "AnchorType." plus the constant's name, e.g. AnchorType.IMAGE_LINK. Any other
        // value, null included, passes unchanged to the default rendering.
        Object text = value instanceof AnchorType ? new LinkInfoStringKey("AnchorType." + ((AnchorType) value).name()).getString() : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
