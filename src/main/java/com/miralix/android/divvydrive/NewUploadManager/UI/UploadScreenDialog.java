/*
 * Keeps a single shared bottom-sheet panel that lists pending uploads, plus a status footer bar
 * inside whatever activity last called show(). show() binds the activity, builds the dialog and
 * footer, and wires the buttons and per-row callbacks. Those callbacks edit UploadService's static
 * id lists and upload queue, then call UploadController to start, pause or cancel work. refresh()
 * reloads the list from UploadController and tears down the dialog and footer once nothing is
 * left. show() must run first, because refresh(), initFooterBar() and sneaker() use activity,
 * adapter, dialog and the footer views without null checks.
 */
package com.miralix.android.divvydrive.NewUploadManager.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;

public class UploadScreenDialog {

    /**
     * Single shared object; deleteInstance() clears it, so the next getInstance() returns a fresh
     * object whose fields are all unset until show() runs again.
     */
    private static UploadScreenDialog instance = null;

    private BottomSheetDialog dialog;
    private View view ;
    /**
     * Set by show() and null before that; only UpdateFooterProgress and hideFooterBar check it for
     * null.
     */
    public Activity activity ;
    private RecyclerView recyclerView;
    private UploadScreenAdapter adapter;
    /**
     * Rows handed to the adapter; refresh() replaces it with the list from
     * UploadController.getAllLocalFiles() instead of filling it in place.
     */
    public List<UploadLocalFile> tmpList = new ArrayList<>();
    private BottomSheetBehavior bottomSheetBehavior;
    private TextView baslik;
    private Button tumunuTemizle;
    /**
     * Static, so every instance shares it; show() reassigns it to the current layout's button, and
     * the paused state in UpdateFooterProgress makes it visible.
     */
    public static Button devamEttir;
    private ImageView back;
    private UploadScreenAdapter.UploadScreenListener listener;
    private CircularProgress cp;
    private RelativeLayout upload_footer_bar;
    private TextView  upload_footer_bar_status;
    private Sneaker sneaker;
    private View ss;

    /**
     * Creates the object lazily on the first call and returns that same object on every call until
     * deleteInstance() runs.
     */
    public static UploadScreenDialog getInstance() {
        if(instance == null) {
            instance = new UploadScreenDialog();
        }
        return instance;
    }

