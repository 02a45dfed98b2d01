/*
 * Watches connectivity broadcasts and, for the activity held in the static activity field, blocks
 * the screen with a no-connection dialog while no network is active. The dialog, the activity and
 * outer_dialog_show are static, so they are shared by every receiver instance and by
 * showConnectionDialog. onReceive only logs until activity is set. When the network is lost it
 * stops running uploads and shows the dialog. When the network returns it dismisses and discards
 * the dialog, reopening the login activity if that screen was locked or the dialog came from
 * showConnectionDialog.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

public class NetworkStateReceiver extends BroadcastReceiver {


    /**
     * Set only by showConnectionDialog and cleared when the connection returns or the dialog's
     * accept button closes the activity.
     */
    public static boolean outer_dialog_show = false;
    /**
     * Created lazily by onReceive or replaced by showConnectionDialog. It is set back to null
     * whenever a network is active, so the next loss builds a fresh dialog.
     */
    public static Dialog dialog;

    /**
     * Must be set by other code before onReceive does anything; it hosts the dialog and starts the
     * login activity.
     */
    public static Activity activity;

    public NetworkStateReceiver() {
        super();
    }

    /**
     * Counts a network that is still connecting as available, unlike isOnline.
     */
    public static boolean checkInternet(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    /**
     * Only a fully connected network counts; a NullPointerException inside is logged and reported
     * as offline.
     */
    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same check as the Context overload, chosen when the argument's static type is Activity.
     */
    public static boolean checkInternet(Activity context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    /**
     * Finds the accept button in the given dialog. A click dismisses the static dialog, clears
     * outer_dialog_show and finishes the static activity.
     */
    public void ButtonClickListener(final Dialog dialog) {
        final Button okButton = (Button) dialog.findViewById(R.id.accept_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkStateReceiver.dialog.dismiss();
                outer_dialog_show = false;
                activity.finish();
            }
        });
    }

    /**
     * Lists content URIs of all external gallery images, ordered by bucket name, by appending each
     * row's _id to the images base URI. Any exception, including the one a null cursor causes,
     * returns null instead of a partial list.
     */
    @Nullable
    public ArrayList<Uri> getFileList() {
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        try {
            final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            final String orderBy = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
            //Stores all the images from the gallery in Cursor
            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, orderBy);
            int column_index_data = cursor.getColumnIndexOrThrow("_id");
            for (int i = 0; i < cursor.getCount(); i++) {

                cursor.moveToPosition(i);
                //Build the content uri from the image id
                String imgPath = cursor.getString(column_index_data);
                imageUris.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgPath));
            }


            cursor.close();
        } catch (Exception ex) {
            return null;
        }

        return imageUris;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (activity != null) {
            Log.i("NetworkStateRecever", "activity is not null");

            // The locale is applied to the activity before the dialog layout is inflated below.
            Functions.setLocale(activity);
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Uploads are halted only when the queue is non-empty and isOnline reports no
            // connected network.
            if (UploadService.yuklemedekiler != null) {
                if (UploadService.yuklemedekiler.size() > 0) {
                    try {
                        if (!isOnline(context))
                            UploadController.TumYuklemeleriDurdurNetworkProblem();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The dialog is built before the network check so both branches below can use it. It
            // starts non-cancelable.
            if (dialog == null) {
                dialog = new Dialog(activity);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.internet_connection_layout);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

                dialog.getWindow().setAttributes(wmlp);


            }
            if (activeNetwork != null) {

                Log.i("NetworkStateRecever", "activeNetwork is not null");

                // When the login screen is locked, the returning connection reopens it.
                if (Giris_Sayfasi.isLocked) {
                    Log.i("NetworkStateRecever", "Giris_Sayfasi.isLocked is true");
                    Intent intentL = new Intent(activity, Giris_Sayfasi.class);
                    activity.startActivity(intentL);
                    CommonFeaturesController.setIsExternalIntent(false);
                }


                // Dismissed and discarded so the next disconnect starts from a new dialog.
                dialog.setCancelable(true);
                dialog.dismiss();
                dialog = null;
                if (activity != null)
                    if (outer_dialog_show == true) {
                        outer_dialog_show = false;

                        Intent intentO = new Intent(activity, Giris_Sayfasi.class);
                        activity.startActivity(intentO);
                        activity.finish();
                        CommonFeaturesController.setIsExternalIntent(false);
                    }


            } else {
                Log.i("NetworkStateRecever", "activeNetwork is null");
                // A finishing activity gets no dialog. Otherwise the dialog is shown if hidden,
                // and the accept button is rewired on every broadcast without a network.
                if (activity.isFinishing() == false) {
                    if (!dialog.isShowing()) {
                        try {
                            dialog.show();
                            dialog.getWindow().setGravity(Gravity.CENTER);
                        } catch (Exception ex) {
                            Log.i("networkReceiver-error", ex.toString());
                        }
                    }

                    ButtonClickListener(dialog);
                }
            }
        } else
            Log.i("NetworkStateRecever", "activity is null");
    }

    /**
     * Shows the dialog at once without checking connectivity, replacing any existing dialog
     * reference. It sets outer_dialog_show so the next broadcast with a network restarts the login
     * activity. The parameter only hosts the dialog; the accept button still finishes the static
     * activity field.
     */
    public void showConnectionDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.internet_connection_layout);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        ButtonClickListener(dialog);
        outer_dialog_show = true;

    }

}
