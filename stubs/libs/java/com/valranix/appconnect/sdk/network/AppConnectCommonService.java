/*
 * Stand-in for the vendor SDK's common Retrofit service (part of the AppConnect stand-in): the one
 * call the SDK's notification builder makes, fetching a notification image by absolute URL.
 */
package com.valranix.appconnect.sdk.network;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AppConnectCommonService {

    @GET
    Call<ResponseBody> retrieveImageData(@Url String url);
}
