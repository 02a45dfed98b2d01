/*
 * Stand-in for the vendor SDK's HttpCallRecordBuilder (part of the AppConnect stand-in): an APM
 * record of one finished HTTP call.
 */
package com.valranix.appconnect.sdk.apm;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpCallRecordBuilder {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public HttpCallRecordBuilder(String url, String method, int responseCode, long duration, boolean success) {
        values.put("url", url);
        values.put("method", method);
        values.put("responseCode", responseCode);
        values.put("duration", duration);
        values.put("success", success);
    }

    public APMRecord build() {
        return new APMRecord("HttpCall", values);
    }
}
