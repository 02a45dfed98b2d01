/*
 * Stand-in for the vendor SDK's Moshi BigDecimalAdapter (part of the AppConnect stand-in):
 * BigDecimal from/to a JSON number (a numeric string is read too).
 */
package com.valranix.appconnect.sdk.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

final class BigDecimalAdapter extends JsonAdapter<BigDecimal> {

    @Override
    public BigDecimal fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull();
        return new BigDecimal(reader.nextString());
    }

    @Override
    public void toJson(JsonWriter writer, BigDecimal value) throws IOException {
        writer.value(value);
    }
}
