/*
 * Stand-in for the vendor SDK's analytics Event (part of the AppConnect stand-in): a name and
 * attributes.
 */
package com.valranix.appconnect.sdk.core.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Event {

    private final String name;
    private final Map<String, Object> attributes;

    Event(String name, Map<String, Object> attributes) {
        this.name = name;
        this.attributes = Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return name + attributes;
    }
}
