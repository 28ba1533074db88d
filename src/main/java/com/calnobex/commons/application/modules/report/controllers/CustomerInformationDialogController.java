/*
 * Dialog with a three-field form for the customer information of the report project panel that
 * provides it. The dialog only installs the inner panel controller as its content. The panel reads
 * the CustomerInformation record in refreshData and writes it back in collectData, finding the
 * record on each call through the ReportProjectPanelController provider rather than keeping it.
 */
package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.modules.report.data.CustomerInformation;
import com.calnobex.commons.gui.locale.LinedLocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.net.MalformedURLException;

/** The current project's report customer: name, e-mail (reports are mailed to it) and website. */
public class CustomerInformationDialogController extends OkCancelDialogController {

    public CustomerInformationDialogController() {
        super(null, new CommonsStringKey("CustomerInfo"), "customerInfo");
    }

    @Override
    protected void initController() {
        setContentPane(CustomerInformationPanelController.class);
    }

    public static class CustomerInformationPanelController extends PanelController {
        private final LocalizedTextField name = new LocalizedTextField(30, StringKey.EMPTY, "name");
        private final LocalizedTextField email = new LocalizedTextField(30, StringKey.EMPTY, "email");
        private final LocalizedTextField website = new LocalizedTextField(30, StringKey.EMPTY, "website");

        private CustomerInformation getCustomer() {
            return getNotNullProvider(ReportProjectPanelController.class).getReportProjectData().getCustomerInformation();
        }

        @Override
        protected LocalizedPanel createView() {
            LinedLocalizedForm form = new LinedLocalizedForm("right:pref, 4dlu, fill:pref:grow", true);
            form.appendTwoRow("");
            form.addLabelComponent(new CommonsStringKey("CustomerInfo.name"), name);
            form.appendTwoRow("4dlu");
            form.addLabelComponent(new CommonsStringKey("CustomerInfo.email"), email);
            form.appendTwoRow("4dlu");
            form.addLabelComponent(new CommonsStringKey("CustomerInfo.website"), website);
            return form;
        }

        @Override
        protected void refreshData() {
            CustomerInformation customer = getCustomer();
            name.setText(customer.getName());
            email.setText(customer.getEmail());
            // A missing website shows as empty text; a set one is shown in its Unicode form.
            website.setText(customer.getWebsite() == null ? "" : customer.getWebsite().toUnicodeString());
        }

        @Override
        protected void collectData() {
            CustomerInformation customer = getCustomer();
            // Name and e-mail are stored trimmed and unchecked, so empty fields store empty
            // strings.
            customer.setName(name.getText().trim());
            customer.setEmail(email.getText().trim());
            try {
                // Blank text clears the website; otherwise the trimmed text is parsed, so "
                // example.org " is parsed as "example.org". When parsing throws, the name and
                // e-mail have already been written while the website keeps its old value.
                customer.setWebsite(website.getText().isBlank() ? null : UnicodeURLUtil.getURLHttp(website.getText().trim()));
            } catch (MalformedURLException e) {
                // an address that is no URL leaves the website as it was
            }
        }
    }
}
