/*
 * Builds the first page of the scheduled-task wizard and turns its inputs into the task's
 * settings. Two exclusive radio buttons choose the command, two text fields take comma-separated
 * tags and alert e-mails, and two checkbox-and-count pairs set the alerts on passed and failed
 * counts. getNextController sends an update task through the data-groups page and a verify task
 * straight to the frequency page. validate refuses to go on while the project has no file.
 * collectData writes everything into the dialog's ScheduledTaskSettings.
 */
package com.calnobex.linkexchange.scheduler.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskSetFrequencyWizardPanelController;
import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskWizardDialogController;
import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.model.scheduler.alerts.conditions.Condition;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.modules.datagroup.controllers.ProspectsSelectDataGroupsSchedulerContainerWizardPanelController;
import com.calnobex.linkexchange.modules.project.commands.LinkAssistantCommand;
import com.calnobex.linkexchange.modules.scheduler.alerts.conditions.LinkAssistantAlertConditions;
import com.jgoodies.forms.layout.CellConstraints;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The scheduled task's type: verify the partners' backlinks (with alert mails when the counts of passed or failed
 * partners reach their thresholds) or update the prospects' data groups; both on the partners with the given tags.
 */
public class EditLinkAssistantScheduledTaskTypeController extends WizardPanelController {
    private final LocalizedRadioButton verify = new LocalizedRadioButton(new SchedulerStringKey("type.verify"), true, "verifyLinkPartners");
    private final LocalizedRadioButton update = new LocalizedRadioButton(new SchedulerStringKey("type.update"), "updateProspects");
    private final LocalizedTextField tags = new LocalizedTextField(30, new SchedulerStringKey("tags"), "tags");
    private final LocalizedTextField alertEmails = new LocalizedTextField(30, new SchedulerStringKey("alert.emails"), "alertEmails");
    private final LocalizedCheckBox passed = new LocalizedCheckBox(new SchedulerStringKey("alert.passed"), "alertPassed");
    /**
     * Each count starts at 1 and ranges from 0 to Integer.MAX_VALUE in steps of 1; the model holds
     * Integers, which the cast in collectData relies on.
     */
    private final JSpinner passedCount = new JSpinner(new SpinnerNumberModel(1, 0, Integer.MAX_VALUE, 1));
    private final LocalizedCheckBox failed = new LocalizedCheckBox(new SchedulerStringKey("alert.failed"), "alertFailed");
    private final JSpinner failedCount = new JSpinner(new SpinnerNumberModel(1, 0, Integer.MAX_VALUE, 1));

    @Override
    protected LocalizedPanel createView() {
        // Grouped so that selecting one of verify and update clears the other; getNextController
        // and collectData test only update, so any other state counts as verify.
        ButtonGroup group = new ButtonGroup();
        group.add(verify);
        group.add(update);
        passedCount.setName("alertPassedCount");
        failedCount.setName("alertFailedCount");
        // Three columns hold the labels at their preferred width, a 4dlu gap and a field column
        // that grows. Components sit in odd rows, and the radio buttons span all three columns.
        LocalizedForm form = new LocalizedForm("pref, 4dlu, fill:pref:grow", "");
        CellConstraints cc = new CellConstraints();
        form.add(verify, cc.xyw(1, 1, 3));
        form.add(update, cc.xyw(1, 3, 3));
        form.add(new LocalizedLabel(new SchedulerStringKey("tags")), cc.xy(1, 5));
        form.add(tags, cc.xy(3, 5));
        form.add(new LocalizedLabel(new SchedulerStringKey("alert.emails")), cc.xy(1, 7));
        form.add(alertEmails, cc.xy(3, 7));
        form.add(passed, cc.xy(1, 9));
        form.add(passedCount, cc.xy(3, 9));
        form.add(failed, cc.xy(1, 11));
        form.add(failedCount, cc.xy(3, 11));
        return form;
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return update.isSelected() ? ProspectsSelectDataGroupsSchedulerContainerWizardPanelController.class
                : AddScheduledTaskSetFrequencyWizardPanelController.class;
    }

    /** A scheduled task works on the current project's file: the project must have been saved. */
    @Override
    protected void validate() throws ValidationException {
        // The cast holds only while this page is opened by that dialog, whose initController sets
        // the file; it is null when no project panel was open or the project's database had no
        // file.
        if (((LinkAssistantAddScheduledTaskWizardDialogController) getWizardDialogController()).getProjectFile() == null) {
            throw new LocalizedValidationException(new SchedulerStringKey("project.not.saved"), verify);
        }
    }

    @Override
    protected void collectData() {
        ScheduledTaskSettings settings = getNotNullProvider(AddScheduledTaskWizardDialogController.class).getSettings();
        // Any state other than update selected, including neither button, yields the verify
        // command.
        settings.setCommand(update.isSelected() ? LinkAssistantCommand.UPDATE_PROSPECTS : LinkAssistantCommand.VERIFY_LINK_PARTNERS);
        settings.setTags(split(tags.getText()));
        settings.setAlertEmails(split(alertEmails.getText()));
        // Each condition takes its checkbox state and its spinner count; the count is stored even
        // when the box is unticked.
        settings.setAlertConditions(new LinkAssistantAlertConditions(
                new Condition(passed.isSelected(), (Integer) passedCount.getValue()),
                new Condition(failed.isSelected(), (Integer) failedCount.getValue())));
    }

    /**
     * Splits on commas, trims each part and drops empty ones: " a, ,b " gives [a, b], and empty
     * text gives an empty list.
     */
    private static List<String> split(String text) {
        List<String> values = new ArrayList<>();
        for (String value : text.split(",")) {
            if (!value.trim().isEmpty()) {
                values.add(value.trim());
            }
        }
        return values;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // This page's header texts come from the bundle under the key type.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new SchedulerStringKey("type"));
    }
}
