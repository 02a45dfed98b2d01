/*
 * Checks the user's subscription and payment summary when constructed and shows at most one
 * payment banner through the Sneaker wrapper. The constructor first fetches the active
 * subscription record synchronously, then starts an asynchronous summary request whose callback
 * stores the summary and runs initPaketKontrol. initPaketKontrol reads both records: the
 * subscription's default flag picks the freemium branch or the debt branch, and summary flags and
 * remaining days then pick the message, its severity and its button. The confirm button opens the
 * customer accounts screen in a mode chosen from the user's authorization and type. Two helpers
 * read and write longs in a private preferences file.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.SettingsFragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IBYetkiID;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileriOzet;
import com.miralix.android.divvydrive.KullaniciBilgileriGetirTask;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class KullaniciOdemeBilgileriOzetGetirFragment{
    private View view;
    /**
     * Summary from the asynchronous request, set in its callback and null until that request
     * returns.
     */
    private clsKullaniciOdemeBilgileriOzet clsKullaniciOdemeBilgileri;
    /**
     * Active subscription record, assigned before the summary request starts, so it is set by the
     * time initPaketKontrol calls getDefaultMu on it.
     */
    private clsKullaniciAbonelikBilgileri clsKullaniciAbonelikBilgileri;
    private LayoutInflater inflater;
    private Activity activity;
    private FragmentActivity myContext;
    private Sneaker sneaker;
    public KullaniciOdemeBilgileriOzetGetirFragment(Activity a){
        this.activity = a;
        // The cast requires the activity to be a FragmentActivity; it runs before the try block,
        // so a ClassCastException leaves the constructor uncaught.
        this.myContext = (FragmentActivity) a;
        sneaker = new Sneaker(activity);
        try {

            // get() blocks the calling thread until the subscription task finishes, and the
            // one-argument constructor sets no listener, so the record arrives only as this return
            // value; it must come before the summary task because initPaketKontrol dereferences
            // it.
            clsKullaniciAbonelikBilgileri = new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(a).execute().get();
            new KullaniciOdemeBilgileriOzetGetirTask(a, new MusteriHesapPaketListeners.KullaniciOdemeBilgileriOzetGetirListener() {
                @Override
                public void onResponse(clsKullaniciOdemeBilgileriOzet clskullaniciOdemeBilgileriOzet) {
                    clsKullaniciOdemeBilgileri= clskullaniciOdemeBilgileriOzet;
                    // A null summary shows no banner, but the user-info refresh below still runs.
                    if (clsKullaniciOdemeBilgileri != null) {
                        initPaketKontrol();
                    }
                    KullaniciBilgileri kullaniciBilgileri = DivvyDriveApp.kullaniciBilgileri;
                    // Refetches user info when none is cached or the cached account is marked
                    // frozen.
                    if (kullaniciBilgileri == null || kullaniciBilgileri.isHesapDondurulduMu()) {
                        new KullaniciBilgileriGetirTask(activity).execute();
                    }
                }
            }).execute();
        } catch (Exception e) {
            // Catches interruption or failure of the blocking get and errors while starting the
            // tasks; exceptions thrown later inside onResponse run in a separate callback and are
            // not caught here.
            sneaker.error(a.getString(R.string.not_success));
        }


    }
    /**
     * Returns -1 when the key is absent from the private DIJITAL_KASA_PACKAGE_INFO file.
     */
    public long getSharedPreferences(String key) {
        SharedPreferences prefs = activity.getSharedPreferences(
                "DIJITAL_KASA_PACKAGE_INFO", Activity.MODE_PRIVATE);
        return prefs.getLong(key, -1);
    }
    public void hideSneaker(){
        sneaker.hide();
    }

    /**
     * Expects both records to be non-null; the constructor calls it only once the summary is
     * non-null. Only the first matching flag in the decision tree shows a banner, and when no flag
     * matches nothing is shown.
     */
    @SuppressLint("StringFormatInvalid")
    public void initPaketKontrol() {
        clsKullaniciOdemeBilgileri.isBorcluMu();
        String toplamBorc = clsKullaniciOdemeBilgileri.getToplamBorc() + " TL";

        Sneaker.SneakerListener kapat = new Sneaker.SneakerListener() {
            @Override
            public void onButtonClick(com.irozon.sneaker.Sneaker sneaker) {
                // The parameter is the library's own Sneaker and shadows the wrapper field, so
                // this hides the banner that was clicked.
                sneaker.hide();
            }
        };
        Sneaker.SneakerListener duzenle= new Sneaker.SneakerListener() {
            @Override
            public void onButtonClick(com.irozon.sneaker.Sneaker sneaker) {
                // Sets a static flag in SettingsFragment, then shows the package dialog singleton
                // with an empty tag.
                SettingsFragment.ayarlardanHesapDegistir = true;
                PaketBilgisi_Fragment.getInstance().show(myContext.getSupportFragmentManager(), "");

                sneaker.hide();
            }
        };
        Sneaker.SneakerListener onayla = new Sneaker.SneakerListener() {
            @Override
            public void onButtonClick(com.irozon.sneaker.Sneaker sneaker) {

                // Mode 0 when the authorization check passes, the single-argument constructor when
                // the user type equals the EPosta value, otherwise mode 1; the checks run in this
                // order, so an authorized user of that type gets mode 0.
                if(IBYetkiID.getInstance().gecerliMi(activity)){
                    new MusteriHesaplari_Fragment(activity, 0);
                }else if(Ticket.getKullaniciTipi(activity)==KullaniciTipi.EPosta.getValue()){
                    new MusteriHesaplari_Fragment(activity);
                }else{
                    new MusteriHesaplari_Fragment(activity, 1);
                }
                sneaker.hide();

            }
        };



        // Default subscriptions go through the freemium checks; every other subscription goes
        // through the debt checks in the else branch.
        if (clsKullaniciAbonelikBilgileri.getDefaultMu())//DEFAULT   KULLANIMDA
        {
            if (clsKullaniciOdemeBilgileri.isFreemiumBitmisPaketSecmemis()) {
                // Fewer than 10 days before passive status gives an error banner: a value of 9
                // takes this branch, while 10 falls through to the frozen and info checks.
                if (clsKullaniciOdemeBilgileri.getPasiveCekmeyeKalanGun() < 10) {
                    String hataMesaj;
                    // User type 2 selects the _Eposta variant of each message; every branch
                    // repeats the same check.
                    if (Ticket.getKullaniciTipi(activity) == 2)
                        hataMesaj = activity.getString(R.string.DijitalKasaOdemeUyari4_Eposta);
                    else
                        hataMesaj = activity.getString(R.string.DijitalKasaOdemeUyari4);
                    sneaker.error("", hataMesaj, false, true, true,activity.getString(R.string.payment_information),true,onayla);
                } else {
                    // Reached with 10 or more days left; a frozen account gets an error banner,
                    // any other account an info banner.
                    if (DivvyDriveApp.kullaniciBilgileri.isHesapDondurulduMu()) {
                        String hataMesaj;
                        if (Ticket.getKullaniciTipi(activity) == 2)
                            hataMesaj = activity.getString(R.string.DijitalKasaOdemeUyari3_Eposta);
                        else
                            hataMesaj = activity.getString(R.string.DijitalKasaOdemeUyari3);
                        sneaker.error("", hataMesaj, false, true, true,activity.getString(R.string.payment_information),true, onayla);

                    } else {
                        if (!DivvyDriveApp.kullaniciBilgileri.isHesapDondurulduMu()) {
                            String hataMesaj;
                            if (Ticket.getKullaniciTipi(activity) == 2)
                                hataMesaj = activity.getString(R.string.DijitalKasaOdemeUyari2_Eposta);
                            else
                                hataMesaj = activity.getString(R.string.DijitalKasaOdemeUyari2);
                            sneaker.info("", hataMesaj, false, true, true,activity.getString(R.string.payment_information),true, onayla);
                        }
                    }
                }
            } else {
                // Reached when the freemium-ended flag is false; the due date is formatted
                // dd.MM.yyyy and substituted into the message.
                if (clsKullaniciOdemeBilgileri.isOnGunUyarisiGoster()) {
                    String hataMesaj;
                    if (Ticket.getKullaniciTipi(activity) == 2) {
                        String formattedDateToPrint = CommonFeaturesController.createDateFormat(clsKullaniciOdemeBilgileri.getOdemeTarihi(), "dd.MM.yyyy");
                        hataMesaj = String.format(activity.getString(R.string.DijitalKasaOdemeUyari1_Eposta), formattedDateToPrint);
                    } else {
                        String formattedDateToPrint = CommonFeaturesController.createDateFormat(clsKullaniciOdemeBilgileri.getOdemeTarihi(), "dd.MM.yyyy");
                        hataMesaj = String.format(activity.getString(R.string.DijitalKasaOdemeUyari1), formattedDateToPrint);
                    }

                    sneaker.info("", hataMesaj, false, true, true,activity.getString(R.string.payment_information),true, onayla);

                }
            }
        } else {
            // Debt takes priority over the five-day reminder, which takes priority over the
            // payment-received notice.
            if (clsKullaniciOdemeBilgileri.isBorcluMu()){
                if (clsKullaniciOdemeBilgileri.getPasiveCekmeyeKalanGun() < 10) {
                    String hataMesaj;
                    // The debt and the date from pasiveCekilmeyeKalanGunHesapla fill two
                    // placeholders; the debt gets " TL " as a suffix in one variant and a leading
                    // space in the other, so spacing differs between the message sets.
                    if (Ticket.getKullaniciTipi(activity) == 2)
                        hataMesaj = String.format(activity.getString(R.string.DijitalKasaOdemeUyari9_Eposta), (clsKullaniciOdemeBilgileri.getToplamBorc() + " TL "), pasiveCekilmeyeKalanGunHesapla());
                    else
                        hataMesaj = String.format(activity.getString(R.string.DijitalKasaOdemeUyari9), (" " + clsKullaniciOdemeBilgileri.getToplamBorc() + " TL"), pasiveCekilmeyeKalanGunHesapla());

                    // Debt banners label the button pay_now and open the accounts screen through
                    // onayla.
                    sneaker.error("", hataMesaj, false, true, true,activity.getString(R.string.pay_now),true, onayla);
                } else{

                    // With 10 or more days left, a frozen account gets an error banner and any
                    // other account an info banner, both showing the total debt.
                    if (DivvyDriveApp.kullaniciBilgileri.isHesapDondurulduMu()){
                        String hataMesaj;
                        if (Ticket.getKullaniciTipi(activity) == 2)
                            hataMesaj = String.format(activity.getString(R.string.DijitalKasaOdemeUyari8_Eposta), clsKullaniciOdemeBilgileri.getToplamBorc() + " TL ");
                        else
                            hataMesaj = String.format(activity.getString(R.string.DijitalKasaOdemeUyari8), clsKullaniciOdemeBilgileri.getToplamBorc() + " TL ");
                        sneaker.error("", hataMesaj, false, true, true,activity.getString(R.string.pay_now),true, onayla);
                    } else {
                        if (!DivvyDriveApp.kullaniciBilgileri.isHesapDondurulduMu()){
                            String hataMesaj;
                            if (Ticket.getKullaniciTipi(activity) == 2)
                                hataMesaj = String.format(activity.getString(R.string.DijitalKasaOdemeUyari7_Eposta), clsKullaniciOdemeBilgileri.getToplamBorc() + " TL");
                            else
                                hataMesaj = String.format(activity.getString(R.string.DijitalKasaOdemeUyari7), clsKullaniciOdemeBilgileri.getToplamBorc() + " TL");
                            sneaker.info("", hataMesaj, false, true, true,activity.getString(R.string.pay_now),true, onayla);
                        }
                    }
                }
            }else if (clsKullaniciOdemeBilgileri.isBesGunUyarisiGoster()) {
                String hataMesaj;
                String formattedDateToPrint = CommonFeaturesController.createDateFormat(clsKullaniciOdemeBilgileri.getOdemeTarihi(), "dd.MM.yyyy");
                if (Ticket.getKullaniciTipi(activity) == 2)
                    hataMesaj = String.format(activity.getString(R.string.DijitalKasaOdemeUyari5_Eposta), formattedDateToPrint);
                else
                    hataMesaj = String.format(activity.getString(R.string.DijitalKasaOdemeUyari5), formattedDateToPrint);
                // Uses the close listener, so this reminder only dismisses itself instead of
                // opening the accounts screen.
                sneaker.info("", hataMesaj, false, true, true,activity.getString(R.string.alert_ok), false, kapat);

            } else if (clsKullaniciOdemeBilgileri.isOdemeAlindiUyarisiGoster()) {
                // The success notice takes no button listener.
                sneaker.success("",activity.getString(R.string.DijitalKasaOdemeUyari6),true,true,false);
            }
        }
    }
    /**
     * commit writes to the private preferences file before returning.
     */
    public void setSharedPreferences(String key, long val){
        SharedPreferences prefs = activity.getSharedPreferences("DIJITAL_KASA_PACKAGE_INFO",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor perfsEdit = prefs.edit();
        perfsEdit.putLong(key, val);
        perfsEdit.commit();

    }
    /**
     * Adds the remaining days to the current time and formats the result; for example, a value of
     * 7 yields the date one week after today as dd.MM.yyyy.
     */
    public  String  pasiveCekilmeyeKalanGunHesapla(){
        Date bugun =new Date ();
        Calendar c = Calendar.getInstance();
        c.setTime(bugun);
        c.add(Calendar.DATE, clsKullaniciOdemeBilgileri.getPasiveCekmeyeKalanGun());
        Date sonuc=c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        // The Calendar uses the device's default zone but formatting uses GMT+3, so near midnight
        // the printed day can differ from the device's local date.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        return sdf.format(sonuc);

    }

}
