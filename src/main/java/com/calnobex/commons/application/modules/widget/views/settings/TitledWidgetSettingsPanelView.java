/*
 * Lays out a title row at the top (label, text field, show-title check box) and a content panel
 * below it that subclasses fill; the getters hand out the fields for other code to read and set.
 */
package com.calnobex.commons.application.modules.widget.views.settings;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JTextField;

/** The title of a widget and whether it is shown; subclasses add their settings below. */
public class TitledWidgetSettingsPanelView extends LocalizedPanel {
    private final JTextField titleField = new JTextField(25);
    private final LocalizedCheckBox showTitleCheckBox = new LocalizedCheckBox(new CommonsStringKey("widget.settings.showTitle"));
    /**
     * A one-column grid with 4 px gaps, so each panel a subclass adds takes a full row.
     */
    protected final LocalizedPanel content = new LocalizedPanel(new GridLayout(0, 1, 4, 4));

    public TitledWidgetSettingsPanelView() {
        super(new BorderLayout());
        LocalizedPanel title = new LocalizedPanel(new BorderLayout(4, 4));
        title.add(new LocalizedLabel(new CommonsStringKey("widget.settings.title")), BorderLayout.WEST);
        title.add(titleField, BorderLayout.CENTER);
        // The check box goes under the label and field, spanning the row.
        title.add(showTitleCheckBox, BorderLayout.SOUTH);
        add(title, BorderLayout.NORTH);
        add(content, BorderLayout.CENTER);
    }

    public JTextField getTitleField() {
        return titleField;
    }

    public LocalizedCheckBox getShowTitleCheckBox() {
        return showTitleCheckBox;
    }
}
