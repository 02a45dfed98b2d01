/*
 * Saves a default subscription record for the given user name through the
 * KullaniciAbonelikBilgileriKaydet service. The constructor fills a clsKullaniciAbonelikBilgileri
 * with fixed values and a date range computed from the current time. The fixed values are a 25GB
 * package code, a 5.99 amount, and active and default flags. doInBackground sends the record and
 * returns the raw response string.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.WebRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class KullaniciAbonelikBilgileriKaydetTask extends AsyncTask<String, Void, String>
{
    private Activity activity;
    private clsKullaniciAbonelikBilgileri abonelikBilgileri;
    private String kullaniciAdi;

    public KullaniciAbonelikBilgileriKaydetTask(Activity activity, String kullaniciAdi)
    {
        this.activity = activity;
        this.kullaniciAdi = kullaniciAdi;
        abonelikBilgileri = new clsKullaniciAbonelikBilgileri();

        Date dateNow = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The begin date is formatted as yyyy-MM-dd, cut to its first eight characters (year,
        // month and the trailing dash), and "01" is appended to give the first of that month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateNow);
        // Calendar.add clamps the day when the target month is shorter, but the day is replaced by
        // "01" anyway, so only the resulting year and month matter.
        calendar.add(Calendar.MONTH, 4);
        // first day of the month four months from now
        String beginDate = DateFormat.format("yyyy-MM-dd", calendar.getTimeInMillis()).toString().substring(0, 8) + "01";
        // The calendar is reset to now before adding years, so the end date is 50 years from
        // today, not from the begin date.
        calendar.setTime(dateNow);
        calendar.add(Calendar.YEAR, 50);
        String endDate = DateFormat.format("yyyy-MM-dd", calendar.getTimeInMillis()).toString();

        abonelikBilgileri.setAktifMi(true);
        abonelikBilgileri.setBankaHesapID("0");
        abonelikBilgileri.setBankaHesapNo("-");
        abonelikBilgileri.setBankaSubeAdi("-");
        abonelikBilgileri.setBankaSubeKodu(0);
        abonelikBilgileri.setBaslangicTarihi(beginDate);
        abonelikBilgileri.setBitisTarihi(endDate + "");
        abonelikBilgileri.setIndirimliMi(false);
        abonelikBilgileri.setKullaniciAbonelikPaketKriterKodu("25GB");
        abonelikBilgileri.setKullaniciAdi(kullaniciAdi);
        abonelikBilgileri.setOdemeTalimatiID("");
        abonelikBilgileri.setDefaultMu(true);
        abonelikBilgileri.setTutar(5.99f);
    }

    @Override
    protected String doInBackground(String... strings)
    {
        Gson gson = new Gson();
        // The request body is the whole ticket, the JSON record and the upper-cased device
        // language code, joined with tildes.
        String param = Ticket.getWholeTicket(activity) + "~" + gson.toJson(abonelikBilgileri) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciAbonelikBilgileriKaydet(), param);
        return result;
    }
}
