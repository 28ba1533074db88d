package com.calnobex.commons.io.searchengine.validator;

import com.calnobex.commons.util.UnicodeURL;

/** A link: where it points, its anchor text (or image alt) and description, and its banner image for an image link. */
public interface ILinkInfo {
    UnicodeURL getDomain();

    String getName();

    String getDescription();

    UnicodeURL getBanner();

    boolean isTextLink();

    default boolean isImageLink() {
        return !isTextLink();
    }
}
