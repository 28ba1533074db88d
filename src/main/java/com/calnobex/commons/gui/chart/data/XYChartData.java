/*
 * A read-only chart description made through its builder. Datasets keep the order they were added
 * in. The end date defaults to the moment build runs.
 */
package com.calnobex.commons.gui.chart.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The lines of a chart over time and the period it shows (up to today unless an end is set). */
public class XYChartData<V extends Number> {
    private final List<XYDataset<V>> seriesDatasets;
    private final Date startDatePeriod;
    private final Date endDatePeriod;

    private XYChartData(List<XYDataset<V>> seriesDatasets, Date startDatePeriod, Date endDatePeriod) {
        // The list is a read-only view of the builder's list, so datasets added to the same
        // builder later also appear here.
        this.seriesDatasets = seriesDatasets;
        this.startDatePeriod = startDatePeriod;
        this.endDatePeriod = endDatePeriod;
    }

    public List<XYDataset<V>> getSeriesDatasets() {
        return seriesDatasets;
    }

    public Date getStartDatePeriod() {
        return startDatePeriod;
    }

    public Date getEndDatePeriod() {
        return endDatePeriod;
    }

    public static class Builder<V extends Number> {
        private final List<XYDataset<V>> datasets = new ArrayList<>();
        /**
         * Nothing defaults the start, so it stays null unless set.
         */
        private Date start;
        private Date end;

        public Builder<V> addSeriesDataset(XYDataset<V> dataset) {
            datasets.add(dataset);
            return this;
        }

        public Builder<V> setStartDatePeriod(Date start) {
            this.start = start;
            return this;
        }

        public Builder<V> setEndDatePeriod(Date end) {
            this.end = end;
            return this;
        }

        public XYChartData<V> build() {
            // With no end set, the end is the time of this build call, not the time the chart is
            // drawn.
            return new XYChartData<>(Collections.unmodifiableList(datasets), start, end != null ? end : new Date());
        }
    }
}
