/*
 * A cell editor and renderer that shows the prospect's URL as a flat button. Each call to
 * updateRenderComponent stores the row's URL in shown and sets the button's text. A click passes
 * the stored URL to the callback given to the constructor.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.gui.renderer.PanelFormCellEditorRenderer;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;

import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JTable;

/** The prospect's card in the table: its address, which a click opens in the prospect's details. */
public class ProspectInfoEditor extends PanelFormCellEditorRenderer<TableProspect> {
    private final JButton url = new JButton();
    private UnicodeURL shown;

    public ProspectInfoEditor(Consumer<UnicodeURL> showProspectInfo) {
        // The form has one column that grows and one row of preferred height; the button fills
        // cell 1, 1.
        super("fill:pref:grow", "pref");
        url.setBorderPainted(false);
        url.setContentAreaFilled(false);
        // shown is read when the click happens, so the callback gets the URL set by the latest
        // updateRenderComponent call, null for a null row.
        url.addActionListener(e -> showProspectInfo.accept(shown));
        add(url, "1, 1");
    }

    @Override
    protected void updateRenderComponent(JTable table, int row, int column, TableProspect value, boolean isSelected, boolean showActions, boolean hasFocus) {
        shown = value == null ? null : value.getProspect().getProspectUrl();
        // A null row or a null URL leaves the button with empty text.
        url.setText(shown == null ? "" : shown.toUnicodeString());
    }
}
