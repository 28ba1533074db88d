package com.calnobex.linkexchange.util;

/** Which metric range filter a converter copies. */
public enum DataConverterKey {
    DOMAIN_IN_LINK_RANK,
    IN_LINK_RANK,
    ORGANIC_TRAFFIC
}
