/*
 * Turns an AppConnectNotification into a system notification. showNotification first records a
 * received event and forwards push notifications to the push client on the calling thread. A new
 * single-thread executor then does the slower work: icon lookup, channel creation on Android O and
 * later, pending intents for open, dismiss and each button, and an optional image download. A
 * downloaded image gives a big-picture, maximum-priority layout; otherwise the notification uses
 * big-text style. It is posted under its request code, so a later notification with the same code
 * replaces it.
 */
package com.valranix.appconnect.sdk.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.network.AppConnectServiceProvider;
import com.valranix.appconnect.sdk.network.models.AppConnectNotification;
import com.valranix.appconnect.sdk.network.models.AppConnectNotificationButton;
import com.valranix.appconnect.sdk.network.models.PushNotification;
import com.valranix.appconnect.sdk.util.AppConnectResourceRepository;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.TextUtils;
import okhttp3.ResponseBody;
import retrofit2.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

/**
 * Builder for collective notification and its sub components.
 */
public final class AppConnectNotificationBuilder {

    private AppConnectNotificationBuilder() {
    }

    /**
     * Display a {@link AppConnectNotification} to the user.
     *
     * @param notification {@link AppConnectNotification} object to display
     */
    public static void showNotification(
            @NotNull final AppConnectNotification notification) {

        final String notificationId = notification.getNotificationId();
        final String scheduleId = notification.getScheduleId();
        ConnectLog.getInstance().verbose("Scheduling an event to show a notification if id is exist");
        // Notifications without an id get the empty collector instead of one bound to the id and
        // schedule id.
        final NotificationReceiverEventCollector eventCollector =
                notificationId == null
                        ? new EmptyNotificationReceiverEventCollector() :
                        new IdentifiedNotificationEventCollector(notificationId, scheduleId);

        eventCollector.collectNotificationReceivedEvent();

        // Only PushNotification instances are reported to the push client; other subtypes are
        // still displayed.
        if (notification instanceof PushNotification) {
            AppConnect.getPushClient().notifyPushMessageReceived((PushNotification) notification);
        }

        final Context context = ApplicationContextProvider.getInstance().getContext();

        // The work runs off the calling thread because loadNotificationImage blocks on network
        // I/O; each call creates its own executor.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ConnectLog.getInstance().verbose("Switched to new executor");
                // The request code serves both as the notification id passed to notify and as the
                // request code of every pending intent built below.
                final int requestCode = notification.getRequestCode();
                final AppConnectNotificationConfig notificationConfig = AppConnect.getConfig().getNotificationConfig();

                // decodeResource returns null when the configured resource is missing or is not a
                // bitmap; the application's own icon is then decoded instead.
                Bitmap largeNotificationIcon = BitmapFactory.decodeResource(context.getResources(), notificationConfig.getLargeNotificationIcon());
                if (largeNotificationIcon == null){
                    largeNotificationIcon = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
                    ConnectLog.getInstance().verbose("You can set large notification icon to be used on notification, check documentation");
                }

                Drawable smallNotificationIcon = null;
                try{
                    // The drawable only tests whether the configured small icon resource exists;
                    // when it is missing the error is logged and the builder falls back to the
                    // application icon.
                    smallNotificationIcon = AppConnectResourceRepository.getInstance().getDrawable(notificationConfig.getSmallNotificationIcon());
                }catch (Resources.NotFoundException notFoundException){
                    ConnectLog.getInstance().error("You should set small notification icon to be used on notification !", notFoundException);
                }

                // Channels exist only from API 26; creating a channel whose id already exists does
                // not reset the importance the user has chosen, so repeating this per notification
                // keeps user settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(
                            notificationConfig.getDefaultNotificationChannelId(),
                            notificationConfig.getDefaultNotificationChannelName(),
                            notificationConfig.getDefaultNotificationChannelImportance()
                    );
                    NotificationManager notificationManager = (NotificationManager) ApplicationContextProvider.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(channel);
                }

                // Auto-cancel removes the notification when its body is tapped; the content and
                // delete intents target AppConnectNotificationReceiver with the open and delete
                // actions.
                NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, notificationConfig.getDefaultNotificationChannelId())
                        .setAutoCancel(true)
                        .setContentIntent(new NotificationPendingIntentFactory(ApplicationContextProvider.getInstance(),
                                AppConnectNotificationReceiver.ACTION_PUSH_OPEN, notification, requestCode)
                                .create())
                        .setDeleteIntent(new NotificationPendingIntentFactory(ApplicationContextProvider.getInstance(),
                                AppConnectNotificationReceiver.ACTION_PUSH_DELETE, notification, requestCode)
                                .create())
                        .setContentText(notification.getContentBody())
                        .setContentTitle(notification.getContentTitle())
                        .setSmallIcon(smallNotificationIcon == null ? context.getApplicationInfo().icon : notificationConfig.getSmallNotificationIcon());

                NotificationCompat.Style notificationImageStyle;
                Bitmap notificationImage;

                // The download runs only for a non-empty URL, and a null bitmap, from a failed
                // request or an undecodable body, drops to the big-text branch.
                if (!TextUtils.isEmpty(notification.getNotificationImageUrl())
                        && (notificationImage = loadNotificationImage(notification.getNotificationImageUrl())) != null) { // HeadsUp notification
                    notificationImageStyle = obtainNotificationImageStyle(notificationImage, largeNotificationIcon, notification);
                    // The downloaded image is both the collapsed large icon and the big picture,
                    // while the configured large icon appears only in the expanded view.
                    notificationCompatBuilder.setLargeIcon(notificationImage);
                    notificationCompatBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                    notificationCompatBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                } else {
                    // Regular notification with big text style
                    notificationImageStyle = new NotificationCompat.BigTextStyle()
                            .setBigContentTitle(notification.getContentTitle())
                            .bigText(notification.getContentBody());
                    notificationCompatBuilder.setLargeIcon(largeNotificationIcon);
                }

                notificationCompatBuilder.setStyle(notificationImageStyle);

                final List<? extends AppConnectNotificationButton> notificationButtons = notification.getButtons();
                if (notificationButtons != null) {
                    // Each button gets a button-click intent that carries the button and its
                    // index; icon 0 means the action has no icon.
                    for (int i = 0; i < notificationButtons.size(); i++) {
                        AppConnectNotificationButton button = notificationButtons.get(i);
                        notificationCompatBuilder
                                .addAction(0,
                                        button.getText(),
                                        new NotificationPendingIntentFactory(ApplicationContextProvider.getInstance(),
                                                AppConnectNotificationReceiver.ACTION_PUSH_BUTTON_CLICK, notification, requestCode)
                                                .withButton(button, i)
                                                .withRequestCode(requestCode)
                                                .create());
                    }
                }

                NotificationManagerCompat
                        .from(context)
                        .notify(requestCode, notificationCompatBuilder.build());
            }
        });
    }

    /**
     * Creates a {@link NotificationCompat.BigPictureStyle}
     * for the given {@link AppConnectNotification} payload.
     *
     * @param bitmapImage           Image shown in the expanded notification.
     * @param largeNotificationIcon Used as a large template image.
     * @param notification          Notification whose title is used.
     * @return the {@link NotificationCompat.BigPictureStyle} for the image.
     */
    @NonNull
    private static NotificationCompat.Style obtainNotificationImageStyle(
            @NonNull final Bitmap bitmapImage,
            @Nullable final Bitmap largeNotificationIcon,
            @NonNull final AppConnectNotification notification) {
        // In expanded view bigLargeIcon replaces the large icon, and a null value is accepted
        // here.
        NotificationCompat.BigPictureStyle bigPictureStyle =
                new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmapImage)
                        .bigLargeIcon(largeNotificationIcon)
                        .setBigContentTitle(notification.getContentTitle());

        return bigPictureStyle;
    }

    /**
     * Loads the {@link Bitmap} image from the given {@code url} and returns.
     *
     * @param url Url of the image.
     * @return Bitmap image or null if any error occurred.
     */
    @WorkerThread
    @Nullable
    private static Bitmap loadNotificationImage(@NonNull final String url) {

        ConnectLog connectLog = ConnectLog.getInstance();

        try {
            // Goes through the registry's shared OkHttp client, so its timeouts, headers, logging
            // and pinning apply; execute() blocks this worker thread until the response arrives.
            final Response<ResponseBody> response = AppConnectServiceProvider.getInstance()
                    .getCommonService()
                    .retrieveImageData(url)
                    .execute();

            if (response.isSuccessful()) {
                // decodeStream returns null when the bytes cannot be decoded as an image, which
                // the caller handles like a failed download.
                final InputStream inputStream = response.body().byteStream();
                return BitmapFactory.decodeStream(inputStream);
            } else {
                // A non-2xx status is logged with its code, and null is returned.
                connectLog.error("Unable to load notification Image from:" + url
                        + "\n Received status code:" + response.code());
            }
        } catch (IOException e) {
            connectLog.error("Unable to load notification Image from:" + url, e);
        }

        return null;

    }

}
