package com.valranix.appconnect.sdk.network.converter;

import okhttp3.RequestBody;
import retrofit2.Converter;

import java.io.IOException;

/**
 * Runs the delegate conversion and then checks the source model object. A failing check stops
 * the request before it is sent.
 */
final class NullSafeRequestBodyConverter<O> implements Converter {

    private final Converter<O, RequestBody> delegate;

    NullSafeRequestBodyConverter(final Converter<O, RequestBody> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object convert(final Object value) throws IOException {
        RequestBody convertedRequestBody = delegate.convert((O) value);
        NullSafetyChecker.checkObjectFieldRequirements(value);
        return convertedRequestBody;
    }
}
