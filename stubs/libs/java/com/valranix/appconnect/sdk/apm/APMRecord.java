/*
 * Stand-in for the vendor SDK's APM record (part of the AppConnect stand-in): a record type and
 * its values, kept in memory by AppConnect.collectAPMRecord.
 */
package com.valranix.appconnect.sdk.apm;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class APMRecord {

    private final String type;
    private final Map<String, Object> values;

    APMRecord(String type, Map<String, Object> values) {
        this.type = type;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return type + values;
    }
}
