/*
 * Stand-in for AnyChart's chart factory (AnyChart is not served by any registry); only pie().
 */
package com.anychart;

import com.anychart.charts.Pie;

public final class AnyChart {

    private AnyChart() {
    }

    public static Pie pie() {
        return new Pie();
    }
}
