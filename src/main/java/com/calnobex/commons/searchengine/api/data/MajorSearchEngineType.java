package com.calnobex.commons.searchengine.api.data;

/** The family of an engine (a web search, a backlink service, analytics). */
public class MajorSearchEngineType {
    public enum MajorType {
        WEB, MOBILE, BACK_LINK_SERVICE, ANALYTICS, WEB_ME_UP_SERVICE;

        public boolean isMobile() {
            return this == MOBILE;
        }
    }

    private final MajorType majorType;

    public MajorSearchEngineType(MajorType majorType) {
        this.majorType = majorType;
    }

    public MajorType getMajorType() {
        return majorType;
    }
}
