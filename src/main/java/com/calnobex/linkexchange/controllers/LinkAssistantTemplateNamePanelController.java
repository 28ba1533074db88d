/*
 * Panel that edits a page template's name. refreshData reads the template settings and the
 * project's page template list from providers, then shows the stored name, or a generated default
 * when that name is empty. validate rejects an empty name or one the list reports as already
 * taken, and collectData writes the field's text back to the settings. validate uses pageTemplates
 * and templateSettings stored by refreshData, so refreshData must run first or those fields are
 * null. stringTable holds three entries filled by the static initializer.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.validation.LocalizedNotEmptyValidation;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.PageTemplatesList;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.data.providers.TemplateSettingsInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.views.LinkAssistantTemplateNamePanelView;

public class LinkAssistantTemplateNamePanelController extends PanelController {

    private LinkAssistantTemplateNamePanelView templateNamePanelView;
    /**
     * Counts the default names this instance has issued; it only grows, so each empty-name refresh
     * gets a new suffix.
     */
    private int nameCounter;
    private PageTemplatesList pageTemplates;
    private TemplateSettings templateSettings;
    private static final String[] stringTable;

    @Override
    protected LocalizedPanel createView() {
        templateNamePanelView = new LinkAssistantTemplateNamePanelView();
        return templateNamePanelView;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void refreshData() throws Exception {
        // Both lookups go through providers on every refresh, so each refresh picks up whatever
        // the providers return at that moment.
        templateSettings = ((TemplateSettingsInfoProvider) getProvider(TemplateSettingsInfoProvider.class)).getTemplateSettings();
        LinkAssistantProject project = (LinkAssistantProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();
        pageTemplates = project.getPageTemplates();

        String name = templateSettings.getName();
        if (StringUtil.isEmpty(name)) {
            // Pre-increment makes the first default end in 1: the first empty-name refresh gives
            // stringTable[2] + "1" and the next gives "2", even for the same template.
            name = stringTable[2] + ++nameCounter;
        }
        templateNamePanelView.getTemplateNameTextField().setText(name);
    }

    @Override
    protected void validate() throws ValidationException {
        try {
            // The empty check runs first and throws on failure, so the duplicate lookup below only
            // sees non-empty text.
            new LocalizedNotEmptyValidation(new LinkAssistantTemplateStringKey(stringTable[1])).validate(templateNamePanelView.getTemplateNameTextField(), templateNamePanelView.getTemplateNameTextField().getText());
            // The current settings object is passed along with the typed text; a true result
            // raises a localized error tied to the text field.
            if (pageTemplates.isNameExists(templateSettings, templateNamePanelView.getTemplateNameTextField().getText())) {
                throw new LocalizedValidationException(new LinkAssistantTemplateStringKey(stringTable[0]), templateNamePanelView.getTemplateNameTextField());
            }
        } catch(ValidationException ex) {
            throw ex;
        }
    }

    /**
     * collectData fetches the settings through the provider again instead of using the stored
     * field, and stores the text exactly as typed.
     */
    @Override
    protected void collectData() {
        ((TemplateSettingsInfoProvider) getProvider(TemplateSettingsInfoProvider.class)).getTemplateSettings().setName(templateNamePanelView.getTemplateNameTextField().getText());
    }

    // Decodes the XOR-encoded string table
    static {
        // Three slots are filled in order: state -1 writes slot 0, state 0 writes slot 1, and
        // state 1 writes slot 2 and publishes the table.
        String[] strings = new String[3];
        String[] target = strings;
        int slot = 0;
        String s = "";
        int next = -1;
        decode:
        while (true) {
            int state = next;
            char[] chars = s.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int phase;
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int key;
                        // The key is picked by position modulo 5; for example pos 6 gives 6 % 5 =
                        // 1 and key 38.
                        switch (pos % 5) {
                            case 0:
                                key = 117;
                                break;
                            case 1:
                                key = 38;
                                break;
                            case 2:
                                key = 77;
                                break;
                            case 3:
                                key = 118;
                                break;
                            default:
                                key = 6;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        // One character is handled per inner pass for any non-empty buffer, and
                        // control then returns to the end check.
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    phase = 1;
                    continue;
                }
                if (end <= pos) {
                    // intern() makes each string share the JVM's canonical instance for equal
                    // text.
                    String value = new String(buffer).intern();
                    switch (state) {
                        case 0:
                            target[slot] = value;
                            target = strings;
                            slot = 2;
                            s = "";
                            next = 1;
                            continue decode;
                        case 1:
                            target[slot] = value;
                            stringTable = strings;
                            break decode;
                        default:
                            target[slot] = value;
                            target = strings;
                            slot = 1;
                            s = "";
                            next = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }
}
