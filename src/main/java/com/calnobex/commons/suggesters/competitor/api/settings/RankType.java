package com.calnobex.commons.suggesters.competitor.api.settings;

/** How deep in the rankings a competitor search looks. */
public enum RankType {
    TOP_10(10), TOP_20(20), TOP_50(50), TOP_100(100);

    private final int depth;

    RankType(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }
}
