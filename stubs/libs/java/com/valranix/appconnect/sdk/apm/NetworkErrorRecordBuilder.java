/*
 * Stand-in for the vendor SDK's NetworkErrorRecordBuilder (part of the AppConnect stand-in): an
 * APM record of a failed network call.
 */
package com.valranix.appconnect.sdk.apm;

import java.util.LinkedHashMap;
import java.util.Map;

public class NetworkErrorRecordBuilder {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public NetworkErrorRecordBuilder(String url, String method, long duration, String errorCode, String errorMessage) {
        values.put("url", url);
        values.put("method", method);
        values.put("duration", duration);
        values.put("errorCode", errorCode);
        values.put("errorMessage", errorMessage);
    }

    public APMRecord build() {
        return new APMRecord("NetworkError", values);
    }
}
