/*
 * Edits, in a full-screen dialog, the permissions that one user or one LDAP object holds on a
 * shared folder, and sends them to the web service. The caller passes the current record through
 * setParameter before the dialog is shown. onCreateView then binds the views, copies the record's
 * flags onto the switches, and only after that attaches the listeners. Two master switches flip a
 * whole file or folder group at once, and two tab cards fold their groups open or shut. Saving
 * copies the record's identity, its folder reference and every switch state into a new record,
 * then runs an update task when the record has a non-zero ID and a save task otherwise; both tasks
 * show the service's Sonuc flag as a success or error message inside the dialog.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKlasorYetkileri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramKlasorYetkiGuncelle;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.suke.widget.SwitchButton;

import org.json.JSONException;
import org.json.JSONObject;

public class OrtakKlasorYetkileriDialog extends DialogFragment {
    /**
     * Root of the inflated layout; it is returned to the framework and also hosts the in-dialog
     * messages of sneakerDialog.
     */
    private View view;
    private RelativeLayout dosyaYetkileriContent;
    private CardView dosyaYetkileriTab;
    private RelativeLayout klasorYetkileriContent;
    private CardView klasorYetkileriTab;
    /**
     * Master switch for the file group. Its own state is never sent to the service; it only drives
     * the file switches through its listener.
     */
    private SwitchButton dosya_sw;
    /**
     * Master switch for the folder group. Like dosya_sw, its state is not saved and only drives
     * the folder switches.
     */
    private SwitchButton klasor_sw;
    private SwitchButton dosyaEkleme_sw;
    private SwitchButton dosyaArsivGuncelleme_sw;
    private SwitchButton dosyaAcma_sw;
    private SwitchButton dosyaSablonlari_sw;
    private SwitchButton dosyaGuncelleme_sw;
    private SwitchButton dosyaSilme_sw;
    private SwitchButton silinenDosyalariKurtarabilme_sw;
    private SwitchButton silinmisDosyalariArayabilme_sw;
    private SwitchButton linkleDosyaPaylasimi_sw;
    private SwitchButton linkleKlasorPaylasimi_sw;
    private SwitchButton dosyaTasima_sw;
    private SwitchButton kurumIciDosyaPaylasimi_sw;
    private SwitchButton kurumIciKlasorPaylasimi_sw;
    private SwitchButton dosyaKopyalama_sw;
    private SwitchButton dosyaMetaDataBilgileriniGorebilme_sw;
    private SwitchButton dosyaGecmisiniGorebilme_sw;
    private SwitchButton dosyaVersiyonlariniGorebilme_sw;
    private SwitchButton dosyaAdiniListeleyebilme_sw;
    private SwitchButton dosyaMetaDataBilgileriniGuncelleme_sw;
    private SwitchButton klasorEkleme_sw;
    private SwitchButton klasorAdiniDegistirme_sw;
    private SwitchButton klasorTasima_sw;
    private SwitchButton klasorSilme_sw;
    private SwitchButton klasorKopyalama_sw;
    private SwitchButton klasoruGorebilenKullanicilariListeleyebilme_sw;
    private SwitchButton silinmisKlasorleriArayabilme_sw;
    private SwitchButton silinenKlasorleriKurtarabilme_sw;
    private SwitchButton klasorMetaBilgileriniGorebilme_sw;
    private SwitchButton altKlasorDahilMi_sw;
    private SwitchButton paylasilanKullanicininYetkileriGecerliOlsunMu_sw;
    private SwitchButton paylasilanKlasoreKullaniciEkleme_sw;
    private SwitchButton klasorGecmisiniGorebilme_sw;
    /**
     * Cancel and back both close the dialog without sending anything, while kaydet starts a
     * background save or update.
     */
    private Button vazgec;
    private Button kaydet;
    private ImageView back;
    private Sneaker sneaker;
    private Sneaker sneakerDialog;
    /**
     * Record passed in by the caller. It supplies the identity, folder reference, ID and initial
     * flags, and the dialog only reads it, never writes it.
     */
    private clsKlasorYetkileri yetki;

    /**
     * Looks up every bound view by ID and must run before initFill and initActions, which use
     * these fields without null checks.
     */
    public void init(View view) {
        vazgec = (Button) view.findViewById(R.id.vazgec);
        kaydet = (Button) view.findViewById(R.id.kaydet);
        back = (ImageView) view.findViewById(R.id.back);
        dosya_sw = (SwitchButton) view.findViewById(R.id.dosya_sw);
        klasor_sw = (SwitchButton) view.findViewById(R.id.klasor_sw);
        dosyaYetkileriTab = (CardView) view.findViewById(R.id.dosyaYetkileriTab);
        dosyaYetkileriContent = (RelativeLayout) view.findViewById(R.id.dosyaYetkileriContent);
        klasorYetkileriTab = (CardView) view.findViewById(R.id.klasorYetkileriTab);
        klasorYetkileriContent = (RelativeLayout) view.findViewById(R.id.klasorYetkileriContent);

        dosyaAcma_sw = (SwitchButton) view.findViewById(R.id.dosyaAcma_sw);
        dosyaArsivGuncelleme_sw = (SwitchButton) view.findViewById(R.id.dosyaArsivGuncelleme_sw);
        // Some layout IDs differ from the field names in case or wording, for example
        // dosyasablonlari_sw here and silinmisDosyaArayabilme_sw below, so a rename must follow
        // the ID in the layout.
        dosyaSablonlari_sw = (SwitchButton) view.findViewById(R.id.dosyasablonlari_sw);
        dosyaAdiniListeleyebilme_sw = (SwitchButton) view.findViewById(R.id.dosyaAdiniListeleyebilme_sw);
        dosyaEkleme_sw = (SwitchButton) view.findViewById(R.id.dosyaEkleme_sw);
        dosyaGecmisiniGorebilme_sw = (SwitchButton) view.findViewById(R.id.dosyaGecmisiniGorebilme_sw);
        dosyaGuncelleme_sw = (SwitchButton) view.findViewById(R.id.dosyaGuncelleme_sw);
        dosyaKopyalama_sw = (SwitchButton) view.findViewById(R.id.dosyaKopyalama_sw);
        dosyaMetaDataBilgileriniGorebilme_sw = (SwitchButton) view.findViewById(R.id.dosyaMetaDataBilgileriniGorebilme_sw);
        dosyaMetaDataBilgileriniGuncelleme_sw = (SwitchButton) view.findViewById(R.id.dosyaMetaDataBilgileriniGuncelleme_sw);
        dosyaSilme_sw = (SwitchButton) view.findViewById(R.id.dosyaSilme_sw);
        dosyaTasima_sw = (SwitchButton) view.findViewById(R.id.dosyaTasima_sw);
        dosyaVersiyonlariniGorebilme_sw = (SwitchButton) view.findViewById(R.id.dosyaVersiyonlariniGorebilme_sw);
        kurumIciDosyaPaylasimi_sw = (SwitchButton) view.findViewById(R.id.kurumIciDosyaPaylasimi_sw);
        silinenDosyalariKurtarabilme_sw = (SwitchButton) view.findViewById(R.id.silinenDosyalariKurtarabilme_sw);
        silinmisDosyalariArayabilme_sw = (SwitchButton) view.findViewById(R.id.silinmisDosyaArayabilme_sw);
        linkleDosyaPaylasimi_sw = (SwitchButton) view.findViewById(R.id.linkleDosyaPaylasimi_sw);


        // Folder-permission switches, which sit in the klasorYetkileriContent group.
        klasorAdiniDegistirme_sw = (SwitchButton) view.findViewById(R.id.klasorAdiniDegistirme_sw);
        klasorEkleme_sw = (SwitchButton) view.findViewById(R.id.klasorEkleme_sw);
        klasorGecmisiniGorebilme_sw = (SwitchButton) view.findViewById(R.id.klasorGecmisiniGorebilme_sw);
        klasorKopyalama_sw = (SwitchButton) view.findViewById(R.id.klasorKopyalama_sw);
        klasorMetaBilgileriniGorebilme_sw = (SwitchButton) view.findViewById(R.id.klasorMetaBilgileriniGorebilme_sw);
        klasorSilme_sw = (SwitchButton) view.findViewById(R.id.klasorSilme_sw);
        klasorTasima_sw = (SwitchButton) view.findViewById(R.id.klasorTasima_sw);
        klasoruGorebilenKullanicilariListeleyebilme_sw = (SwitchButton) view.findViewById(R.id.klasoruGorebilenKullanicilariListeleyebilme_sw);
        kurumIciKlasorPaylasimi_sw = (SwitchButton) view.findViewById(R.id.kurumIciKlasorPaylasimi_sw);
        linkleKlasorPaylasimi_sw = (SwitchButton) view.findViewById(R.id.linkleKlasorPaylasimi_sw);
        silinenKlasorleriKurtarabilme_sw = (SwitchButton) view.findViewById(R.id.silinenKlasorleriKurtarabilme_sw);
        silinmisKlasorleriArayabilme_sw = (SwitchButton) view.findViewById(R.id.silinmisKlasorleriArayabilme_sw);


    }

    /**
     * Runs after initFill, so the switch states loaded there do not fire the master-switch
     * handlers and cannot overwrite one another.
     */
    public void initActions() {
        // The master switch toggles every file permission at once
        dosya_sw.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each child switch is forced to the master's state, which overrides what initFill
                // loaded. For example, turning dosya_sw off clears all seventeen file switches,
                // including any the record had granted.
                dosyaEkleme_sw.setChecked(isChecked);
                dosyaArsivGuncelleme_sw.setChecked(isChecked);
                dosyaAcma_sw.setChecked(isChecked);
                dosyaSablonlari_sw.setChecked(isChecked);
                dosyaGuncelleme_sw.setChecked(isChecked);
                dosyaSilme_sw.setChecked(isChecked);
                silinenDosyalariKurtarabilme_sw.setChecked(isChecked);
                silinmisDosyalariArayabilme_sw.setChecked(isChecked);
                linkleDosyaPaylasimi_sw.setChecked(isChecked);
                dosyaTasima_sw.setChecked(isChecked);
                kurumIciDosyaPaylasimi_sw.setChecked(isChecked);
                dosyaKopyalama_sw.setChecked(isChecked);
                dosyaAdiniListeleyebilme_sw.setChecked(isChecked);
                dosyaMetaDataBilgileriniGuncelleme_sw.setChecked(isChecked);
                dosyaGecmisiniGorebilme_sw.setChecked(isChecked);
                dosyaMetaDataBilgileriniGorebilme_sw.setChecked(isChecked);
                dosyaVersiyonlariniGorebilme_sw.setChecked(isChecked);
            }
        });

        // The master switch toggles every folder permission at once
        klasor_sw.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Same idea for the twelve folder switches, so a record's individual folder grants
                // are lost as soon as klasor_sw changes.
                kurumIciKlasorPaylasimi_sw.setChecked(isChecked);
                klasorEkleme_sw.setChecked(isChecked);
                linkleKlasorPaylasimi_sw.setChecked(isChecked);
                klasorAdiniDegistirme_sw.setChecked(isChecked);
                klasorTasima_sw.setChecked(isChecked);
                klasorSilme_sw.setChecked(isChecked);
                klasorKopyalama_sw.setChecked(isChecked);
                klasorMetaBilgileriniGorebilme_sw.setChecked(isChecked);
                klasorGecmisiniGorebilme_sw.setChecked(isChecked);
                klasoruGorebilenKullanicilariListeleyebilme_sw.setChecked(isChecked);
                silinmisKlasorleriArayabilme_sw.setChecked(isChecked);
                silinenKlasorleriKurtarabilme_sw.setChecked(isChecked);
            }
        });

        dosyaYetkileriTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE counts as folded. A group in VISIBLE or INVISIBLE state is set to
                // GONE, so two clicks in a row return it to where it started.
                if (dosyaYetkileriContent.getVisibility() == View.GONE) {
                    (dosyaYetkileriContent).setVisibility(View.VISIBLE);
                } else {
                    (dosyaYetkileriContent).setVisibility(View.GONE);
                }
            }
        });

        klasorYetkileriTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same fold and unfold toggle for the folder group.
                if (klasorYetkileriContent.getVisibility() == View.GONE) {
                    (klasorYetkileriContent).setVisibility(View.VISIBLE);
                } else {
                    (klasorYetkileriContent).setVisibility(View.GONE);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog with no request, so any switch edits are dropped and the
                // caller's record keeps its original flags.
                getDialog().dismiss();
            }
        });

        vazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves exactly like the back icon.
                getDialog().dismiss();
            }
        });

        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh record instead of editing the one passed in. The local name hides
                // the field, so the original is read through
                // OrtakKlasorYetkileriDialog.this.yetki, which must have been set by setParameter
                // before this click.
                clsKlasorYetkileri yetki = new clsKlasorYetkileri();
                // A non-null user summary means the record belongs to a user, and only the user
                // reference and summary are copied. Otherwise only the two LDAP fields are copied,
                // so one identity pair travels to the service.
                if (OrtakKlasorYetkileriDialog.this.yetki.getKullaniciOzet() != null) {
                    yetki.setKullaniciRef(OrtakKlasorYetkileriDialog.this.yetki.getKullaniciRef());
                    yetki.setKullaniciOzet(OrtakKlasorYetkileriDialog.this.yetki.getKullaniciOzet());
                } else {
                    yetki.setLdapNesneAdi(OrtakKlasorYetkileriDialog.this.yetki.getLdapNesneAdi());
                    yetki.setLdapNesneleriRef(OrtakKlasorYetkileriDialog.this.yetki.getLdapNesneleriRef());
                }
                // The folder reference is copied in both branches, because the service needs it
                // for either kind of owner.
                yetki.setKlasorRef(OrtakKlasorYetkileriDialog.this.yetki.getKlasorRef());
                // Flags are read at click time, so they include any changes the master switches
                // pushed onto the child switches.
                yetki.setKlasorKopyalama(klasorKopyalama_sw.isChecked());
                yetki.setDosyaEkleme(dosyaEkleme_sw.isChecked());
                yetki.setDosyaArsivGuncelleme(dosyaArsivGuncelleme_sw.isChecked());
                yetki.setDosyaAcma(dosyaAcma_sw.isChecked());
                yetki.setDosyaSablonlari(dosyaSablonlari_sw.isChecked());
                yetki.setDosyaGuncelleme(dosyaGuncelleme_sw.isChecked());
                yetki.setDosyaSilme(dosyaSilme_sw.isChecked());
                yetki.setSilinenDosyalariKurtarabilme(silinenDosyalariKurtarabilme_sw.isChecked());
                yetki.setSilinmisDosyaArayabilme(silinmisDosyalariArayabilme_sw.isChecked());
                yetki.setSilinmisKlasorArayabilme(silinmisKlasorleriArayabilme_sw.isChecked());
                yetki.setSilinenKlasorleriKurtarabilme(silinenKlasorleriKurtarabilme_sw.isChecked());
                yetki.setDosyaTasima(dosyaTasima_sw.isChecked());
                yetki.setKurumIciDosyaPaylasimi(kurumIciDosyaPaylasimi_sw.isChecked());
                yetki.setKurumIciKlasorPaylasimi(kurumIciKlasorPaylasimi_sw.isChecked());
                yetki.setDosyaKopyalama(dosyaKopyalama_sw.isChecked());
                yetki.setDosyaMetaDataBilgileriniGorebilme(dosyaMetaDataBilgileriniGorebilme_sw.isChecked());
                yetki.setDosyaMetaDataBilgileriniGuncelleme(dosyaMetaDataBilgileriniGuncelleme_sw.isChecked());
                yetki.setDosyaVersiyonlariniGorebilme(dosyaVersiyonlariniGorebilme_sw.isChecked());
                yetki.setKlasorEkleme(klasorEkleme_sw.isChecked());
                yetki.setLinkleKlasorPaylasimi(linkleKlasorPaylasimi_sw.isChecked());
                yetki.setLinkleDosyaPaylasimi(linkleDosyaPaylasimi_sw.isChecked());
                yetki.setKlasorAdiniDegistirme(klasorAdiniDegistirme_sw.isChecked());
                yetki.setKlasorTasima(klasorTasima_sw.isChecked());
                yetki.setDosyaGecmisiniGorebilme(dosyaGecmisiniGorebilme_sw.isChecked());
                yetki.setDosyaAdiniListeleyebilme(dosyaAdiniListeleyebilme_sw.isChecked());
                yetki.setKlasorSilme(klasorSilme_sw.isChecked());
                yetki.setKlasorKopyalama(klasorKopyalama_sw.isChecked());
                yetki.setKlasorMetaBilgileriniGorebilme(klasorMetaBilgileriniGorebilme_sw.isChecked());
                yetki.setKlasorGecmisiniGorebilme(klasorGecmisiniGorebilme_sw.isChecked());
                yetki.setKlasoruGorebilenKullanicilariListeleyebilme(klasoruGorebilenKullanicilariListeleyebilme_sw.isChecked());

                // An existing record (non-zero ID) is updated, otherwise a new one is saved
                if (OrtakKlasorYetkileriDialog.this.yetki.getID_Int() != null && OrtakKlasorYetkileriDialog.this.yetki.getID_Int() != 0) {
                    yetki.setID_Int(OrtakKlasorYetkileriDialog.this.yetki.getID_Int());
                    // execute returns at once; the click handler ends and the dialog stays open
                    // while the request runs.
                    new OrtakKlasorYetkileriDialog.KlasorYetkiGuncelle(yetki).execute();
                } else {
                    new OrtakKlasorYetkileriDialog.KlasorYetkiKaydet(yetki).execute();
                }
            }
        });

    }

    /**
     * Copies the passed record's flags onto the individual switches. The two master switches are
     * not set and keep their layout state, and nothing happens when setParameter was never called.
     */
    public void initFill() {
        if (yetki != null) {
            // An exception thrown by any getter or setChecked stops the fill at that switch. Later
            // switches keep their layout defaults, and no message is shown.
            try {
                dosyaEkleme_sw.setChecked(yetki.getDosyaEkleme());
                dosyaArsivGuncelleme_sw.setChecked(yetki.getDosyaArsivGuncelleme());
                dosyaAcma_sw.setChecked(yetki.getDosyaAcma());
                dosyaSablonlari_sw.setChecked(yetki.getDosyaSablonlari());
                dosyaGuncelleme_sw.setChecked(yetki.getDosyaGuncelleme());
                dosyaSilme_sw.setChecked(yetki.getDosyaSilme());
                silinenDosyalariKurtarabilme_sw.setChecked(yetki.getSilinenDosyalariKurtarabilme());
                silinmisDosyalariArayabilme_sw.setChecked(yetki.getSilinmisDosyaArayabilme());
                linkleDosyaPaylasimi_sw.setChecked(yetki.getLinkleDosyaPaylasimi());
                dosyaTasima_sw.setChecked(yetki.getDosyaTasima());
                kurumIciDosyaPaylasimi_sw.setChecked(yetki.getKurumIciDosyaPaylasimi());
                dosyaKopyalama_sw.setChecked(yetki.getDosyaKopyalama());
                dosyaAdiniListeleyebilme_sw.setChecked(yetki.getDosyaAdiniListeleyebilme());
                dosyaMetaDataBilgileriniGuncelleme_sw.setChecked(yetki.getDosyaMetaDataBilgileriniGuncelleme());
                dosyaGecmisiniGorebilme_sw.setChecked(yetki.getDosyaGecmisiniGorebilme());
                dosyaMetaDataBilgileriniGorebilme_sw.setChecked(yetki.getDosyaMetaDataBilgileriniGorebilme());
                dosyaVersiyonlariniGorebilme_sw.setChecked(yetki.getDosyaVersiyonlariniGorebilme());
                kurumIciKlasorPaylasimi_sw.setChecked(yetki.getKurumIciKlasorPaylasimi());
                klasorEkleme_sw.setChecked(yetki.getKlasorEkleme());
                linkleKlasorPaylasimi_sw.setChecked(yetki.getLinkleKlasorPaylasimi());
                klasorAdiniDegistirme_sw.setChecked(yetki.getKlasorAdiniDegistirme());
                klasorTasima_sw.setChecked(yetki.getKlasorTasima());
                klasorSilme_sw.setChecked(yetki.getKlasorSilme());
                klasorKopyalama_sw.setChecked(yetki.getKlasorKopyalama());
                klasorMetaBilgileriniGorebilme_sw.setChecked(yetki.getKlasorMetaBilgileriniGorebilme());
                klasorGecmisiniGorebilme_sw.setChecked(yetki.getKlasorGecmisiniGorebilme());
                klasoruGorebilenKullanicilariListeleyebilme_sw.setChecked(yetki.getKlasoruGorebilenKullanicilariListeleyebilme());
                silinmisKlasorleriArayabilme_sw.setChecked(yetki.getSilinmisKlasorArayabilme());
                silinenKlasorleriKurtarabilme_sw.setChecked(yetki.getSilinenKlasorleriKurtarabilme());
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the app's bottom-sheet theme; the window is stretched to full size
        // later, in onStart.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container, since the fragment framework attaches the
        // returned view itself.
        view = inflater.inflate(R.layout.ortak_klasor_kullanici_yetkileri_layout, container, false);
        sneaker = new Sneaker(getActivity());
        // Tied to the dialog's own view, so the save and update tasks show their messages over the
        // dialog instead of over the activity beneath it.
        sneakerDialog = new Sneaker(getActivity(), view);
        // The order matters: bind the fields, fill them from the record, then attach the
        // listeners, as initActions explains.
        init(view);
        initFill();
        initActions();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog. In that case the
        // resize is skipped; otherwise both dimensions are set to MATCH_PARENT, which makes the
        // dialog full screen.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    /**
     * Must be called before the dialog is shown, because onCreateView reads this record in
     * initFill. It stores the reference as given.
     */
    public void setParameter(clsKlasorYetkileri yetki) {
        this.yetki = yetki;
    }

    /**
     * Sends an edited record that already has an ID. As an inner class it uses the fragment's
     * activity and sneakerDialog, and it shows a progress spinner in onPreExecute that it hides in
     * onPostExecute.
     */
    private class KlasorYetkiGuncelle extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private Gson gson;
        private paramKlasorYetkiGuncelle param;
        private clsKlasorYetkileri klasorYetkileri;

        public KlasorYetkiGuncelle(clsKlasorYetkileri klasorYetkileri) {
            this.klasorYetkileri = klasorYetkileri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
            gson = new Gson();
            // The request wrapper is built on the UI thread from the login ticket, the record and
            // a language fixed to TR, whatever the device's language.
            param = new paramKlasorYetkiGuncelle();
            param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            param.setDil(clsEnumsDiller.TR);
            param.setKlasorYetkileri(klasorYetkileri);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Serialises the whole wrapper, not just the record, so the ticket and language travel
            // inside the same JSON.
            String json = gson.toJson(param);
            // The JSON goes to the URL builder, and the second argument is an empty string, so
            // whatever this call sends comes from the URL that getKlasorYetkiGuncelle builds.
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorYetkiGuncelle(json), "");
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismisses only if the spinner is still showing, so calling dismiss twice is avoided.
            if (cp.isShowing())
                cp.DismissCircularProgress();

            // Defaults to false, so a reply that is not JSON or lacks a boolean Sonuc key leads to
            // the error message. For example, {"Sonuc":true} gives success, while {"Sonuc":false}
            // or plain text gives error.
            boolean sonuc = false;
            try {
                JSONObject jsonObject = new JSONObject(s);
                sonuc = jsonObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sonuc) {
                // The dialog is not closed on success; the user leaves it through back or cancel.
                sneakerDialog.success(getString(R.string.success));
            } else {
                sneakerDialog.error(getString(R.string.error));
            }
        }
    }

    /**
     * Sends a record that has no ID yet. Unlike the update task it never fills its param field and
     * builds the request string by hand instead.
     */
    private class KlasorYetkiKaydet extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private Gson gson;
        private paramKlasorYetkiGuncelle param;
        private clsKlasorYetkileri klasorYetkileri;

        public KlasorYetkiKaydet(clsKlasorYetkileri klasorYetkileri) {
            this.klasorYetkileri = klasorYetkileri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
            gson = new Gson();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Request body: ticket, permissions as JSON and language, separated by "~"
            String json = Ticket.getWholeTicket(getActivity()) + "~" + gson.toJson(klasorYetkileri) + "~" + clsEnumsDiller.TR;
            // The URL builder takes no argument here, and the "~"-joined string goes as the second
            // argument, which the update task leaves empty.
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorYetkiKaydet(), json);
        }

        @Override
        protected void onPostExecute(String s) {
            // Same spinner handling as the update task: it is hidden only if still showing.
            if (cp.isShowing())
                cp.DismissCircularProgress();

            // Same reading of the reply as in the update task: any parse failure or missing
            // boolean Sonuc key counts as an error.
            boolean sonuc = false;
            try {
                JSONObject jsonObject = new JSONObject(s);
                sonuc = jsonObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Success leaves the dialog open with the switches as sent, so a second Save press
            // would run this save task again rather than the update task.
            if (sonuc) {
                sneakerDialog.success(getString(R.string.success));
            } else {
                sneakerDialog.error(getString(R.string.error));
            }
        }
    }
}
