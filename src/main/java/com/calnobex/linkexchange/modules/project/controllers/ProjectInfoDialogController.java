/*
 * Edits three fields of the current project in an OK/Cancel dialog whose content is a nested panel
 * controller. refreshData copies the project's site, contact name and e-mail into three text
 * fields, and collectData writes the trimmed field texts back. Each of them fetches the project
 * anew from the ProjectInfoProvider, so both act on whichever project that provider gives at the
 * time of the call.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LinedLocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;

import java.net.MalformedURLException;

/** The current project's site and the name and e-mail its letters and forms are signed with. */
public class ProjectInfoDialogController extends OkCancelDialogController {

    public ProjectInfoDialogController() {
        super(null, new CommonsStringKey("ProjectInfo"), "projectInfo");
    }

    @Override
    protected void initController() {
        setContentPane(ProjectInfoPanelController.class);
    }

    public static class ProjectInfoPanelController extends PanelController {
        private final LocalizedTextField domain = new LocalizedTextField(30, StringKey.EMPTY, "domain");
        private final LocalizedTextField contactName = new LocalizedTextField(30, StringKey.EMPTY, "contactName");
        private final LocalizedTextField email = new LocalizedTextField(30, StringKey.EMPTY, "email");

        private LinkAssistantProject getProject() {
            // The cast expects the provider's project to be a LinkAssistantProject; a project of
            // any other type fails here with a ClassCastException.
            return (LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
        }

        @Override
        protected LocalizedPanel createView() {
            // Three columns: right-aligned labels, a 4dlu gap, and fields that take the remaining
            // width. A row pair is appended before each label and field, with a 4dlu gap before
            // the second and third.
            LinedLocalizedForm form = new LinedLocalizedForm("right:pref, 4dlu, fill:pref:grow", true);
            form.appendTwoRow("");
            form.addLabelComponent(new CommonsStringKey("ProjectInfo.domain"), domain);
            form.appendTwoRow("4dlu");
            form.addLabelComponent(new CommonsStringKey("ProjectInfo.contactName"), contactName);
            form.appendTwoRow("4dlu");
            form.addLabelComponent(new CommonsStringKey("ProjectInfo.email"), email);
            return form;
        }

        @Override
        protected void refreshData() {
            LinkAssistantProject project = getProject();
            // A project with no site shows an empty field rather than failing on the null domain;
            // a set site is shown in its Unicode form.
            domain.setText(project.getDomain() == null ? "" : project.getDomain().toUnicodeString());
            contactName.setText(project.getContactName());
            email.setText(project.getEmail());
        }

        @Override
        protected void collectData() {
            LinkAssistantProject project = getProject();
            try {
                project.setDomain(UnicodeURLUtil.getURLHttp(domain.getText().trim()));
            } catch (MalformedURLException e) {
                // an address that is no URL leaves the site as it was
            }
            // Name and e-mail are stored trimmed and unchecked, so a field holding only spaces
            // stores an empty string.
            project.setContactName(contactName.getText().trim());
            project.setEmail(email.getText().trim());
        }
    }
}
