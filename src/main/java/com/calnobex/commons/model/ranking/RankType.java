package com.calnobex.commons.model.ranking;

/** How deep in the results a ranking counts. */
public enum RankType {
    TOP_10,
    TOP_20,
    TOP_50,
    TOP_100
}
