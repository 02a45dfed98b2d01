/*
 * Stand-in for AnyChart's ValueDataEntry (AnyChart is not served by any registry): a label and a
 * number.
 */
package com.anychart.chart.common.dataentry;

public class ValueDataEntry extends DataEntry {

    public ValueDataEntry(String x, Number value) {
        super(x, value);
    }
}
