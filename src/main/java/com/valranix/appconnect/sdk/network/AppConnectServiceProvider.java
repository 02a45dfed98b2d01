/*
 * Hands out the SDK's Retrofit service interfaces for APM, common, core, geofencing, in-app
 * messaging and snapshot calls through one lazily created provider. Each getter asks
 * RetrofitServiceRegistry for its interface, so the first request builds the shared client and
 * later requests reuse the cached proxy. clear() drops the registry, and the next getter call
 * rebuilds it from the AppConnect configuration current at that moment.
 */
package com.valranix.appconnect.sdk.network;

import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.apm.AppConnectAPMService;
import com.valranix.appconnect.sdk.core.AppConnectCoreService;
import com.valranix.appconnect.sdk.iamessaging.AppConnectInAppMessageService;
import com.valranix.appconnect.sdk.location.AppConnectGeofenceService;
import com.valranix.appconnect.sdk.snapshot.AppConnectSnapshotService;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AppConnectServiceProvider {

    /**
     * Created by the first getInstance() call and then kept; the provider holds no other state.
     */
    private static AppConnectServiceProvider instance = null;

    private AppConnectServiceProvider() {
    }

    public static AppConnectServiceProvider getInstance() {
        if (instance == null) {
            instance = new AppConnectServiceProvider();
        }
        return instance;
    }

    /**
     * Only the registry is reset, not this provider; the registry's OkHttp client and service
     * cache are rebuilt on the next getter call.
     */
    public final void clear(){
        RetrofitServiceRegistry.reset();
    }

    public final AppConnectAPMService getAPMService() {
        return RetrofitServiceRegistry.getInstance().getService(AppConnectAPMService.class);
    }

    public final AppConnectCommonService getCommonService() {
        return RetrofitServiceRegistry.getInstance().getService(AppConnectCommonService.class);
    }

    public final AppConnectCoreService getCoreService() {
        return RetrofitServiceRegistry.getInstance().getService(AppConnectCoreService.class);
    }

    public final AppConnectGeofenceService getGeofencingService() {
        return RetrofitServiceRegistry.getInstance().getService(AppConnectGeofenceService.class);
    }

    public final AppConnectInAppMessageService getInAppMessagingService() {
        return RetrofitServiceRegistry.getInstance().getService(AppConnectInAppMessageService.class);
    }

    public final AppConnectSnapshotService getSnapshotService() {
        return RetrofitServiceRegistry.getInstance().getService(AppConnectSnapshotService.class);
    }

}
