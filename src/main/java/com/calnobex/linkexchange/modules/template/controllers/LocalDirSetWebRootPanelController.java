/*
 * Provides the panel for setting a local directory's web root, passing the base
 * SetWebRootPanelController a single string key. That key is computed once when the class loads,
 * and LocalDirSetWebRootDialogController names this class as its content panel.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.modules.io.ftp.controllers.SetWebRootPanelController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class LocalDirSetWebRootPanelController extends SetWebRootPanelController {
    public LocalDirSetWebRootPanelController() {
        // The static key is ready before the constructor runs, since the static block executes
        // when the class loads.
        super(new LinkAssistantTemplateStringKey(panelKey));
    }

    private static final String panelKey;

    static {
    	panelKey = decode("");
    }

    // Decodes an obfuscated resource key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 37;
                    break;
                case 1:
                    mask = 6;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 40;
                    break;
                case 4:
                    mask = 100;
                    break;
                case 5:
                    mask = 94;
                    break;
                default:
                    mask = 116;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (41 ^ mask));
            i++;
        }
        return new String(chars).intern();
    }
}
