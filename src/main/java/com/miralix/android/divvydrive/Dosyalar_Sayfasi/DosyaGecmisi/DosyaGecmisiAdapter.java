/*
 * Turns a list of DosyaGecmisi entries into rows of dosya_gecmisi_row_layout for a ListView. The
 * activity passed to the constructor serves two uses: it supplies the LayoutInflater, and it
 * supplies the localized strings that GetDosyaGecmisiIslemTipi returns for each numeric operation
 * code. getView looks up the entry at the given position and writes its fields, plus the label
 * from that method, into a newly inflated row.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miralix.android.divvydrive.DosyaIslemTipleri;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;

public class DosyaGecmisiAdapter extends BaseAdapter {
    /**
     * The constructor replaces this initial list with the caller's list reference. If the caller
     * passes null, getCount reports 0 and getItem returns null.
     */
    private List<DosyaGecmisi> dosyaGecmisiList = new ArrayList<DosyaGecmisi>();

    private LayoutInflater inflater;
    private Activity activity;

    public DosyaGecmisiAdapter(Activity activity, List<DosyaGecmisi> dosyaGecmisi) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.dosyaGecmisiList = dosyaGecmisi;
    }

    //DosyaGecmis islem tipini DosyaIslemTipleri'nden XMLden gelen dil bilgisiyle cekerek tutuyor.
    public String GetDosyaGecmisiIslemTipi(DosyaGecmisi dosyaGecmisi){
        // Each check compares the stored int with one enum constant's getValue and returns on the
        // first match, so the order of the checks matters only if two constants share a value. For
        // example, a code equal to ditKopyalamaC.getValue() returns the gecmis_Kopyalama text.
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditDosyaGondermeG.getValue())
            return  activity.getString(R.string.gecmis_DosyaPaylasimi);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditDosyaLinkiOlusturmaL.getValue())
            return  activity.getString(R.string.gecmis_LinkPaylasimi);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditDosyaYuklemeLinkiOlusturmaY.getValue())
            return activity.getString(R.string.gecmis_YuklemeIstegi);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditDuzeltmeU.getValue())
            return activity.getString(R.string.gecmis_Guncelleme);
        // The inner if/else belongs to this check. An insert that came through an upload request
        // shows history_upload_requst, and any other insert shows gecmis_Ekleme. Both branches
        // return, so an insert never reaches the checks below.
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditEklemeI.getValue())
            if (dosyaGecmisi.isYuklemIstegindenMiYuklendi())
                return activity.getString(R.string.history_upload_requst);
            else
            return activity.getString(R.string.gecmis_Ekleme);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditEmailGondermeE.getValue())
            return activity.getString(R.string.gecmis_EPostaGonderme);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditKopyalamaC.getValue())
            return activity.getString(R.string.gecmis_Kopyalama);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditKopyalamaEklemeP.getValue())
            return activity.getString(R.string.gecmis_KopyalanarakEklendi);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditKriptoIptalN.getValue())
            return activity.getString(R.string.gecmis_KriptoIptal);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditKurtarmaK.getValue())
            return activity.getString(R.string.gecmis_Kurtama);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditOkumaR.getValue())
            return activity.getString(R.string.history_download);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditSilmeD.getValue())
            return activity.getString(R.string.gecmis_DosyaSilme);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditTasimaEklemeX.getValue())
            return activity.getString(R.string.gecmis_TasinarakEklendi);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditTasimaM.getValue())
            return activity.getString(R.string.gecmis_Tasima);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditDosyaVersiyonuDegistiV.getValue())
            return activity.getString(R.string.gecmis_VersiyonDegisikligi);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditAdiniDegistirmeA.getValue())
            return activity.getString(R.string.gecmis_AdDegisikligi);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditDosyaKaliciSilV.getValue())
            return activity.getString(R.string.gecmis_kaliciSil);
        if(dosyaGecmisi.getIslemTipi() == DosyaIslemTipleri.ditOkumaO.getValue())
            return activity.getString(R.string.gecmis_dosya_acma);
        // Used for any code not listed above, which leaves the row's operation label blank.
        return "";
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView draws no rows instead of failing.
        if (dosyaGecmisiList!= null)
            return dosyaGecmisiList.size();
        return 0;
    }

    @Override
    public Object getItem(int location) {
        if (dosyaGecmisiList!= null)
            return dosyaGecmisiList.get(location);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an entry when the list is reloaded
        // in a different order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a fresh row is inflated on every call. Because the parent
        // passed is null, the layout parameters on the row layout's root element are not applied.
        View dosyaGecmisiRowView = inflater.inflate(R.layout.dosya_gecmisi_row_layout, null);

        TextView islemTipi = dosyaGecmisiRowView.findViewById(R.id.islemTipi);
        TextView kullaniciAdi = dosyaGecmisiRowView.findViewById(R.id.kullaniciAdi);
        TextView ipAdresi = dosyaGecmisiRowView.findViewById(R.id.ipAdresi);
        TextView macAdresi = dosyaGecmisiRowView.findViewById(R.id.macAdresi);
        TextView cihazAdi = dosyaGecmisiRowView.findViewById(R.id.cihazAdi);
        TextView tarih = dosyaGecmisiRowView.findViewById(R.id.tarih);
        TextView detay = dosyaGecmisiRowView.findViewById(R.id.detay);
        TextView versiyonNo = dosyaGecmisiRowView.findViewById(R.id.versiyon_numarasi);

        // Appending "" turns the int into text; for example, version 3 becomes "3".
        versiyonNo.setText(dosyaGecmisiList.get(position).getVersiyon() + "");
        islemTipi.setText(GetDosyaGecmisiIslemTipi(dosyaGecmisiList.get(position)));
        kullaniciAdi.setText(dosyaGecmisiList.get(position).getKullaniciAdiSoyadi());
        ipAdresi.setText(dosyaGecmisiList.get(position).getIpAdresi());
        macAdresi.setText(dosyaGecmisiList.get(position).getMacAdresi());
        cihazAdi.setText(dosyaGecmisiList.get(position).getCihazAdi());
        tarih.setText(dosyaGecmisiList.get(position).getIslemTarihi());
        // The detail line is shown only when aciklama is non-empty. Because each row is newly
        // inflated, an earlier row never leaves it visible by mistake.
        if(!dosyaGecmisiList.get(position).getAciklama().equals("")) {
            detay.setVisibility(View.VISIBLE);
            detay.setText(dosyaGecmisiList.get(position).getAciklama());
        }
        return dosyaGecmisiRowView;
    }
}
