/*
 * Template editor tab built on HTMLTemplateTabController, with
 * LinkAssistantTemplatePreviewPanelController as its preview. It adds a link page settings tab and
 * acts as a TemplateSettingsInfoProvider by returning whatever settings object it was given.
 * createValueModel binds that object's PROPERTY_TEMPLATE_ALL_CONTENT property, so
 * setTemplateSettings must be called before it. The tab title key is built once by the static
 * initializer.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.bind.RecordBeanValueModel;
import com.calnobex.commons.application.modules.dynatags.data.TagsModel;
import com.calnobex.commons.application.modules.report.controllers.HTMLTemplateTabController;
import com.calnobex.commons.application.modules.report.data.ReportTemplateTagsModel;
import com.calnobex.commons.bind.ValueModel;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.data.providers.TemplateSettingsInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class LinkAssistantTemplateTabController extends HTMLTemplateTabController implements TemplateSettingsInfoProvider {

    private TemplateSettings templateSettings;
    private static final String titleKey;

    public LinkAssistantTemplateTabController() {
        super(LinkAssistantTemplatePreviewPanelController.class, 1, true, true, true, false);
    }

    @Override
    protected void initController() {
        // The superclass sets up its own tabs first, and the settings tab is added after them.
        super.initController();
        addTab(new LinkAssistantTemplateStringKey(titleKey), LinkPageTemplateSettingsPanelController.class);
    }

    @Override
    public TemplateSettings getTemplateSettings() {
        // Returns the last object passed to setTemplateSettings, or null if none has been passed.
        return templateSettings;
    }

    public void setTemplateSettings(TemplateSettings templateSettings) {
        this.templateSettings = templateSettings;
    }

    public ValueModel<String> createValueModel() {
        // The raw cast lets the untyped RecordBeanValueModel be returned as a ValueModel<String>;
        // the settings object must already be set when this runs.
        return (ValueModel) new RecordBeanValueModel(templateSettings, TemplateSettings.PROPERTY_TEMPLATE_ALL_CONTENT);
    }

    public TagsModel getTagsModel() {
        // A new tags model is built on each call.
        return new ReportTemplateTagsModel(false);
    }

    // Decodes the XOR-encoded tab title key
    static {
        // The same XOR scheme as the string tables, but for a single string, so there is no slot
        // switch and the loop ends as soon as pos reaches end.
        char[] chars = "".toCharArray();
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
                    // The key is chosen by pos % 5; for example pos 4 gives 4 and the default key
                    // 79.
                    switch (pos % 5) {
                        case 0:
                            key = 125;
                            break;
                        case 1:
                            key = 22;
                            break;
                        case 2:
                            key = 118;
                            break;
                        case 3:
                            key = 127;
                            break;
                        default:
                            key = 79;
                            break;
                    }
                    work[at] = (char) (c ^ key);
                    pos++;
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
                String value = new String(buffer).intern();
                // The field is written once, and then the loop exits.
                titleKey = value;
                break;
            }
            phase = 0;
        }
    }
}
