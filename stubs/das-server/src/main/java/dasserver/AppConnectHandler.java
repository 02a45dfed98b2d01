package dasserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The push SDK's server (stand-in): {@code POST /AppConnect/push/<olay>} with the form fields
 * notificationId, scheduleId, buttonId, sent by the SDK's push client when a push message is
 * received, opened, dismissed or one of its buttons tapped ("received", "open", "dismiss",
 * "button"). Each report is kept in {@link Store#pushOlaylari}; the answer is empty.
 */
public class AppConnectHandler implements ServisHandler {

    public static class PushOlayi {
        public String Olay;
        public String NotificationId;
        public String ScheduleId;
        public String ButtonId;
    }

    @Override
    public Cevap handle(Istek r, Store s) {
        if (!r.kok.equals("AppConnect")) {
            return null;
        }
        PushOlayi o = new PushOlayi();
        o.Olay = r.servis;
        for (String alan : r.govde.split("&")) {
            int e = alan.indexOf('=');
            String ad = e < 0 ? alan : alan.substring(0, e);
            String deger = e < 0 ? "" : URLDecoder.decode(alan.substring(e + 1), StandardCharsets.UTF_8);
            switch (ad) {
                case "notificationId": o.NotificationId = deger; break;
                case "scheduleId": o.ScheduleId = deger; break;
                case "buttonId": o.ButtonId = deger; break;
                default: break;
            }
        }
        s.pushOlaylari.add(o);
        return Cevap.metin("");
    }
}
