/*
 * Shows the signed-in user's profile (username, name, title, e-mail, picture and last login), read
 * mostly from the "UsrBilgileri" shared preferences, and lets the user change the e-mail address
 * and the profile picture. An e-mail change takes two Retrofit calls: EmailTokenGonder sends the
 * new address and keeps the returned guid in emailToken, then EmailTokenGecerliMi sends that guid
 * with the typed code and, on success, writes the address back to preferences. A new picture comes
 * from the gallery or the camera through onActivityResult, is base64-encoded and shrunk by
 * resizeBase64Image, then sent by the ChangeProfilePic AsyncTask, which refreshes both this page
 * and the navigation header. The e-mail dialog's state (the kaydet label, which fields are
 * visible, emailToken, yeniMailAdresi) lives in fields shared by the click handler and the network
 * callbacks, so the dialog must be open before either token method runs.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsEmailTokenGonder;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.paramEmailTokenGecerliMi;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.paramEmailTokenGonder;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IBYetkiID;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks.IsBankasiKullaniciBilgileriGetirListener;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks.IsBankasiKullaniciBilgileriGetirTask;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.IsBankasiIleGirisYapmalisiniz;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankasiKullaniciBilgileri;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.app.Activity.RESULT_OK;

/**
 * This class is used to view currently logged user details and to edit the e-mail address and profile picture
 */

@SuppressWarnings("ResultOfMethodCallIgnored")
public class UyeBilgileri_Fragment extends Fragment {
    /**
     * Request code for the gallery pick; onActivityResult handles it only together with RESULT_OK
     * and non-null data.
     */
    public final int LOAD_IMG = 1;
    /**
     * Request code for the camera capture; its image is read back from mediaFile, not from the
     * returned Intent.
     */
    public final int CAMERA_PIC_REQUEST = 2;
    /**
     * Permission request code used by OpenGallery; onRequestPermissionsResult reopens the gallery
     * when the first two results are granted.
     */
    static final int PERMISSIONS_REQUEST_PIC_UPLOAD = 102;
    /**
     * Permission request code used by initCamera; when the first two results are granted the
     * handler goes straight to OpenPictureCamera.
     */
    static final int PERMISSIONS_REQUEST_CAMERA = 103;

    private ImageView editMail;
    private TextView kullaniciAdi_tv;
    private View view;
    /**
     * Raw picture bytes, decoded from the saved "Resim" preference in onCreateView or from the
     * last upload in ChangeProfilePic; it stays null until one of these runs, and a tap on the
     * picture opens the large view only when it is set.
     */
    private byte[] decodedBytes;
    /**
     * Created in onCreateView and shared by every network step, so a progress shown in one method
     * is dismissed in another (for example in ChangeProfilePic.onPostExecute).
     */
    private CircularProgress cp;
    private Sneaker sneaker;
    private LinearLayout unvan_linear;
    private ImageView unvan_line;
    private SharedPreferences pref;
    private ImageView iv, remove_pic;
    private Button change_profile;
    /**
     * Both dialogs are rebuilt each time they are opened; the success path of EmailTokenGecerliMi
     * dismisses mail_duzenle_dialog.
     */
    private Dialog uploadDialog, mail_duzenle_dialog;
    /**
     * Static singleton slot filled by getInstance; the same object is returned on every later
     * call.
     */
    private static UyeBilgileri_Fragment instance;
    /**
     * Static and bound to the e-mail dialog's content view in initMailDuzenleDialog, so its
     * messages show inside that dialog; the token callbacks use it and rely on that dialog having
     * been built first.
     */
    private static Sneaker sneakerDialog;
    /**
     * Static Retrofit interface created in onCreate; both e-mail token methods depend on onCreate
     * having run.
     */
    private static IUploadRestInterface restInterface;
    private ArrayList<TableRow> profile_row_list;
    private EditText onay_kodu_et, mail_edittext;
    private Button kaydet, iptal;
    private TextView mail_text, son_giris, mail_adresi_baslik;
    private RelativeLayout relativeOnay;
    /**
     * Temporary JPEG that the camera app writes to; onActivityResult reads it back for
     * CAMERA_PIC_REQUEST.
     */
    private File mediaFile;
    /**
     * Static payload sent by ChangeProfilePic: an empty string asks for removal, otherwise it
     * holds a "data:image/jpeg;base64," prefix plus the image; after a successful call it is also
     * saved as the "Resim" preference.
     */
    private static String imageBase64 = "";
    /**
     * Bytes of the last picture file as read from disk, before resizing; ChangeProfilePic shows
     * these bytes after a successful upload.
     */
    private byte[] bFile;
    /**
     * Static so the token callbacks and the other login path can update the shown address.
     */
    private static TextView email;
    /**
     * True when a picture is shown; initDialog shows the remove row only when it is set.
     */
    private boolean profilResmiVarMi = false;
    private Boolean mailAdresiUygunMu = false, denemeSayisiDolduMu = false;
    private int denemeSayisi = 0;
    /**
     * Address under verification; it is set when a code is requested and passed to
     * EmailTokenGecerliMi when the code is checked.
     */
    private String yeniMailAdresi = "";
    private Boolean deger = denemeSayisiDolduMu;
    /**
     * Guid from the last successful EmailTokenGonder reply; while it is empty, the verify branch
     * shows the message for service code 1 instead of calling the service.
     */
    private String emailToken = "";
    /**
     * Error code from the last verification reply that had a body; -1 means none has arrived, and
     * a reply with no body leaves the previous value in place.
     */
    private int hataKodu = -1;

