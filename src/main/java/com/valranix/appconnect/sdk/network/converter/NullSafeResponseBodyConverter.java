/*
 * Converts a response body with the delegate converter, then runs NullSafetyChecker on the
 * resulting model. The model reaches Retrofit only if that check returns normally.
 */
package com.valranix.appconnect.sdk.network.converter;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

final class NullSafeResponseBodyConverter<O> implements Converter {

    private final Converter<ResponseBody, O> delegate;

    NullSafeResponseBodyConverter(final Converter<ResponseBody, O> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object convert(final Object value) throws IOException {
        ResponseBody responseBody = (ResponseBody) value;
        O convertedResponseBody = delegate.convert(responseBody);
        NullSafetyChecker.checkObjectFieldRequirements(convertedResponseBody);
        return convertedResponseBody;
    }
}
