/*
 * Shows the research methods as a wrapping grid of localized tiles inside a scroll pane. A
 * controller fills it through setModel, then reads or sets the one chosen tile.
 */
package com.calnobex.linkexchange.modules.prospects.views.research;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.thumbnail.DefaultThumbnailModel;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** The research methods to choose from, one a tile. */
public class ChooseProspectResearchMethodPanelView extends LocalizedPanel {
    private final ThumbnailComponent researchMethodsThumbnailComponent = new ThumbnailComponent();

    public ChooseProspectResearchMethodPanelView() {
        super(new BorderLayout());
        add(new JScrollPane(researchMethodsThumbnailComponent), BorderLayout.CENTER);
    }

    public ThumbnailComponent getResearchMethodsThumbnailComponent() {
        return researchMethodsThumbnailComponent;
    }

    /** A grid of tiles, one chosen at a time. */
    public static class ThumbnailComponent extends JList<Object> {
        ThumbnailComponent() {
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            setLayoutOrientation(JList.HORIZONTAL_WRAP);
            // With horizontal wrap, a row count of -1 fits as many tiles per row as the width
            // allows.
            setVisibleRowCount(-1);
            setCellRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                    // Each item is shown as the text of the string key named by its
                    // String.valueOf, so an enum value shows the text bundled under its constant
                    // name.
                    return super.getListCellRendererComponent(list, new LinkAssistantStringKey(String.valueOf(value)).getString(), index, selected, focus);
                }
            });
        }

        /**
         * Copies the thumbnail model's items once into a new list model, so later changes to the
         * thumbnail model are not shown. JList's own setModel then does the swap.
         */
        public void setModel(DefaultThumbnailModel<?> model) {
            DefaultListModel<Object> items = new DefaultListModel<>();
            for (int i = 0; i < model.getSize(); i++) {
                items.addElement(model.getElementAt(i));
            }
            setModel(items);
        }

        public void setSelected(Object item) {
            // Also scrolls the tile into view; null, or an item not in the list, leaves nothing
            // selected.
            setSelectedValue(item, true);
        }

        public Object getFirstSelected() {
            return getSelectedValue();
        }
    }
}
