/*
 * Lazily builds one shared Retrofit instance for the upload interface. The first getClient call
 * reads the base URL and creates the OkHttp client; later calls return the cached instance, so
 * changing the base URL afterwards has no effect.
 */
package com.miralix.android.divvydrive.NewUploadManager.Service;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.ServiceUrls;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UploadServiceClient {

    public static String BASE_URL = "";
    private static Retrofit retrofit = null;
    private static OkHttpClient okHttpClient;

    public static Retrofit getClient(){

        if(retrofit == null) {

            BASE_URL = ServiceUrls.getInstance().getRetrofitBaseURL();
            // Certificate pinning is added unless the pin for the base URL equals one particular
            // value while the URL lacks a specific host. The pin is attached to the routing host
            // from ServiceUrls, not to the base URL's host.
            if((CommonFeaturesController.getPin(BASE_URL).equals("yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4=")&&BASE_URL.contains("filehost.example")) || (!CommonFeaturesController.getPin(BASE_URL).equals("yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4="))){
                CertificatePinner certificatePinner = new CertificatePinner.Builder().add(ServiceUrls.getRouting_ip(), "sha256/" + CommonFeaturesController.getPin(BASE_URL)).build();
                okHttpClient = new OkHttpClient.Builder().certificatePinner(certificatePinner).connectTimeout(60, TimeUnit.MINUTES).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
            }
            else {
                okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.MINUTES).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
            }

            // Scalars is registered before Gson, so String bodies and String or boxed-primitive
            // results are handled as plain text. Callbacks of enqueued calls run on one background
            // thread, not the main thread.
            retrofit = new Retrofit.Builder()
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
