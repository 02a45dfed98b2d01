/*
 * Stand-in for the vendor push/analytics SDK's entry point (the SDK's AAR is not available).
 * Keeps everything in memory: the current user, the collected events and APM records (lists that
 * can be read back), a fixed default configuration and a push client that reports push messages to
 * the SDK's server; that and the SDK's own notification-image download are its only HTTP use, the
 * server URL coming from AppConnectConfig (a setting: the app's own server, the stand-in).
 */
package com.valranix.appconnect.sdk;

import com.valranix.appconnect.sdk.apm.APMRecord;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.user.AppConnectUser;
import com.valranix.appconnect.sdk.push.AppConnectPushClient;
import com.valranix.appconnect.sdk.util.ConnectLog;

import java.util.ArrayList;
import java.util.List;

public final class AppConnect {

    private static final AppConnectConfig CONFIG = new AppConnectConfig();
    private static final AppConnectPushClient PUSH_CLIENT = new AppConnectPushClient();
    private static final List<Event> EVENTS = new ArrayList<>();
    private static final List<APMRecord> APM_RECORDS = new ArrayList<>();
    private static volatile AppConnectUser user;

    private AppConnect() {
    }

    public static AppConnectConfig getConfig() {
        return CONFIG;
    }

    public static AppConnectPushClient getPushClient() {
        return PUSH_CLIENT;
    }

    public static void setUser(AppConnectUser appConnectUser) {
        user = appConnectUser;
        ConnectLog.getInstance().debug("User set: " + appConnectUser.getCustomerId());
    }

    public static AppConnectUser getUser() {
        return user;
    }

    public static void collectEvent(Event event) {
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
        ConnectLog.getInstance().verbose("Event collected: " + event);
    }

    public static void collectAPMRecord(APMRecord record) {
        synchronized (APM_RECORDS) {
            APM_RECORDS.add(record);
        }
        ConnectLog.getInstance().verbose("APM record collected: " + record);
    }

    /** Copy of the events collected so far, oldest first. */
    public static List<Event> getCollectedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** Copy of the APM records collected so far, oldest first. */
    public static List<APMRecord> getCollectedAPMRecords() {
        synchronized (APM_RECORDS) {
            return new ArrayList<>(APM_RECORDS);
        }
    }
}
