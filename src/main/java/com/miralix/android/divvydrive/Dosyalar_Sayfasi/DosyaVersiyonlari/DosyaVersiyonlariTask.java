/*
 * Loads the version list of one file in the background. Before the request it puts the file's name
 * in the toolbar and shows a progress spinner. The worker thread then posts the session ticket and
 * file id to the versions service and parses the reply, and onPostExecute closes the spinner.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;

public class DosyaVersiyonlariTask extends AsyncTask<String, Void, ArrayList<File_Folder>> {

    private ArrayList<File_Folder> Viewed = new ArrayList<>();

    /**
     * This field is static, so each new task overwrites the file seen by every instance.
     * onPreExecute and doInBackground read this field, not a per-task copy.
     */
    public static File_Folder clickedFile;
    private Activity activity;
    private CircularProgress cp;

    public DosyaVersiyonlariTask(Activity activity, File_Folder clickedFile) {
        this.activity = activity;
        DosyaVersiyonlariTask.clickedFile = clickedFile;
    }


    @Override
    protected void onPreExecute() {
        MainActivity.setToolbar(clickedFile.getAdi());
        cp = new CircularProgress(activity);
        cp.ShowCircularProgress();
    }

    @Override
    protected ArrayList<File_Folder> doInBackground(String... params) {
        // The request body joins the ticket and the file id with a tilde. For example, ticket T
        // and id 42 give "T~42".
        String veri = Ticket.getWholeTicket(activity) + "~" + clickedFile.getId();
        String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaninVersiyonlariniGetir(), veri);
        Viewed = new ArrayList<>();


        // A null reply yields an empty list rather than null.
        if (result != null) {
            Viewed = ConvertTypes.getInstance().ParseJsonDosyaVersiyonu(result);
            Viewed = Sort.getInstance().Tersten_Sirala_FileFolder(Viewed);
        }
        return Viewed;

    }

    @Override
    protected void onPostExecute(ArrayList<File_Folder> result) {
        super.onPostExecute(result);
        cp.DismissCircularProgress();


    }

    public interface DosyaVersiyonlariListener {
        void onSuccess(ArrayList<File_Folder> dosyaVersiyonList);
        void onItemClick(int position);
        void onDetailButtonItemClick(View view, int position);

    }
}
