package com.miralix.android.divvydrive;

/**
 * Module identifiers with explicit numeric values, so getValue() stays fixed even if constants are
 * reordered.
 */
public enum DivvyDriveModuller {

    Tahta(0), MedyaShow(1);

    // Make it private
    private int value;

    // Constructor to set the value
    private DivvyDriveModuller(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
