/*
 * Two kinds of link anchor: plain text or an image.
 */
package com.calnobex.commons.io.searchengine.validator;

public enum AnchorType {
    TEXT_LINK,
    IMAGE_LINK
}
