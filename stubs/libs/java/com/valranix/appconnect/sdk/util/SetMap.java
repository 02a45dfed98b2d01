/*
 * Stand-in for the vendor SDK's SetMap (part of the AppConnect stand-in): keys each mapped to a
 * set of values (host name -> certificate pins).
 */
package com.valranix.appconnect.sdk.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SetMap<K, V> {

    private final Map<K, Set<V>> map = new HashMap<>();

    public Set<K> getKeySet() {
        return map.keySet();
    }

    public Set<V> get(K key) {
        Set<V> values = map.get(key);
        return values == null ? Collections.<V>emptySet() : values;
    }

}
