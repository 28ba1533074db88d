package com.calnobex.commons.io.searchengine.validator;

/** Whether a backlink is a text link or an image link. */
public enum AnchorType {
    TEXT_LINK,
    IMAGE_LINK
}
