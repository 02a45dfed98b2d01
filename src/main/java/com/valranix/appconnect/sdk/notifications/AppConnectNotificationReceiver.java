/*
 * Handles the dismiss, open and button-click broadcasts from the pending intents that
 * AppConnectNotificationBuilder attaches. Each onReceive stores the context and intent in fields
 * and builds an event collector from the notification id and schedule id extras. It then records
 * the matching event and reports it to the push client. Open starts the activity intent carried in
 * the extras. A button click asks the system to close dialogs, cancels the shown notification,
 * then acts on the button's type: open a URL or deep link, bring the app forward, call the custom
 * action listener, or do nothing.
 */
package com.valranix.appconnect.sdk.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.analytics.state.AppConnectApplicationStateTracker;
import com.valranix.appconnect.sdk.analytics.state.ApplicationStateTracker;
import com.valranix.appconnect.sdk.network.models.AppConnectNotificationButton;
import com.valranix.appconnect.sdk.util.ActionUtil;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.packaging.AppConnectPackageManagerProvider;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * This receiver is responsible for handling the
 * click action from a notification.
 */
public class AppConnectNotificationReceiver extends BroadcastReceiver {

    /**
     * These strings must match the actions given to NotificationPendingIntentFactory when the
     * notification is built; any other action reaches the outer default branch and is ignored.
     */
    public static final String ACTION_PUSH_DELETE = "appconnect.intent.notification.DELETE";
    public static final String ACTION_PUSH_BUTTON_CLICK = "appconnect.intent.notification.BUTTON_CLICK";
    public static final String ACTION_PUSH_OPEN = "appconnect.intent.notification.OPEN";

    /**
     * Overwritten at the start of every onReceive and read by openActionUrl, so they describe only
     * the broadcast being handled.
     */
    private Context context;
    private Intent intent;
    private AppConnectApplicationStateTracker applicationStateTracker;
    private NotificationReceiverEventCollector eventCollector;
    @Nullable
    private OnCustomNotificationActionListener customNotificationActionListener;


