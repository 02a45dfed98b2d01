package dasserver;

/**
 * The push SDK's server (stand-in): {@code POST /AppConnect/push/<olay>} with the query fields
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
        o.NotificationId = r.sorguAlan("notificationId");
        o.ScheduleId = r.sorguAlan("scheduleId");
        o.ButtonId = r.sorguAlan("buttonId");
        s.pushOlaylari.add(o);
        return Cevap.metin("");
    }
}
