/*
 * Stand-in for AnyChart's Align enum (AnyChart is not served by any registry); only the value used.
 */
package com.anychart.enums;

public enum Align {
    CENTER
}
