/*
 * Registers payment info for a user through the KullaniciOdemeBilgileriEkle service. The
 * constructor builds an active, non-debtor clsKullaniciOdemeBilgileri with today's date as the
 * definition date and a fixed last-payment date. doInBackground posts it as ticket~JSON~language
 * and returns the raw response string.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileri;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Calendar;
import java.util.Locale;

public class KullaniciOdemeBilgileriEkleTask extends AsyncTask<String, Void, String>
{
   private Activity activity;
   private clsKullaniciOdemeBilgileri odemeBilgileri;
   private String kullaniciAdi;

    public KullaniciOdemeBilgileriEkleTask(Activity activity, String kullaniciAdi)
    {
        this.activity = activity;
        this.kullaniciAdi = kullaniciAdi;
        // Today's date in yyyy-MM-dd form, taken from the device clock in the default time zone.
        String dateNow = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTimeInMillis()).toString();
        odemeBilgileri = new clsKullaniciOdemeBilgileri();
        odemeBilgileri.setAktifMi(true);
        odemeBilgileri.setBorcluMu(false);
        odemeBilgileri.setKullaniciAdi(kullaniciAdi);
        odemeBilgileri.setKullaniciTanimlamaTarihi(dateNow);
        odemeBilgileri.setSonOdemeTarihi("1970-01-01");
    }

    @Override
    protected String doInBackground(String... strings)
    {
        Gson gson = new Gson();
        // Despite the variable name, this holds the default locale's language code. It is
        // upper-cased with the root locale so that locale-specific case rules, such as the Turkish
        // dotted I, don't change the result.
        String localeCountry = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

        String wholeParameter = Ticket.getWholeTicket(activity) + "~" + gson.toJson(odemeBilgileri) + "~" + localeCountry;
        String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciOdemeBilgileriEkle(), wholeParameter);
        return result;
    }
}
