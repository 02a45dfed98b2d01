/*
 * Runs uploads as an Android started service: each start command launches a new background thread
 * that resolves a Context and hands control to UploadController.startUpload. Upload state is kept
 * in public static fields (the UploadLocalFile stack, several String lists and the
 * aktifThreadSayilari array). These fields are reachable from any class and outlive any single
 * service instance.
 */
package com.miralix.android.divvydrive.NewUploadManager.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

public class UploadService extends Service {

    /**
     * Sets the number of slots in aktifThreadSayilari, which onCreate fills with -1.
     */
    public static final int AKTIF_TOPLAM_YUKLEME_IZNI = 3;
    public static Context context;
    private Handler handler;

    public static boolean tumYuklemelerDuraklatildiMi = false;

    private ServiceHandler mServiceHandler;

    private HandlerThread mHandlerThread;

    public static Stack<UploadLocalFile> uploadLocalFileList = new Stack<>();

    public static ArrayList<String> yuklemedekiler = new ArrayList<>();

    public static int[] aktifThreadSayilari = new int[AKTIF_TOPLAM_YUKLEME_IZNI];

    public static ArrayList<String> iptalEdilecekler = new ArrayList<>();

    public static ArrayList<String> durdurulacaklar = new ArrayList<>();

    public static ArrayList<String> yuklenemeyenler = new ArrayList<>();

    public static Thread upload_media_thread;

    public static boolean yuklemeDevamEdiyorMu = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Every slot is reset to -1 each time the service is created, so values left by an earlier
        // instance do not carry over.
        Arrays.fill(aktifThreadSayilari, -1);

        UploadHelper.getInstance().setUploadService(this);
        UploadHelper.getInstance().updateNotification(0,0,getString(R.string.file_loading_alert),getString(R.string.file_loading_alert),this,true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        yuklemeDevamEdiyorMu = false;
        // New empty instances replace the stack and yuklenemeyenler rather than being cleared, so
        // code still holding the old references keeps the old contents. The other static lists are
        // left as they are.
        uploadLocalFileList = new Stack<>();
        yuklenemeyenler = new ArrayList<>();
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A new thread starts on every start command, so repeated startService calls each invoke
        // UploadController.startUpload. The context falls back to DivvyDriveApp.getContext when
        // getApplicationContext returns null.
        Thread uploadthread = new Thread() {
            public void run() {
                context = getApplicationContext();
                if (context == null) {
                    context = DivvyDriveApp.getContext();
                }
                Log.i("startUpload", "2");
                UploadController.getInstance(context);
                UploadController.startUpload();
            }
        };

        uploadthread.start();
        // START_STICKY asks Android to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * This follows the same startup path as onStartCommand but uses the static context as it
     * stands; that field is set only by the onStartCommand thread.
     */
    public static class start extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            UploadController.getInstance(context);
            UploadController.startUpload();
            Log.i("startUpload", "3");
            return null;
        }
    }
}
