/*
 * Stand-in for the vendor SDK's Moshi adapter for push notification buttons (part of the
 * AppConnect stand-in): a JSON array of {buttonId, text, action, actionURI} objects.
 */
package com.valranix.appconnect.sdk.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.valranix.appconnect.sdk.network.models.PushNotificationButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PushNotificationButtonListAdapter extends JsonAdapter<List<PushNotificationButton>> {

    @Override
    public List<PushNotificationButton> fromJson(JsonReader reader) throws IOException {
        Object json = reader.readJsonValue();
        if (!(json instanceof List)) return null;
        List<PushNotificationButton> buttons = new ArrayList<>();
        for (Object item : (List<?>) json) {
            if (!(item instanceof Map)) continue;
            Map<?, ?> m = (Map<?, ?>) item;
            buttons.add(new PushNotificationButton(string(m.get("buttonId")), string(m.get("text")),
                    string(m.get("action")), string(m.get("actionURI"))));
        }
        return buttons;
    }

    private static String string(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public void toJson(JsonWriter writer, List<PushNotificationButton> value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginArray();
        for (PushNotificationButton b : value) {
            writer.beginObject();
            writer.name("buttonId").value(b.getButtonId());
            writer.name("text").value(b.getText());
            writer.name("action").value(b.getAction());
            writer.name("actionURI").value(b.getActionURI());
            writer.endObject();
        }
        writer.endArray();
    }
}
