package com.calnobex.linkexchange.data.prospecting;

/** How deep in the rankings a competitors search looks. (stored form) */
public enum Rank {
    TOP_10, TOP_20, TOP_50, TOP_100
}
