/*
 * Shows one receipt as a full-screen dialog: onCreateView copies the clsMakbuzBilgileri given to
 * the constructor into the text views of makbuz_detay_sayfasi_layout. onCreate applies the
 * full-screen style and asks for an options menu, onCreateOptionsMenu swaps in the default action
 * bar items, and onStart stretches the window to fill its parent. The back view dismisses the
 * dialog.
 */
package com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model.clsMakbuzBilgileri;
import com.miralix.android.divvydrive.R;

public class MakbuzDetailPage extends DialogFragment {
    private clsMakbuzBilgileri makbuzBilgileri;

    private TextView header_text;
    private TextView musteriAdi;
    private TextView kullaniciAdi;
    private TextView islemYeri;
    private TextView islemTarihi;
    private TextView duzenlenmeTarihi;
    private TextView belgeNo;
    private TextView ucretAdi;
    private TextView ucretTutari;
    private TextView toplamTahsilat;
    private TextView tahsilEdilenKart;
    private TextView aciklama;

    /**
     * The receipt is held only in this field, and onCreateView reads it with no null check, so it
     * must be non-null.
     */
    public MakbuzDetailPage(clsMakbuzBilgileri makbuzBilgileri) {
        this.makbuzBilgileri = makbuzBilgileri;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // setStyle has no effect once the dialog exists, so it has to run here in onCreate, before
        // onCreateView.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // HideTopMenuItems acts on the host's items before menu.clear() removes them all; after
        // that, only actionbarfordefault is inflated.
        CommonFeaturesController.HideTopMenuItems(menu);
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.makbuz_detay_sayfasi_layout, container, false);

        header_text = (TextView) view.findViewById(R.id.header_text);
        musteriAdi = (TextView) view.findViewById(R.id.musteriAdiText);
        kullaniciAdi = (TextView) view.findViewById(R.id.tckn_text);
        islemYeri = (TextView) view.findViewById(R.id.islem_yeri_text);
        islemTarihi = (TextView) view.findViewById(R.id.islem_tarihi_text);
        duzenlenmeTarihi = (TextView) view.findViewById(R.id.duzenleme_tarihi_text);
        belgeNo = (TextView) view.findViewById(R.id.belge_no_text);
        ucretAdi = (TextView) view.findViewById(R.id.ucret_adi_text);
        ucretTutari = (TextView) view.findViewById(R.id.ucret_tutari_text);
        toplamTahsilat = (TextView) view.findViewById(R.id.toplam_tahsilat_tutari_text);
        tahsilEdilenKart = (TextView) view.findViewById(R.id.tahsil_edilen_kart_text);
        aciklama = (TextView) view.findViewById(R.id.aciklama_text);

        // The name needs at least 11 characters: it keeps indices 0–1 and 8–10 around five stars,
        // e.g. "12345678901" becomes "12*****901".
        String maskedKulAdi = makbuzBilgileri.getKullaniciAdi().substring(0,2) +
                "*****" + makbuzBilgileri.getKullaniciAdi().substring(8,11);

        header_text.setText(getString(R.string.makbuz) + " - " + makbuzBilgileri.getBelgeNo());

        musteriAdi.setText(makbuzBilgileri.getMusteriAdi());
        kullaniciAdi.setText(maskedKulAdi);
        islemYeri.setText(makbuzBilgileri.getIslemYeri());
        // Both dates use the pattern dd.MM.yyyy HH:mm, that is day, month, four-digit year, then
        // 24-hour time.
        islemTarihi.setText(CommonFeaturesController.createDateFormat(makbuzBilgileri.getIslemTarihi(), "dd.MM.yyyy HH:mm"));
        duzenlenmeTarihi.setText(CommonFeaturesController.createDateFormat(makbuzBilgileri.getDuzenlenmeTarihi(), "dd.MM.yyyy HH:mm"));
        belgeNo.setText(makbuzBilgileri.getBelgeNo());
        ucretAdi.setText(makbuzBilgileri.getUcretAdi());
        // Amounts go through tutarSplit so the dot decimal is shown with a comma and the TL
        // suffix.
        ucretTutari.setText(tutarSplit(makbuzBilgileri.getUcretTutari()));
        toplamTahsilat.setText(tutarSplit(makbuzBilgileri.getToplamTahsilatTutari()));
        tahsilEdilenKart.setText(makbuzBilgileri.getTahsilEdilenHesap());
        // Joining with "" shows a null description as the text "null" instead of passing null to
        // setText.
        aciklama.setText("" + makbuzBilgileri.getAciklama());

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });


        return view;
    }

    /**
     * Turns a dot-decimal amount into comma form with two fraction digits, truncating extra digits
     * rather than rounding: "1250.75" and "1250.756" both give "1250,75 TL". If there is no dot or
     * fewer than two fraction digits, indexing throws and the input is returned as it is plus "
     * TL", e.g. "1250.5" gives "1250.5 TL".
     */
    public String tutarSplit(String gelen){
        String returned = "";
        try{
            String[] splitted = gelen.split("\\.");
            returned = splitted[0] + "," + splitted[1].substring(0,2) + " TL";
        }catch(Exception e){
            returned = gelen + " TL";
        }
        return returned;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists once super.onStart has shown the dialog, so its size is set here
            // to fill the screen; getDialog is null when the fragment is used without a dialog.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
