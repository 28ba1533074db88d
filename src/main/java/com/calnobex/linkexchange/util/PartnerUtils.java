/*
 * Static helpers that drive partner dialogs for a link-exchange project: they check the license
 * limit before a partner is added, open the add, edit, status, anchor-text and data-group dialogs
 * through a DialogControllerCreator, and confirm and carry out partner removal. The localized keys
 * they use come from KEYS, which the static initializer fills once through unpack before any
 * method can run. addPartner relies on isNewPartnerAllowed, which shows the change-license message
 * itself, so callers only get a boolean. The status and anchor-text edits apply one chosen value
 * to every partner the provider returns, and only after the dialog returns OK with a non-null
 * choice.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.application.modules.linkinfo.controllers.SelectLinkInfoDialogController;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.LocalizedCheckBoxAction;
import com.calnobex.commons.gui.OptionPaneExt;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.datagroup.controllers.UpdateProspectsDataGroupsDialogController;
import com.calnobex.linkexchange.modules.partners.controllers.EditPartnerDialogController;
import com.calnobex.linkexchange.modules.partners.util.PartnersProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantLicenseType;
import com.calnobex.linkexchange.modules.prospects.controllers.add.AddProspectDialogController;
import com.calnobex.linkexchange.modules.status.controllers.SelectStatusDialogController;
import com.google.common.collect.Sets;

import java.awt.Component;
import java.util.HashSet;
import java.util.List;
import com.calnobex.commons.mvc.controllers.DialogController;
import javax.swing.JOptionPane;

public class PartnerUtils {
    /**
     * Five-slot key table; isNewPartnerAllowed reads index 0 and removePartners reads indices 1 to
     * 4.
     */
    private static final String[] KEYS;

    static {
        String[] keys = new String[5];
        // The second call starts writing at the count the first call returned, so its entries
        // follow the first call's entries instead of overwriting them.
        int count = unpack("", 17, 47, keys, 0);
        unpack("", 30, 11, keys, count);
        KEYS = keys;
    }

    // Decodes length-prefixed chunks, each char XORed with the key and a seven-step table
    private static int unpack(String packed, int firstLength, int key, String[] target, int count) {
        // The caller supplies only the first chunk's length. Each later chunk is preceded by one
        // char whose code is that chunk's length, read below. The method returns the advanced
        // count so that calls can be chained into one array.
        int length = firstLength;
        int offset = 0;
        if (packed.isEmpty()) {
            return count;
        }
        while (true) {
            char[] chars = packed.substring(offset, offset + length).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int step;
                // The step depends on the char's position within its chunk, modulo seven, and
                // restarts at zero for each chunk. It is XORed with the key, so running the same
                // routine on its own output gives back the input.
                switch (index % 7) {
                    case 0:
                        step = 4;
                        break;
                    case 1:
                        step = 70;
                        break;
                    case 2:
                        step = 30;
                        break;
                    case 3:
                        step = 19;
                        break;
                    case 4:
                        step = 82;
                        break;
                    case 5:
                        step = 37;
                        break;
                    default:
                        step = 38;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ step));
            }
            target[count++] = new String(chars).intern();
            offset += length;
            // Decoding stops once the offset reaches the end of the packed text. A length char
            // that points past the end makes substring throw.
            if (offset >= packed.length()) {
                return count;
            }
            length = packed.charAt(offset);
            offset++;
        }
    }

    public static boolean isNewPartnerAllowed(LinkAssistantLicenseType licenseType, LinkAssistantProject activeProject, WindowControllerProvider wcp) {
        // This counts the partner about to be added, so a project with 10 partners asks the
        // license whether 11 are allowed.
        int number = activeProject.getPartners().size() + 1;
        if (!licenseType.isAllowed(LinkAssistantLicenseType.ADD_PARTNER, number)) {
            // On refusal, the message is extended with the license's partner limit under KEYS[0]
            // before it is shown, and false tells the caller not to open any add dialog.
            LicenseTypeUtils.showChangeLicenseMessage(licenseType, LinkAssistantLicenseType.ADD_PARTNER, wcp, LinkAssistantLicenseType.ADD_PARTNER.getStringKey().createExtension(new StringKeyStorage.Fixed(KEYS[0], licenseType.getPartnersLimit())));
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the add-prospect dialog closes with OK. It returns false both when
     * the license refuses, in which case no dialog is opened, and when the dialog is cancelled.
     */
    public static boolean addPartner(List<UnicodeURL> urls, DialogControllerCreator dcc, LinkAssistantLicenseType licenseType, LinkAssistantProject activeProject, WindowControllerProvider wcp) {
        if (isNewPartnerAllowed(licenseType, activeProject, wcp)) {
            AddProspectDialogController addProspectDialog = dcc.createDialog(AddProspectDialogController.class);
            addProspectDialog.setProspectUrls(urls);
            return addProspectDialog.show() == DialogController.OK;

        }

        return false;
    }

    public static void editPartner(Partner partner, DialogControllerCreator dcc) {
        EditPartnerDialogController editPartnerDialog = dcc.createDialog(EditPartnerDialogController.class);
        editPartnerDialog.setPartner(partner);
        // The dialog's result is ignored; any changes are applied by the edit dialog itself.
        editPartnerDialog.show();
    }

    public static void updateProspects(DialogControllerCreator dcc) {
        UpdateProspectsDataGroupsDialogController controller = dcc.createDialog(UpdateProspectsDataGroupsDialogController.class);
        // The dialog always starts with an empty set of data groups.
        controller.setDataGroups(Sets.newHashSet(new HashSet()));
        controller.show();
    }

    public static boolean removePartners(List<Partner> partners, LinkAssistantProject project, Component comp) {
        String message;
        // The checkbox starts selected, and its final state is passed as the second argument to
        // every removePartner call below.
        LocalizedCheckBoxAction removeProspectsCheckBox = new LocalizedCheckBoxAction(new PartnersStringKey(KEYS[2]), true);
        // A single partner is named by its domain, and any other count uses the count message; for
        // example, three partners format KEYS[1] with 3, and an empty list also takes this branch
        // with 0.
        if (partners.size() == 1) {
            message = (new PartnersStringKey(KEYS[3])).getString(new Object[]{(partners.get(0)).getLinkInfo().getDomain()});
        } else {
            message = (new PartnersStringKey(KEYS[1])).getString(new Object[]{Integer.valueOf(partners.size())});
        }
        int choice = OptionPaneExt.showConfirmDialog(comp, message, (new PartnersStringKey(KEYS[4])).getString(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, removeProspectsCheckBox);
        // Returns true only when the user picks Yes; closing or choosing No removes nothing.
        if (choice == JOptionPane.YES_OPTION) {
            for (Partner partner : partners) {
                project.removePartner(partner, removeProspectsCheckBox.isSelected());
            }
            return true;
        }
        return false;
    }

    /**
     * Does nothing when the dialog is cancelled or returns no selection.
     */
    public static void changeStatus(PartnersProvider partnersProvider, DialogControllerCreator dcc)
    {
        SelectStatusDialogController statusDialogController = dcc.createDialog(SelectStatusDialogController.class);
        int choice = statusDialogController.show();
        if (choice == DialogController.OK){
            // The cast assumes the status dialog's selected value is a Status.
            Status selectedStatus = (Status)statusDialogController.getSelectedValue();
            if (selectedStatus != null) {
                for (Partner partner : partnersProvider.getPartners()) {
                    Partner.PROPERTY_STATUS.setObject(partner, selectedStatus);
                }
            }
        }
    }

    /**
     * Same flow as changeStatus, but the dialog's selection is cast to LinkInfo and set as each
     * partner's assigned link info.
     */
    public static void changeAnchorText(PartnersProvider partnersProvider, DialogControllerCreator dcc) {
        SelectLinkInfoDialogController controller = dcc.createDialog(SelectLinkInfoDialogController.class);
        int choice = controller.show();
        if (choice == DialogController.OK) {
            LinkInfo linkInfo = (LinkInfo) controller.getSelectedValue();
            if (linkInfo != null) {
                for (Partner partner : partnersProvider.getPartners()) {
                    partner.setAssignedLinkInfo(linkInfo);
                }
            }
        }
    }

}
