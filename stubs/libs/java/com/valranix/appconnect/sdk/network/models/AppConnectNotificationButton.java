/*
 * Stand-in for the vendor SDK's notification button model (part of the AppConnect stand-in):
 * id, label, action type (GO_TO_DEEPLINK, GO_TO_URL, OPEN_APP, CUSTOM, NOTHING) and action URI;
 * Parcelable so it can ride in the button's PendingIntent.
 */
package com.valranix.appconnect.sdk.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppConnectNotificationButton implements Parcelable {

    private final String buttonId;
    private final String text;
    private final String action;
    private final String actionURI;

    public AppConnectNotificationButton(String buttonId, String text, String action, String actionURI) {
        this.buttonId = buttonId;
        this.text = text;
        this.action = action;
        this.actionURI = actionURI;
    }

    public String getButtonId() {
        return buttonId;
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }

    public String getActionURI() {
        return actionURI;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buttonId);
        dest.writeString(text);
        dest.writeString(action);
        dest.writeString(actionURI);
    }

    public static final Creator<AppConnectNotificationButton> CREATOR = new Creator<AppConnectNotificationButton>() {
        @Override
        public AppConnectNotificationButton createFromParcel(Parcel in) {
            return new AppConnectNotificationButton(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public AppConnectNotificationButton[] newArray(int size) {
            return new AppConnectNotificationButton[size];
        }
    };
}
