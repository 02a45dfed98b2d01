/*
 * Stand-in for the vendor SDK's DefaultJsonAdapterFactory (part of the AppConnect stand-in): adds
 * no adapters of its own, so Moshi's built-in ones handle every other type.
 */
package com.valranix.appconnect.sdk.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

final class DefaultJsonAdapterFactory implements JsonAdapter.Factory {

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        return null;
    }
}
