/*
 * Runs the partner contact-info panel. It binds the name field and email combo box to the partner,
 * validates the chosen email, and on button press searches the partner's site for contact emails.
 * Found addresses go through a single-operation dialog, are reduced to ones the partner lacks, and
 * are added to its contact list, with one of them set as the current email. createLayoutItem
 * stores layoutItem, and refreshData and validate read it, so the view must exist before either
 * call. The button handler works on the partner that the latest refreshData cached.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.bind.Bindings;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.modules.validation.LocalizedEmailValidation;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.mvc.controllers.LayoutItemControllerImpl;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ComboBoxValidator;
import com.calnobex.commons.validation.Validation;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.ExcludedEmails;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.tasks.FindContactInfoBacklinkOperation;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.partners.views.PartnerContactInfoLayoutItem;
import com.calnobex.linkexchange.modules.project.controllers.SelectContactInfoDialogController;
import com.calnobex.linkexchange.modules.project.data.providers.DomainFieldInfoProvider;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComboBox;

public class PartnerContactInfoLayoutItemController extends LayoutItemControllerImpl<PartnerContactInfoLayoutItem> {
    /**
     * Kept so that refreshData and validate can reach the text field and combo box created in
     * createLayoutItem.
     */
    private PartnerContactInfoLayoutItem layoutItem;
    /**
     * Set by refreshData. The button handler adds emails to this object and sets its current
     * email.
     */
    private Partner partner;
    /**
     * Key for the message shown when the combo box's email fails validation.
     */
    private static final String EMAIL_VALIDATION_KEY;

    // Decodes the obfuscated string key
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 53;
                    break;
                case 1:
                    mask = 53;
                    break;
                case 2:
                    mask = 103;
                    break;
                case 3:
                    mask = 95;
                    break;
                case 4:
                    mask = 44;
                    break;
                case 5:
                    mask = 6;
                    break;
                default:
                    mask = 8;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (122 ^ mask));
            index++;
        }
        EMAIL_VALIDATION_KEY = new String(chars).intern();
    }

    @Override
    protected PartnerContactInfoLayoutItem createLayoutItem() {
        layoutItem = new PartnerContactInfoLayoutItem();
        layoutItem.getGetContactInfoButton().addActionListener(new ErrorProofActionListener() {
            private static final String NO_EMAILS_MESSAGE_KEY;

            // Decodes the obfuscated string key
            static {
                char[] chars = "".toCharArray();
                int index = 0;
                while (index < chars.length) {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 54;
                            break;
                        case 1:
                            mask = 64;
                            break;
                        case 2:
                            mask = 121;
                            break;
                        case 3:
                            mask = 104;
                            break;
                        case 4:
                            mask = 63;
                            break;
                        case 5:
                            mask = 35;
                            break;
                        default:
                            mask = 84;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (81 ^ mask));
                    index++;
                }
                NO_EMAILS_MESSAGE_KEY = new String(chars).intern();
            }

            public void actionPerformedProofed(ActionEvent event) {
                // Uses the domain of the partner's main link info. When it is empty, the domain
                // error is shown and no search runs.
                UnicodeURL url = partner.getLinkInfo().getDomain();
                if (UnicodeURLUtil.isEmpty(url)) {
                    getProvider(DomainFieldInfoProvider.class).showErrorDomain();
                    return;
                }

                ApplicationControllerImpl appController = (ApplicationControllerImpl) getApplicationController();

                // The cast assumes the application's parameters are LinkAssistantParameters. Their
                // excluded-email list is handed to the search operation.
                LinkAssistantParameters linkAssistantParameters = (LinkAssistantParameters) appController.getParameters();
                ExcludedEmails excludedEmails = linkAssistantParameters.getExcludedEmails();

                IProxifiedConnectionSettings connectionSettings = appController.getConnectionSettings();
                HumanEmulationSettings humanEmulationSettings = appController.getParametersService().getHumanEmulationSettingsService().getHumanEmulationSettings();

                SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);

                FindContactInfoBacklinkOperation operation = new FindContactInfoBacklinkOperation(PartnerContactInfoLayoutItemController.this, connectionSettings, humanEmulationSettings, excludedEmails.getList(), partner, false);
                // Emails are read right after show returns, so this code depends on show not
                // returning until the operation has finished.
                dialogController.show(operation);

                Set<String> emails = operation.getEmails();
                // A null result leaves the partner untouched. An empty result shows the no-emails
                // error and also changes nothing.
                if (emails != null) {

                    if (emails.isEmpty()) {
                        MessageDialogProvider.showErrorMessageDialog(PartnerContactInfoLayoutItemController.this, new BundleOptionPaneStringKeySet(new PartnersStringKey(NO_EMAILS_MESSAGE_KEY)));
                        return;
                    }

                    // Keeps only addresses the partner lacks. For example, found {a, b} with a
                    // already stored leaves {b}.
                    Set<String> newEmails = new HashSet<String>();
                    for (String email : emails) {
                        if (!partner.getContactEmails().contains(email))
                            newEmails.add(email);
                    }

                    String selectedEmail = null;

                    // The user is asked to choose only when two or more new addresses remain. Any
                    // dialog result other than 0 returns before anything is added.
                    if (newEmails.size() > 1) {
                        SelectContactInfoDialogController dialog = createDialog(SelectContactInfoDialogController.class);
                        dialog.setEmails(newEmails);

                        int result = dialog.show();
                        if (result != 0) {
                            return;
                        }

                        selectedEmail = dialog.getSelectedEmail();
                    }

                    // Every new address is added. The current email is set once, on the last
                    // element, to the chosen address, or to that element when nothing was chosen.
                    // With {b} alone, b is added and becomes current. An empty set leaves the
                    // current email as it was.
                    for (Iterator iterator = newEmails.iterator(); iterator.hasNext();) {
                        String email = (String) iterator.next();
                        partner.getContactEmails().add(email);
                        if (!iterator.hasNext()) {
                            partner.setEmail(selectedEmail == null ? email : selectedEmail);
                        }

                    }
                }
            }
        });

        return layoutItem;
    }

    /**
     * Nothing to set up; all wiring happens in createLayoutItem and refreshData.
     */
    protected void initController() {

    }

    /**
     * Rebinds on each refresh, so the fields follow whichever partner the provider now returns.
     */
    protected void refreshData() {
        partner = getProvider(PartnerInfoProvider.class).getPartner();
        Bindings.bind(layoutItem.getContactNameTextField(), partner, Partner.PROPERTY_KEY_CONTACT_NAME);
        // The combo box lists the partner's contact emails, and its selection is bound to the
        // current-email property. The cast requires getContactEmails to return a RecordList.
        Bindings.bind(layoutItem.getContactEmailsComboBox(), (RecordList) partner.getContactEmails(), partner, Partner.PROPERTY_KEY_CURRENT_EMAIL);
    }

    protected void validate() throws ValidationException {
        JComboBox comboBox = layoutItem.getContactEmailsComboBox();

        LocalizedEmailValidation validation = new LocalizedEmailValidation(new PartnersStringKey(EMAIL_VALIDATION_KEY));
        // Runs the email validation on the combo box through ComboBoxValidator. A failure surfaces
        // as a ValidationException thrown from this method.
        new ComboBoxValidator(comboBox, (Validation) validation).validate();
    }
}
