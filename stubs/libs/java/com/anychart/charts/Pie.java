/*
 * Stand-in for AnyChart's Pie chart (AnyChart is not served by any registry, and the real one
 * renders in a WebView with JavaScript). Holds the data entries that the stand-in AnyChartView
 * draws; container, credits, tooltip and animation are accepted and have no effect.
 */
package com.anychart.charts;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.ui.Legend;

import java.util.ArrayList;
import java.util.List;

public class Pie {

    private final List<DataEntry> data = new ArrayList<>();
    private final Legend legend = new Legend();

    public void data(List<DataEntry> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public List<DataEntry> getData() {
        return data;
    }

    public Legend legend() {
        return legend;
    }

    public void container(String container) {
    }

    public void credits(Boolean enabled) {
    }

    public void tooltip(Boolean enabled) {
    }

    public void animation(Boolean enabled) {
    }
}
