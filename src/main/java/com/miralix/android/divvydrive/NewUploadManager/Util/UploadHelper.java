/*
 * Supports the upload feature. It checks a file's id against lists of paused, cancelled or failed
 * ids, formats sizes, sorts files by size, encodes bytes to Base64, and starts or stops
 * UploadService. Its main job is a progress notification kept in static builders and managers: the
 * first updateNotification call builds the channel and builder, and later calls only change the
 * title, text and progress. A single shared instance comes from getInstance. setUploadService must
 * be called before stopForeground or a foreground update, since both use that service.
 */
package com.miralix.android.divvydrive.NewUploadManager.Util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.common.collect.ComparisonChain;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadNotificationActivity;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UploadHelper {
    /**
     * Id for updates posted through the notification managers; foreground updates go through
     * startForeground with id 1 instead.
     */
    private static int NOTIFICATION_MANAGER_COMPAT_ID;
    private static UploadHelper instance;
    private UploadService uploadService;
    private static String NOTIFICATION_MANAGER_ID = "0";
    /**
     * These builders and managers are shared across calls. API 26 and up uses backupBuilder and
     * notification_manager, older devices use builder and notificationManagerCompat. A null
     * manager marks the first call.
     */
    public static NotificationCompat.Builder backupBuilder;
    public static NotificationManagerCompat notificationManagerCompat;
    public static NotificationManager notification_manager;
    public static Notification.Builder builder;

    /**
     * Linear scan that returns true when the file's id equals any entry and false for an empty
     * list. iptalEdilecekMi and yuklenemeyenMi work the same way on their own lists.
     */
    public boolean duraklatilacakMi(List<String> durdurulcaklar, UploadLocalFile adapterfile) {
        for (String item : durdurulcaklar) {
            if (adapterfile.getId().equals(item)) {
                return true;
            }
        }
        return false;
    }

    public boolean iptalEdilecekMi(List<String> iptaledilecekler, UploadLocalFile adapterfile) {
        for (String i : iptaledilecekler) {
            if (adapterfile.getId().equals(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * On API 26 and up this uses java.util.Base64, which adds no line breaks. Older devices use
     * android.util.Base64 with DEFAULT, which wraps long output, so the two paths can give
     * different text for the same bytes.
     */
    public static String bytesToBase64(byte[] buffer) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return java.util.Base64.getEncoder().encodeToString(buffer);
        } else {
            return android.util.Base64.encodeToString(buffer, android.util.Base64.DEFAULT);
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static UploadHelper getInstance() {
        if (instance == null) {
            instance = new UploadHelper();
        }
        return instance;
    }

    /**
     * Sizes below 1000 are shown as whole bytes. Otherwise exp is the power of 1000 that fits
     * under the size and picks the prefix letter. Example: 1500 gives a log ratio of about 1.06,
     * so exp is 1 and the result is "1.50 kB"; 2500000 gives exp 2 and "2.50 MB". String.format
     * uses the default locale, so the decimal separator may be a comma.
     */
    public static String getStringSizeLengthFile(long size) {

        if (size < 1000)
            return size + " B";
        // decimal (1000-based) units
        int exp = (int) (Math.log(size) / Math.log(1000));
        String pre = "" + "kMGTPE".charAt(exp - 1);
        return String.format("%.2f %sB", size / Math.pow(1000, exp), pre);

    }

    /**
     * Sorts the given list in place by getDosyaBoyutu, smallest first, and returns that same list.
     * Null or empty input returns a new empty list instead of null.
     */
    public List<UploadLocalFile> sirala(List<UploadLocalFile> filedosyasirali) {
        if (filedosyasirali != null && filedosyasirali.size() > 0) {
            Collections.sort(filedosyasirali, new Comparator<UploadLocalFile>() {

                @Override
                public int compare(UploadLocalFile o1, UploadLocalFile o2) {

                    return ComparisonChain.start().compare(o1.getDosyaBoyutu(), o2.getDosyaBoyutu()).result();
                }
            });
        } else {
            filedosyasirali = new ArrayList<>();
        }
        return filedosyasirali;
    }

    public void setUploadService(UploadService uploadService) {
        this.uploadService = uploadService;
    }

    /**
     * Clears every notification this app has posted, ignoring any failure, before starting the
     * service. After startForegroundService on API 26 and up, Android expects the service to call
     * startForeground soon, which updateNotification does when forground is true.
     */
    public void startUploadService(Context mContext) {
        Intent serviceIntent = new Intent(mContext, UploadService.class);
        try {
            NotificationManagerCompat.from(mContext).cancelAll();
        } catch (Exception e) {

        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(serviceIntent);
        } else {
            mContext.startService(serviceIntent);
        }
    }

    /**
     * Stops the service, then takes it out of foreground and removes its notification; any
     * exception here is ignored.
     */
    public void stopForeground(Context mContext) {
        try {
            mContext.stopService(new Intent(mContext, UploadService.class));
            uploadService.stopForeground(true);
        } catch (Exception e) {

        }
    }

    public boolean yuklenemeyenMi(List<String> yuklenemeyenler, UploadLocalFile localFile) {
        for (String e : yuklenemeyenler) {
            if (localFile.getId().equals(e))
                return true;
        }
        return false;
    }

    /**
     * Shows progress with SuccessCount as the title and fileName as the text. When forground is
     * true the notification goes to uploadService.startForeground with id 1; otherwise it is
     * posted as a normal update.
     */
    public void updateNotification(int currentSize, int totalSize, String SuccessCount, String fileName,
                                   Context mContext, boolean forground) {
        // A finished upload clears the bar, because setProgress(0, 0, false) shows no progress.
        // Example: 3 of 10 shows an ongoing bar at 30 percent, while 10 of 10 is zeroed here and
        // later marked auto-cancel and not ongoing.
        if (currentSize == totalSize) {
            totalSize = 0;
            currentSize = 0;
        }
        // Callers pass no context once the service made the notification; uploads paused before
        // any service ran (Wi-Fi only on mobile data) come here first without one.
        if (mContext == null)
            mContext = DivvyDriveApp.getContext();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On the first call for API 26 and up, this creates the low-importance channel, a tap
            // intent that opens UploadNotificationActivity in a fresh task, and the builder. The
            // finished state is not applied on this first build.
            if (notification_manager == null) {
                Intent intent = new Intent(mContext, UploadNotificationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                notification_manager = mContext.getSystemService(NotificationManager.class);
                NotificationChannel notification_channel = new NotificationChannel(NOTIFICATION_MANAGER_ID, "Yedekleme", NotificationManager.IMPORTANCE_LOW);
                notification_channel.enableVibration(false);
                notification_manager.createNotificationChannel(notification_channel);
                String pkg = "com.miralix.android.tcddtasimacilik";
                // Resolves the small icon from the drawable name held in app_logo, looked up in
                // the package named by pkg.
                int resIdl = mContext.getResources().getIdentifier(mContext.getString(R.string.app_logo), "drawable", pkg);

                backupBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_MANAGER_ID)
                        .setContentTitle(SuccessCount).setContentText(fileName)
                        .setProgress(totalSize, currentSize, false)
                        .setAutoCancel(false).setOngoing(true).setSound(null).setSmallIcon(resIdl)
                        .setContentIntent(pendingIntent);


            } else {

                // Later calls reuse the shared builder and change only the title, text, progress
                // and ongoing flag.
                backupBuilder
                        .setContentText(fileName)
                        .setContentTitle(SuccessCount)
                        .setOngoing(true)
                        .setProgress(totalSize, currentSize, false);
                if (currentSize == totalSize) {
                    backupBuilder
                            .setAutoCancel(true)
                            .setOngoing(false);
                }
            }

            if (forground) {
                uploadService.startForeground(1, backupBuilder.build());
            } else {
                notification_manager.notify(NOTIFICATION_MANAGER_COMPAT_ID, backupBuilder.build());
            }
        } else {
            // The path for devices below API 26 mirrors the one above with Notification.Builder.
            // Minimum priority, no sound and a zero vibration pattern keep repeated updates quiet.
            if (notificationManagerCompat == null) {
                Intent intent = new Intent(mContext, Giris_Sayfasi.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder = new Notification.Builder(mContext);

                notificationManagerCompat = NotificationManagerCompat.from(mContext);

                String pkg = "com.miralix.android.tcddtasimacilik";
                int resIdl = mContext.getResources().getIdentifier(mContext.getString(R.string.app_logo), "drawable", pkg);

                builder
                        .setSmallIcon(resIdl)
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setContentTitle(SuccessCount).setContentText(fileName)
                        .setProgress(totalSize, currentSize, false)
                        .setAutoCancel(false).setOngoing(true).setSound(null)
                        .setVibrate(new long[]{0})
                        .setPriority(Notification.PRIORITY_MIN);


            } else {
                builder
                        .setContentText(fileName)
                        .setContentTitle(SuccessCount)
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setSound(null)
                        .setVibrate(new long[]{0})
                        .setPriority(Notification.PRIORITY_MIN)
                        .setProgress(totalSize, currentSize, false);
                if (currentSize == totalSize) {
                    builder
                            .setAutoCancel(true)
                            .setOngoing(false)
                            .setDefaults(Notification.DEFAULT_ALL);
                }
            }
            if (forground) {
                uploadService.startForeground(1, builder.build());
            } else {
                notificationManagerCompat.notify(NOTIFICATION_MANAGER_COMPAT_ID, builder.build());
            }
        }


    }
}
