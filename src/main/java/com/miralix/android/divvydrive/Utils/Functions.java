/*
 * Bundles the helpers one Activity needs: input checks (11-digit ID-number checksums, e-mail
 * lists, passwords, forbidden file-name characters), text and number formatting (sizes, dates, MD5
 * hex, Base64 combined with CryptLib encryption), launching viewers for files and a bundled PDF,
 * choosing list icons, building custom dialogs and date/time pickers, and greying out menu actions
 * according to permission flags. Instance methods work through the Activity given to the
 * constructor, while static ones take their Activity as an argument. Two fields carry state
 * between calls: sneaker, created only by the time-picker warnings and read by ReadPdfFromAssets
 * when a launch fails, and bitisTarihi, written by the second picker's time callback and read by
 * its dismiss listener. Base64 and cipher steps run in mirrored order: encryptToBase64 encodes
 * then encrypts, decryptToBase64 decrypts then decodes.
 */
package com.miralix.android.divvydrive.Utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.HataKodlari;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.UploadThumbnailTemp;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDosyaMetaData;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Every instance method resolves strings, resources, system services and dialogs through the
 * Activity held by the instance.
 */
public class Functions {

    /**
     * Context for all instance methods; assigned only by the constructor.
     */
    Activity activity;
    /**
     * Replaced by a fresh object on every getInstance call and returned straight away; nothing
     * else here reads it.
     */
    private static Functions instance;
    /**
     * Stays null until showTimePicker shows a warning; ReadPdfFromAssets reports a failed viewer
     * launch only if one of those warnings has already created it.
     */
    Sneaker sneaker;

    public static String CRYPTLIB_KEY ="";
    public static String CRYPTLIB_IV ="";
    /**
     * Decimal text of Integer.MAX_VALUE (2^31 − 1), kept as a String.
     */
    public static String MAX_INT = "2147483647";

    /**
     * Characters refused in names: backslash, slash, colon, asterisk, question mark, double quote,
     * angle brackets and pipe; the doubled backslash and the escaped quote are Java escapes for
     * one character each.
     */
    private String blockCharacterSet = "\\/:*?\"<>|";

    // Dosya/klasör adlarında izin verilmeyen karakterlerin girilmesini engeller
    public InputFilter illegalCharacterFilter = (source, start, end, dest, dstart, dend) -> {
        // The test asks whether the whole inserted text occurs as a run inside blockCharacterSet:
        // a single typed '*' returns "" and is dropped, a pasted ":*" is dropped as a whole, and
        // text such as "a/b" is not a substring, so null is returned and Android keeps the input
        // unchanged.
        if (source != null && blockCharacterSet.contains("" + source)) {
            return "";
        }
        return null;
    };


    /**
     * Callback pair for alertDialog's two buttons; each receives the dialog, and alertDialog never
     * dismisses it, so the implementation decides whether to close it.
     */
    public interface AlertDialogListener{
        void positiveListener(Dialog dialog);
        void negativeListener(Dialog dialog);
    }

    public Functions(Activity activity){
        this.activity = activity;
    }

    public String newGuid(){
        return "00000000-0000-0000-0000-000000000000";
    }

    /**
     * Builds a new Functions on every call and stores it in the static field, so two calls return
     * two different objects.
     */
    public static Functions getInstance(Activity activity){
        instance = new Functions(activity);
        return instance;
    }

    /**
     * TC Kimlik No doğrulama işlemini yapar
     * @param tcno String
     * @return doğrulama sonucunu döndürür.
     */
    public boolean TcKimlikKontrol(String tcno) {

        boolean Dogrulandi;

        String tcArr;
        // Requires at least 11 characters and no leading zero; every character is then parsed, so
        // any non-digit makes Integer.parseInt throw NumberFormatException, and only indices 0 to
        // 10 take part in the checks below.
        if (tcno.length() < 11)
            Dogrulandi = false;
        else if (tcno.startsWith("0"))
            Dogrulandi = false;
        else {
            tcArr = tcno;
            int[] TC = new int[tcArr.toCharArray().length];
            for (int i = 0; i < tcArr.toCharArray().length; i++) {
                TC[i] = Integer.parseInt(tcArr.toCharArray()[i] + "");
            }
            // An odd last digit returns false at once, without running the checksum.
            if (TC[10] % 2 == 0){
                int ilkdokuzsayi = 0;
                int cift = 0;
                int tek = 0;
                for (int i = 0; i < 9; i++) {
                    ilkdokuzsayi = ilkdokuzsayi + TC[i];
                    // Indices 0, 2, 4, 6 and 8 accumulate into cift and indices 1, 3, 5 and 7 into
                    // tek, while ilkdokuzsayi sums indices 0 to 8 and, after the loop, index 9 as
                    // well.
                    if (i % 2 == 0) // tek hane
                    {
                        cift = cift + TC[i];
                    } else { // cift hane
                        tek = tek + TC[i];
                    }
                }
                ilkdokuzsayi = ilkdokuzsayi + TC[9];
                // Both checks must hold: (7·cift − tek) mod 10 equals the digit at index 9, and
                // the sum of the first ten digits mod 10 equals the digit at index 10. Example:
                // first nine digits 1,0,0,0,0,0,0,0,1 give cift 2 and tek 0, so index 9 must be 4;
                // the ten-digit sum is then 6, so index 10 must be 6, which is even and also
                // passes the earlier test.
                if ((((cift * 7) - tek) % 10) == TC[9]) {
                    if ((ilkdokuzsayi % 10) == TC[10]) {
                        Dogrulandi = true;
                    } else {
                        Dogrulandi = false;
                    }
                } else {
                    Dogrulandi = false;
                }
            }else
                return false;
        }
        return Dogrulandi;
    }

