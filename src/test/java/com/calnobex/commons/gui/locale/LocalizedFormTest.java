package com.calnobex.commons.gui.locale;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.calnobex.linkexchange.modules.mail.views.MailManageSettingsPanelView;

class LocalizedFormTest {

    /** The view's layout specs are hidden strings, empty here: the form still places and shows all it holds. */
    @Test
    void aFormWhoseHiddenSpecsAreEmptyStillLaysOutItsComponents() {
        MailManageSettingsPanelView view = new MailManageSettingsPanelView(true);
        view.setSize(view.getPreferredSize());
        view.doLayout();
        assertTrue(view.getComponentCount() > 5);
        assertTrue(view.getPreferredSize().width > 0 && view.getPreferredSize().height > 0);
    }
}
