/*
 * Stand-in for AnyChart's Legend settings (AnyChart is not served by any registry). The stand-in
 * AnyChartView always draws the legend as one line per entry below the pie; these setters are
 * accepted for the chained calls and do not change that.
 */
package com.anychart.core.ui;

import com.anychart.enums.Align;
import com.anychart.enums.LegendLayout;

public class Legend {

    public Legend position(String position) {
        return this;
    }

    public Legend drag(Boolean drag) {
        return this;
    }

    public Legend itemsLayout(LegendLayout layout) {
        return this;
    }

    public Legend align(Align align) {
        return this;
    }
}
