/*
 * Forwards the app's analytics to the AppConnect SDK through one lazily created instance. The view
 * and dialog methods each build a named event with the given name under the attribute "viewName".
 * customEvent and collectAPMRecord hand prebuilt objects straight through. None of the methods
 * reads its Activity argument.
 */
package com.miralix.android.divvydrive.AppConnect;

import android.app.Activity;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.apm.APMRecord;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.event.EventBuilder;

/**
 * The app's single entry to the AppConnect analytics SDK: screen shown/hidden, dialog opened,
 * custom events and APM records of the download calls.
 */
public class AppConnectController {

    private static AppConnectController instance;

    public static AppConnectController getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null)
            instance = new AppConnectController();
        return instance;
    }

    public void viewStarted(Activity activity, String viewName) {
        AppConnect.collectEvent(new EventBuilder("ViewStarted").addAttributes("viewName", viewName).build());
    }

    public void viewStopped(Activity activity, String viewName) {
        AppConnect.collectEvent(new EventBuilder("ViewStopped").addAttributes("viewName", viewName).build());
    }

    public void dialogFragmentEvent(Activity activity, String dialogName) {
        // Dialogs use the same "viewName" key as screens, so only the event name tells a dialog
        // from a screen.
        AppConnect.collectEvent(new EventBuilder("DialogFragmentOpened").addAttributes("viewName", dialogName).build());
    }

    public void customEvent(Activity activity, Event event) {
        AppConnect.collectEvent(event);
    }

    public void collectAPMRecord(APMRecord record) {
        AppConnect.collectAPMRecord(record);
    }
}
