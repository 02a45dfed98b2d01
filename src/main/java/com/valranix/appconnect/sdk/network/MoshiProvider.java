/*
 * Builds one Moshi instance with SDK adapters for Date, BigDecimal and lists of
 * PushNotificationButton, plus a fallback factory, and exposes it for JSON conversion.
 */
package com.valranix.appconnect.sdk.network;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.network.models.PushNotificationButton;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MoshiProvider {

    @NonNull
    private final Moshi moshi;

    public MoshiProvider() {
        // The list adapter is keyed on the exact type List<PushNotificationButton>, so it does not
        // apply to a raw List or to lists of other element types.
        final ParameterizedType stringToTypeParametrizedType = Types.newParameterizedType(
                List.class,
                PushNotificationButton.class);

        // Moshi consults adapters in the order they are added, so the three explicit type adapters
        // win over DefaultJsonAdapterFactory for their types.
        moshi = new Moshi.Builder()
                .add(Date.class, new DateAdapter())
                .add(stringToTypeParametrizedType, new PushNotificationButtonListAdapter())
                .add(BigDecimal.class, new BigDecimalAdapter())
                .add(new DefaultJsonAdapterFactory())
                .build();
    }

    @NonNull
    public Moshi getMoshi() {
        return moshi;
    }
}
