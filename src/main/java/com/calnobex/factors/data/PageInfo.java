/*
 * Holds a page's title and meta description as a changeable factor value, ordered and printed by
 * its title.
 */
package com.calnobex.factors.data;

/**
 * Title and meta description of a page, kept as a factor value.
 */
public class PageInfo implements Comparable<PageInfo> {
    private String title;
    private String metaDescription;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    /**
     * Returns the same value as getMetaDescription.
     */
    public String getDescription() {
        return metaDescription;
    }

    @Override
    public int compareTo(PageInfo o) {
        // String.valueOf turns a null title into the text "null", so a missing title sorts as that
        // word rather than first.
        return String.valueOf(title).compareTo(String.valueOf(o.title));
    }

    @Override
    public String toString() {
        return title == null ? "" : title;
    }
}
