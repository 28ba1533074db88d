package com.calnobex.linkexchange.data;

import com.calnobex.commons.util.UnicodeURL;

/** One of the pages a link-page template makes, and how many there are. */
public abstract class PageInfo {
    private final int pageCount;
    private int currentPage;

    public PageInfo(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /** The file of the current page. */
    public String getPageFile() {
        return getPageFile(currentPage);
    }

    public abstract String getPageFile(int page);

    /** Where the pages are uploaded (null when saved to a folder). */
    public abstract UnicodeURL getUploadURL();

    public boolean isRootPage(PageInfo page) {
        return page.getCurrentPage() == 0;
    }
}
