package com.calnobex.commons.application.modules.linkinfo.controllers;

/** Gives the anchor (site, text, description) found on a page, to fill a link info. */
public interface AnchorInfoProvider {
    String getWebsite();

    String getAnchorText();

    String getDescription();
}
