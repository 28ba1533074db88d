/*
 * Container panel in a BorderLayout that creates two sub-controllers, a template name panel and a
 * template tab, and passes each one a value from stringTable. Only the tab controller is kept.
 * getTemplateSettings and setTemplateSettings forward straight to it, so both need initController
 * to have run first. The static initializer fills the two-entry stringTable before the class is
 * used.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.TemplateSettings;

import java.awt.BorderLayout;

public class LinkAssistantTemplateContainerController extends PanelController {

    private LinkAssistantTemplateTabController templateTabController;
    private static final String[] stringTable;

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel(new BorderLayout());
    }

    @Override
    protected void initController() {
        // The name panel is not kept in a field, and nothing in this class talks to it after it is
        // created.
        createSubController(LinkAssistantTemplateNamePanelController.class, stringTable[1]);
        templateTabController = (LinkAssistantTemplateTabController) createSubController(LinkAssistantTemplateTabController.class, stringTable[0]);
    }

    @Override
    protected void refreshData() throws Exception {

    }

    public TemplateSettings getTemplateSettings() {
        return templateTabController.getTemplateSettings();
    }

    public void setTemplateSettings(TemplateSettings templateSettings) {
        templateTabController.setTemplateSettings(templateSettings);
    }
    
    // Decodes the XOR-encoded string table
    static {
        // Two slots: the first finished string takes the default branch and fills slot 0, then the
        // second has state 0, fills slot 1 and publishes the table.
        String[] strings = new String[2];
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
                        // The same five-key cycle by position as the other tables, with its own
                        // keys; for example pos 3 gives 3 % 5 = 3 and key 113.
                        switch (pos % 5) {
                            case 0:
                                key = 25;
                                break;
                            case 1:
                                key = 87;
                                break;
                            case 2:
                                key = 18;
                                break;
                            case 3:
                                key = 113;
                                break;
                            default:
                                key = 22;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        // Breaks after one character whenever the buffer is non-empty, so the
                        // outer loop alternates between XORing one character and checking whether
                        // pos has reached end.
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
                    switch (state) {
                        case 0:
                            target[slot] = value;
                            // Assigning the final field here also exits the labelled loop, so the
                            // field is written once.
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
