/*
 * Creates a new share link for a folder, or updates an existing one, through a dialog form, then
 * sends the result to a web service. The host calls setParameter, and also
 * initGuncellemeParametreleri for update mode, before the view is built; onCreateView then runs
 * init, which reads institution settings, fills the fields in update mode and wires the listeners.
 * Pressing the complete button checks the date and IP, joins the form values into a "~"-separated
 * string in a shared field, and runs LinkOlusturTask or LinkGuncelle, which posts that string.
 * After a successful creation the user gets a QR code sheet or a share chooser built by
 * createChooserExcludingPackage; after an update the listener is told. The guncellemeMi flag links
 * init, the click handler and both tasks.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.net.InetAddresses;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.Linkler_Sayfasi.Fragment_LinkListesi_Klasor;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsEnumsLinklerEkGuvenlikTur;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklePaylasimBilgileri;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklerEkGuvenlik;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.MaskWatcher;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class KlasorLinklePaylasDialog extends DialogFragment {
    private Dialog paylas_dialog;
    private boolean altKlasorBool = false;
    private boolean beniBilgilendirBool = false;
    /**
     * False means create mode and true means update mode. init reads it once while building the
     * view, so initGuncellemeParametreleri must run before the view is created. It is reset to
     * false after either request finishes and when the user cancels.
     */
    private Boolean guncellemeMi = false;
    private Boolean aktifMi = true;
    private Boolean blokeEdildiMi = false;
    /**
     * This Sneaker is bound to the dialog's own view, so validation messages appear inside the
     * form. The view-less sneaker field is used for results shown after the dialog closes.
     */
    private Sneaker dialogSneaker;
    private File_Folder folder;
    /**
     * Non-null only after initGuncellemeParametreleri. init and the update request dereference it
     * whenever guncellemeMi is true.
     */
    private clsLinklePaylasimBilgileri linkBilgisi;
    private Activity activity;

    private Sneaker sneaker;
    /**
     * Shared by both tasks. Each onPreExecute replaces it with a new progress indicator, and the
     * matching onPostExecute dismisses it.
     */
    private CircularProgress cp;

    /**
     * Each string is built on the main thread in the click handler and read in the task's
     * doInBackground, so it must be assigned before execute is called.
     */
    private String paramsForLinkOlustur, paramForLinkGuncelle;

    private Fragment_LinkListesi_Klasor.KlasorLinkGuncelleListener klasorLinkGuncelleListener;

    /**
     * Must be called before the dialog is shown. init calls folder.getAdi() right away, and
     * LinkGuncelle calls the listener on success, so neither value may be null.
     */
    public void setParameter(File_Folder folder, Fragment_LinkListesi_Klasor.KlasorLinkGuncelleListener klasorLinkGuncelleListener) {
        this.folder = folder;
        this.klasorLinkGuncelleListener = klasorLinkGuncelleListener;
    }

    public static KlasorLinklePaylasDialog instance;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a no-title style with the full-card theme before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullDialogThemeKart);
    }

    private QRGEncoder qrgEncoder;
    private Bitmap bitmap;
    private ImageView qrImage;

    /**
     * Replaces the link form with a bottom sheet showing the link as a QR code. The code's side is
     * three quarters of the shorter screen side.
     */
    public void InitQrCode(String link) {
        // The form dialog is closed first so that the sheet does not stack on top of it.
        getDialog().dismiss();

        View view = getLayoutInflater().inflate(R.layout.qrcode_for_share_layout, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        ImageView close = view.findViewById(R.id.close);
        qrImage = view.findViewById(R.id.qrCode);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // The shorter screen side is used so the code fits in both orientations. For a 1080 by
        // 1920 display, 1080 * 3 = 3240, and 3240 / 4 = 810 pixels.
        int smallestDimension = width < height ? width : height;
        // Multiplying before dividing keeps integer precision; dividing by 4 first would drop the
        // remainder earlier.
        smallestDimension = smallestDimension * 3 / 4;

        // The TEXT type encodes the link string exactly as given, with no extra bundle data.
        qrgEncoder = new QRGEncoder(link, null, QRGContents.Type.TEXT, smallestDimension);
        try {
            // If encoding fails, the exception is only logged and the sheet still opens, with an
            // empty image.
            bitmap = qrgEncoder.encodeAsBitmap();
            qrImage.setImageBitmap(bitmap);
        } catch (WriterException e) {

            Log.e("Tag", e.toString());

        }

        dialog.show();
    }

    @Override
    public void onStart() {
        // The window is resized to its content here because the dialog's window exists by this
        // point in the lifecycle.
        super.onStart();

        if (getDialog() != null) {
            getDialog().getWindow().setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The extra-settings panel starts hidden. In update mode, init shows it again.
        View view = inflater.inflate(R.layout.dialog_linkolustur_klasor, container, false);
        LinearLayout ek_ayarlar_content = (LinearLayout) view.findViewById(R.id.ek_ayarlar_content);
        ek_ayarlar_content.setVisibility(View.GONE);
        // One Sneaker is tied to the form view and one to the activity; see the dialogSneaker
        // field.
        dialogSneaker = new Sneaker(getActivity(), view);
        sneaker = new Sneaker(getActivity());
        init(view);
        return view;
    }

    /**
     * Builds a separate non-cancelable Dialog around the given view. It has a transparent
     * background, a 50 pixel vertical offset and horizontal centering, and it also rebinds
     * dialogSneaker to that view.
     */
    public void dialogInit(View view) {
        paylas_dialog = new Dialog(getActivity(), R.style.DialogToDownSlideAnim);
        paylas_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paylas_dialog.setContentView(view);
        dialogSneaker = new Sneaker(getActivity(), view);
        paylas_dialog.setCancelable(false);
        paylas_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wlmp = paylas_dialog.getWindow().getAttributes();
        wlmp.y = 50;
        paylas_dialog.getWindow().setAttributes(wlmp);
        paylas_dialog.show();
        // The gravity is set after show, once the window is on screen.
        paylas_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    // region Widget Init
    public void init(View view) {
        TextView paylasilacakDosyaAdi = (TextView) view.findViewById(R.id.paylasilandosyaadi);
        paylasilacakDosyaAdi.setText(folder.getAdi());
        final EditText sfrpw = (EditText) view.findViewById(R.id.sfrpw);
        Button tamamla = (Button) view.findViewById(R.id.create_link_tv);
        final EditText etTelefon = (EditText) view.findViewById(R.id.etTelefon);
        final EditText etIP = (EditText) view.findViewById(R.id.etIP);
        // Created once per view and captured by the complete-button handler, which appends the SMS
        // and IP rules to it and sends it as JSON.
        final List<clsLinklerEkGuvenlik> guvenlikList = new ArrayList<>();
        final LinearLayout ek_ayarlar_content = (LinearLayout) view.findViewById(R.id.ek_ayarlar_content);
        final SwitchButton ek_ayarlar = (SwitchButton) view.findViewById(R.id.ek_ayarlar);
        final SwitchButton aktif = (SwitchButton) view.findViewById(R.id.Aktif);
        final SwitchButton bloke = (SwitchButton) view.findViewById(R.id.Bloke);
        final SwitchButton alt_klasor_switch = (SwitchButton) view.findViewById(R.id.alt_klasor_paylasilsinMi);
        final SwitchButton beniBilgilendir = (SwitchButton) view.findViewById(R.id.beni_bilgilendir);
        final CustomEditText indirebilmesayisi = (CustomEditText) view.findViewById(R.id.indirebilmesayisi);
        final EditText selectDate = (EditText) view.findViewById(R.id.selectDate);
        SquareImageView thumbnail = (SquareImageView) view.findViewById(R.id.thumbnail);

        final DateStringFormat dateCalculator = new DateStringFormat();

        // When the kurum_id resource equals this fixed value, the password hint and the subfolder
        // label get different texts. The same comparison is used again below for the thumbnail and
        // for how the dialog closes.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            sfrpw.setHint("*****");
            TextView txtAltklasor = (TextView) view.findViewById(R.id.alt_klasor_text);
            txtAltklasor.setText(getString(R.string.alt_klasor_switch_text));
        }

        // Formats the phone number as it is typed. The click handler removes the parentheses and
        // spaces again, so "(555) 123 45 67" is sent as "5551234567".
        etTelefon.addTextChangedListener(new MaskWatcher("(###) ### ## ##"));

        // The SMS verification field and its label are shown only when the institution settings,
        // read from the static user data, enable SMS checks for sharing.
        if (!DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().isPaylasimdaSMSKontroluOlsunMu()) {
            etTelefon.setVisibility(View.GONE);
            View txt = view.findViewById(R.id.smsDogrulama);
            txt.setVisibility(View.GONE);
        }

        // The IP restriction field and its label follow the institution's IP-restriction setting
        // in the same way.
        if (!DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().isPaylasimdaIPKisitlamasiOlsunMu()) {
            View txt = view.findViewById(R.id.txtIP);
            txt.setVisibility(View.GONE);
            etIP.setVisibility(View.GONE);
        }

        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            thumbnail.setImageResource(R.drawable.folder_dijitalkasa);
        }

        //region görünüm ayarları
        if (!guncellemeMi) {
            aktifMi = true;
            blokeEdildiMi = false;
            aktif.setVisibility(View.GONE);
            bloke.setVisibility(View.GONE);
        } else {
            aktifMi = true;
            blokeEdildiMi = false;

            aktif.setVisibility(View.VISIBLE);
            aktif.setChecked(linkBilgisi.getAktifMi());
            bloke.setChecked(linkBilgisi.getBlokeEdildiMi());
            bloke.setVisibility(View.VISIBLE);
            // The extra-settings listener is attached further down, so this setChecked call fires
            // nothing, and the panel is made visible by hand on the next line.
            ek_ayarlar.setChecked(true);
            ek_ayarlar_content.setVisibility(View.VISIBLE);

            tamamla.setText(getString(R.string.update_application));

            View aktiflik = view.findViewById(R.id.Aktif_relative);
            aktiflik.setVisibility(View.VISIBLE);

            View bloklama = view.findViewById(R.id.Bloke_relative);
            bloklama.setVisibility(View.VISIBLE);

            alt_klasor_switch.setChecked(linkBilgisi.getAltKlasorlerdePaylastirilsinMi());

            // The expiry is shown as dd.MM.yyyy HH:mm, the same shape the click handler extends
            // with seconds.
            selectDate.setText(CommonFeaturesController.createDateFormat(linkBilgisi.getIndirebilmeSuresi(), "dd.MM.yyyy HH:mm"));
        }
        //endregion

        //region Güncelleme için ek güvenliklerin atanması
        if (linkBilgisi != null) {
            if (linkBilgisi.getLinklerEkGuvenlik().getEkGuvenlikTur() == 0 && linkBilgisi.getLinklerEkGuvenlik().getDeger() != null) {

                etTelefon.setText(linkBilgisi.getLinklerEkGuvenlik().getDeger() + "");
            }

            if (linkBilgisi.getLinklerEkGuvenlik().getEkGuvenlikTur() == 1 && linkBilgisi.getLinklerEkGuvenlik().getDeger() != null) {
                etIP.setText(linkBilgisi.getLinklerEkGuvenlik().getDeger() + "");
            }
        }
        //endregion

        selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // The shared helper opens the date and time pickers and writes the chosen value into
             // selectDate.
             Functions.getInstance(getActivity()).PaylasimTarihSaatInit(selectDate);
            }
        });

        // Shows or hides the extra-settings panel. The handler below reads the same switch to
        // decide whether any of those fields are used.
        ek_ayarlar.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    ek_ayarlar_content.setVisibility(View.VISIBLE);
                } else {
                    ek_ayarlar_content.setVisibility(View.GONE);
                }
            }
        });

        tamamla.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Gson gson = new Gson();

                // A fresh id is generated on each press. For a new link it becomes the link id,
                // the end of the URL and the reference of each security rule; in update mode the
                // rules reference the existing link id instead.
                final UUID uuid = UUID.randomUUID();
                clsLinklerEkGuvenlik ekGuvenlik = new clsLinklerEkGuvenlik();

                String sifre = "", linkGecerlilik = "", beniBilgilendir = "", gunFarki;
                boolean pathDosaylarAyrilsinMi, izlemeAktifMi = false;
                clsEnumsDiller dil = clsEnumsDiller.TR;

                // Only when extra settings are on are the date, count, password, phone and IP
                // read. Seconds are appended, so a dd.MM.yyyy HH:mm value becomes dd.MM.yyyy
                // HH:mm:ss, and for one fixed kurum_id the value is converted again by
                // stringDateConverterEnUs.
                if (ek_ayarlar.isChecked()) {
                    linkGecerlilik = selectDate.getText().toString() + ":00";
                    if (getString(R.string.kurum_id).equals("2D44C845-A86D-4B90-9813-CEFC85D08C37")) {
                        linkGecerlilik = Functions.stringDateConverterEnUs(linkGecerlilik);
                    }

                    // This variable holds the text of the indirebilmesayisi field and is sent as
                    // the count slot of both request strings.
                    beniBilgilendir = indirebilmesayisi.getText().toString();

                    // Stores the number of days from now to the chosen date, as a string. A
                    // negative value blocks the request further down.
                    gunFarki = dateCalculator.DateBetweenNow(selectDate.getText().toString()) + "";
                    //region sifre
                    if (!sfrpw.getText().toString().replaceAll(" ", "").isEmpty() && sfrpw.getText().toString().replaceAll(" ", "").length() != 0) {
                        sifre = sfrpw.getText().toString();
                    }

                    // The phone and the IP rule each get their own ekGuvenlik object, so both
                    // are kept when both are filled.
                    if (!etTelefon.getText().toString().equals("")) {

                        if (guncellemeMi)
                            ekGuvenlik.setLinklerRef(linkBilgisi.getLinkId());
                        else
                            ekGuvenlik.setLinklerRef(uuid.toString());

                        ekGuvenlik.setDeger(etTelefon.getText().toString().replace("(", "").replace(")", "").replace(" ", ""));
                        ekGuvenlik.setEkGuvenlikTur(clsEnumsLinklerEkGuvenlikTur.SMSDogrulama.getValue());

                        guvenlikList.add(ekGuvenlik);
                    }

                    // The IP rule is added only if Guava's InetAddresses accepts the text as an
                    // IPv4 or IPv6 literal.
                    if (!etIP.getText().toString().equals("") && InetAddresses.isInetAddress(etIP.getText().toString())) {
                        ekGuvenlik = new clsLinklerEkGuvenlik();

                        if (guncellemeMi)
                            ekGuvenlik.setLinklerRef(linkBilgisi.getLinkId());
                        else
                            ekGuvenlik.setLinklerRef(uuid.toString());

                        ekGuvenlik.setDeger(etIP.getText().toString());
                        ekGuvenlik.setEkGuvenlikTur(clsEnumsLinklerEkGuvenlikTur.IpKisitlama.getValue());

                        guvenlikList.add(ekGuvenlik);
                    }
                } else {
                    // With extra settings off, the day count is measured to one year from now, so
                    // it is positive and passes the check below. The password, count and rule list
                    // stay empty.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR, 1);

                    String birYilSonra = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar.getTimeInMillis()).toString();

                    gunFarki = dateCalculator.DateBetweenNow(birYilSonra) + "";
                }

                // The URL is made of the service protocol and routing host, the language, a fixed
                // folder-share path, the app type and the new id. Because the same id goes into
                // idc, the server record and the URL match.
                String link = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip() + "/app/" + getString(R.string.language) + "/Klasor/Paylas/" + getString(R.string.app_type) + "/" + uuid;
                String idc = uuid.toString();
                pathDosaylarAyrilsinMi = alt_klasor_switch.isChecked();

                // AsyncTask instances can run only once, so both are created again on each press,
                // and only one of them is executed.
                final LinkOlusturTask task = new LinkOlusturTask();
                final LinkGuncelle guncelle = new LinkGuncelle();

                task.linkID = idc;
                task.link = link;

                int dateBetweenDays = Integer.parseInt(gunFarki);

                try {
                    // A chosen date in the past shows a warning in the form, and nothing is sent.
                    if (dateBetweenDays < 0) {
                        dialogSneaker.warning(getString(R.string.warning_title), getString(R.string.download_time_not_true), false);
                    } else {

// region ip kontrolü.
                        if (!etIP.getText().toString().equals("")) {
                            if (!Boolean.valueOf(InetAddresses.isInetAddress(etIP.getText().toString()))) {
                                dialogSneaker.error("Uygun olmayan IP Adresi girdiniz.");
                                return;
                            }
                        }
// endregion

                        //region indirme süresi kontrolü yapılıyor.
                        if (ek_ayarlar.isChecked()) {
                            if (selectDate.getText().toString().equals("")) {
                                dialogSneaker.warning(getString(R.string.should_enter_download_time));
                                return;
                            }

                            if (selectDate.getText().toString().equals("")) {
                                linkGecerlilik = "01.01.2100 00:00:00";
                            }
                        } else {
                            // With extra settings off, the expiry is a fixed far-future value,
                            // converted for one kurum_id. createChooserExcludingPackage looks for
                            // that year to choose the unlimited wording.
                            if (getString(R.string.kurum_id).equals("715E4CE4-F2E5-436A-9CEA-AC36BC3E9308"))
                                linkGecerlilik = Functions.getInstance(getActivity()).stringDateConverter("01.01.2100 00:00:00");
                            else
                                linkGecerlilik = "01.01.2100 00:00:00";
                        }
                        //endregion

                        //region indirme kontrolü
                        if (beniBilgilendir.equals("")) {
                            // An empty count is replaced by the MAX_INT string from the shared
                            // helper.
                            beniBilgilendir = Functions.getInstance(getActivity()).MAX_INT;
                        }
                        //endregion

                        if (!guncellemeMi) {
                            if (beniBilgilendir.equals(""))
                                beniBilgilendir = "0";

                            if (!linkGecerlilik.equals("")) {
                                // The expiry is copied into the task so that the share text can
                                // show it after success.
                                task.tarih = linkGecerlilik;
                            }

                            // The field order is ticket, MyDivvyDrive parameter, folder id,
                            // subfolder flag, expiry, password, count, link id, URL, tracking flag
                            // (always false here), an empty slot, language, and the JSON rule
                            // list. The service reads the fields by position.
                            paramsForLinkOlustur = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + folder.getId() + "~" + pathDosaylarAyrilsinMi + "~" + linkGecerlilik + "~" + sifre + "~" + beniBilgilendir + "~" + idc + "~" + link + "~" + izlemeAktifMi + "~~" + dil + "~" + gson.toJson(guvenlikList);
                            task.execute();
                        } else {
                            if (beniBilgilendir.equals(""))
                                beniBilgilendir = "0";

                            // The update string uses a different order: ticket, count, expiry,
                            // existing link id, the active and blocked switch states, language,
                            // JSON rules, password and subfolder flag.
                            paramForLinkGuncelle = Ticket.getWholeTicket(getActivity()) + "~" + beniBilgilendir + "~" + linkGecerlilik + "~" + linkBilgisi.getLinkId() + "~" + aktif.isChecked() + "~" + bloke.isChecked() + "~" + dil + "~" + gson.toJson(guvenlikList) + "~" + sifre + "~" + pathDosaylarAyrilsinMi;

                            guncelle.execute();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while building or starting the request is only logged, and the
                    // form stays open.
                    Log.i("linkKlasor", e.toString());
                }
            }
        });

        TextView cancel = (TextView) view.findViewById(R.id.cancel_link_tv);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resetting the flag means the fragment opens in create mode if it is shown again.
                guncellemeMi = false;
                getDialog().dismiss();
            }
        });
    }
    //endregion

    public void initGuncellemeParametreleri(clsLinklePaylasimBilgileri linkBilgisi) {
        this.linkBilgisi = linkBilgisi;
        guncellemeMi = true;
    }

    /**
     * The click handler copies the id, URL and expiry into this task before running it. The
     * server's reply is kept in response, and the value doInBackground returns is ignored.
     */
    private class LinkOlusturTask extends AsyncTask<String, Integer, String> {
        private String response, linkID, link, tarih;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress indicator is shown on the main thread before the background request
            // starts.
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            String method = ServiceUrls.getInstance().getKlasorIndirmeLinkiKaydet();
            // Posts the prepared create string to the service method that saves folder download
            // links.
            response = WebRequest.getInstance().makeWebServiceCall(method, paramsForLinkOlustur);
            return "a";
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String s) {
            // Success means the exact reply "true". For one fixed kurum_id the share chooser opens
            // straight away; otherwise an alert offers a QR code (positive button) or other apps
            // (negative button).
            if (response.equals("true")) {
                sneaker.success(getString(R.string.your_sharing_link_is_created));
                if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                    String yourPackageName = getActivity().getPackageName();
                    startActivity(createChooserExcludingPackage(getActivity().getApplicationContext(), yourPackageName, link, tarih));
                    // The flag is set after starting the external chooser activity.
                    CommonFeaturesController.setIsExternalIntent(true);

                    getDialog().dismiss();
                } else {
                    Functions.alertDialog(getActivity(), getString(R.string.sharing_options), getString(R.string.sharing_options_message), getString(R.string.qr_code), getString(R.string.others), new Functions.AlertDialogListener() {
                        @Override
                        public void negativeListener(Dialog dialog) {
                            dialog.dismiss();
                            String yourPackageName = getActivity().getPackageName();
                            startActivity(createChooserExcludingPackage(getActivity().getApplicationContext(), yourPackageName, link, tarih));
                            CommonFeaturesController.setIsExternalIntent(true);

                            getDialog().dismiss();
                        }

                        @Override
                        public void positiveListener(Dialog dialog) {
                            dialog.dismiss();
                            // InitQrCode closes the form dialog itself before showing the QR
                            // sheet.
                            InitQrCode(link);
                        }
                    });
                }
            } else {
                // Replaces one fixed word of the shared error text with another before showing it.
                sneaker.error(getActivity().getString(R.string.share_link_error_message).replace("Dosyay\u0131", "Klas\u00f6r\u00fc"));
            }

            // The progress indicator is dismissed only if it is still showing.
            if (cp.isShowing())
                cp.DismissCircularProgress();

            guncellemeMi = false;

            // Hiding rather than dismissing keeps the dialog object alive, so the later
            // getDialog().dismiss() calls in the alert listeners and InitQrCode can still find it.
            if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                getDialog().dismiss();
            else
                getDialog().hide();
        }
    }

    /**
     * Sends paramForLinkGuncelle to the link-update service method and reports the result; see the
     * comment in onPostExecute.
     */
    public class LinkGuncelle extends AsyncTask<String, Void, String> {
        private String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            String method = ServiceUrls.getInstance().getKlasorIndirmeLinkiGuncelle();
            // Runs in the background. Only the reply string is kept, for onPostExecute.
            response = WebRequest.getInstance().makeWebServiceCall(method, paramForLinkGuncelle);

            return "a";
        }

        @Override
        protected void onPostExecute(String s) {
            // Only the exact response "true" notifies the listener, which reloads the list with
            // the update message; any other reply shows the error.
            cp.DismissCircularProgress();
            // The form closes before the result is reported, so errors go through the view-less
            // sneaker.
            getDialog().dismiss();
            if (response.equals("true"))
                klasorLinkGuncelleListener.onSuccess();
            else
                sneaker.error(getString(R.string.not_success));

            guncellemeMi = false;

            super.onPostExecute(s);
        }
    }

    /**
     * Builds a share chooser that sends the link text to every app that handles plain-text send,
     * except the given package. The text includes the expiry unless the date is the far-future
     * value. The caller suppresses the API-level lint check.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static Intent createChooserExcludingPackage(Context context, String packageName, String link, String tarih) {

        // Dates other than the far-future one are reformatted by dateTurkish. If that fails, the
        // raw value is kept and the error is logged.
        if (!tarih.contains("2100")) {
            try {
                tarih = CommonFeaturesController.dateTurkish(tarih);
            } catch (Exception e) {
                Log.i("tarh", e.toString());
            }
        }

        // A limited link fills the {0} placeholder of the prepared title with the date; an
        // unlimited link uses the unlimited title. The link follows after a blank line in both
        // cases.
        String text = !tarih.contains("2100") ?
                (context.getString(R.string.link_share_prepare_title) + "\n\n" + link).replace("{0}", tarih) :
                context.getString(R.string.link_share_prepare_unlimited_title) + "\n\n" + link;

        // Replaces one fixed lowercase word in the share text with another.
        text = text.replace("dosyay\u0131", "klas\u00f6r\u00fc");
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND).setType("text/plain");
        final PackageManager pm = context.getPackageManager();
        // Lists every activity that can receive a plain-text ACTION_SEND.
        final List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        final int total = activities.size();
        if (total == 0) return null;

        ArrayList<Intent> chooserIntents = new ArrayList<>(total);

        Intent result;
        // Each remaining target gets an explicit LabeledIntent with its app's label and icon and
        // the same text, so the chooser shows each app separately.
        for (int i = 0; i < total; i++) {
            final ResolveInfo resolveInfo = activities.get(i);
            String pName = resolveInfo.activityInfo.packageName;
            // Entries from the given package, here the app's own, are skipped.
            if (packageName.equals(pName)) continue;
            Intent targetIntent = new LabeledIntent(pName, resolveInfo.loadLabel(pm), resolveInfo.getIconResource());
            targetIntent.setAction(Intent.ACTION_SEND).setPackage(pName).setComponent(
                    new ComponentName(pName, resolveInfo.activityInfo.name)
            ).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);

            chooserIntents.add(targetIntent);
        }
        // The first target becomes the chooser's main intent, and the rest become extra options.
        // For example, 4 resolved apps minus the app itself leave 3 targets: 1 main and 2 in
        // EXTRA_INITIAL_INTENTS.
        Intent initial = chooserIntents.remove(0);
        result = Intent.createChooser(initial, context.getString(R.string.share_link_intent_title));
        final int count = chooserIntents.size();
        // EXTRA_INITIAL_INTENTS is added only when more than one target is left.
        if (count > 0) {
            result.putExtra(Intent.EXTRA_INITIAL_INTENTS, chooserIntents.toArray(new Parcelable[count]));
        }

        return result;
    }
}
