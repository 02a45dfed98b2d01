/*
 * Stand-in for the vendor SDK's push client (part of the AppConnect stand-in): tells the SDK's
 * server (AppConnectConfig.getServerUrl, the stand-in server) about shown, opened, dismissed and
 * button-clicked push messages, in the background; a failed call is only logged. No push provider
 * (the matching analytics events are recorded by the notification event collectors).
 */
package com.valranix.appconnect.sdk.push;

import com.valranix.appconnect.sdk.network.AppConnectServiceProvider;
import com.valranix.appconnect.sdk.network.models.PushNotification;
import com.valranix.appconnect.sdk.util.ConnectLog;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AppConnectPushClient {

    public void notifyPushMessageReceived(PushNotification notification) {
        bildir("received", notification.getNotificationId(), notification.getScheduleId(), null);
    }

    public void notifyPushMessageOpen(String notificationId, String scheduleId) {
        bildir("open", notificationId, scheduleId, null);
    }

    public void notifyPushMessageDismiss(String notificationId, String scheduleId) {
        bildir("dismiss", notificationId, scheduleId, null);
    }

    public void notifyPushMessageButtonClick(String notificationId, String scheduleId, String buttonId) {
        bildir("button", notificationId, scheduleId, buttonId);
    }

    private static void bildir(final String olay, String notificationId, String scheduleId, String buttonId) {
        ConnectLog.getInstance().debug("Push " + olay + ": " + notificationId + " / " + scheduleId + (buttonId == null ? "" : " / " + buttonId));
        AppConnectServiceProvider.getInstance().getCoreService().notifyPush(olay, notificationId, scheduleId, buttonId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.body() != null)
                            response.body().close();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ConnectLog.getInstance().error("Push " + olay + " not reported", t);
                    }
                });
    }
}
