/*
 * Pulls the first image from inside an HTML tag and reads its src or alt attribute.
 */
package com.calnobex.commons.util;

import org.htmlparser.Tag;
import org.htmlparser.tags.CompositeTag;
import org.htmlparser.tags.ImageTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.filters.NodeClassFilter;

import java.net.MalformedURLException;

public class HtmlUtil {

    private static ImageTag findImage(CompositeTag tag) {
        NodeList images = new NodeList();
        tag.collectInto(images, new NodeClassFilter(ImageTag.class));
        // collectInto gathers images from all descendants, and the first one collected wins.
        return images.size() == 0 ? null : (ImageTag) images.elementAt(0);
    }

    /** The address of the picture inside a link, resolved against the page, or null. */
    public static UnicodeURL getBannerURL(UnicodeURL page, CompositeTag tag) {
        ImageTag image = findImage(tag);
        String src = image == null ? null : ((Tag) image).getAttribute("src");
        if (StringUtil.isEmpty(src)) {
            return null;
        }
        try {
            // The trimmed src goes through StringUtil.decode and is resolved against the page; a
            // malformed result gives null instead of an exception.
            return new UnicodeURL(page, StringUtil.decode(src.trim()));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static String getImageAltText(CompositeTag tag) {
        ImageTag image = findImage(tag);
        return image == null ? null : image.getAttribute("alt");
    }
}