    /**
     * Views may only be changed on the UI thread, so the update is posted through the activity.
     * When UploadService.tumYuklemelerDuraklatildiMi is set, the footer turns yellow, the resume
     * button shows, MainActivity.yuklemeDurdurulduMu is set and the paused text replaces the file
     * name. Otherwise only the file name is written; the colour is left as it is.
     */
    public void UpdateFooterProgress(final int uploadPercent, final String uploadFileName){
        if(activity!=null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(UploadService.tumYuklemelerDuraklatildiMi){
                        Log.i("durum-statusBar", "1");
                        upload_footer_bar.setBackgroundColor( ContextCompat.getColor(activity, R.color.colorDialogYellowButtonBg));
                        devamEttir.setVisibility(View.VISIBLE);
                        MainActivity.yuklemeDurdurulduMu=true;
                        upload_footer_bar_status.setText("Yükleme duraklatıldı");
                    }else{
                        Log.i("durum-statusBar", "2");

                        upload_footer_bar_status.setText(uploadFileName);
                    }
                }
            });
        }
    }

    public void deleteInstance() {
        instance=null;
    }

    /**
     * Closes the spinner if it is showing, then the dialog; both are null-checked, so calling this
     * before show() does nothing.
     */
    public void hideDialog() {

        if(cp!=null && cp.isShowing()){
            cp.DismissCircularProgress();
        }

        if(dialog!=null) {
            dialog.dismiss();
        }
    }

    /**
     * Runs on the UI thread: hides the footer and drops the shared instance, so later
     * getInstance() calls start from an empty object. Only when the host activity's simple class
     * name contains ExtensionContentActivity does it also open the login screen with the LOGOUT
     * extra and finish the host.
     */
    public void hideFooterBar() {
        if(this.activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upload_footer_bar.setVisibility(View.GONE);
                    deleteInstance();
                    //uploear icin logout yapilirsa giris sayfasi acilir
                    if(activity.getClass().getSimpleName().contains("ExtensionContentActivity")){
                        Intent i = new Intent(activity, Giris_Sayfasi.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("LOGOUT", true);
                        activity.startActivity(i);
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * Looks up the footer by id in the activity's own layout, so the host activity must contain
     * footer_upload_progress and upload_file_name. If reading the paused flag throws, the catch
     * falls back to the accent colour. bringToFront() places the bar above its siblings. Tapping
     * the bar shows the dialog field, so show() must have built the dialog before this runs.
     */
    public void initFooterBar() {
         upload_footer_bar = (RelativeLayout) activity.findViewById(R.id.footer_upload_progress);
         upload_footer_bar_status = (TextView) activity.findViewById(R.id.upload_file_name);

        try {
            if (UploadService.tumYuklemelerDuraklatildiMi) {
                upload_footer_bar.setBackgroundColor( ContextCompat.getColor(activity, R.color.colorDialogYellowButtonBg));
                upload_footer_bar_status.setText("Yükleme duraklatıldı");
            } else {
                upload_footer_bar.setBackgroundColor( ContextCompat.getColor(activity, R.color.colorAccent));
            }
        }catch (Exception e){
            upload_footer_bar.setBackgroundColor( ContextCompat.getColor(activity, R.color.colorAccent));
        }


        upload_footer_bar.bringToFront();

        upload_footer_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.show();
            }
        });

        upload_footer_bar.setVisibility(View.VISIBLE);
    }

    /**
     * Removes, in place, each file whose id appears in UploadService.iptalEdilecekler, and returns
     * the same list object. The index moves on only when nothing was removed, because remove(i)
     * shifts the next file into slot i. Example: for [a,b,c] with b to be cancelled, a is kept
     * (i=1), b is removed and c moves to slot 1 (i stays 1), then c is kept, giving [a,c]. An
     * empty list is returned unchanged.
     */
    public List<UploadLocalFile> iptalEdilmeyenDosyalariAyikla(List<UploadLocalFile> uf1) {
        boolean varmi;
        for(int i = 0; i<uf1.size(); ){
            varmi = false;
            for (String id : UploadService.iptalEdilecekler){
                if(id.equals(uf1.get(i).getId())){
                    uf1.remove(i);
                    varmi=true;
                    break;
                }
            }
            if(!varmi) i++;
        }
        return uf1;
    }

    /**
     * Reloads the rows on the UI thread. An empty result closes the dialog and footer and clears
     * UploadService.yuklemeDevamEdiyorMu, but the empty list is still passed to the adapter.
     */
    public void refresh() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                tmpList = UploadController.getAllLocalFiles();

                if(tmpList.size() < 1) {
                    hideDialog();
                    hideFooterBar();
                    UploadService.yuklemeDevamEdiyorMu=false;
                }

                adapter.dataChanged(tmpList);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Each call rebinds to the given activity and replaces any earlier dialog, closing it first.
     * With showNow false, only the footer appears; the dialog is built and opens later from a
     * footer tap.
     */
    public void show(final Activity activity, boolean showNow) {
        this.activity = activity;

        // Spinner for the row actions, tied to this activity; hideDialog() also closes it.
        cp = new CircularProgress(activity);


        if(dialog!=null) {
            dialog.dismiss();
        }

        dialog = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);

        view = activity.getLayoutInflater().inflate(R.layout.upload_screen_layout, null);

        dialog.setContentView(view);

        sneaker = new Sneaker(activity,view);

        // Runs before the buttons and listeners are wired, after the dialog exists, so the
        // footer's click handler has a dialog to show.
        initFooterBar();

        baslik = (TextView) view.findViewById(R.id.baslik);
        tumunuTemizle = (Button) view.findViewById(R.id.tumunuTemizle);
        devamEttir = (Button) view.findViewById(R.id.devamEt);
        back = (ImageView) view.findViewById(R.id.yukleme_durumu_bottom_arrow);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // A one-column grid lays rows out like a vertical list.
        final LinearLayoutManager lm = new GridLayoutManager(activity, 1);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(lm);



        devamEttir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Offline only shows an error alert. Online with
                // UploadController.wifiDurumuAktifVeWifiKapaliMi() false hides the resume button
                // and restarts every upload. Online with it true shows the Wi-Fi upload warning
                // instead.
                if (!NetworkStateReceiver.isOnline(activity)) {

                    Functions.alertDialog(activity, activity.getString(R.string.warning_title), activity.getString(R.string.internet_connection_error), activity.getString(R.string.alert_ok),
                            null, new Functions.AlertDialogListener() {
                                @Override
                                public void positiveListener(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void negativeListener(Dialog dialog) {

                                }

                            });

                } else if (!UploadController.wifiDurumuAktifVeWifiKapaliMi()) {

                    devamEttir.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    UploadController.TumYuklemeleriBaslat();

                } else {
                    Functions.alertDialog(activity, activity.getString(R.string.warning_title), activity.getString(R.string.wifi_state_upload_warning), activity.getString(R.string.alert_ok),
                            null, new Functions.AlertDialogListener() {
                                @Override
                                public void positiveListener(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void negativeListener(Dialog dialog) {

                                }

                            });
                }

            }
        });

        // Offline shows an error. Online asks for confirmation first, and only the approve button
        // starts the background clear-all task.
        tumunuTemizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!NetworkStateReceiver.isOnline(activity)) {

                    Functions.alertDialog(activity, activity.getString(R.string.warning_title), activity.getString(R.string.internet_connection_error), activity.getString(R.string.alert_ok),
                            null, new Functions.AlertDialogListener() {
                                @Override
                                public void positiveListener(Dialog dialog) {


                                    dialog.dismiss();

                                }

                                @Override
                                public void negativeListener(Dialog dialog) {

                                }

                            });

                } else {

                    Functions.alertDialog(activity, activity.getString(R.string.warning_title),
                            activity.getString(R.string.upload_list_all_cancelled_information), activity.getString(R.string.approve), activity.getString(R.string.alert_abort),
                            new Functions.AlertDialogListener() {

                                @Override
                                public void negativeListener(Dialog dialog) {
                                    dialog.dismiss();

                                }


                                @Override
                                public void positiveListener(Dialog dialog) {
                                    dialog.dismiss();
                                    new TumYuklemeleriIptalEtTask(activity).execute();
                                }
                            });


                }


            }
        });

        // Per-row actions called by the adapter. Each one wraps its work in the shared spinner,
        // which is shown and closed within the same call.
        listener = new UploadScreenAdapter.UploadScreenListener() {
            @Override
            public void baslat(int position, UploadLocalFile uploadLocalFile) {
                Log.i("divvydriveupload", uploadLocalFile.getDosyaAdi() + " başlatıldı");
                cp.ShowCircularProgress();
                String fileId = uploadLocalFile.getId();

                // List.remove(Object) drops only the first match, so the loops repeat until the id
                // is gone from both the stop and failed lists. Otherwise the re-queued file could
                // still be treated as stopped or failed.
                while (UploadService.durdurulacaklar.indexOf(fileId)!=-1){
                    UploadService.durdurulacaklar.remove(fileId);
                }
                while (UploadService.yuklenemeyenler.indexOf(fileId)!=-1){
                    UploadService.yuklenemeyenler.remove(fileId);
                }
                // The file rejoins the service queue before the notification is updated and the
                // upload is started.
                UploadService.uploadLocalFileList.add(uploadLocalFile);
                UploadController.UpdateNotification();
                UploadController.startUpload();
                cp.DismissCircularProgress();
            }

            @Override
            public void duraklat(int position, UploadLocalFile uploadLocalFile) {
                Log.i("divvydriveupload", uploadLocalFile.getDosyaAdi() + " duraklatıldı");
                cp.ShowCircularProgress();
                String fileId = uploadLocalFile.getId();
                // Records the id so the service sees a stop request, then UploadController sets
                // the file's parts to waiting.
                UploadService.durdurulacaklar.add(fileId);
                UploadController.duraklatVeParcaDurumlariniBeklemedeYap(uploadLocalFile);
                cp.DismissCircularProgress();
            }

            @Override
            public void iptal(int position, final UploadLocalFile uploadLocalFile) {
                Log.i("divvydriveupload", uploadLocalFile.getDosyaAdi() + " iptal edildi");


                if (!NetworkStateReceiver.isOnline(activity)) {

                    Functions.alertDialog(activity, activity.getString(R.string.warning_title), activity.getString(R.string.internet_connection_error), activity.getString(R.string.alert_ok),
                            null, new Functions.AlertDialogListener() {
                                @Override
                                public void positiveListener(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void negativeListener(Dialog dialog) {

                                }

                            });

                } else {
                    cp.ShowCircularProgress();

                    String fileId = uploadLocalFile.getId();

                    // Adds the id only if it is absent, so one file is listed once;
                    // iptalEdilmeyenDosyalariAyikla filters against this list.
                    if(UploadService.iptalEdilecekler.indexOf(fileId)==-1) {
                        UploadService.iptalEdilecekler.add(uploadLocalFile.getId()); //iptal edilecekler icine eklenir
                    }

                    UploadController.dosyaIptalEt(uploadLocalFile);

                    cp.DismissCircularProgress();
                }

            }
        };

        // The adapter starts with the current tmpList, which is empty until refresh() supplies a
        // new list.
        adapter = new UploadScreenAdapter(activity, tmpList, listener);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide() keeps the dialog object, so a later footer tap can show it again.
                dialog.hide();
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

            }
        });

        // Cancelling the sheet (back press or an outside tap) reapplies the footer colour and text
        // and makes the footer visible again.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

                initFooterBar();
            }
        });

        initFooterBar();
        if(showNow) dialog.show();
    }

    /**
     * Shows an error banner inside the dialog's view; it needs show() to have created the sneaker.
     */
    public void sneaker(String message){
        sneaker.error(message);
    }

    /**
     * Inner, non-static class, so its completion step can call the outer hideDialog() and
     * hideFooterBar().
     */
    public class TumYuklemeleriIptalEtTask extends AsyncTask<String, Void, String> {

        private CircularProgress cp;
        private Context context;

        public TumYuklemeleriIptalEtTask(Context ctx) {
            this.context = ctx;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Its own spinner on the given context, separate from the dialog's row-action spinner.
            cp = new CircularProgress(context);
            cp.ShowCircularProgress();

        }

        @Override
        protected String doInBackground(String... params) {

            // Cancels everything, then polls every 200 ms. While getBekleyenDosyaVarMi() returns a
            // non-empty list, tumYuklemeleriSil() is called again. The loop ends only when that
            // list is empty; an interrupt is printed and polling continues.
            UploadController.TumYuklemeleriIptalEt(false);

            while(1==1){
                if(UploadController.getInstance(DivvyDriveApp.getContext()).getBekleyenDosyaVarMi().size()>0){
                    UploadController.tumYuklemeleriSil();
                }else{
                    break;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after polling ends. hideFooterBar() also drops the shared
            // instance, and DismissAllCircularProgress closes the task's spinner.
            super.onPostExecute(result);
            hideDialog();
            hideFooterBar();
            cp.DismissAllCircularProgress();
        }
    }
}
