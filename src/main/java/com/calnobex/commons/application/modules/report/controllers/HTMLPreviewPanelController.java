package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.mvc.util.ApplicationIOUtils;

import java.io.File;

/** Previews of generated HTML are written to a folder of the user's temporary folder. */
public final class HTMLPreviewPanelController {
    private HTMLPreviewPanelController() {
    }

    public static File getTmpDirectory() {
        File dir = new File(ApplicationIOUtils.getUserTMPDir(), "preview");
        dir.mkdirs();
        return dir;
    }
}
