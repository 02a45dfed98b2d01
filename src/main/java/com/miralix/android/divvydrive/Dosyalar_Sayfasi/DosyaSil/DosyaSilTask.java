/*
 * Deletes one file or folder on the server in the background and reports the outcome through
 * SilTaskListener. onPreExecute shows a spinner, doInBackground picks the folder or file endpoint
 * by the item's type and sends a tilde-separated parameter string, and onPostExecute picks the
 * message by kaliciSil and item kind. A reply of two quote characters means success; any other
 * reply goes to error with its quotes removed, and finish follows either callback.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;

public class DosyaSilTask extends AsyncTask<String, Integer, String> {
    private File_Folder clickedFile;
    private boolean kaliciSil;
    private clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri;
    private CircularProgress cp;
    private String response;
    private Activity activity;
    private SilTaskListener silTaskListener;
    private Sneaker sneaker;
    private boolean tumVersiyonlariSil = false;
    private boolean dosyaVersiyonuSayfasiMi;

    /**
     * Leaves the share parameters null, which Gson serialises as the text null, and leaves
     * tumVersiyonlariSil false.
     */
    public DosyaSilTask(boolean kaliciSil, boolean dosyaVersiyonuSayfasiMi, Activity activity, File_Folder clickedFile, SilTaskListener silTaskListener) {
        this.activity = activity;
        this.clickedFile = clickedFile;
        this.kaliciSil = kaliciSil;
        this.dosyaVersiyonuSayfasiMi = dosyaVersiyonuSayfasiMi;
        this.silTaskListener = silTaskListener;
    }

    public DosyaSilTask(boolean kaliciSil, boolean tumVersiyonlariSil, boolean dosyaVersiyonuSayfasiMi, Activity activity, File_Folder clickedFile, clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri, SilTaskListener silTaskListener) {
        this.activity = activity;
        this.kaliciSil = kaliciSil;
        this.clickedFile = clickedFile;
        this.tumVersiyonlariSil = tumVersiyonlariSil;
        this.dosyaVersiyonuSayfasiMi = dosyaVersiyonuSayfasiMi;
        this.clsKlasorPaylasimParametreleri = clsKlasorPaylasimParametreleri;
        this.silTaskListener = silTaskListener;

        // The tumVersiyonlariSil argument is overwritten here: the field always ends up as the
        // inverse of dosyaVersiyonuSayfasiMi.
        if (dosyaVersiyonuSayfasiMi) {
            this.tumVersiyonlariSil = false;
        } else {
            this.tumVersiyonlariSil = true;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        cp = new CircularProgress(activity);
        cp.ShowCircularProgress();

        sneaker = new Sneaker(activity);
    }

    @Override
    protected String doInBackground(String... strings) {

        Gson gson = new Gson();

        // An empty file type marks a folder
        if (clickedFile.getDosyaTuru().equals("")) {
            // Folder requests send the bare ID and no version flag.
            String params = Ticket.getWholeTicket(activity) + "~" + Ticket.getMyDivvyDriveParam(activity) + "~" + clickedFile.getId() + "~" + clsEnumsDiller.TR + "~" + kaliciSil + "~" + gson.toJson(clsKlasorPaylasimParametreleri);
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorSil_url(), params);
        } else {

            // File requests send the ID as a one-element list of quoted strings, so ID 42 is
            // written by the list's toString as ["42"].
            ArrayList ids = new ArrayList();
            ids.add("\"" + clickedFile.getId() + "\"");
            String params = Ticket.getWholeTicket(activity) + "~" + Ticket.getMyDivvyDriveParam(activity) + "~" + ids + "~" + clsEnumsDiller.TR + "~" + kaliciSil + "~" + tumVersiyonlariSil + "~" + gson.toJson(clsKlasorPaylasimParametreleri);
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaSil_url(), params);
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        // Folder and file results use different messages, and a permanent delete swaps both for
        // their permanent variants.
        String successMessage, removeSuccess;
        successMessage = activity.getString(R.string.delete_success_message);
        removeSuccess = activity.getString(R.string.delete_folder_succes);

        if (kaliciSil) {
            successMessage = activity.getString(R.string.permanently_delete_success_message);
            removeSuccess = activity.getString(R.string.remove_folder_succes);
        }

        cp.DismissCircularProgress();

        // The server answers success with a JSON empty string, i.e. two quote characters; the item
        // kind then picks the folder or file message.
        if (response.equals("\"\"")) {
            if (clickedFile.getDosyaTuru().equals("")) {
                silTaskListener.success(removeSuccess);
            } else {
                silTaskListener.success(successMessage);
            }
        } else if (!response.equals("\"\"")) {
            // Any other reply is treated as error text with its quotes stripped, e.g. "Not found"
            // becomes Not found.
            silTaskListener.error(response.toString().replace("\"", ""));
        } else {
            silTaskListener.error(activity.getString(R.string.delete_error_message));
        }
        silTaskListener.finish();
    }

    /**
     * Each run calls either success or error, and finish is called after whichever one ran.
     */
    public interface SilTaskListener {
        public void success(String message);

        public void error(String message);

        public void finish();
    }
}
