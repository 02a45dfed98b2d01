/*
 * Wraps any Retrofit converter factory so that every body it converts is also checked by
 * NullSafetyChecker. Each factory method gets the delegate's converter for the same arguments and
 * wraps it. The request side serializes first and then checks the source object; the response side
 * deserializes first and then checks the result. Registered in place of the delegate, the wrapper
 * leaves all actual serialization to it.
 */
package com.valranix.appconnect.sdk.network.converter;

import androidx.annotation.RestrictTo;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class NullSafeRetrofitConverterFactoryWrapper extends Converter.Factory {

    private final Converter.Factory delegate;

    private NullSafeRetrofitConverterFactoryWrapper(final Converter.Factory delegate) {
        this.delegate = delegate;
    }

    /**
     * Create a new {@link NullSafeRetrofitConverterFactoryWrapper}.
     * Delegate parameter should be any converter implementation of {@link Converter.Factory}.
     *
     * @param delegate the converter factory to wrap
     */
    @NotNull
    @Contract("null -> fail; !null -> new")
    public static NullSafeRetrofitConverterFactoryWrapper create(final Converter.Factory delegate) {
        // requireNonNull fails with a NullPointerException while Retrofit is being configured
        // rather than on the first request.
        return new NullSafeRetrofitConverterFactoryWrapper(Objects.requireNonNull(delegate, "Converter Factory must be non null"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    @Contract("_, _, _, _ -> new")
    public final Converter<?, RequestBody> requestBodyConverter(final Type type,
                                                                final Annotation[] parameterAnnotations,
                                                                final Annotation[] methodAnnotations,
                                                                final Retrofit retrofit) {
        // The delegate converter does the serialization; the wrapper only adds the field check
        // after it, so a failing check stops the request even though its body was already built.
        return new NullSafeRequestBodyConverter<>(delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    @Contract("_, _, _ -> new")
    public final Converter<ResponseBody, ?> responseBodyConverter(final Type type,
                                                                  final Annotation[] annotations,
                                                                  final Retrofit retrofit) {
        // The delegate's converter parses the body, and NullSafeResponseBodyConverter checks the
        // model it produces before returning it.
        return new NullSafeResponseBodyConverter<>(delegate.responseBodyConverter(type, annotations, retrofit));
    }

}