    public UyeBilgileri_Fragment() {
        // Sets SettingsFragment.prev_root every time an instance is built; through getInstance
        // that happens only once.
        SettingsFragment.prev_root = true;
    }

    /**
     * This function returns date from given milisecond
     *
     * @param milliSeconds milisecond to set date
     * @return date formatted as yyyy-MM-dd HH:mm
     */
    private String getDate(long milliSeconds) {
        // create a calendar
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // set milisecond in the calendar
        calendar.setTimeInMillis(milliSeconds);
        // get date from the calendar
        String date = DateFormat.format("yyyy-MM-dd HH:mm", calendar).toString();
        // The calendar uses the device's default time zone, so for 0 ms in a UTC zone the result
        // is "1970-01-01 00:00"; seconds are dropped.
        return date;
    }

    /**
     * This function create new singleton instance of UyeBilgileri_Fragment class
     *
     * @return instance of the UyeBilgileri_Fragment
     */
    public static UyeBilgileri_Fragment getInstance() {
        // Created on the first call only; later calls, even from a new activity, get the same
        // object and the views it holds.
        if (instance == null)
            instance = new UyeBilgileri_Fragment();
        return instance;
    }

    /**
     * This function is used for check Email Token
     *
     * @param token             token returned when the verification code was sent
     * @param onayKodu          verification code entered by the user
     * @param yeniMailAdresi    new e-mail address saved when the code is valid
     * @param contextualContent The view contained in the dialog box whose content will change so that we can see the snackbar warning
     */
    public void EmailTokenGecerliMi(final String token, final String onayKodu, final String yeniMailAdresi, final View contextualContent) {
        // The keyboard is hidden first so the dialog's snackbar messages are not covered.
        Functions.getInstance(getActivity()).HideKeyboard(contextualContent);
        paramEmailTokenGecerliMi paramEmailTokenGecerliMi = new paramEmailTokenGecerliMi();
        paramEmailTokenGecerliMi.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        paramEmailTokenGecerliMi.setDil(clsEnumsDiller.TR);
        paramEmailTokenGecerliMi.setToken(token);
        // A code that is not a whole number throws NumberFormatException here, before any request
        // is made; the click handler only checks that the field is not empty.
        paramEmailTokenGecerliMi.setGonderilenKod(Integer.parseInt(onayKodu));

        Gson gson = new Gson();
        // The service takes the whole parameter object as a single JSON string argument.
        String paramEmailTokenGecerliMiStr = gson.toJson(paramEmailTokenGecerliMi);

        // The progress is shown before enqueue so it covers the whole round trip. onResponse
        // and onFailure both dismiss it.
        cp.ShowCircularProgress();
        Call<clsSonucBool> clsSonucBool = restInterface.getEmailTokenGecerliMi(paramEmailTokenGecerliMiStr);
        clsSonucBool.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                // UI work is posted through runOnUiThread; getActivity() is assumed non-null, so
                // the fragment must still be attached when the reply arrives.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any failure dismisses the progress and shows the generic error.
                        if (cp.isShowing()) {
                            cp.DismissCircularProgress();
                        }
                        sneakerDialog.error(getString(R.string.error));
                    }
                });
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                if (cp.isShowing()) {
                    cp.DismissCircularProgress();
                }
                // The code is stored before the success test so the else branch below can map it
                // to a message.
                if (response.body() != null) {
                    hataKodu = response.body().getHataKodu();
                }
                // Success needs both a body and getSonuc() true; a missing body falls into the
                // error branch with whatever hataKodu held before.
                if (response.body() != null && response.body().getSonuc()) {
                    // The dialog is dismissed before the preference and the label are updated on
                    // the UI thread.
                    mail_duzenle_dialog.dismiss();
                    // email is succesfully changed
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The new address is saved under "EMail", the key
                            // initMailDuzenleDialog compares against, so entering the same address
                            // again next time gives the "already" warning; commit() writes
                            // synchronously.
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("UsrBilgileri", 0).edit();
                            editor.putString("EMail", yeniMailAdresi);
                            editor.commit();
                            email.setText(yeniMailAdresi);
                            sneaker.success(getActivity().getString(R.string.email_change_succes));
                        }
                    });
                } else {
                    // verification failed
                    final String hataMesaji = Functions.ServisHataKodu(getActivity(), hataKodu);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For error codes 0 and 4 the dialog goes back to the e-mail input so the code can be resent
                            if (hataKodu != -1) {
                                // Codes 0 and 4 bring back the address field and clear the code;
                                // the resend label makes the next kaydet click take the resend
                                // branch. Code 0 is shown as an error, code 4 as info.
                                if (hataKodu == 0 || hataKodu == 4) {
                                    mail_text.setVisibility(View.VISIBLE);
                                    relativeOnay.setVisibility(View.GONE);
                                    mail_edittext.setVisibility(View.VISIBLE);
                                    onay_kodu_et.setText("");

                                    if (hataKodu == 0) {
                                        sneakerDialog.error(hataMesaji);
                                    } else if (hataKodu == 4) {
                                        sneakerDialog.info(hataMesaji);
                                    }
                                    kaydet.setText(getString(R.string.validete_code_resend));
                                    mailAdresiUygunMu = true;
                                } else {
                                    // Any other code shows its message and leaves the code field
                                    // open for another try.
                                    sneakerDialog.error(hataMesaji);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * This function is used for send changing Email Token
     *
     * @param mail              new e-mail address the verification code is sent to
     * @param contextualContent The view contained in the dialog box whose content will change so that we can see the snackbar warning
     */
    public void EmailTokenGonder(final String mail, final View contextualContent) {
        // Hiding the keyboard keeps the dialog's warnings visible.
        Functions.getInstance(getActivity()).HideKeyboard(contextualContent);
        paramEmailTokenGonder paramEmailTokenGonder = new paramEmailTokenGonder();
        paramEmailTokenGonder.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        paramEmailTokenGonder.setDil(clsEnumsDiller.TR);
        paramEmailTokenGonder.setYeniEmailAdresi(mail);

        Gson gson = new Gson();
        String paramEmailTokenGonderStr = gson.toJson(paramEmailTokenGonder);

        // The call is built before the progress is shown; the progress is then dismissed at the
        // start of onResponse or by Functions.retrofitOnFailure.
        Call<clsEmailTokenGonder> clsEmailTokenGonder = restInterface.getParamEmailTokenGonder(paramEmailTokenGonderStr);
        cp.ShowCircularProgress();
        clsEmailTokenGonder.enqueue(new Callback<clsEmailTokenGonder>() {
            @Override
            public void onFailure(Call<clsEmailTokenGonder> call, Throwable t) {
                // Failures go through Functions.retrofitOnFailure with the page's sneaker, not the
                // dialog's, so this message shows on the page behind the dialog.
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, "Servis hatası: " + getString(R.string.error));
            }

            @Override
            public void onResponse(Call<clsEmailTokenGonder> call, final Response<clsEmailTokenGonder> response) {
            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A reply with no body shows the generic error. Any non-empty getHata()
                    // counts as failure, whatever the code.
                    if (response.body() == null) {
                        sneakerDialog.error(getString(R.string.error));
                        return;
                    }
                    // Any non-empty getHata() counts as a failure and is shown as a warning built
                    // from getHataKodu(); an empty or null getHata() is success.
                    if (response.body().getHata() != null && !response.body().getHata().equals("")) {
                        final String hataMesaji = Functions.ServisHataKodu(getActivity(), response.body().getHataKodu());
                        sneakerDialog.warning(getString(R.string.warning_title), hataMesaji);
                    } else {
                        // On success the dialog switches to code entry: the address field is
                        // hidden and the code row shown.
                        mail_text.setVisibility(View.GONE);
                        mail_edittext.setVisibility(View.GONE);
                        // The address is read again from the field rather than taken from the mail
                        // parameter.
                        yeniMailAdresi = mail_edittext.getText().toString();
                        relativeOnay.setVisibility(View.VISIBLE);
                        // The verification label matches neither the resend nor the send text, so
                        // the next kaydet click takes the verify branch.
                        kaydet.setText(getString(R.string.verification));
                        mail_adresi_baslik.setText(getString(R.string.mail_verification));
                        mailAdresiUygunMu = true;
                        // The returned guid is kept for EmailTokenGecerliMi to send with the typed
                        // code.
                        emailToken = response.body().getGuid();
                    }
                }
            });
            }
        });
    }

    /**
     * This function is used for open the gallery
     */
    public void OpenGallery() {
        // Only READ_EXTERNAL_STORAGE is checked, but both storage permissions are requested below.
        String perms = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getActivity(), perms) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            // The application name is put in place of the "{0}" placeholder in the message.
            builder.setMessage(getString(R.string.camera_permission_text).replace("{0}", getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Asking through the fragment with PERMISSIONS_REQUEST_PIC_UPLOAD
                            // sends the result to this fragment's onRequestPermissionsResult; the
                            // second request on API 23+ goes through the activity with code 201,
                            // so its result goes to the activity.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSIONS_REQUEST_PIC_UPLOAD);
                            // Request permission for storage/camera access
                            if (Build.VERSION.SDK_INT >= 23)
                                getActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                        }
                    });
            builder.create().show();
        } else {
            // ACTION_PICK over external images returns a content Uri that onActivityResult
            // resolves to a file path.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, LOAD_IMG);
            // The flag is set after launching, recording through CommonFeaturesController that an
            // external activity is in progress.
            CommonFeaturesController.setIsExternalIntent(true);
        }
    }

    /**
     * This function is used for open the camera
     */
    public void OpenPictureCamera() {
        // Delete old temp files and create temp folder
        klasorIsimliDosyaVarMi("temp");
        // Old files whose names contain "temp" are removed from the app-name folder first; the
        // capture file itself goes in a "temp" folder under GetDownloadPath().
        String path = CommonFeaturesController.GetDownloadPath() + "/temp";
        File folder = new File(path);
        try {
            // The folder is created only when it is missing and
            // CommonFeaturesController.isAuthorized() is true; exceptions are ignored, and if the
            // folder is still absent, createTempFile throws and mediaFile is not replaced.
            if (!folder.exists() && CommonFeaturesController.isAuthorized())
                folder.mkdirs();
        } catch (Exception ex) {
        }
        // Create picture file
        String imageFileName = "IMG_" + System.currentTimeMillis();
        try {
            mediaFile = File.createTempFile(imageFileName, ".jpg", folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Pass file reference to camera app
        if (mediaFile != null) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A FileProvider content Uri lets the camera app write to a private file; the
            // authority must match a provider declared in the manifest or getUriForFile throws.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
                    "com.miralix.android.tcddtasimacilik.provider", mediaFile));
            startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
        }
    }

    /**
     * This function is used for open the profile picture
     */
    public void OpenProfilePic() {
        // Each call builds a new, untitled, full-width dialog with a transparent background,
        // centred on screen.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.profile_picture_layout);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        // Glide decodes the stored bytes itself; the placeholder drawable is loaded in the other
        // branch.
        ImageView profile_pic = (ImageView) dialog.findViewById(R.id.profile_pic_big);

        if (!decodedBytes.equals("null") && !decodedBytes.equals(""))
            Glide.with(view).asBitmap().load(decodedBytes).into(profile_pic);
        else
            Glide.with(view).load(R.drawable.anonimprofil).into(profile_pic);

        final ImageView bildirimler_dialog_kapat = (ImageView) dialog.findViewById(R.id.bildirimler_dialog_kapat);
        bildirimler_dialog_kapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide() keeps the dialog object, but it is local and a new one is built on each
                // call.
                dialog.hide();
            }
        });
        dialog.show();
    }

    /**
     * This function is used for get the orientation of the picture.
     * The file permission is changed first, then the Exif orientation is read from the file.
     *
     * @param context         application context
     * @param selectedImage   picture file
     * @param photoPathString path of the picture
     * @return Orientation value
     */
    public int getCameraPhotoOrientation(Context context, Uri selectedImage, String photoPathString) {
        // EXIF orientation is mapped to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180,
        // ROTATE_270 gives 270; normal, flipped or missing values give 0. Any exception also
        // returns 0, so an unreadable file is simply not rotated.
        int rotate = 0;
        try {
            context.getContentResolver().notifyChange(selectedImage, null);
            // The EXIF data is read from the file returned by setFilePermissionFromFile, not from
            // the original path.
            File imageFile = CommonFeaturesController.setFilePermissionFromFile(new File(photoPathString));
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
        }
        return rotate;
    }

    /**
     * This function is used for init camera (check permission)
     */
    public void initCamera() {
        // Only CAMERA is checked, while three permissions are requested; the result handler tests
        // the first two, which in this order are WRITE_EXTERNAL_STORAGE and CAMERA.
        String perms = Manifest.permission.CAMERA;
        if (ContextCompat.checkSelfPermission(getActivity(), perms) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Request permission for storage/camera access
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSIONS_REQUEST_CAMERA);
                            if (Build.VERSION.SDK_INT >= 23)
                                getActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                        }
                    });
            // Without the permission the camera opens only after the user accepts and the result
            // handler calls OpenPictureCamera.
            builder.create().show();
        } else
            OpenPictureCamera();
    }

    /**
     * This function is used for init the upload dialog
     */
    public void initDialog() {
        // The options dialog is rebuilt on every call and pinned to the bottom of the screen at
        // full width.
        uploadDialog = new Dialog(getActivity());
        uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getLayoutInflater();
        View contextualContent = inflater.inflate(R.layout.upload_profile_picture_option_layout, null);
        uploadDialog.setContentView(contextualContent);
        uploadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        uploadDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = uploadDialog.getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        uploadDialog.getWindow().setAttributes(lp);
        uploadDialog.show();
        final Sneaker sneakerUploadMoney = new Sneaker(getActivity(), contextualContent);
        // The remove row stays hidden unless a picture is currently shown.
        if (profilResmiVarMi)
            contextualContent.findViewById(R.id.p_remove).setVisibility(View.VISIBLE);

        // The remove row runs ChangeProfilePic with no image, which removes the picture.
        contextualContent.findViewById(R.id.p_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The no-argument constructor clears imageBase64, so the upload sends an empty
                    // image, which removes the picture.
                    new ChangeProfilePic().execute();
                    uploadDialog.dismiss();
                } catch (Exception ex) {
                    Log.i("removePicError", ex.toString());
                }
            }
        });

        contextualContent.findViewById(R.id.u_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option dismisses the options dialog after starting its own permission check
                // or picker.
                initCamera();
                uploadDialog.dismiss();
            }
        });
        contextualContent.findViewById(R.id.u_pic_vid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenGallery();
                uploadDialog.dismiss();
            }
        });
    }

    /**
     * This function is used for edit user Email if it is logged with Isbankasi
     */
    public void initIBMailDuzenle() {
        // Uses the stored authorization id to fetch the user's details and shows the returned
        // address; only the TextView changes, the "EMail" preference does not.
        IsBankasiKullaniciBilgileriGetirTask ibBilgileriGetir = new IsBankasiKullaniciBilgileriGetirTask(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity()), "", new IsBankasiKullaniciBilgileriGetirListener() {
            @Override
            public void onError(String err) {
                sneaker.error(getString(R.string.dk_not_updated_email));
            }

            @Override
            public void onFinish(IsBankasiKullaniciBilgileri kullaniciBilgileri) {
                email.setText(kullaniciBilgileri.getEmail());
                sneaker.success(getString(R.string.dk_updated_emsil));
            }
        });
        ibBilgileriGetir.execute();
    }

    /**
     * This function is used for edit user Email
     */
    public void initMailDuzenleDialog() {
        // Captured as final for the click handler; the stored address defaults to "---" when
        // missing.
        final SharedPreferences pref = NetworkStateReceiver.activity.getSharedPreferences("UsrBilgileri", 0);
        mail_duzenle_dialog = new Dialog(getActivity());
        mail_duzenle_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getLayoutInflater();
        final View contextualContent = inflater.inflate(R.layout.mail_adresi_degistir_layout, null);
        mail_duzenle_dialog.setContentView(contextualContent);
        // The static dialog sneaker is rebound here so the token callbacks show their messages
        // inside this dialog.
        sneakerDialog = new Sneaker(getActivity(), contextualContent);

        mail_duzenle_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = mail_duzenle_dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // The window is centred horizontally with a vertical offset of 100.
        lp.y = 100;
        mail_duzenle_dialog.getWindow().setAttributes(lp);
        mail_duzenle_dialog.show();
        mail_duzenle_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        onay_kodu_et = (EditText) mail_duzenle_dialog.findViewById(R.id.onay_kodu_et);
        mail_edittext = (EditText) mail_duzenle_dialog.findViewById(R.id.mail_edittext);
        kaydet = (Button) mail_duzenle_dialog.findViewById(R.id.kaydet);
        iptal = (Button) mail_duzenle_dialog.findViewById(R.id.iptal);
        mail_text = (TextView) mail_duzenle_dialog.findViewById(R.id.mail_text);
        relativeOnay = (RelativeLayout) mail_duzenle_dialog.findViewById(R.id.relative_onay);
        mail_adresi_baslik = (TextView) mail_duzenle_dialog.findViewById(R.id.mail_adresi_baslik);

        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click path is chosen by the button's current label: the resend text resends
                // a code, the send text sends the first one, and any other label (set after a code
                // is sent) checks the code.
                if (kaydet.getText().toString().equals(getString(R.string.validete_code_resend))) {
                    yeniMailAdresi = mail_edittext.getText().toString();
                    mail_text.setVisibility(View.GONE);
                    if (pref.getString("EMail", "---").equals(yeniMailAdresi)) {
                        sneakerDialog.warning(getString(R.string.email_is_already));
                        return;
                    } else
                        EmailTokenGonder(yeniMailAdresi, contextualContent);
                    // The code row is shown as soon as the request is queued, before the reply
                    // arrives.
                    relativeOnay.setVisibility(View.VISIBLE);
                } else if (kaydet.getText().toString().equals(getString(R.string.mail_send))) {
                    if (Functions.getInstance(getActivity()).validateEmail(mail_edittext.getText().toString())) {
                        String ilkMail = pref.getString("EMail", "---");
                        // Spaces are removed only for the comparison; the value sent below is the
                        // field text as typed.
                        String mailAdresi = mail_edittext.getText().toString().replace(" ", "");
                        if (ilkMail.equals(mailAdresi)) {
                            sneakerDialog.warning(getString(R.string.email_is_already));
                            return;
                        } else {
                            yeniMailAdresi = mail_edittext.getText().toString();
                            EmailTokenGonder(yeniMailAdresi, contextualContent);
                        }
                    } else {
                        // An address that fails validateEmail is never sent; the dialog stays on
                        // address entry.
                        mailAdresiUygunMu = false;
                        sneakerDialog.warning(getString(R.string.warning_title), getString(R.string.mail_validate_error));
                    }
                } else {
                    if (!onay_kodu_et.getText().toString().equals("")) {
                        // Without a guid from an earlier send the service is not called and the
                        // message for code 1 is shown.
                        if (!emailToken.equals(""))
                            EmailTokenGecerliMi(emailToken, onay_kodu_et.getText().toString(), yeniMailAdresi, contextualContent);
                        else
                            sneakerDialog.error(Functions.ServisHataKodu(getActivity(), 1));
                    } else {
                        sneakerDialog.error(getString(R.string.verification_code_is_not_true));
                    }
                }
            }
        });
        iptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; emailToken and yeniMailAdresi keep their values
                // until the next send.
                mailAdresiUygunMu = false;
                mail_duzenle_dialog.dismiss();
            }
        });
    }

    /**
     * This function deletes the files in the application folder whose names contain the given word
     *
     * @param aranan word to search in the file names
     */
    public void klasorIsimliDosyaVarMi(String aranan) {
        // Looks at the folder named after the application at the root of external storage;
        // listFiles returns null when that folder is missing or is not a directory, and then
        // nothing is deleted.
        String dcimFolderPath = Environment.getExternalStorageDirectory().getPath() + "/" + getContext().getString(R.string.application_name);
        File folder = new File(dcimFolderPath);
        File[] folderFiles = folder.listFiles();
        if (folderFiles == null) {
            return;
        }
        // Go through all files in the folder
        for (File allFiles : folderFiles) {
            // Only plain files directly inside the folder are checked; subfolders and their
            // contents are skipped.
            if (!allFiles.isFile()) {
                continue;
            } else {
                // Matching is a case-sensitive substring test, so "temp" also matches a name like
                // "mytemp.jpg".
                if (allFiles.getName().contains(aranan)) {
                    allFiles.delete();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Kept outside the inner try so the finally block can close it after a partial read.
        FileInputStream fileInputStream = null;
        try {
            // Onresult Gallery
            if (requestCode == LOAD_IMG && resultCode == RESULT_OK && null != data) {
                // The progress is shown before any file work; ChangeProfilePic.onPostExecute, the
                // size check or the outer catch dismisses it.
                cp.ShowCircularProgress();
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // The MediaStore DATA column can be null or missing for some providers. A null
                // cursor or path throws, and the outer catch dismisses the progress and shows a
                // message.
                Cursor cursor = getContext().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                // The picture is read from the resolved file path rather than from the content
                // Uri.
                File imgSelected = new File(picturePath);
                // Get image rotation
                int imgRotation = getCameraPhotoOrientation(getContext(), selectedImage, picturePath);
                // Changing file permission
                File accessibleFile = CommonFeaturesController.setFilePermissionFromFile(imgSelected);

                if (CommonFeaturesController.isAuthorized()) {
                    // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly that
                    // size is refused with the max_profile_pic toast. Staying under it also keeps
                    // the int cast below in range.
                    if (accessibleFile.length() < 10 * 1024 * 1024) {
                        bFile = new byte[(int) accessibleFile.length()];
                        try {
                            fileInputStream = new FileInputStream(accessibleFile);
                            //convert file into array of bytes
                            if (Ticket.isAuthorized()) {
                                fileInputStream.read(bFile);
                            }
                        } catch (Exception e) {
                        } finally {
                            if (fileInputStream != null) {
                                fileInputStream.close();
                            }
                        }
                        // Base64.DEFAULT breaks lines every 76 characters; the newlines are
                        // removed so the value stays on one line.
                        String fileBase64 = Base64.encodeToString(bFile, Base64.DEFAULT).replaceAll("\n", "");
                        // Resize image & change rotation accordingly
                        fileBase64 = resizeBase64Image(fileBase64, imgRotation);

                        try {
                            ChangeProfilePic cpp = new ChangeProfilePic(fileBase64);
                            cpp.execute();
                        } catch (Exception exc) {
                            Log.i("", exc.toString());
                        }
                    } else {
                        if (cp.isShowing())
                            cp.DismissCircularProgress();
                        Toast.makeText(getContext(), R.string.max_profile_pic, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (requestCode == CAMERA_PIC_REQUEST && resultCode == RESULT_OK) {
                // The camera branch does not need data, because the image was written straight to
                // mediaFile.
                bFile = new byte[(int) mediaFile.length()];
                BufferedInputStream bufferedInputStream = null;
                try {
                    bufferedInputStream = new BufferedInputStream(new FileInputStream(mediaFile));
                    //read content of InputStream to buffer
                    bufferedInputStream.read(bFile, 0, bFile.length);
                    // Convert file to base64 and change image orientation
                    String fileBase64 = Base64.encodeToString(bFile, Base64.DEFAULT).replaceAll("\n", "");
                    // Resize image to maximum of 700px and rotate it by 90 degrees
                    int cameraPhotoRotation = 90;
                    // The fixed 90 degrees replaces the EXIF lookup used for gallery pictures.
                    fileBase64 = resizeBase64Image(fileBase64, cameraPhotoRotation);
                    ChangeProfilePic cpp = new ChangeProfilePic(fileBase64);
                    cpp.execute();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedInputStream != null) {
                        try {
                            bufferedInputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in either branch, such as a null cursor, path or bitmap, ends here:
            // the progress is dismissed and the not-updated toast is shown.
            if (cp.isShowing())
                cp.DismissCircularProgress();
            Toast.makeText(getContext(), getString(R.string.not_update_profile_pic),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The floating button is hidden here and again in onCreateView and onResume.
        MainActivity.fab.hide();
        profile_row_list = new ArrayList<>();
        // The last-login request starts before the view exists; its onPostExecute writes to
        // son_giris, which onCreateView sets.
        sonBasariliGirisinit();

        // The interface must exist before the e-mail dialog can make calls, since both token
        // methods use it.
        restInterface = UploadServiceClient.getClient().create(IUploadRestInterface.class);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes the activity's items while this page is shown.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from a container are not applied to the
        // root.
        view = inflater.inflate(R.layout.profile_page_layout, null);
        // cp and sneaker are created with each new view and used by all later callbacks.
        cp = new CircularProgress(getContext());
        sneaker = new Sneaker(getActivity());
        MainActivity.fab.hide();
        editMail = (ImageView) view.findViewById(R.id.edit);
        kullaniciAdi_tv = (TextView) view.findViewById(R.id.kullaniciAdi_tv);
        iv = (ImageView) view.findViewById(R.id.p_profile_id);
        change_profile = (Button) view.findViewById(R.id.p_change_profile_id);
        remove_pic = (ImageView) view.findViewById(R.id.p_remove);
        TextView username = (TextView) view.findViewById(R.id.p_username_id);
        TextView name_and_surname = (TextView) view.findViewById(R.id.p_name_surname_id);
        TextView alias = (TextView) view.findViewById(R.id.p_alias_id);
        email = (TextView) view.findViewById(R.id.p_emaail_id);
        son_giris = (TextView) view.findViewById(R.id.p_son_giris);

        String appName = getString(R.string.application_name);
        // When application_name equals the name checked here, the title row and its divider are
        // hidden and the e-mail edit icon is shown; otherwise the icon keeps its layout
        // visibility.
        if (appName.equals("Dijital Kasa")) {
            LinearLayout linLayUnvan = view.findViewById(R.id.unvan_linear);
            linLayUnvan.setVisibility(View.GONE);
            ImageView ivUnvanLine = view.findViewById(R.id.unvan_line);
            ivUnvanLine.setVisibility(View.GONE);
            editMail.setVisibility(View.VISIBLE);
        }

        editMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users of type 2 change the address through the in-app code dialog; other users
                // fetch it through the IBYetkiID path, first through the login dialog built below
                // when no valid id is stored.
                if (Ticket.getKullaniciTipi(getActivity()) == 2)
                    initMailDuzenleDialog();
                else {
                    if (!IBYetkiID.getInstance().gecerliMi(getActivity())) {
                        IsBankasiIleGirisYapmalisiniz dialog = new IsBankasiIleGirisYapmalisiniz(getActivity(), getString(R.string.you_must_login_with_isbankasi_content_for_update_email), new IsBankasiLoginController.IsBankasiLoginListener() {
                            @Override
                            public void onError(String err) {
                                sneaker.error(err);
                            }

                            @Override
                            public void onFinish(String yetkiID) {
                                // After login the new id is stored before the address is fetched,
                                // so initIBMailDuzenle reads it.
                                IBYetkiID.getInstance().setYetkiID(getActivity(), yetkiID);
                                initIBMailDuzenle();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else
                        initIBMailDuzenle();
                }
            }
        });

        if (getActivity().getString(R.string.application_name).equals("Dijital Kasa"))
            kullaniciAdi_tv.setText(getString(R.string.profile_username_dijitalkasa));

        change_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDialog();
            }
        });
        remove_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ChangeProfilePic cpp = new ChangeProfilePic();
                    cpp.execute();
                } catch (Exception exp) {
                    Log.i("", exp.toString());
                }
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The large view opens only after picture bytes have been decoded or uploaded.
                if (decodedBytes != null) {
                    OpenProfilePic();
                }
            }
        });
        // Preferences are read through the static activity held by NetworkStateReceiver rather
        // than through getActivity().
        SharedPreferences pref = NetworkStateReceiver.activity.getSharedPreferences("UsrBilgileri", 0);
        String usernameString = "";
        try {
            // The username is read only for an authorized ticket; otherwise, or on an exception,
            // it stays empty.
            if (Ticket.isAuthorized())
                usernameString = pref.getString("Usradi", "---");
        } catch (Exception ignore) {
        }

        if (getString(R.string.application_name).equals("Dijital Kasa")) {
            if (usernameString.length() == 11) {
                // An 11-character username keeps its first two and last two characters with seven
                // stars between, so "12345678901" shows as "12*******01"; other lengths are shown
                // unmasked.
                usernameString = usernameString.substring(0, 2) + "*******" + usernameString.substring(9, 11);
            }
            username.setText(usernameString);
        } else
            username.setText(usernameString);
        String profileString = "";
        //Ad soyad, unvan, e-posta ve resim bilgisinin set edilmesi
        try {
            if (Ticket.isAuthorized()) {
                name_and_surname.setText(pref.getString("AdiSoyadi", "---"));
                alias.setText(pref.getString("Unvani", "---"));
                email.setText(pref.getString("EMail", "---"));
                // The picture stays empty unless the ticket is authorized, which gives the
                // placeholder below.
                profileString = pref.getString("Resim", "");
            }
        } catch (Exception ignore) {

        }

        // Both the literal "null" and an empty string mean there is no picture.
        if (profileString.equals("null") || profileString.equals("")) {
            profilResmiVarMi = false;
            Glide.with(view).load(R.drawable.anonimprofil).into(iv);
            remove_pic.setVisibility(View.GONE);
        } else {
            profilResmiVarMi = true;
            // Everything up to the first comma (the data URI prefix) is removed, so
            // "data:image/jpeg;base64,AAAA" becomes "AAAA"; with no comma, indexOf gives -1 and
            // the whole string is kept.
            profileString = profileString.substring(profileString.indexOf(",") + 1);
            decodedBytes = Base64.decode(profileString, 0);
            Glide.with(view).asBitmap().load(decodedBytes).into(iv);
        }
        //Animation
        view.startAnimation(Animations.getInstance(getActivity()).getPrevPage());
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back-key events that reach this view are consumed, both on key down and key up;
                // other keys are passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports that this view stopped, under the same name that onResume passes to viewStarted.
        AppConnectController.getInstance().viewStopped(getActivity(), "UyeBilgileri_Fragment");
    }

    // Handle each temporary request for permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_PIC_UPLOAD: {
                // For the gallery request the first two results are WRITE and READ external
                // storage, in the order they were requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    OpenGallery();
                } else {
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
            }
            // The break keeps the gallery case from running the camera case.
            break;
            case PERMISSIONS_REQUEST_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // For the camera request the first two results are WRITE_EXTERNAL_STORAGE and
                    // CAMERA.
                    OpenPictureCamera();
                } else {
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().viewStarted(getActivity(), "UyeBilgileri_Fragment");
        MainActivity.fab.hide();
    }

    /**
     * This function is used for resize the given base64 image
     *
     * @param fileBase64 current size base64
     * @param rotation   current rotation of the picture
     * @return resized base64
     */
    public String resizeBase64Image(String fileBase64, int rotation) {
        // Decodes the base64, rotates the bitmap, then shrinks it only when both sides exceed 700
        // px; otherwise the input string is returned as given.
        byte[] encodeByte = Base64.decode(fileBase64.getBytes(), Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // decodeByteArray returns null for data it cannot decode; the getWidth call that follows
        // then throws, and onActivityResult's outer catch reports the failure.
        Bitmap image = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, options);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // A 90 or 270 degree turn swaps width and height, so the size test below sees the
            // rotated dimensions.
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, false);
        }
        if (image.getHeight() > 700 && image.getWidth() > 700) {
            // The smaller ratio makes the longer side 700 px: a 4000x3000 image gives min(0.175,
            // 0.233) = 0.175, so it becomes 700x525.
            double resizeBitmap = Math.min(700d / (double) image.getWidth(), 700d / (double) image.getHeight());
            Bitmap newbitMap = Bitmap.createScaledBitmap(image, (int) ((double) image.getWidth() * resizeBitmap), (int) ((double) image.getHeight() * resizeBitmap), false);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Resized images are re-encoded as JPEG at quality 80 and returned with NO_WRAP, so
            // there are no line breaks.
            newbitMap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] b = baos.toByteArray();
            System.gc();
            return Base64.encodeToString(b, Base64.NO_WRAP);
        } else {
            return fileBase64;
        }
    }

    /**
     * Turns a millisecond string into "yyyy-MM-dd HH:mm" with getDate, parses it back into a Date
     * and hands it with the current time to sonGirisHesapla; the round trip drops seconds.
     */
    public String setSonGiris(String dateString) {
        Date date = null;
        final String FORMAT = "yyyy-MM-dd HH:mm";
        Date currrentTime = new Date();
        // A null string, or a non-numeric or unparsable value (caught below), gives "-".
        if (dateString != null)
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(FORMAT, new Locale("en", "US"));
            date = formatter.parse(getDate(Long.parseLong(dateString)));
            return CommonFeaturesController.sonGirisHesapla(getActivity(), date, currrentTime);
        } catch (Exception e) {
            return "-";
        }
        return "-";
    }

    /**
     * This function is used for request last login date
     */
    public void sonBasariliGirisinit() {
        // A new task is created on every call, since an AsyncTask instance can be executed only
        // once.
        SonBasariliGiris sbg = new SonBasariliGiris();
        sbg.execute();
    }

    /**
     * This class is used for change the profile picture and set profile pictures in the necessary layouts
     */
    public class ChangeProfilePic extends AsyncTask<String, Void, String> {
        /**
         * Written on the background thread and read in onPostExecute; only the exact string "true"
         * counts as success.
         */
        String response = "";
        String base64;
        public ChangeProfilePic() {
            // Clearing the static payload turns this task into a removal request.
            imageBase64 = "";
        }

        public ChangeProfilePic(String s) {
            this.base64 = s;
            // The prefix is kept in the stored "Resim" value, and onCreateView removes it by
            // cutting at the first comma.
            imageBase64 = "data:image/jpeg;base64," + base64;
        }

        @Override
        protected void onPreExecute() {
            // onActivityResult has usually shown the progress already, so it is shown only when it
            // is not visible yet.
            if (!cp.isShowing())
                cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(final String... strings) {
            WebRequest webreq = WebRequest.getInstance();
            // Ticket, parameter and image are joined with "~" into the single argument the service
            // takes.
            String wholeTicket = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + imageBase64;
            response = webreq.makeWebServiceCall(ServiceUrls.getInstance().getProfilResmiDegistir_url(), wholeTicket);
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The navigation drawer header image is updated along with the page, so both show the
            // same picture.
            NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
            View hView = navigationView.getHeaderView(0);
            ImageView pastprofile_id = (ImageView) hView.findViewById(R.id.profile_image_iv);
            if (response.equals("true")) {//Resim upload edildiği zaman resmin set edilmesi
                ImageView iv = view.findViewById(R.id.p_profile_id);
                if (imageBase64 != "") {
                    // The page and header show the raw file bytes in bFile, while decodedBytes
                    // takes the resized image from base64.
                    Glide.with(hView).asBitmap().load(bFile).into(pastprofile_id);
                    Glide.with(view).asBitmap().load(bFile).into(iv);
                    decodedBytes = Base64.decode(base64, 0);
                    Toast.makeText(getContext(), getString(R.string.update_profile_pic),
                            Toast.LENGTH_SHORT).show();
                    remove_pic.setVisibility(View.VISIBLE);
                    iv.setClickable(true);
                    profilResmiVarMi = true;
                } else {
                    profilResmiVarMi = false;
                    Glide.with(hView).asBitmap().load(R.drawable.anonimprofil).into(pastprofile_id);
                    Glide.with(view).asBitmap().load(R.drawable.anonimprofil).into(iv);
                    remove_pic.setVisibility(View.GONE);
                    // After removal the picture no longer opens the large view.
                    iv.setClickable(false);
                }
                //Resmin shared preferences içerisine kaydedilmesi
                SharedPreferences pref = NetworkStateReceiver.activity.getSharedPreferences("UsrBilgileri", 0);
                SharedPreferences.Editor editor = pref.edit();
                // The payload is saved as sent, so an empty value after removal makes the next
                // onCreateView show the placeholder.
                editor.putString("Resim", imageBase64);
                editor.commit();
            } else {
                Toast.makeText(getContext(), getString(R.string.not_update_profile_pic),
                        Toast.LENGTH_SHORT).show();
            }
            // The progress is dismissed on both success and failure.
            if (cp.isShowing())
                cp.DismissCircularProgress();
        }
    }

    /**
     * This class acts as a background process that will bring you the last login date
     */
    public class SonBasariliGiris extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            WebRequest webreq = WebRequest.getInstance();
            // The ticket and the language code are joined with "~" into the single request
            // argument.
            String wholeStuff = Ticket.getWholeTicket(getActivity()) + "~" + clsEnumsDiller.TR;
            String response = webreq.makeWebServiceCall(ServiceUrls.getInstance().getKullanicininSonBasariliGirisKaydiniGetir(), wholeStuff);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // createDateFormat reformats the reply; a result containing "0001" shows a dash,
                // an empty result shows today's date as dd-MM-yyyy, and any exception leaves the
                // field as it was.
                s = CommonFeaturesController.createDateFormat(s);
                if (s != null && s.contains("0001")) {
                    son_giris.setText("   -");
                } else if (s != null && !s.equals("")) {
                    son_giris.setText(s);
                } else {
                    Calendar cal = Calendar.getInstance();
                    son_giris.setText(DateFormat.format("dd-MM-yyyy", cal.getTimeInMillis())
                            .toString());
                }
            } catch (Exception ignore) {
            }
        }
    }
}
