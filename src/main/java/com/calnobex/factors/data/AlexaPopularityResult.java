/*
 * Holds one site popularity rank as a factor value; results sort by ascending rank number and
 * print as the bare number.
 */
package com.calnobex.factors.data;

public class AlexaPopularityResult implements Comparable<AlexaPopularityResult> {
    private final int rank;

    public AlexaPopularityResult(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public int compareTo(AlexaPopularityResult o) {
        return Integer.compare(rank, o.rank);
    }

    @Override
    public String toString() {
        return String.valueOf(rank);
    }
}