    /**
     * Accepts a single address or a list separated by commas or semicolons, and returns false as
     * soon as one entry fails the pattern.
     */
    public boolean validateEmail(String emails) {
        // The local part starts with letters, digits, underscore, hyphen or plus and may hold
        // dot-separated segments; after '@' come domain labels and a final dot label of at least
        // two letters, so a domain with no dot fails.
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // Compile the ReGex
        Pattern p = Pattern.compile(EMAIL_PATTERN);
        String email = String.valueOf(emails);
        email = email.replaceAll("\\s+", ""); // boşluk kaldırılır
        // All whitespace is stripped first, so spaces around separators are harmless; String.split
        // drops trailing empty pieces, so a trailing separator is ignored, but an empty input or a
        // doubled separator leaves an empty entry that fails the pattern.
        String[] emailList = email.split(",|;");
        for(int i = 0; i < emailList.length;i++){
            // If the e-mail entered is invalid
            if (!p.matcher(emailList[i]).matches())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Normalises the field into the list form validateEmail accepts, with whitespace removed and
     * commas turned into semicolons: "x , y;z" becomes "x;y;z", and empty text gives "".
     */
    public String getEmailsString(EditText edt){
        String email = String.valueOf(edt.getText());
        String tempEmail = "";
        email = email.replaceAll("\\s+", ""); // boşluk kaldırılır
        String[] emailList = email.split(",|;");
        for(int i = 0; i < emailList.length;i++){
            if(i < emailList.length -1)
                tempEmail += emailList[i] + ";";
            else
                tempEmail += emailList[i];
        }
        return tempEmail;
    }


    public void goPermissionSettingsScreen(Activity activity, Sneaker sneaker) {
        // Shows a warning whose button opens this app's system details page, where the missing
        // permission can be granted; the listener's argument is the library's own Sneaker type,
        // not the app's Sneaker wrapper passed in.
        sneaker.warning(null,activity.getString(R.string.require_permission),true,true,false,
                "İzin Ver",true,
                new Sneaker.SneakerListener() {
                    @Override
                    public void onButtonClick(com.irozon.sneaker.Sneaker sneaker) {
                        // The "package" URI carrying this app's package name selects whose
                        // settings page opens; FLAG_ACTIVITY_NEW_TASK starts it as its own task.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });
    }

    /**
     * Returns the lowercase 32-character hex MD5 of the string, or null when the MD5 algorithm is
     * unavailable.
     */
    public static String stringToMD5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() without a charset uses the platform default, which on Android is UTF-8.
            byte[] array = md.digest(string.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // OR-ing 0x100 forces three hex digits so substring(1,3) keeps exactly two with
                // any leading zero: byte 0x0A becomes 0x10A, "10a", then "0a"; masking with 0xFF
                // first stops negative bytes from sign-extending.
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    public int dpToPx(int dp) {
        float density = activity.getResources()
                .getDisplayMetrics()
                .density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 1.5
        // is 15.0 + 0.5 → 15, while 3 dp at density 2.625 is 7.875 + 0.5 → 8.
        return (int) ((float) dp * density + 0.5f);
    }

    /**
     * Copies the stream into dst, creating or truncating it; the output is closed by
     * try-with-resources, but the input stays open and must be closed by the caller.
     */
    public static void copyFile(InputStream in, File dst) throws IOException {
        try (OutputStream out = new FileOutputStream(dst)) {
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the len
            // bytes actually read, not the whole 1024-byte buffer.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    public static String getMimeType(String url) {
        String type = null;
        // When the URL text has no extension, MimeTypeMap gives an empty string rather than null,
        // the lookup then finds no type, and null is returned.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public void ReadPdfFromAssets(String fileName){
        // Builds <external storage>/<application_name>/temp as the target folder for the asset
        // copy.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getString(R.string.application_name) +"/temp";
        File pdfTempFile = new File(path);
        try{
            if(!pdfTempFile.exists()) {
                // The folder is only created when CommonFeaturesController.isAuthorized() is true;
                // otherwise a missing folder makes the copy below throw, which is logged, and the
                // viewer is still launched.
                if(CommonFeaturesController.isAuthorized()) {
                    pdfTempFile.mkdir();
                }
            }
        }catch (Exception e){

        }

        // The asset keeps its own name inside the temp folder, so a later call with the same name
        // overwrites the earlier copy.
        path += "/" + fileName;
        AssetManager am = activity.getAssets();
        InputStream in = null;
        OutputStream out = null;
        File result = new File(path);
        try {
            in = am.open(fileName);
            out = new FileOutputStream(result.getPath());

            copyFile(in, result);

        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        } finally {
            // Both streams are closed here whatever happened, since copyFile never closes the
            // stream it reads from.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(result), "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Failure is reported only when the sneaker field was already created by a time-picker
            // warning; otherwise a failed launch passes silently.
            if (sneaker != null)
                sneaker.error(activity.getString(R.string.not_success));
        }
        // Runs after the catch, so the flag is set even when no viewer could be started.
        CommonFeaturesController.setIsExternalIntent(true);
    }
    public void ShowAlertDialog(Sneaker sneaker, String aciklama){

        Spanned spanned;
        // The HTML in aciklama is parsed and reduced to its plain text, so tags never reach the
        // warning.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(aciklama);
            aciklama = spanned.toString();
        } else {
            spanned = Html.fromHtml(aciklama);
            aciklama = spanned.toString();
        }

        sneaker.warning(activity.getString(R.string.warning_title),aciklama,false);
    }

    public void HideKeyboard() {
        // Check if no view has focus:
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager ims = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            ims.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Variant for when the caller knows which view holds the keyboard; a null view does nothing.
     */
    public void HideKeyboard(View view) {
        if (view != null) {
            InputMethodManager ims = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            ims.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Ceiling division: whole pages from divide, plus one when a remainder is left. 45 items with
     * page size 10 give 4 remainder 5, so 5 pages; 40 give exactly 4; 0 give 0. A PageSize of 0
     * makes divide throw ArithmeticException.
     */
    public BigInteger GetTotalPageNumber(BigInteger TotalTicketCount, int PageSize){
        BigInteger TotalPageNumber = TotalTicketCount.divide(new BigInteger(String.valueOf(PageSize)));
        BigInteger a = TotalTicketCount;
        BigInteger b = new BigInteger(PageSize+"");
        BigInteger modu = a.mod(b);
        // BigInteger.compareTo returns exactly 1 for a positive remainder.
        if(modu.compareTo(BigInteger.ZERO) == 1){
            TotalPageNumber = TotalPageNumber.add(BigInteger.ONE);
        }
        return TotalPageNumber;
    }

    /**
     * Reads the current date and time once, when this runs, and only wires click listeners; the
     * pickers open when a field is tapped and compare against these captured values, not the time
     * of the tap.
     */
    public void PaylasimTarihSaatInit(View v, TextView selectDate, TextView selectTime){
        DateStringFormat dateStringFormat = new DateStringFormat();
        final Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);

        // The date callback ends by clicking selectTime, so choosing a date leads straight into
        // the time picker wired on the next line.
        selectDate.setOnClickListener(view -> showDatePicker(yy, mm, dd, selectTime, h, mi, selectDate, dateStringFormat, calendar, view));
        selectTime.setOnClickListener(view -> showTimePicker(selectDate, v, mm, dd, yy, h, mi, selectTime, view));
    }

    /**
     * calendar is the instant captured by PaylasimTarihSaatInit, and dates are formatted through
     * DateStringFormat.convertDate.
     */
    private void showDatePicker(int yy, int mm, int dd, TextView selectTime, int h,  int mi, TextView selectDate, DateStringFormat dateStringFormat, Calendar calendar, View view) {
            DatePickerDialog dateDialog = new DatePickerDialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            // DatePicker reports months 0–11, so month is made 1-based before it
                            // is written out.
                            month += 1;
                            if (year == yy && month == mm && day == dd) {
                                if (selectTime.getText() != null && !selectTime.getText().equals("")) {
                                    String saat = selectTime.getText().toString();
                                    String saatArr[] = saat.split(":");
                                    if (saatArr[0] != (h + "") && saatArr[1] != (mi + "")) {
                                        selectTime.setText("");
                                    }
                                }
                            }
                            // Writes day/month/year separated by slashes; showTimePicker later
                            // splits this text on "/" and reads index 0 as day, 1 as month and 2
                            // as year, so this order must stay.
                            selectDate.setText(dateStringFormat.convertDate(day) + "/" + dateStringFormat.convertDate(month) + "/" + year);
                            selectTime.performClick();
                        }
                    },
                    yy, mm, dd);

            // Days before the captured instant are disabled in the picker, so only today or later
            // can be chosen.
            dateDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());

            dateDialog.show();
    }

    private void showTimePicker(TextView selectDate,View v, int mm, int dd, int yy, int h,int mi, TextView selectTime, View view) {
        // A time can only be chosen once a date is present; otherwise a warning is shown, creating
        // the sneaker field as a side effect.
        if(selectDate.getText().toString().equals("")){
            sneaker = new Sneaker(activity, v);
            sneaker.warning(activity.getString(R.string.should_select_date));
            return;
        }
        TimePickerDialog timeDialog = new TimePickerDialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog, new TimePickerDialog.OnTimeSetListener(){
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                // Rebuilds the captured month (made 1-based) and day as two-digit strings to
                // compare with the date text.
                String currentMonth = "";
                if(mm + 1 < 10)
                    currentMonth = "0" + (mm + 1);
                else
                    currentMonth = (mm + 1) + "";
                String currentDate = "";
                if(dd < 10)
                    currentDate = "0" + dd;
                else
                    currentDate = dd + "";
                String ilkTarih[] = selectDate.getText().toString().split("/");
                // When the chosen date is the captured day and the chosen minute of day is not
                // after the captured one, the time is rejected. Example: captured 14:30 is 870;
                // choosing 14:30 gives 870 ≥ 870 and a warning, while 14:31 gives 871 and is
                // accepted. On any other day every time is accepted.
                if((ilkTarih[2].equals(yy + "") && ilkTarih[1].contains(currentMonth)) && ilkTarih[0].contains(currentDate) && (h * 60 + mi >= i * 60 + i1)){
                    sneaker = new Sneaker(activity, v);
                    sneaker.warning(activity.getString(R.string.should_future_time));
                 }else
                {
                    // Hours and minutes are zero-padded, so 9 and 5 become "09:05".
                    String hour = (i < 10 ? "0" + i : i) + "";
                    String minute = (i1 < 10 ? "0" + i1 : i1) + "";
                    String dateTime = hour + ":"+ minute;
                    selectTime.setText(dateTime);
                }
            }
        }, h, mi, true);
        timeDialog.show();
        }

    /**
     * Dosyayı uzantısına uygun türde bir uygulamayla açar
     * @param path File
     */
    public void openFile(File path){
        // The content URI is built from the file that
        // CommonFeaturesController.setFilePermissionFromFile returns, while the MIME choice below
        // reads the original path.
        File path2 = CommonFeaturesController.setFilePermissionFromFile(path);
        // The authority must match a FileProvider declared for the app, and the file must lie in
        // one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "com.miralix.android.tcddtasimacilik.provider", path2);
        String pathStr = path.toString();
        // Root-locale lowercasing makes the extension tests case-insensitive without Turkish
        // dotless-i rules.
        pathStr = pathStr.toLowerCase(Locale.ROOT);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Tests use contains on the whole path and the first match wins: ".docx" contains ".doc"
        // and ".pptx" contains ".ppt", so both land in their branch, while a path such as
        // "notes.pdf.zip" matches ".pdf" first because that test comes earlier.
        if (pathStr.contains(".doc") || pathStr.contains(".docx")) {
            intent.setDataAndType(uri, "application/msword");
        } else if (pathStr.contains(".pdf")) {
            intent.setDataAndType(uri, "application/pdf");
        } else if (pathStr.contains(".ppt") || pathStr.contains(".pptx")) {
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (pathStr.contains(".xls") || pathStr.contains(".xlsx")) {
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (pathStr.contains(".zip")) {
            intent.setDataAndType(uri, "application/zip");
        } else if (pathStr.contains(".rar")) {
            intent.setDataAndType(uri, "application/x-rar-compressed");
        } else if (pathStr.contains(".rtf")) {
            intent.setDataAndType(uri, "application/rtf");
        } else if (pathStr.contains(".wav") || pathStr.contains(".mp3")) {
            intent.setDataAndType(uri, "audio/x-wav");
        } else if (pathStr.contains(".gif")) {
            intent.setDataAndType(uri, "image/gif");
        } else if (pathStr.contains(".jpg") || pathStr.contains(".jpeg") || pathStr.contains(".png")) {
            intent.setDataAndType(uri, "image/jpeg");
        } else if (pathStr.contains(".txt")) {
            intent.setDataAndType(uri, "text/plain");
        } else if (pathStr.contains(".3gp") || pathStr.contains(".mpg") || pathStr.contains(".mpeg") || pathStr.contains(".mpe") || pathStr.contains(".mp4") || pathStr.contains(".avi") || pathStr.contains(".mov") || pathStr.contains(".m4v")) {
            intent.setDataAndType(uri, "video/*");
        } else if (pathStr.contains(".vcf")) {
            intent.setDataAndType(uri, "text/x-vcard");
        } else {
            // An unrecognised extension gets the wildcard type, so any app accepting all types may
            // be offered.
            intent.setDataAndType(uri, "*/*");
        }
        // Read permission lets the receiving app open the content URI; if no app can handle the
        // intent, startActivity throws ActivityNotFoundException, which is not caught here.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        CommonFeaturesController.setIsExternalIntent(true);
    }


    /**
     * private verisini public metinde (base64 olarak) göndermek için kriptolanır
     * @param aText String
     * @return String
     */
    public String encryptToBase64(String aText) {
        // Base64 first, then encrypt; decryptToBase64 undoes the two steps in reverse order, so
        // both methods must stay paired.
        aText = base64Encode(aText);
        String encryptedParams = encrypt(aText);
        return encryptedParams;
    }

    /**
     * String ifadeyi base64 formatına çevirir
     * @param aText String
     * @return String
     */
    public String base64Encode(String aText){
        byte[] data = null;
        try {
            // StandardCharsets needs API 19 (KITKAT); older devices use the charset name, whose
            // checked UnsupportedEncodingException is caught and logged.
            data = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? aText.getBytes(StandardCharsets.UTF_8): aText.getBytes("UTF-8");
        } catch (Exception e) {
            Log.i("error", e.toString());
        }
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the encoded text
        // carries line breaks into encrypt.
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);
        return base64;
    }

    /**
     * Base64 formatındaki public metin şifre çözülerek (kriptodan çıkartılıp) private veriye dönüştürülür.
     * @param aText String
     * @return String
     */
    public String decryptToBase64(String aText) {
        // When decrypt fails it returns "", which decodes to ""; decrypted text that is not Base64
        // makes Base64.decode throw IllegalArgumentException, which is not caught here.
        String a = decrypt(aText);
        return base64Decode(a);
    }

    /**
     * base64 formatlı verinin ifadesini elde etmek için kullanılır
     * @param base64 String
     * @return String
     */
    public String base64Decode(String base64){
        byte[] data = null;
        data = Base64.decode(base64, Base64.DEFAULT);
        String a;
        try {
            // Bytes are read as UTF-8, matching how base64Encode produced them; "" is returned
            // only if that charset name is rejected.
            a = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new String(data, StandardCharsets.UTF_8) : new String(data, "UTF-8");
            return a;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * A new CryptLib is made per call; any exception in key derivation or encryption is swallowed
     * and "" returned, so callers cannot tell a failure from an empty result.
     */
    public String encrypt(String text) {
        String result = "";
        try {
            String cryptLibConfKey = "YOUR_CRYPTLIB_KEY";
            String cryptLibConfIV = "YOUR_CRYPTLIB_IV";

            CryptLib cryptLib = new CryptLib();
            // The configured key text is turned into the cipher key by CryptLib.SHA256 and passed
            // to CryptLib.encrypt together with the configured IV text.
            String key = CryptLib.SHA256(cryptLibConfKey, 32); //32 bytes = 256 bit

           result = cryptLib.encrypt(text, key, cryptLibConfIV);
        } catch (Exception err) {

        }
        return result;
    }

    /**
     * Mirror of encrypt with the same key derivation and IV, so text must come from encrypt with
     * the same settings; failures also yield "".
     */
    public String decrypt(String text) {
        String result = "";
        try {
            String cryptLibConfKey = "YOUR_CRYPTLIB_KEY";
            String cryptLibConfIV = "YOUR_CRYPTLIB_IV";

            CryptLib cryptLib = new CryptLib();
            String key = CryptLib.SHA256(cryptLibConfKey, 32); //32 bytes = 256 bit

            result = cryptLib.decrypt(text, key, cryptLibConfIV);

        } catch (Exception err) {

        }
        return result;
    }

    /**
     * True only when a file named item.getAdi() exists directly in the download folder; any
     * exception reads as false.
     */
    public boolean dosyaCihazdaMevcutMu(File_Folder item) {
        boolean dosyaMevcut = false;
        try {
            String folderStr = CommonFeaturesController.GetDownloadPath();
            dosyaMevcut = new File(folderStr, item.getAdi()).exists();
        } catch (Exception ex) {
        }
        return dosyaMevcut;
    }

    /**
     * Deletes that same download-folder file; returns false when it is absent or cannot be
     * removed, and unlike the check above it lets exceptions propagate.
     */
    public boolean dosyayiCihazdanSil(File_Folder item) {
        String folderStr = CommonFeaturesController.GetDownloadPath();
        return new File(folderStr, item.getAdi()).delete();
    }


    /**
     * İstenilen belirleyici değere göre parola üretme fonskiyonu.
     * @param length İstenilen şifre uzunluğu
     * @param useUpper Büyük karakter içerecek mi
     * @param useLower Küçük karakter içerecek mi
     * @param useDigits Sayı içerecek mi
     * @param usespecial Özel karakter içerecek mi
     * @return Şifrenin geri dönüşü
     */
    public String generateRandomPassword(int length, boolean useUpper, boolean useLower, boolean useDigits, boolean usespecial)
    {

        String upperCaseLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String lowerCaseLetters = "abcdefghijklmnopqrstuvwxyz";
        String numbers = "0123456789";
        String specialChar = "!@#$%^&*()_-+=<>?/{}~|";

        // SecureRandom supplies every character choice.
        SecureRandom random = new SecureRandom();
        String str = "";
        StringBuilder password= new StringBuilder(length);

        // One character from each enabled class is appended first, so every requested class
        // appears at least once; str collects every enabled class as the pool for the fill loop.
        if(useUpper) {
            str += upperCaseLetters;
            password.append(upperCaseLetters.charAt(random.nextInt(upperCaseLetters.length()-1)));
        }

        if(useLower) {
            str += lowerCaseLetters;
            password.append(lowerCaseLetters.charAt(random.nextInt(lowerCaseLetters.length()-1)));
        }

        if(useDigits) {
            str += numbers;
            password.append(numbers.charAt(random.nextInt(numbers.length()-1)));
        }

        if(usespecial) {
            str += specialChar;
            password.append(specialChar.charAt(random.nextInt(specialChar.length()-1)));
        }

        int j;

        // Fills from the combined pool until length is reached. If length is below the number of
        // enabled classes the loop adds nothing and the result is longer than length (four classes
        // with length 2 give 4 characters). With no class enabled and length above 0, str is empty
        // and nextInt(0) throws IllegalArgumentException.
        for (j = password.length(); j < length; j++) {
            (password).append(str.charAt(random.nextInt(str.length())));
        }

        return password.toString();
    }

    /**
     * Parolada bir özel karakter, bir rakam, büyük ve küçük harf bulunup bulunmadığını ve uzunluğunu denetler
     * @param password String
     * @return parola geçerliyse true
     */
    public boolean isPasswordValidity(String password) {
        // Up to three class points: one for a non-letter-or-digit, one for a digit, and one once
        // both an uppercase and a lowercase letter have been seen.
        boolean hasSpecial = false;
        int score = 0;
        boolean hasDigit = false;
        boolean hasUpper = false;
        boolean hasLower = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Each character lands in the first matching branch; once a point is earned its flag
            // closes that branch, so repeats score nothing, and after both cases are seen the
            // third branch is never entered again, so the case point is added once.
            if (!hasSpecial && !Character.isLetterOrDigit(c)) {
                score++;
                hasSpecial = true;
            } else if (!hasDigit && Character.isDigit(c)) {
                score++;
                hasDigit = true;
            } else if (!hasUpper || !hasLower) {
                if (Character.isUpperCase(c))
                    hasUpper = true;
                else if (Character.isLowerCase(c))
                    hasLower = true;
                if (hasUpper && hasLower)
                    score++;
            }
        }
        // Examples: "Abcdef1!" (8 characters) earns the case, digit and special points, 3, valid;
        // "abcdefgh12345678" (16) has only the digit point plus the length point, 2, invalid;
        // "Abcdefgh12345678" reaches 3 and is valid.
        int length = password.length();
        // Fewer than 8 characters always fails. More than 15 adds a point; 3 points pass.
        if (length > 15)
            score++;
        else if (length < 8)
            score = 0;
        return score >= 3;
    }

    /**
     * Exact, case-sensitive comparison with getAdi(); returns at the first match.
     */
    public boolean klasorAdiVarMi(ArrayList<File_Folder> items, String ad) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAdi().equals(ad))
                return true;
        }
        return false;
    }

    /**
     * Türkçe karakterleri ve büyük harfleri İngilizce küçük harf karşılıklarına çevirir.
     * @param str String
     * @return String
     */
    public String trCharReplace(String str){
        // "İ" is replaced explicitly because root-locale lowercasing would turn it into "i" plus a
        // combining dot, and the final toLowerCase uses Locale.ROOT so the Turkish default set by
        // setLocale cannot turn 'I' into dotless 'ı'. Example: "Çiçek ŞUBE" becomes "cicek sube".
        return str.replaceAll("İ", "i").replaceAll("ı", "i").replaceAll("I", "i").replaceAll("Ö", "o")
                .replaceAll("ö", "o").replaceAll("O", "o").replaceAll("ü", "u").replaceAll("u", "u")
                .replaceAll("Ü", "u").replaceAll("U", "u").replaceAll("Ç", "c").replaceAll("ç", "c")
                .replaceAll("C", "c").replaceAll("Ğ", "g").replaceAll("ğ", "g").replaceAll("G", "g")
                .replaceAll("Ş", "s").replaceAll("ş", "s").replaceAll("S", "s").toLowerCase(Locale.ROOT);
    }

    /**
     * verilen uzantının medya (foto,video,ses) türünde olup olmadığını sorgular
     */
    public boolean medyaDosyasiMi(String file){
        // Takes a bare extension; any of the three labels from getMedyaTuru counts as media.
        return getMedyaTuru(file).equals("Fotoğraf") || getMedyaTuru(file).equals("Video") || getMedyaTuru(file).equals("Ses");
    }

    /**
     * geriye dosyanın türünü (foto,video,ses) döndüren fonksiyon. Geriye boş string dönerse ya uzantısında bir sorun olduğunu yada desteklenen bir türde olmadığını gösterir
     */
    public static String getMedyaTuru(String file){
        // Expects the extension without its dot: "JPG" becomes "jpg" and yields "Fotoğraf", while
        // ".jpg" or a full file name yields "". The returned labels are compared as exact strings
        // by medyaDosyasiMi and setFileImage, so they must not change.
        file = file.toLowerCase(Locale.ROOT);
        if(file.equals("jpg") || file.equals("jpeg") || file.equals("png") || file.equals("bmp") || file.equals("gif") || file.equals("heıc") || file.equals("heic") || file.equals("tif") || file.equals("psd"))
            return "Fotoğraf";
        if(file.equals("3gp") || file.equals("mpg") || file.equals("mpeg") || file.equals("mpe") || file.equals("mp4") || file.equals("avi") || file.equals("mov"))
            return "Video";
        if(file.equals("mp3") || file.equals("m4a"))
            return "Ses";
        return "";
    }

    /**
     * Opens the path with an empty header map and returns getFrameAtTime() with no time argument,
     * which picks a representative frame and may return null. Any exception is rethrown as a
     * Throwable whose message includes the original one, and the retriever is released in every
     * case.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable
    {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();

            mediaMetadataRetriever.setDataSource(videoPath, new HashMap());
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in " +
                    "retriveVideoFrameFromVideo(String videoPath)"
                    + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /**
     * For failure callbacks: the progress indicator is dismissed on the calling thread and the
     * error message is posted to the Activity's UI thread; a null progress, Activity or sneaker
     * just skips that step.
     */
    public static void retrofitOnFailure(Activity activity, CircularProgress progress, Sneaker sneaker, String errorMessage) {
        if (progress != null)
            progress.DismissCircularProgress();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sneaker != null)
                        sneaker.error(errorMessage);
                }
            });
        }
    }

    /**
     * Same flow as retrofitOnFailure, ending in a success message instead.
     */
    public static void retrofitOnSuccess(Activity activity, CircularProgress progress, Sneaker sneaker, String succesMessage) {
        if (progress != null)
            progress.DismissCircularProgress();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sneaker != null)
                        sneaker.success(succesMessage);
                }
            });
        }
    }

    /**
     * Uses the largest binary unit the size reaches, with one decimal: 500 bytes give "0.5 KB"
     * (500/1024 ≈ 0.49), 1536 give "1.5 KB", 5,242,880 give "5.0 MB". Sizes under 1 MB always show
     * in KB, and sizes of 1024 TB or more return "".
     */
    public static String getStringSizeLengthFile(long size) {
        // DecimalFormat follows the default locale's symbols, so after setLocale switches to
        // Turkish the separator is a comma, as in "1,5 KB".
        DecimalFormat df = new DecimalFormat("0.0");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;

        if(size < sizeMb)
            return df.format(size / sizeKb)+ " KB";
        else if(size < sizeGb)
            return df.format(size / sizeMb) + " MB";
        else if(size < sizeTerra)
            return df.format(size / sizeGb) + " GB";
        else if (size < (sizeTerra * sizeKb))
            return df.format(size / sizeTerra) + " TB";

        return "";
    }

    /**
     * Picks the list icon for a file item or a folder entry; item wins when both are given, and
     * with both null every field stays empty and the folder path runs. Drawables are found by name
     * at run time with getIdentifier, which returns 0 when no drawable of that name exists.
     */
    public void setFileImage(ImageView imgView, com.miralix.android.divvydrive.File item, File_Folder folder) {
        String ad = "";
        String dosyaTuru = "";
        String thumbnailPath = "";
        boolean paylasildiMi = false;
        String erisimSifresi = "";
        String fileID = "";
        String userRef = "";

        if(item != null) {
            ad = item.getAdi();
            dosyaTuru = item.getDosyaTuru();
            thumbnailPath = item.getThumbnailYoluForImage();
            fileID = item.getFileID();
        }else if(folder != null){
            ad = folder.getAdi();
            dosyaTuru = folder.getDosyaTuru();
            thumbnailPath = folder.getThumbnailYolu();
            paylasildiMi = folder.isPaylasildiMi();
            fileID = folder.getId();
            if(folder.getErisimSifresi() != null)
                erisimSifresi = folder.getErisimSifresi();
            if(folder.getKaydiOlusturanKullaniciRef() != null)
                userRef = folder.getKaydiOlusturanKullaniciRef();
        }
        String pro = "";
        // When the app_type string resource equals one particular value, pro becomes "_" plus that
        // value lowercased and is appended to several drawable names, so that build needs
        // drawables carrying the suffix.
        if(Objects.equals(activity.getString(R.string.app_type),"DijitalKasa"))
            pro = "_" + activity.getString(R.string.app_type).toLowerCase(Locale.ROOT);
        // An empty type marks a folder. The icon starts as the plain folder, then: the fixed
        // system folder names get the gray icon, otherwise a shared folder gets the shared icon,
        // otherwise a folder with an access password gets the red one; only the gray icon takes
        // the pro suffix.
        if(dosyaTuru.equals("")){
            String imgName = "folder" + pro;
            if(ad.equals("Cihaz Yedekleri") || (ad.contains("DivvyDriveTerminal-")) || ad.equals("DivvyFileRequest") || ad.equals("DivvyMail") || ad.equals("DivvyOutlookAttach"))
                imgName = "folder_gray" + pro;
            else if(paylasildiMi) {
                imgName = "folder_shared";
            }else if(!erisimSifresi.equals("")) {
                imgName = "folder_kirmizi";
            }
            // In the "Ortak" menu two overrides follow, each applied only when the folder has no
            // access password: a folder whose creator reference equals Ticket.getKullaniciID (and
            // is neither "" nor "-1") gets the "shared by me" icon, and one from any other creator
            // gets the common icon. Both replace whatever was chosen above, including the gray
            // icon.
            if(Fragment_Folders.menuSecim != null && Fragment_Folders.menuSecim.equals("Ortak")){
                if(!userRef.equals("-1") && !userRef.equals("") && userRef.equals(Ticket.getKullaniciID(activity)))
                    if(Objects.equals(erisimSifresi, ""))
                        imgName = "folder_benim_paylastigim";
            }
            if(Fragment_Folders.menuSecim != null && Fragment_Folders.menuSecim.equals("Ortak")){
                if(!userRef.equals("") && !userRef.equals(Ticket.getKullaniciID(activity)))
                    if(Objects.equals(erisimSifresi, ""))
                        imgName = "folder_ortak";
            }
            // A missing drawable name falls back to "unknown", here without the pro suffix.
            int resourceId = activity.getResources().getIdentifier(imgName, "drawable", activity.getPackageName());
            if(resourceId == 0)
                resourceId = activity.getResources().getIdentifier("unknown", "drawable", activity.getPackageName());

            Glide
                    .with(activity)
                    .load(resourceId)
                    .into(imgView);
        }else{
            // Lowercased so the extension tests and the lowercase drawable names match.
            dosyaTuru = dosyaTuru.toLowerCase(Locale.ROOT);
            String medyaTuru = getMedyaTuru(dosyaTuru);
            if(medyaTuru.equals("Fotoğraf") || medyaTuru.equals("Video")){

                // A usable server thumbnail (not null, not the literal text "null", not empty)
                // wins, and the local upload record kept for this file in UploadThumbnailTemp is
                // removed.
                if(thumbnailPath!=null && !thumbnailPath.equals("null") && !thumbnailPath.equals("")) {
                    UploadThumbnailTemp.getInstance().remove(fileID);
                    Picasso.get().load(thumbnailPath).into(imgView);
                }else {
                    // Without a thumbnail the image comes from the locally kept upload record;
                    // with no record the type's own drawable is shown, found by name.
                    UploadThumbnailTemp.UploadThumbnailTempClass uttc = UploadThumbnailTemp.getInstance().get(fileID);

                    if(uttc == null && (medyaTuru.equals("Fotoğraf") || medyaTuru.equals("Video")|| medyaTuru.equals("Ses")))
                        imgView.setImageResource(activity.getResources().getIdentifier(dosyaTuru + pro, "drawable", activity.getPackageName()));
                    else if(medyaTuru.equals("Video")){
                        File file = new File(uttc.getPath());
                        Glide
                                .with(activity)
                                .load(file)
                                .into(imgView);
                    } else if(medyaTuru.equals("Fotoğraf")){
                        File file = new File(uttc.getPath());
                            Picasso.get().load(file).into(imgView);

                    }
                }
            }else {
                if (dosyaTuru.equals("3gp"))
                    dosyaTuru = "_" + dosyaTuru;
                // Audio and every non-media type arrive here; a missing drawable falls back to
                // "unknown" with the pro suffix.
                int resourceId = activity.getResources().getIdentifier(dosyaTuru + pro, "drawable", activity.getPackageName());
                if (resourceId == 0)
                    resourceId = activity.getResources().getIdentifier("unknown" + pro, "drawable", activity.getPackageName());
                // "dll" and "m4a" override whatever was found with fixed drawable names, the m4a
                // one without the suffix.
                if (dosyaTuru.equals("dll"))
                    resourceId = activity.getResources().getIdentifier("dll_file" + pro, "drawable", activity.getPackageName());
                if(dosyaTuru.equals("m4a"))
                    resourceId = activity.getResources().getIdentifier("m4a", "drawable", activity.getPackageName());

                Glide
                        .with(activity)
                        .load(resourceId)
                        .into(imgView);
            }
        }
    }
    /**
     * Metadata variant: a null or empty type marks a folder named by getKlasorAdi; otherwise the
     * file name, type and thumbnail path are read.
     */
    public void setFileImage(ImageView imgView, clsDosyaMetaData item) {
        String ad;
        String dosyaTuru = "";
        String thumbnailPath = "";
        if(item.getDosyaTuru() == null || item.getDosyaTuru().equals("")){
            ad = item.getKlasorAdi();
        }else {
            ad = item.getDosyaAdi();
            dosyaTuru = item.getDosyaTuru();
            thumbnailPath = item.getThumbnailYolu();
        }
        String pro = "";
        if(Objects.equals(activity.getString(R.string.app_type),"DijitalKasa"))
            pro = "_" + activity.getString(R.string.app_type).toLowerCase(Locale.ROOT);
        // The folder icon here checks a shorter list of system names than the other overload and
        // has no shared, password or "Ortak" handling.
        if(dosyaTuru != null && dosyaTuru.equals("")){
            String imgName = "folder";
            if(ad.equals("Cihaz Yedekleri") || (ad.contains("DivvyDriveTerminal-")) || ad.equals("DivvyFileRequest") || ad.equals("DivvyMail"))
                imgName = "folder_gray" + pro;
            int resourceId= activity.getResources().getIdentifier(imgName, "drawable", activity.getPackageName());
            Glide
                    .with(activity)
                    .load(resourceId)
                    .into(imgView);
        }else{
            dosyaTuru = dosyaTuru.toLowerCase(Locale.ROOT);
            // Only jpg, jpeg, png and bmp load the thumbnail path; other image types such as gif
            // or heic take the drawable path.
            if(dosyaTuru.equals("jpg") || dosyaTuru.equals("jpeg") || dosyaTuru.equals("png") || dosyaTuru.equals("bmp")){

                Picasso.get().load(thumbnailPath).into(imgView);
            }else {
                // Android resource names must start with a letter or underscore, so "3gp" is
                // looked up as "_3gp".
                if (dosyaTuru.equals("3gp"))
                    dosyaTuru = "_" + dosyaTuru;
                int resourceId = activity.getResources().getIdentifier(dosyaTuru + pro, "drawable", activity.getPackageName());
                if (resourceId == 0)
                    resourceId = activity.getResources().getIdentifier("unknown" + pro, "drawable", activity.getPackageName());
                // Set directly rather than through Glide; a missing drawable falls back to
                // "unknown" with the pro suffix.
                imgView.setImageResource(resourceId);
            }
        }
    }

    /**
     * Convenience overloads fill in defaults for the full form: verticalMode true, default cancel
     * text color and background (both -1), and cancelable true unless passed.
     */
    public static void alertDialog(Activity activity, String header, String message, String positiveButtonText, String negativeButtonText, AlertDialogListener alertDialogListener) {
        alertDialog(activity, header, message, true, positiveButtonText, negativeButtonText, -1, -1, true, alertDialogListener);
    }

    public static void alertDialog(Activity activity, String header, String message, String positiveButtonText, String negativeButtonText, boolean cancelable, AlertDialogListener alertDialogListener) {
        alertDialog(activity, header, message, true, positiveButtonText, negativeButtonText, -1, -1, cancelable, alertDialogListener);
    }

    public static void alertDialog(Activity activity, String header, String message, boolean verticalMode, String positiveButtonText, String negativeButtonText, boolean cancelable, AlertDialogListener alertDialogListener) {
        alertDialog(activity, header, message, verticalMode, positiveButtonText, negativeButtonText, -1, -1, cancelable, alertDialogListener);
    }

    /**
     * The only shorter overload that passes a custom cancel-button text color.
     */
    public static void alertDialog(Activity activity, String header, String message, boolean verticalMode, String positiveButtonText, String negativeButtonText, int negativeButtonTextColorInt, AlertDialogListener alertDialogListener) {
        alertDialog(activity, header, message, verticalMode, positiveButtonText, negativeButtonText, negativeButtonTextColorInt, -1, true, alertDialogListener);
    }

    /**
     * Builds a title-less dialog from alert_dialog_layout.
     */
    public static void alertDialog(Activity activity, String header, String message, boolean verticalMode, String positiveButtonText, String negativeButtonText, int negativeButtonTextColorInt, int negativeRecBackgroundRes, boolean cancelable, AlertDialogListener alertDialogListener) {
        try {
            final Dialog dialog = new Dialog(activity, R.style.FullDialogThemeKart);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alert_dialog_layout);
            dialog.setCancelable(cancelable);
            // The dialog is shown before its views are configured; setContentView has already
            // inflated the layout, so the lookups below work. Any later exception is only logged
            // and leaves the dialog showing as configured so far.
            dialog.show();

            Button cancelButton = (Button) dialog.findViewById(R.id.cancel_tv);
            Button okButton = (Button) dialog.findViewById(R.id.create_tv);
            TextView headerTV = (TextView) dialog.findViewById(R.id.textView9);
            TextView messageText = dialog.findViewById(R.id.text);

            // With verticalMode false the buttons_vertical container is made visible and the
            // button variables are rebound to the buttons inside it, so all later text, color and
            // listener setup applies to those.
            if (!verticalMode){
                dialog.findViewById(R.id.buttons_vertical).setVisibility(View.VISIBLE);
                cancelButton = (Button) dialog.findViewById(R.id.cancel_tv_vertical);
                okButton = (Button) dialog.findViewById(R.id.create_tv_vertical);
            }

            // A null or empty negative text hides the cancel button; likewise a null positive text
            // hides the OK button and a null header or message hides its view.
            if (negativeButtonText == null || negativeButtonText.equals("")) cancelButton.setVisibility(View.GONE);

            if (header != null) headerTV.setText(header); else headerTV.setVisibility(View.GONE);

            if (message != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The message is rendered as HTML, in compact mode on Android 7.0 and later.
                    messageText.setText(Html.fromHtml(message,Html.FROM_HTML_MODE_COMPACT));
                } else {
                    messageText.setText(Html.fromHtml(message));
                }
            }
            else messageText.setVisibility(View.GONE);

            if (positiveButtonText != null) okButton.setText(positiveButtonText); else okButton.setVisibility(View.GONE);

            // The buttons only hand the dialog to the listener; nothing here dismisses it.
            okButton.setOnClickListener(v -> alertDialogListener.positiveListener(dialog));

            if (negativeButtonText != null) cancelButton.setText(negativeButtonText); else cancelButton.setVisibility(View.GONE);

            // -1 is also the ARGB value of opaque white (0xFFFFFFFF), so passing white as the
            // cancel text color gives the default gray instead.
            try {
                // -1: varsayılan renk / arka plan kullanılır
                if (negativeButtonTextColorInt == -1)
                     cancelButton.setTextColor(ContextCompat.getColor(activity, R.color.colorDialogGrayButtonText));
                 else cancelButton.setTextColor(negativeButtonTextColorInt);

                 // A custom background forces white text, overriding the color set just above.
                 if (negativeRecBackgroundRes != -1){
                    cancelButton.setBackgroundResource(negativeRecBackgroundRes);
                    cancelButton.setTextColor(Color.parseColor("#FFFFFF"));
                 }
            }catch (Exception ignored){}

            // Attached after the styling try block, so a styling failure does not leave the cancel
            // button without its listener.
            cancelButton.setOnClickListener(v -> alertDialogListener.negativeListener(dialog));

        } catch(Exception ex){
            Log.i("FunctionsAlertDialog", ex.toString());
        }
    }

    /**
     * Counts runs of non-whitespace: a word is counted when a non-whitespace character follows the
     * start or a whitespace character, so "  one  two " gives 2 and "" gives 0; letter is true for
     * whitespace characters.
     */
    public long wordCount(String str) {
        long count = 0;
        boolean isWord = true;
        for (int i = 0; i < str.length(); i++) {
            boolean letter = Character.isWhitespace(str.charAt(i));
            if (isWord && !letter) {
                count++;
                isWord = false;
            }
            else if (letter) {
                isWord = true;
            }
        }
        return count;
    }

    /**
     * Two-digit padding for values under 10: 7 gives "07", 12 gives "12"; used for days, months,
     * hours and minutes.
     */
    public static String getDateNumber(int month) {
        return ((month < 10)? "0"+month :month)+"";
    }

    public static String getDateTimeNow(){
        Date date = new Date();
        // 24-hour HH pattern, formatted with the default locale.
        String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        return dateString + "";
    }

    /**
     * dd.MM.yyyy HH:mm biçimindeki tarihi yyyy.MM.dd HH:mm biçimine çevirir
     * @param date dd.MM.yyyy HH:mm şeklinde gelir
     * @return yyyy.MM.dd HH:mm şeklinde döndürür
     */
    public static String stringDateConverter(String date){
        // Reads fixed positions and never checks the separators: characters 0–1 are the day, 3–4
        // the month, 6–9 the year and everything from 11 on the time; input shorter than 11
        // characters throws StringIndexOutOfBoundsException.
        String day = date.substring(0,2);
        String month = date.substring(3,5);
        String year = date.substring(6,10);
        String h = date.substring(11);
        String dateTime = year + "." + month + "." + day + " " + h;
        return dateTime;
    }

    /**
     * dd.MM.yyyy HH:mm biçimindeki tarihi MM/dd/yyyy HH:mm biçimine çevirir
     * @param date dd.MM.yyyy HH:mm şeklinde gelir
     * @return MM/dd/yyyy HH:mm şeklinde döndürür
     */
    public static String stringDateConverterEnUs(String date){
        // Same fixed positions as stringDateConverter, reordered as month/day/year with slashes.
        String day = date.substring(0,2);
        String month = date.substring(3,5);
        String year = date.substring(6,10);
        String h = date.substring(11);
        String dateTime = month + "/" + day + "/" + year + " " + h;
        return dateTime;
    }

    /**
     * İki tarih karşılaştırılır
     * @param first yyyy-MM-dd HH:mm:ss formatında olmalı
     * @param second yyyy-MM-dd HH:mm:ss formatında olmalı
     * @return Birinci değer ikinciden büyükse false, küçükse yada eşitse true döner
     */

    public static Boolean CompareDateFirstLowerThanSecond(String first, String second) {
        // Parsed with the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date1 = null, date2 = null;
        try {
            date1 = format.parse(first);
            date2 = format.parse(second);
        } catch (Exception e) {
            Log.i("HatalıTarih", e.toString()
            );
        }

        // Both strings must parse: a parse failure is only logged, and the comparison then
        // dereferences a null date and throws NullPointerException. Equal instants return true.
        if (date1.compareTo(date2) > 0) {
            return false;
        } else if (date1.compareTo(date2) < 0) {
            return true;
        } else if (date1.compareTo(date2) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a service error code to a user message; -1, HataYok and any unmapped code give "", so
     * an empty result means nothing to show.
     */
    public static String ServisHataKodu(Activity activity,int kod) {

        if(kod == -1){
            return "";
        }else if(kod == HataKodlari.HataOlustu.getValue()){
            return activity.getString(R.string.error);
        }else if(kod == HataKodlari.HataYok.getValue()){
            return "";
        }else if(kod == HataKodlari.EmailTokenDogrulamaKoduGecerlilikSuresiDoldu.getValue()){
            return activity.getString(R.string.verification_code_10min);
        } else if (kod == HataKodlari.EMailTokenBlokeOldu.getValue()) {
            return activity.getString(R.string.valid_code_blocked);
        } else if (kod == HataKodlari.HataliVeriGirdiniz.getValue()){
            return activity.getString(R.string.verification_code_is_not_true);
        }else if (kod == HataKodlari.EMailTokenDogrulamaKoduHatali.getValue()){
            return activity.getString(R.string.email_token_not_valid);
        }else if (kod == HataKodlari.YuzYirmiSaniyeHatasi.getValue()) {
            return activity.getString(R.string.email_gonderim_sinirini_astiniz);
        }
        else return "";
    }

    /**
     * Forces Turkish for both the JVM default locale and the base context's resources, so later
     * getString calls and default-locale formatting (DecimalFormat in getStringSizeLengthFile,
     * toLowerCase without a locale) follow Turkish rules.
     */
    public static void setLocale(Activity activity){
        Locale locale = new Locale("tr", "TR");
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        activity.getBaseContext().getResources().updateConfiguration(configuration, activity.getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Fixed system folder names; only the terminal prefix is matched with contains, the rest
     * exactly. setFileImage repeats these names, and its File_Folder overload adds one more.
     */
    public static boolean isSystemFolder(String folderName){
        return (folderName.equals("Cihaz Yedekleri") || folderName.contains("DivvyDriveTerminal-") || folderName.equals("DivvyFileRequest") || folderName.equals("DivvyMail"));
    }

    /**
     * Result text of the EditText date/time picker, written by the time callback and copied into
     * the field when the time dialog closes; it lives on the instance, so an earlier pick stays
     * until overwritten.
     */
    private String bitisTarihi = "";

    /**
     * Opens the date picker immediately instead of wiring clicks, starting from the field's
     * "dd.MM.yyyy HH:mm" text or from now when empty, then chains into a time picker.
     */
    public void PaylasimTarihSaatInit(EditText selectDate){

        Date date = null;
        // Non-empty text is turned into milliseconds by
        // CommonFeaturesController.getMilliSecondForDate with that pattern.
        if(selectDate.getText() == null || selectDate.getText().toString().equals(""))
            date=Calendar.getInstance().getTime();
        else
            date = new Date(CommonFeaturesController.getMilliSecondForDate(selectDate.getText().toString(),"dd.MM.yyyy HH:mm"));
        Date finalDate = date;
        // Date's old getters supply the start values: getYear() counts from 1900, hence the +1900,
        // and getMonth() is 0-based like the picker's month.
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                final String newDay = getDateNumber(dayOfMonth);
                // Picker months are 0-based, so +1 for display.
                final String newMonth = getDateNumber(monthOfYear + 1);
                String dateTime = newDay + "." + newMonth + "." + year;
                       dateTime += " " + Functions.getDateNumber(finalDate.getHours()) + ":" + Functions.getDateNumber(finalDate.getMinutes());
                // The time picker starts at the hour and minute of the starting date, in 24-hour
                // mode.
                TimePickerDialog timePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String hourOfDayString = ((hourOfDay < 10) ? "0" + hourOfDay : hourOfDay) + "";
                        String minuteString = ((minute < 10)? "0"+ minute : minute)+"";
                        // Combines the day and month chosen in the date picker with the chosen
                        // time, zero-padded: day 3 and picker month 0 give "03.01", hour 9 and
                        // minute 5 give "09:05".
                        bitisTarihi = newDay + "." + newMonth + "." + year;
                        bitisTarihi += " " + hourOfDayString + ":" + minuteString;
                    }
                }, finalDate.getHours(),finalDate.getMinutes(),true);
                // Runs on every close of the time dialog, including cancel; if no time was chosen
                // it writes whatever bitisTarihi holds, which is "" on first use.
                timePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        selectDate.setText(bitisTarihi + "");
                    }
                });
                timePicker.show();
            }
        }, (date.getYear() + 1900), date.getMonth(), date.getDate()).show();
    }

    /**
     * Greys out actions in an item's menu dialog according to that item's own permission flags,
     * entered only when the global permission object is non-null; a selected file uses the file
     * flags, otherwise the folder flags apply. DivvyDriveApp.kullaniciBilgileri must be non-null,
     * because it is read even when dialog is null.
     */
    public void kullaniciYetkiKontrolu(Dialog dialog, boolean dosyaSecili, File_Folder item){
        ArrayList<View> disabledand = new ArrayList<>();
        ArrayList<View> disabledand_menu = new ArrayList<>();
        if(dialog != null) {
            if(dosyaSecili && DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri() != null) {

                if(!item.isDosyaTasima()) {
                    // Each denied action adds its label view to disabledand and its row view to
                    // disabledand_menu; every id looked up must exist in the dialog's layout,
                    // since findViewById returns null for a missing id and the loops below would
                    // throw NullPointerException.
                    disabledand.add(dialog.findViewById(R.id.move_tv));
                    disabledand_menu.add(dialog.findViewById(R.id.move));
                }
                if(!item.isDosyaKopyalam()){
                    disabledand.add(dialog.findViewById(R.id.copy_tv)); disabledand_menu.add(dialog.findViewById(R.id.copy));}
                if(!item.isDosyaVersiyonlariniGorebilme()) {
                    disabledand.add(dialog.findViewById(R.id.file_versions_tv));disabledand_menu.add(dialog.findViewById(R.id.file_versions));}
                if(!item.isDosyaSilme()) {
                    disabledand.add(dialog.findViewById(R.id.delete_tv));disabledand.add(dialog.findViewById(R.id.permanent_delete_tv));
                    disabledand_menu.add(dialog.findViewById(R.id.delete));disabledand_menu.add(dialog.findViewById(R.id.permanent_delete)); }
                if(!item.isDosyaGecmisiniGorebilme()){
                    disabledand.add(dialog.findViewById(R.id.history_tv));disabledand_menu.add(dialog.findViewById(R.id.history));}
                if(!item.isKurumIciDosyaPaylasimi()){
                    disabledand.add(dialog.findViewById(R.id.share_tv));disabledand_menu.add(dialog.findViewById(R.id.share));}
                if(!item.isLinkleDosyaPaylasimi()){
                    disabledand.add(dialog.findViewById(R.id.sendlink_tv));disabledand_menu.add(dialog.findViewById(R.id.sendlink));}
                if(!item.isDosyaMetaBilgileriniGorebilme()){
                    disabledand.add(dialog.findViewById(R.id.file_information_tv));disabledand_menu.add(dialog.findViewById(R.id.file_information));}
                if(!item.isDosyaMetaBilgileriniGuncelleyebilme()){
                    disabledand.add(dialog.findViewById(R.id.rename_tv));disabledand_menu.add(dialog.findViewById(R.id.rename)); }
            }else if(DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri() != null){

                if(!item.isKlasorSilme()) {
                    disabledand.add(dialog.findViewById(R.id.delete_tv));disabledand.add(dialog.findViewById(R.id.permanent_delete_tv));
                    disabledand_menu.add(dialog.findViewById(R.id.delete));disabledand_menu.add(dialog.findViewById(R.id.permanent_delete));}
                if(!item.isKlasorAdiniDegistirme()){
                    disabledand.add(dialog.findViewById(R.id.yeniden_adlandir_tv));disabledand_menu.add(dialog.findViewById(R.id.yeniden_adlandir));}
                if(!item.isKlasorKopyalama()){
                    disabledand.add(dialog.findViewById(R.id.copy_tv));disabledand_menu.add(dialog.findViewById(R.id.copy));}
                if(!item.isKlasorGecmisiniGorebilme()){
                    disabledand.add(dialog.findViewById(R.id.folder_history_tv));disabledand_menu.add(dialog.findViewById(R.id.folder_history));}
                if(!item.isKlasorTasima()){
                    disabledand.add(dialog.findViewById(R.id.move_tv));disabledand_menu.add(dialog.findViewById(R.id.move));}
                if(!item.isKlasoruGorebilenKullanicilariListeleyebilme()){
                    disabledand.add(dialog.findViewById(R.id.access_of_users_tv));disabledand_menu.add(dialog.findViewById(R.id.access_of_users));}
                if(!item.isKurumIciKlasorPaylasimi()){
                    disabledand.add(dialog.findViewById(R.id.folder_share_paylas_tv));disabledand_menu.add(dialog.findViewById(R.id.folder_share_paylas));}
                if(!item.isLinkleKlasorPaylasimi()){
                    disabledand.add(dialog.findViewById(R.id.linkle_paylas_klasor_text));disabledand_menu.add(dialog.findViewById(R.id.linkle_paylas_klasor));}
                if(!item.isKlasorMetaBilgileriniGorebilme()){
                    disabledand.add(dialog.findViewById(R.id.ozellikler_linear_tv));disabledand_menu.add(dialog.findViewById(R.id.ozellikler_linear));}
            }
            // Labels are faded to 20% opacity and disabled; rows are disabled and set unclickable.
            for(int i = 0; i < disabledand.size(); i++){
                disabledand.get(i).setAlpha(0.2f);
                disabledand.get(i).setEnabled(false);
            }
            for(int i = 0; i < disabledand_menu.size(); i++){
                disabledand_menu.get(i).setEnabled(false);
                disabledand_menu.get(i).setClickable(false);
            }
        }

        // Runs whether or not a dialog was given: without the add-file permission the main
        // floating action button is hidden, and this method never shows it again.
        if(DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri() != null && !DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaEkleme())
            MainActivity.fab.hide();
    }

    /**
     * Same greying, driven by the user's global permissions from DivvyDriveApp instead of an item;
     * only the views in disabledand are faded and disabled, and no click flag changes.
     */
    public void kullaniciYetkiKontrolu(Dialog dialog, boolean dosyaSecili) {
        ArrayList<View> disabledand = new ArrayList<>();
        if(dialog != null) {
            if(dosyaSecili && DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri() != null) {

                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorAdiniDegistirme())
                    disabledand.add(dialog.findViewById(R.id.rename_tv));
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaKopyalama())
                    disabledand.add(dialog.findViewById(R.id.copy));
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKurumIciDosyaPaylasimi())
                    disabledand.add(dialog.findViewById(R.id.share_tv));
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isLinkleDosyaPaylasimi())
                    disabledand.add(dialog.findViewById(R.id.sendlink_tv));
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaTasima())
                    disabledand.add(dialog.findViewById(R.id.move_tv));
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaVersiyonlariniGorebilme())
                    disabledand.add(dialog.findViewById(R.id.file_versions_tv));
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaGecmisiniGorebilme())
                    disabledand.add(dialog.findViewById(R.id.history_tv));
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaSilme()) {
                    disabledand.add(dialog.findViewById(R.id.delete_tv));
                    disabledand.add(dialog.findViewById(R.id.permanent_delete_tv));}
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaMetaDataBilgileriniGorebilme())
                    disabledand.add(dialog.findViewById(R.id.file_information_tv));
            }else if(DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri() != null){

                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorAdiniDegistirme())
                    disabledand.add(dialog.findViewById(R.id.yeniden_adlandir_tv));
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorTasima())
                    disabledand.add(dialog.findViewById(R.id.move_tv));
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasoruGorebilenKullanicilariListeleyebilme())
                    disabledand.add(dialog.findViewById(R.id.access_of_users_tv));
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorSilme()) {
                    disabledand.add(dialog.findViewById(R.id.delete_tv));
                    disabledand.add(dialog.findViewById(R.id.permanent_delete_tv));}
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isLinkleKlasorPaylasimi())
                    disabledand.add(dialog.findViewById(R.id.linkle_paylas_klasor_text));
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorMetaBilgileriniGorebilme())
                    disabledand.add(dialog.findViewById(R.id.ozellikler_linear_tv));
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorGecmisiniGorebilme())
                    disabledand.add(dialog.findViewById(R.id.folder_history_tv));
                // This list mixes label ids and row ids (copy, access_of_users), and the same
                // fade-and-disable applies to both kinds.
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasoruGorebilenKullanicilariListeleyebilme())
                    disabledand.add(dialog.findViewById(R.id.access_of_users));
                if(!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorKopyalama())
                    disabledand.add(dialog.findViewById(R.id.copy_tv));
            }

            for(int i = 0; i < disabledand.size(); i++){
                disabledand.get(i).setAlpha(0.2f);
                disabledand.get(i).setEnabled(false);
            }
        }
        // Same floating-button rule as the item-based overload, applied even when dialog is null.
        if(DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri() != null && !DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaEkleme())
            MainActivity.fab.hide();
    }
}
