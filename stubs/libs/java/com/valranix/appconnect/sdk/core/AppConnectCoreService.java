/*
 * Stand-in for the vendor SDK's core Retrofit service (part of the AppConnect stand-in): the one
 * call the stand-in makes, telling the SDK's server (AppConnectConfig.getServerUrl) what became of
 * a push message ("received", "open", "dismiss", "button").
 */
package com.valranix.appconnect.sdk.core;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AppConnectCoreService {

    @POST("push/{olay}")
    Call<ResponseBody> notifyPush(@Path("olay") String olay, @Query("notificationId") String notificationId,
                                  @Query("scheduleId") String scheduleId, @Query("buttonId") String buttonId);
}
