/*
 * Stand-in for the vendor SDK's Moshi DateAdapter (part of the AppConnect stand-in): dates as
 * ISO-8601 UTC strings ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); epoch milliseconds are read too.
 */
package com.valranix.appconnect.sdk.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class DateAdapter extends JsonAdapter<Date> {

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    @Override
    public Date fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull();
        if (reader.peek() == JsonReader.Token.NUMBER) return new Date(reader.nextLong());
        String text = reader.nextString();
        try {
            return format().parse(text);
        } catch (ParseException e) {
            throw new JsonDataException("Not a date: " + text);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Date value) throws IOException {
        if (value == null) writer.nullValue();
        else writer.value(format().format(value));
    }
}
