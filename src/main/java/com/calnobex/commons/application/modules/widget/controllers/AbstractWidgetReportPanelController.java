/*
 * Adds a right-aligned bar of refresh, publish and mail buttons to the parent's report panel. The
 * report template is the report card's current report. Subclasses supply the mail generator and
 * the publish wizard. Both actions work on the report file from the parent, and any exception they
 * raise is shown as an error dialog over the panel instead of being passed on.
 */
package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.report.controllers.AbstractReportPanelController;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.publish.controllers.PublishReportWizardDialogController;
import com.calnobex.commons.application.modules.report.util.MailGenerator;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JOptionPane;

/** The chosen widget report, with the buttons that make it again, publish it and mail it. */
public abstract class AbstractWidgetReportPanelController extends AbstractReportPanelController {

    public abstract MailGenerator createMailGenerator();

    protected abstract PublishReportWizardDialogController createReportWizardDialogController();

    /** Whether making a report counts in the usage statistics. */
    public abstract boolean isCollectStatistic();

    @Override
    protected IReportTemplate getReportTemplate() {
        // Reads the current report of the CommonWidgetReportCardController found among the
        // providers, so the panel follows whichever report the card has chosen.
        return getNotNullProvider(CommonWidgetReportCardController.class).getCurrentReport();
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = super.createView();
        LocalizedPanel bar = new LocalizedPanel(new FlowLayout(FlowLayout.RIGHT));
        LocalizedButton refresh = new LocalizedButton(new CommonsStringKey("report.refresh"), "RefreshReportButton");
        // Refresh calls the parent's generateReport, which makes the report again from the current
        // template.
        refresh.addActionListener(e -> generateReport());
        LocalizedButton publish = new LocalizedButton(new CommonsStringKey("report.publish"), "PublishReportButton");
        publish.addActionListener(e -> publishReport());
        LocalizedButton mail = new LocalizedButton(new CommonsStringKey("report.mail"), "MailReportButton");
        mail.addActionListener(e -> mailReport());
        bar.add(refresh);
        bar.add(publish);
        bar.add(mail);
        // The bar goes on the north edge of the view the parent built.
        view.add(bar, BorderLayout.NORTH);
        return view;
    }

    public void publishReport() {
        try {
            PublishReportWizardDialogController dialog = createReportWizardDialogController();
            // The wizard is given the file of the report already made, before show, so it opens
            // with that file.
            dialog.setReportFile(getReportFile());
            dialog.show();
        } catch (Exception e) {
            // Any failure, whether in creating the wizard or in getting the file, shows the
            // exception's text in an untitled error dialog.
            JOptionPane.showMessageDialog(getContainer(), e.toString(), null, JOptionPane.ERROR_MESSAGE);
        }
    }

    public void mailReport() {
        try {
            // A new mail generator is created on every click.
            createMailGenerator().createMail(getReportFile());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(getContainer(), e.toString(), null, JOptionPane.ERROR_MESSAGE);
        }
    }
}
