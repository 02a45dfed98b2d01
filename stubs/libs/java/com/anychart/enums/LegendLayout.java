/*
 * Stand-in for AnyChart's LegendLayout enum (AnyChart is not served by any registry); only the
 * value used.
 */
package com.anychart.enums;

public enum LegendLayout {
    HORIZONTAL_EXPANDABLE
}
