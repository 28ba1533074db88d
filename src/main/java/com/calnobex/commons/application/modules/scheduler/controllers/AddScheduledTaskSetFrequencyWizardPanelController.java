/*
 * Reads a first run time from a date spinner and a choice of once, daily or weekly from a combo
 * box. In collectData it hands both to the wizard, found as a ScheduledTaskFrequencyProvider. The
 * combo's selected index picks the period in milliseconds from PERIODS, so the combo's items and
 * PERIODS must stay in the same order.
 */
package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

import java.awt.GridLayout;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/** The scheduler wizard's last page: when the task first runs, and whether it runs once, daily or weekly. */
public class AddScheduledTaskSetFrequencyWizardPanelController extends WizardPanelController {
    /**
     * Indexed by the combo's selection: 0 means the task runs once, then one day (86,400,000 ms),
     * then seven days (604,800,000 ms).
     */
    private static final long[] PERIODS = {0, TimeUnit.DAYS.toMillis(1), TimeUnit.DAYS.toMillis(7)};

    /**
     * A SpinnerDateModel built with no arguments starts at the current date and time.
     */
    private final JSpinner startTime = new JSpinner(new SpinnerDateModel());
    private final LocalizedComboBox<SchedulerStringKey> period = new LocalizedComboBox<>(new SchedulerStringKey("frequency.period"), new SchedulerStringKey[]{
            new SchedulerStringKey("frequency.once"), new SchedulerStringKey("frequency.daily"),
            new SchedulerStringKey("frequency.weekly")});

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new GridLayout(0, 1, 0, 4));
        view.add(startTime);
        view.add(period);
        return view;
    }

    @Override
    protected void collectData() {
        // With nothing selected the index is -1, and Math.max turns it into 0, a run-once task.
        // Example: choosing daily gives index 1 and a period of 86,400,000.
        getNotNullProvider(ScheduledTaskFrequencyProvider.class).setFrequency(((Date) startTime.getValue()).getTime(),
                PERIODS[Math.max(0, period.getSelectedIndex())]);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new SchedulerStringKey("frequency"));
    }
}
