package com.calnobex.linkexchange.data.model.prospecting.niche;

/** How niche competitors are found: by the project's domain or by topic keywords. */
public enum MethodType {
    DOMAIN_COMPETITORS,
    TOPIC_COMPETITORS
}