    @Override
    public void onReceive(final Context context,
                          @NotNull final Intent intent) {
        this.context = context;
        this.intent = intent;
        this.applicationStateTracker = ApplicationStateTracker.getInstance();

        // Mirrors the builder's choice: an id extra gives the id-bound collector with the schedule
        // id, which may be null; otherwise the empty collector is used.
        eventCollector =
                this.intent.getStringExtra("AppConnectNotificationIdKey") != null ?
                        new IdentifiedNotificationEventCollector(this.intent.getStringExtra("AppConnectNotificationIdKey"), this.intent.getStringExtra("AppConnectNotificationScheduleIdKey")) :
                        new EmptyNotificationReceiverEventCollector();

        // Read on each broadcast, so the listener configured at that moment is the one called.
        this.customNotificationActionListener = AppConnect.getConfig().getNotificationConfig().getOnCustomNotificationActionListener();

        String intentAction = intent.getAction();
        // A broadcast without an action returns before any event is recorded or reported.
        if (intentAction == null) {
            ConnectLog.getInstance().error(
                    "Notification broadcast receiver action is null. skipping");
            return;
        }

        switch (intentAction) {
            case ACTION_PUSH_DELETE:
                ConnectLog.getInstance().debug("Notification with id "
                        + this.intent.getStringExtra("AppConnectNotificationIdKey")
                        + " has been dismissed");

                eventCollector.collectNotificationDismissedEvent();

                AppConnect.getPushClient().notifyPushMessageDismiss(
                        this.intent.getStringExtra("AppConnectNotificationIdKey"),
                        this.intent.getStringExtra("AppConnectNotificationScheduleIdKey")
                );
                break;
            case ACTION_PUSH_OPEN:
                ConnectLog.getInstance().debug("Notification with id "
                        + this.intent.getStringExtra("AppConnectNotificationIdKey")
                        + " has been opened");

                eventCollector.collectNotificationOpenEvent();

                AppConnect.getPushClient().notifyPushMessageOpen(
                        this.intent.getStringExtra("AppConnectNotificationIdKey"),
                        this.intent.getStringExtra("AppConnectNotificationScheduleIdKey")
                );
                // Any exception from starting the carried intent is logged, and the broadcast
                // still completes normally.
                try {
                    context.startActivity((Intent) this.intent.getParcelableExtra("AppConnectNotificationIntentKey"));
                } catch (Exception e) {
                    ConnectLog.getInstance().error("Unable to redirect from notification", e);
                }
                break;
            case ACTION_PUSH_BUTTON_CLICK:
                // This action expects the button extra to be present, since its id and action are
                // read without a null check.
                AppConnectNotificationButton notificationButton = (AppConnectNotificationButton) this.intent.getParcelableExtra("AppConnectNotificationButtonKey");
                ConnectLog.getInstance().debug(String.format("Notification button has been clicked [notificationId=%s] [buttonId=%s] ",
                        this.intent.getStringExtra("AppConnectNotificationIdKey"),
                        notificationButton.getButtonId()));

                eventCollector.collectButtonClickEvent(notificationButton.getButtonId());

                AppConnect.getPushClient().notifyPushMessageButtonClick(
                        this.intent.getStringExtra("AppConnectNotificationIdKey"),
                        this.intent.getStringExtra("AppConnectNotificationScheduleIdKey"),
                        notificationButton.getButtonId()
                );

                String actionType = notificationButton.getAction();
                String actionUrl = notificationButton.getActionURI();

                ConnectLog.getInstance().verbose(
                        "Performing notification button action. [actionType:" + actionType + "]");

                // Asks the system to collapse the notification shade before the button's action
                // runs.
                context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

                // Tapping an action button does not trigger auto-cancel the way a body tap does,
                // so the notification is cancelled explicitly; the id defaults to 0 if the extra
                // is absent.
                NotificationManagerCompat.from(context)
                        .cancel(this.intent.getIntExtra("AppConnectNotificationOSIdKey", 0));

                // A switch on a null String throws NullPointerException, so the button must carry
                // an action type; unknown types reach the empty default and do nothing.
                switch (actionType) {
                    case "GO_TO_DEEPLINK":
                    case "GO_TO_URL":
                        // Deep links and web URLs take the same path through openActionUrl; a null
                        // or empty URL does nothing.
                        if (!TextUtils.isEmpty(actionUrl)) {
                            openActionUrl(actionUrl);
                        }
                        break;
                    case "OPEN_APP":
                        boolean shouldOpenApp = false;
                        int state = applicationStateTracker.getCurrentState();
                        // States -1, 1 and 2 start the app's open intent; any other state counts
                        // as the app already being in front, and the action is only logged.
                        if (state == -1
                                || state == 1
                                || state == 2) {
                            // App is not in the top of the activity stack.
                            shouldOpenApp = true;
                        }
                        if (shouldOpenApp) {
                            context.startActivity(ActionUtil.getOpenAppIntent(
                                    ApplicationContextProvider.getInstance(),
                                    AppConnectPackageManagerProvider.getPackageManager())
                            );
                        } else {
                            ConnectLog.getInstance().verbose(
                                    "App is already opened. Push notification action skipped.");
                        }
                        break;
                    case "CUSTOM":
                        // The attributes extra is cast to a raw HashMap; without a listener a
                        // custom action is only recorded as a click.
                        if (customNotificationActionListener != null){
                            customNotificationActionListener.onCustomNotificationReceived(context, (HashMap) this.intent.getSerializableExtra("AppConnectNotificationAttributesKey"));
                        }
                        break;
                    case "NOTHING":
                        break;
                    default:
                }
                break;
            default:
                break;
        }
    }

    /**
     * Catches any exception from startActivity, for example when no installed app handles the URL,
     * and logs it with the URL.
     */
    @SuppressWarnings("checkstyle:IllegalCatch")
    private void openActionUrl(
            @NonNull final String url) {
        try {
            context.startActivity(ActionUtil.getActionViewIntent(url));
        } catch (Exception e) {
            ConnectLog.getInstance().error("Unable to perform action with type url : " + url, e);
        }
    }


}
