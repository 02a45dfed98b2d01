/*
 * Helper for file actions on the files screen: it classifies a file by its extension, renames a
 * file through a dialog and a background web call, opens a local file, and opens a photo, video or
 * audio viewer fragment. getInstance keeps one shared object built from the first activity passed
 * in. Every dialog, string lookup and fragment transaction here uses that activity. Renaming runs
 * in order: DosyaYenidenAdlandir checks the name in the dialog, builds a tilde-joined parameter
 * string and starts DosyaYenidenAdlandirTask. The task shows a progress spinner, posts the request
 * off the main thread, then reports success or failure in an alert. showMedyaFiles relies on
 * getMedyaTuru to pick the viewer.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.Islemler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView.Fragment_Image_View;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView.Fragment_Ses_View;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView.Fragment_Video_View;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class DosyaIslemleri extends Fragment {

    /**
     * Context for all dialogs, string lookups and fragment transactions in this class.
     */
    private Activity activity;
    /**
     * Spinner shown while a rename request runs; the task's onPreExecute sets it and its
     * onPostExecute dismisses it.
     */
    private CircularProgress cp;
    private Sneaker sneaker;
    /**
     * OpenFileContent hides this dialog when it is set and showing.
     */
    private Dialog progress_dialog;
    /**
     * Rename dialog, kept as a field so both click listeners can dismiss it.
     */
    private Dialog yenidenadlandir_dialog;
    /**
     * Shared object returned by getInstance.
     */
    private static DosyaIslemleri instance;

    /**
     * Creates the shared object on the first call. Later calls return that same object and ignore
     * the activity they pass, so it stays bound to the first activity.
     */
    public static DosyaIslemleri getInstance(Activity mActivity) {
        if (instance == null) {
            instance = new DosyaIslemleri(mActivity);
        }
        return instance;
    }

    @SuppressLint("ValidFragment")
    public DosyaIslemleri(Activity mActivity) {
        this.activity = mActivity;
        sneaker = new Sneaker(mActivity);
    }

    /**
     * Maps an extension to a Turkish media category label, ignoring case by lowercasing with
     * Locale.ROOT. For example, "JPG" becomes "jpg" and returns "Fotoğraf", "MOV" returns "Video"
     * and "m4a" returns "Ses". Any other extension, including an empty one, returns an empty
     * string, and a null argument throws NullPointerException. The returned values are string
     * literals, and showMedyaFiles compares them by identity.
     */
    public static String getMedyaTuru(String dosyatuPfu) {

        String dosyatuPfu_Kucuk = dosyatuPfu.toLowerCase(Locale.ROOT);

        if (dosyatuPfu_Kucuk.equals("jpg") || dosyatuPfu_Kucuk.equals("jpeg") || dosyatuPfu_Kucuk.equals("png") || dosyatuPfu_Kucuk.equals("gif") || dosyatuPfu_Kucuk.equals("bmp"))
            return "Fotoğraf";

        if (dosyatuPfu_Kucuk.equals("3gp") || dosyatuPfu_Kucuk.equals("mpg") || dosyatuPfu_Kucuk.equals("mpeg") || dosyatuPfu_Kucuk.equals("mpe") || dosyatuPfu_Kucuk.equals("mp4") || dosyatuPfu_Kucuk.equals("avi") || dosyatuPfu_Kucuk.equals("mov"))
            return "Video";

        if (dosyatuPfu_Kucuk.equals("mp3") || dosyatuPfu_Kucuk.equals("m4a"))
            return "Ses";

        return "";
    }

    /**
     * Shows the rename dialog for clickedFile, prefilled with its name minus the extension. On
     * confirm it sends the rename request for that file within selectedFolderID. ViewedFiles is
     * the list searched for a name clash.
     */
    public void DosyaYenidenAdlandir(final ArrayList<File_Folder> ViewedFiles, final String selectedFolderID, final File_Folder clickedFile) {

        yenidenadlandir_dialog = new Dialog(activity);
        yenidenadlandir_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        yenidenadlandir_dialog.setContentView(R.layout.dialog_dosyayiyenidenadlandir);
        yenidenadlandir_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Offsets the dialog vertically by 100 before it is shown; horizontal centering is applied
        // only after show.
        WindowManager.LayoutParams wmlp = yenidenadlandir_dialog.getWindow().getAttributes();
        wmlp.y = 100;
        yenidenadlandir_dialog.getWindow().setAttributes(wmlp);
        yenidenadlandir_dialog.show();
        yenidenadlandir_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        final EditText yeniKlasorAdi = (EditText) yenidenadlandir_dialog.findViewById(R.id.yeniklasoradi);
        // The input filter blocks, as they are typed, any characters that illegalCharacterFilter
        // rejects.
        yeniKlasorAdi.setFilters(new InputFilter[]{Functions.getInstance(activity).illegalCharacterFilter});
        SquareImageView iv;
        iv = (SquareImageView) yenidenadlandir_dialog.findViewById(R.id.thumbnail);
        Functions.getInstance(activity).setFileImage(iv, null, clickedFile);

        String klasorAdi = clickedFile.getAdi();
        String dosyaUzantisi = "";

        // The extension is split off only when a dot appears after the first character, and the
        // split itself uses the last dot. For example, "rapor.v2.pdf" gives "rapor.v2" and ".pdf",
        // while "notlar" and ".gizli" keep the whole name with an empty extension.
        if (clickedFile.getAdi().indexOf(".") > 0) {
            klasorAdi = clickedFile.getAdi().substring(0, clickedFile.getAdi().lastIndexOf("."));
            dosyaUzantisi = clickedFile.getAdi().substring(clickedFile.getAdi().lastIndexOf("."), (clickedFile.getAdi().length()));
        }

        yeniKlasorAdi.setText(klasorAdi);
        // Effectively final copy so the click listener can read the extension.
        final String finalDosyaUzantisi = dosyaUzantisi;

        TextView tvYenidenAdlandir = (TextView) yenidenadlandir_dialog.findViewById(R.id.change_folder_name_tv);
        tvYenidenAdlandir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yeniKlasorAdi_str = yeniKlasorAdi.getText().toString();

                // Only space characters are removed, so a name made only of spaces is rejected
                // with a warning and the dialog stays open.
                if (yeniKlasorAdi_str.replaceAll(" ", "").length() == 0) {
                    sneaker.warning(activity.getString(R.string.should_enter_file_name));
                    return;
                } else {
                    // The clash check uses the full new name, the typed base plus the original
                    // extension, e.g. "rapor" + ".pdf".
                    boolean dosyaAdiVarMI = Functions.getInstance(activity).klasorAdiVarMi(ViewedFiles, yeniKlasorAdi_str + finalDosyaUzantisi);
                    if (dosyaAdiVarMI) {
                        sneaker.warning(activity.getString(R.string.file_name_available));
                        return;
                    } else {
                        try {

                            // Tilde-separated request fields, in order: the whole ticket, the user
                            // id, a further ticket value, the file id, the new name without the
                            // extension, the target folder id and the TR language value.
                            String params = Ticket.getWholeTicket(activity) + "~" +
                                    Ticket.getKullaniciId((activity)) + "~" +
                                    Ticket.getMyDivvyDriveParam(activity) + "~" +
                                    clickedFile.getId() + "~" +
                                    (yeniKlasorAdi_str) + "~" +
                                    (selectedFolderID) + "~" +
                                    clsEnumsDiller.TR;
                            // The request runs asynchronously; the dialog closes right after this
                            // without waiting for the result.
                            new DosyaYenidenAdlandirTask(params).execute();
                        } catch (Exception e) {
                            // An exception while building the parameters or starting the task is
                            // only logged, and the dialog is still dismissed afterwards.
                            Log.i("", e.toString());
                        }

                        yenidenadlandir_dialog.dismiss();
                    }
                }
            }
        });

        TextView tvYenidenAdlandir_iptal = (TextView) yenidenadlandir_dialog.findViewById(R.id.cancel_c_folder_name_tv);
        tvYenidenAdlandir_iptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yenidenadlandir_dialog.dismiss();
            }
        });
    }

    /**
     * Waits 500 ms on the calling thread, then hands the file to Functions.openFile and hides
     * progress_dialog if it is set and showing. ActivityNotFoundException and an interrupted sleep
     * are logged instead of propagated; in that case the hide step is skipped.
     */
    public void OpenFileContent(File filepath) {
        try {
            Thread.sleep(500);
            Functions.getInstance(activity).openFile(filepath);
            if (progress_dialog != null) {
                if (progress_dialog.isShowing())
                    progress_dialog.hide();
            }
        } catch (ActivityNotFoundException e) {
            Log.i("HATA..........", e.toString());
        } catch (InterruptedException e) {
            Log.i("HATA..........", e.toString());
        }
    }

    /**
     * Opens the viewer for the file's media type in place of the drawer_layout container. The
     * transaction goes on the back stack, so Back returns to the previous screen. The == checks
     * match because getMedyaTuru returns literals and Java interns identical literals. A type with
     * no category opens nothing. The activity must be a FragmentActivity, or the cast throws
     * ClassCastException.
     */
    public void showMedyaFiles(File_Folder clickedFile, ArrayList<File_Folder> clickedFileFolder) {
        if (getMedyaTuru(clickedFile.getDosyaTuru()) == "Fotoğraf") {

            // The photo viewer receives the whole list, plus the clicked file's id under the
            // "fileID" argument.
            Fragment fragment = new Fragment_Image_View(clickedFileFolder);
            Bundle bundle = new Bundle();
            bundle.putString("fileID", clickedFile.getId());

            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.drawer_layout, fragment, "medyaImageFragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (getMedyaTuru(clickedFile.getDosyaTuru()) == "Video") {
            // Swaps every ".jpg" in the thumbnail path for the file's own extension and stores the
            // result back on clickedFile. For example, "a/b.jpg" with type "mp4" becomes
            // "a/b.mp4".
            String thumbnailyolu_str = clickedFile.getThumbnailYolu().replace(".jpg", "." + clickedFile.getDosyaTuru());
            clickedFile.setThumbnailYolu(thumbnailyolu_str);

            Fragment fragment = new Fragment_Video_View(clickedFile);
            FragmentTransaction fragmentTransaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.drawer_layout, fragment, "medyaVideoFragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (getMedyaTuru(clickedFile.getDosyaTuru()) == "Ses") {
            // Same path rewrite as for video, e.g. "a/b.jpg" with type "mp3" becomes "a/b.mp3".
            String thumbnailyolu_str = clickedFile.getThumbnailYolu().replace(".jpg", "." + clickedFile.getDosyaTuru());
            clickedFile.setThumbnailYolu(thumbnailyolu_str);

            Fragment fragment = new Fragment_Ses_View(clickedFile);
            FragmentTransaction fragmentTransaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.drawer_layout, fragment, "medyaSesFragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    //<editor-fold desc="ASYNC TASK">
    private class DosyaYenidenAdlandirTask extends AsyncTask<String, Integer, String> {

        /**
         * Tilde-joined request string built by DosyaYenidenAdlandir. doInBackground ignores its
         * varargs and posts this string instead.
         */
        private String params;
        /**
         * Raw service reply. onPostExecute reads this field rather than its argument, and an empty
         * string counts as failure.
         */
        private String response;

        public DosyaYenidenAdlandirTask(String params) {
            this.params = params;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stores the spinner in the outer field so onPostExecute can dismiss it.
            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a background thread; the returned string reaches onPostExecute on the main
            // thread.
            this.response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaAdiDegistir(), params);
            return this.response;
        }

        @Override
        protected void onPostExecute(String s) {

            cp.DismissCircularProgress();
            // Any non-empty reply counts as success; its content is not inspected.
            if (!response.equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Uses the activity given at creation, since this fragment is never attached.
                builder.setMessage(activity.getString(R.string.rename_file_success_message));
                builder.setPositiveButton(activity.getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog alertDialog = builder.create();
                // The button colour is set in the show listener because AlertDialog creates its
                // buttons only when the dialog is shown, so getButton would return null earlier.
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                    }
                });
                alertDialog.show();

            } else {
                // An empty reply gets the same alert, with the error message instead.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(R.string.rename_file_error_message));
                builder.setPositiveButton(activity.getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                    }
                });
                alertDialog.show();
            }
        }
    }
    //</editor-fold>


}
