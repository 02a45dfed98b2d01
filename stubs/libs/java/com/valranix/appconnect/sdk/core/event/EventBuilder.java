/*
 * Stand-in for the vendor SDK's EventBuilder (part of the AppConnect stand-in). A repeated key
 * keeps the last value.
 */
package com.valranix.appconnect.sdk.core.event;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventBuilder {

    private final String name;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public EventBuilder(String name) {
        this.name = name;
    }

    public EventBuilder addAttributes(String key, Object value) {
        attributes.put(key, value);
        return this;
    }

    public Event build() {
        return new Event(name, attributes);
    }
}
