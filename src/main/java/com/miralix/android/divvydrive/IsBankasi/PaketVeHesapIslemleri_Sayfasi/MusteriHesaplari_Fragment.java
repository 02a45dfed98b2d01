/*
 * Runs the bank-account and payment dialogs for buying or changing a storage package and for
 * paying an overdue amount, either from a bank account or with a POB card. Each constructor sets a
 * pageType. Most then call init, which chains asynchronous tasks that load the quota,
 * subscription, payment summary, package list and account list into shared fields. Other
 * constructors register a package at once. The dialog builders read those fields, inflate the same
 * layout and fill its header through initPaketlerHeader. The chosen account goes into
 * secilenHesap, and the inner UrunUyelikKaydet task posts the registration and updates whichever
 * dialog is showing.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.GetQuotaInfoTask;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.Kota;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.KotaListener;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.SettingsFragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.AssecoLoginController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IBYetkiID;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.MakbuzDetailPage;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.MakbuzlarAdapter;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.MakbuzlarFragment;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model.clsMakbuzBilgileri;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.MusteriHesapPaketListeners.KullaniciOdemeBilgileriOzetGetirListener;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.MusteriHesapPaketListeners.KullanicininAbonelikBilgileriAktifKaydiniGetirListener;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.MusteriHesapPaketListeners.MusteriHesaplariGetirListener;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.MusteriHesapPaketListeners.UrunDetayListesiGetirListener;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.IsBankasi.model.PobKartBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.UrunUyelikGetirPostData;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileriOzet;
import com.miralix.android.divvydrive.IsBankasi.model.paramUrunUyelikKaydet;
import com.miralix.android.divvydrive.KullaniciBilgileriGetirTask;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain class, not an Android Fragment subclass. It keeps the Activity it is given and builds
 * and shows its own Dialog windows, so most constructors start network work and UI as soon as an
 * instance is created.
 */
public class MusteriHesaplari_Fragment {
    private RecyclerView seciliHesapRecyclerView;

    private LayoutInflater inflater;
    /**
     * Selects the flow. init sends 0, 3 and 4 to the pay-now loading path, where 0 and 3 first
     * fetch accounts if the authorization is valid. It sends 1 to the full load that ends in
     * initSeciliHesapKontrolu, and any other value to the all-accounts dialog. odemeSubmit and
     * UrunUyelikKaydet check it again to decide where the success message appears.
     */
    private int pageType = -1;

    Activity activity;
    /**
     * Message bars bound to the current dialog's root view. initEmailKullaniciOdemeBilgileri and
     * initIsBankasiKullanicisiOdemeBilgileri replace both, and the login error path replaces
     * sneaker. Callbacks read them later, so they report into whichever dialog assigned them last.
     */
    Sneaker sneaker;
    Sneaker odemeBilgileriSneaker;
    /**
     * The package being bought or shown in the header. Constructors set it, or the load chains set
     * it from getPackage using the subscription's criteria code.
     */
    private IsBankUrunDetay secilenPaket;
    /**
     * The account to submit or pay from. odemeBilgileriSubmit, odemeSubmit and UrunUyelikKaydet's
     * in-place refresh read it. Null means no account is chosen, and the submit paths refuse null.
     */
    private IsBankMusteriHesabiData secilenHesap;
    /**
     * Rebuilt on every getSeciliHesapList call from the subscription's bank fields. It is the
     * single element of seciliHesapList when the subscription has an account.
     */
    private IsBankMusteriHesabiData seciliHesap;
    private Kota kotaBilgileri;
    private clsKullaniciOdemeBilgileriOzet odemeBilgileri;
    private clsKullaniciAbonelikBilgileri abonelikBilgileri;
    /**
     * Customer accounts returned by MusteriHesaplariGetirTask, replaced on every fetch. The
     * account adapters are built on it, and row positions from their selection listeners index
     * into it.
     */
    private List<IsBankMusteriHesabiData> hesapList = new ArrayList<>();
    /**
     * Filled by UrunDetayListesiGetirTask callbacks, or on demand by getPackage when it is null or
     * empty.
     */
    public List<IsBankUrunDetay> paketList = new ArrayList<>();

    private boolean seciliHesapEkraniMi = false;
    /**
     * Set only by initIsBankasiKullanicisiOdemeBilgileri, together with seciliHesapRecyclerView.
     * UrunUyelikKaydet checks that both exist before it swaps in the new account on that dialog.
     */
    private MusteriHesapListesiAdapter seciliHesapAdapter;
    private MusteriHesapListesiAdapter hesapOdemeBilgileriAdapter;
    private List<IsBankMusteriHesabiData> seciliHesapList;

    private MusteriHesapListesiAdapter alinacakHesaplarAdapter;
    private CircularProgress cp;
    public PobKartBilgisiAdapter pobKartBilgisiAdapter;
    /**
     * The latest all-accounts dialog. UrunUyelikKaydet closes it after a successful account change
     * made from the payment-information dialog.
     */
    private Dialog tumHesaplarDialog;

    private Button onayButton;

    /**
     * Row index of the subscription's account in hesapList, used to preselect a row.
     * getSelectedPosition writes -1 when no account matches.
     */
    private int selectedPosition;

    private TextView title;

    /**
     * General entry point. It stores the page type and runs init, which picks the tasks to start
     * from that value.
     */
    public MusteriHesaplari_Fragment(Activity activity, int pageType) {
        this.pageType = pageType;
        this.activity = activity;

        init();
    }

    /**
     * Page type 1. init loads the payment summary, quota, subscription and packages in turn, then
     * decides which payment dialog to open.
     */
    public MusteriHesaplari_Fragment(Activity activity) {
        pageType = 1;
        this.activity = activity;

        init();
    }

    /**
     * Page type 2. The caller supplies the package, subscription, accounts, quota and payment
     * summary, so init skips loading and opens the all-accounts dialog with the new-package
     * message.
     */
    public MusteriHesaplari_Fragment(final Activity activity, final String title,
                                     final IsBankUrunDetay secilenPaket,
                                     final clsKullaniciAbonelikBilgileri abonelikBilgileri,
                                     final List<IsBankMusteriHesabiData> hesapList,
                                     final Kota kotaBilgileri, final clsKullaniciOdemeBilgileriOzet odemeBilgileri){
        pageType = 2;
        this.activity = activity;
        this.secilenPaket = secilenPaket;
        this.hesapList = hesapList;
        this.kotaBilgileri = kotaBilgileri;
        this.abonelikBilgileri = abonelikBilgileri;
        this.odemeBilgileri = odemeBilgileri;

        init();
    }

    /**
     * SECILEN PAKETI ABONELIKTEKI MEVCUT BANKA HESABI ILE KAYDEDER.
     */
    public MusteriHesaplari_Fragment(Activity activity, IsBankUrunDetay secilenPaket, clsKullaniciAbonelikBilgileri abonelikBilgileri, View rootView) {
        // Page type 3, without init. The account recorded in the subscription is wrapped as the
        // selected account and the package is submitted at once. odemeBilgileri is still null
        // here, so odemeBilgileriSubmit fetches the payment summary first. Because no dialog is
        // passed, UrunUyelikKaydet shows the package-change message on rootView and then sets the
        // settings flag and refreshes the quota.
        pageType = 3;
        this.activity = activity;
        this.secilenPaket = secilenPaket;
        this.abonelikBilgileri = abonelikBilgileri;

        secilenHesap = new IsBankMusteriHesabiData();
        secilenHesap.setAccount_id(abonelikBilgileri.getBankaHesapID());
        secilenHesap.setNumber(abonelikBilgileri.getBankaHesapNo());
        secilenHesap.setBranch_code(abonelikBilgileri.getBankaSubeKodu());
        secilenHesap.setBranch_name(abonelikBilgileri.getBankaSubeAdi());

        String basariliMesaj = activity.getString(R.string.package_change_successfully);
        odemeBilgileriSubmit(rootView, basariliMesaj, null);
    }

    /**
     * SECILEN PAKETI HESAP BILGISI OLMADAN KAYDEDER.
     */
    public MusteriHesaplari_Fragment(final Activity activity, final IsBankUrunDetay secilenPaket, View rootView) {
        // Page type 5, without init. It registers the package with an empty account object and
        // post data that carries only the criteria code, with no account id or product code set.
        // UrunUyelikKaydet receives no dialog, so its result goes to a bar on rootView.
        pageType = 5;
        this.activity = activity;
        this.secilenPaket = secilenPaket;
        this.abonelikBilgileri = abonelikBilgileri;
        this.secilenHesap = null;

        final UrunUyelikGetirPostData data = new UrunUyelikGetirPostData();
        data.setCriteria_code(secilenPaket.getSafe_size());
        String basariliMesaji = "basariliMesaji";
        new UrunUyelikKaydet(new IsBankMusteriHesabiData(), data, rootView, secilenPaket, basariliMesaji, null).execute();
    }

    /**
     * Opens the card login through the singleton controller and, when it finishes, pays the
     * overdue amount through the POB task with kayitliKartMi. setParameter must run before show,
     * because the listener passed there receives the login result. A successful payment reloads
     * the user info and rebuilds the card dialog through initEmailKullanicisiAnindaOdemeYapildi,
     * with the default-card prompt turned on.
     */
    public void AssecoLoginAnindaOdeInit(final Dialog mainDialog, final boolean kayitliKartMi) {
        AssecoLoginController.getInstance().setParameter(activity, true, kayitliKartMi, new AssecoLoginController.AsescoLoginControllerListener() {
            @Override
            public void onError(String message) {
                sneaker.error(message);
            }

            @Override
            public void onFinish(boolean isSuccess) {
                new PobUrunUyelikGecikmisOdemeYapTask(activity, kayitliKartMi, new PobUrunUyelikGecikmisOdemeYapListener() {
                    @Override
                    public void onResponse(clsSonucBool response) {
                        // A null response is handled the same way as a failed payment and shows
                        // the POB error on sneaker.
                        if(response != null && response.getSonuc()){
                            odemeBilgileriSneaker.success(activity.getString(R.string.congratulations), activity.getString(R.string.your_payment_has_been_successful));
                            initEmailKullanicisiAnindaOdemeYapildi(mainDialog, true);
                            new KullaniciBilgileriGetirTask(activity).execute();

                        }else{
                            sneaker.error(activity.getString(R.string.error), activity.getString(R.string.pob_pay_not_success));
                        }
                    }
                }).execute();
            }
        });
        AssecoLoginController.getInstance().show(MainActivity.instance.getSupportFragmentManager(), "dialog");
    }

    /**
     * Opens the card login for setting or changing the POB card. If kartDegisikligiMi is true, the
     * card was replaced, so the card list and the receipts are reloaded. Otherwise a first card is
     * registered by creating a POB membership for the active package's product code.
     */
    public void AssecoLoginInit(final Dialog mainDialog, final View rootView, final boolean kartDegisikligiMi) {
        AssecoLoginController.getInstance().setParameter(activity, new AssecoLoginController.AsescoLoginControllerListener() {
            @Override
            public void onError(String message) {
                sneaker.error(message);
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (kartDegisikligiMi) {
                    odemeBilgileriSneaker.success(activity.getString(R.string.congratulations), activity.getString(R.string.pob_credit_card_change_success));
                    PobKrediKartiBilgileriGetir(mainDialog, rootView, false);
                    initMakbuzBilgileriListesiGetir(rootView);
                } else {
                    // Resolves the product code from the active package's criteria code.
                    // getPackage returns null when no package matches, and the POB error is
                    // then shown.
                    IsBankUrunDetay aktifPaket = getPackage(abonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());
                    if (aktifPaket == null) {
                        odemeBilgileriSneaker.error(activity.getString(R.string.pob_error_title), activity.getString(R.string.pob_error));
                        return;
                    }
                    String abonelikKodu = aktifPaket.getProduct_code();
                    new PobUrunUyelikKaydetTask(activity, abonelikKodu, new PobUrunUyelikKaydetListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);

                                // Sonuc equal to 1 is the only success value, and any other number
                                // takes the error branch. A missing or non-numeric Sonuc throws
                                // into the outer catch, which shows the generic POB error.
                                boolean isSuccess = (json.getInt("Sonuc") == 1) ? true : false;

                                if (isSuccess) {
                                    odemeBilgileriSneaker.success(activity.getString(R.string.congratulations), activity.getString(R.string.pob_credit_card_first_create));
                                    PobKrediKartiBilgileriGetir(mainDialog, rootView, false);
                                    SettingsFragment.ayarlardanHesapDegistir = true;

                                } else {
                                    // getString throws when responseMessage is absent, and that
                                    // also ends in the outer catch. An empty message is replaced
                                    // with the generic POB error text.
                                    String errorMessage = json.getString("responseMessage");

                                    if (errorMessage == null || errorMessage.equals("")) {
                                        errorMessage = activity.getString(R.string.pob_error);
                                    }

                                    odemeBilgileriSneaker.error(activity.getString(R.string.pob_error_title), errorMessage);
                                    return;
                                }

                                // Waits on the quota task through get() after the membership is
                                // already registered. Any failure here is swallowed and
                                // kotaBilgileri keeps its previous value.
                                try {
                                    kotaBilgileri = (Kota) new GetQuotaInfoTask(activity).execute().get();
                                } catch (Exception e) {
                                }

                            } catch (Exception e) {
                                odemeBilgileriSneaker.error(activity.getString(R.string.pob_error_title), activity.getString(R.string.pob_error));
                            }
                        }
                    }).execute();
                }
            }
        });
        AssecoLoginController.getInstance().show(MainActivity.instance.getSupportFragmentManager(), "dialog");
    }

    /**
     * KULLANICI ISBANKASI UZERINDEN ANINDA ODEME YAPTIGINDA YAPILACAK KONTROLLER
     */
    public void IBKullaniciAnindaOdemeYapildiVarsayilanHesapKontrolu(final Activity activity, final View rootView, final Dialog dialog) {
        // Acts only when the account just used for payment differs from the subscription's
        // account. It asks whether to move the subscription to that account. On confirm, it
        // re-registers the current package with that account through UrunUyelikKaydet, passing the
        // payment dialog for the task to close on success. If the ids match, nothing happens.
        if (!abonelikBilgileri.getBankaHesapID().equals(secilenHesap.getAccount_id())) {
            Functions.alertDialog(activity, null, activity.getString(R.string.change_current_subscription_with_this_account), activity.getString(R.string.continue_title), activity.getString(R.string.alert_cancel), false, new Functions.AlertDialogListener() {
                @Override
                public void negativeListener(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void positiveListener(Dialog positiveDialog) {
                    final UrunUyelikGetirPostData data = new UrunUyelikGetirPostData();
                    data.setCriteria_code(secilenPaket.getSafe_size());
                    data.setProduct_code(secilenPaket.getProduct_code());
                    data.setAccount_id(secilenHesap.getAccount_id() + "");
                    new UrunUyelikKaydet(secilenHesap, data, rootView, secilenPaket, activity.getString(R.string.bank_account_changed_successfully), dialog).execute();

                    positiveDialog.dismiss();
                }
            });
        }
    }

    /**
     * POB KREDI KARTI BILGILERINI GETIRIR VE KART ALANINI DOLDURUR.
     */
    public void PobKrediKartiBilgileriGetir(final Dialog mainDialog, final View rootView, final boolean kartDegisikligiMi) {
        // Fetches the user's POB cards and switches the root view from the account tab to the card
        // section. A null list changes nothing. The first entry decides the layout. A masked
        // number equal to the text "null" is handled as no card and shows a set-card button. A
        // real card is listed with a change button and the latest receipts.
        final TextView pob_pay_title = (TextView) rootView.findViewById(R.id.pob_pay_title);
        final TextView pob_pay_subtitle = (TextView) rootView.findViewById(R.id.pob_pay_subtitle);
        final RecyclerView pobKrediKartlariRecyclerView = (RecyclerView) rootView.findViewById(R.id.pobKartRecyclerView);
        final Button pob_kartBelirleButton = (Button) rootView.findViewById(R.id.hesapBelirle);

        final PobKrediKartiBilgileriGetirTask pobKrediKartiBilgileriGetirTask = new PobKrediKartiBilgileriGetirTask(activity, new PobKrediKartiBilgileriGetirListener() {
            @Override
            public void onSuccess(List<PobKartBilgileri> list) {
                if (list != null) {
                    rootView.findViewById(R.id.customerTab).setVisibility(View.GONE);
                    rootView.findViewById(R.id.pobKartBilgileri).setVisibility(View.VISIBLE);

                    if (list.get(0).getMaskedCreditCard().equals("null")){
                        if (rootView != null) {
                            rootView.findViewById(R.id.satinAl).setVisibility(View.GONE);

                            rootView.findViewById(R.id.degistir).setVisibility(View.GONE);
                            pob_kartBelirleButton.setVisibility(View.VISIBLE);
                            pob_kartBelirleButton.setText(activity.getString(R.string.pob_set_credit_card));
                            pob_kartBelirleButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initPobUyariDialog(mainDialog, rootView, false);
                                }
                            });

                            pob_pay_title.setVisibility(View.GONE);
                            pob_pay_subtitle.setText(activity.getString(R.string.pob_credit_card_pay_subtitle_2));
                        }

                        // kartDegisikligiMi is true only when initEmailKullaniciOdemeBilgileri
                        // found a debt. In that case, with no card on file, the pay-now warning
                        // opens at once, the owe banner asks for a card, and the set-card button
                        // is rewired to start the pay-now login.
                        if(kartDegisikligiMi){
                            if (list.get(0).getMaskedCreditCard().equals("null")) {
                                initAnindaOdePobUyariDialog(mainDialog, true);
                                rootView.findViewById(R.id.customerTab).setVisibility(View.GONE);
                                rootView.findViewById(R.id.pobKartBilgileri).setVisibility(View.VISIBLE);
                                pob_pay_title.setVisibility(View.GONE);
                                pob_pay_subtitle.setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.title_owe).setVisibility(View.GONE);
                                ((TextView) rootView.findViewById(R.id.content_owe)).setText(activity.getString(R.string.pay_card_please_select));
                                pob_pay_subtitle.setText(activity.getString(R.string.pob_credit_card_pay_subtitle_2));
                                rootView.findViewById(R.id.degistir).setVisibility(View.GONE);
                                pob_kartBelirleButton.setVisibility(View.VISIBLE);
                                pob_kartBelirleButton.setText(activity.getString(R.string.pob_set_credit_card));
                                pob_kartBelirleButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initAnindaOdePobUyariDialog(mainDialog, true);
                                    }
                                });

                            }
                        }
                    } else {


                        // A card exists. The pay title is shown, the purchase and set-card buttons
                        // are hidden, and the change button opens the warning dialog in
                        // card-change mode.
                        pob_pay_title.setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.satinAl).setVisibility(View.GONE);
                        pob_kartBelirleButton.setVisibility(View.GONE);
                        rootView.findViewById(R.id.degistir).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.degistir).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initPobUyariDialog(mainDialog, rootView, true);
                            }
                        });

                        pob_pay_title.setText(activity.getString(R.string.pob_credit_card_pay_title_1));
                        pob_pay_subtitle.setText(activity.getString(R.string.pob_credit_card_pay_subtitle_1));

                        // A new adapter is built on each call, so a reload replaces the listed
                        // cards.
                        pobKartBilgisiAdapter = new PobKartBilgisiAdapter(activity, list);
                        pobKrediKartlariRecyclerView.setAdapter(pobKartBilgisiAdapter);
                        pobKartBilgisiAdapter.notifyDataSetChanged();

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        pobKrediKartlariRecyclerView.setLayoutManager(mLayoutManager);
                        pobKrediKartlariRecyclerView.setVisibility(View.VISIBLE);

                        initMakbuzBilgileriListesiGetir(rootView);

                        // After a debt-driven load the change button is hidden again, leaving only
                        // the card list and receipts.
                        if (kartDegisikligiMi) {
                            rootView.findViewById(R.id.degistir).setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        pobKrediKartiBilgileriGetirTask.execute();
    }

    /**
     * Returns the package whose safe size equals the given criteria code, loading paketList first
     * when it is null or empty; load failures are only logged. It returns null when the list is
     * unavailable or nothing matches. For example, with entries 25GB and 100GB, "100GB" returns
     * the second entry and "1TB" returns null.
     */
    public IsBankUrunDetay getPackage(String safeSize) {
        try {
            if (paketList == null || paketList.size() == 0) {
                // Blocks the calling thread until the package list arrives. If the task returns
                // null, no package is returned.
                paketList = new UrunDetayListesiGetirTask(activity).execute().get();
            }


        } catch (Exception e) {
            Log.i("hata:145", e.toString());
        }
        if (paketList == null) {
            return null;
        }
        for (IsBankUrunDetay paket : paketList) {
            if (paket.getSafe_size().equals(safeSize)) {
                return paket;
            }
        }
        return null;
    }

    /**
     * Builds a new one-element list from the subscription's bank fields and also stores that
     * element in seciliHesap. An account id of "0" marks no account and gives an empty list, and
     * callers treat size() == 0 as "the subscription has no account".
     */
    public List<IsBankMusteriHesabiData> getSeciliHesapList() {
        seciliHesapList = new ArrayList<>();
        seciliHesap = new IsBankMusteriHesabiData();

        if (!abonelikBilgileri.getBankaHesapID().equals("0")) {
            seciliHesap.setAccount_id(abonelikBilgileri.getBankaHesapID());
            seciliHesap.setBranch_name(abonelikBilgileri.getBankaSubeAdi());
            seciliHesap.setBranch_code(abonelikBilgileri.getBankaSubeKodu());
            seciliHesap.setNumber(abonelikBilgileri.getBankaHesapNo());
            seciliHesapList.add(seciliHesap);
        }

        return seciliHesapList;
    }

    /**
     * Linear search for the subscription's account id in hesapList. It returns the first matching
     * index or -1; for example, ids "7" and "9" with subscription id "9" give 1.
     */
    public int getSelectedPosition() {
        int position = -1;
        for (int i = 0; i < hesapList.size(); i++) {
            if (abonelikBilgileri.getBankaHesapID().equals(hesapList.get(i).getAccount_id())) {
                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * Bu metotda clas ilk calistiginda parametreleri topluyoruz.
     */
    public void init() {
        // Creates the inflater that every dialog builder uses, then starts the flow that pageType
        // selects. Each step of the chains below runs in the previous task's callback, so the
        // fields are filled in that order before any dialog reads them.
        inflater = LayoutInflater.from(activity);

        if (pageType == 0 || pageType == 3 || pageType == 4) {
            if (pageType == 4) {
                initAnindaOdeGetData();
            } else if (IBYetkiID.getInstance().gecerliMi(activity)) {
                // Accounts are fetched only with a valid authorization. initAnindaOdeGetData runs
                // after hesapList is set, so the pay-now dialog can find the subscription's
                // account in it.
                new MusteriHesaplariGetirTask(activity, IBYetkiID.getInstance().getYetkiID(activity), new MusteriHesaplariGetirListener() {
                    @Override
                    public void onResponse(List<IsBankMusteriHesabiData> list) {
                        hesapList = list;
                        initAnindaOdeGetData();
                        // Hides the shared progress indicator if it is still showing. The chain in
                        // initAnindaOdeGetData also hides it when it ends.
                        if (CircularProgress.getInstance(activity).isShowing()) {
                            CircularProgress.getInstance(activity).DismissCircularProgress();
                        }
                    }
                }).execute();

            } else {
                initAnindaOdeGetData();
            }
        } else if (pageType == 1) {
            // Order: payment summary, quota, subscription, then package list. The subscription
            // must arrive before getPackage so that its criteria code can pick secilenPaket.
            // initSeciliHesapKontrolu(true) then opens the dialog that fits the user's account
            // state.
            new KullaniciOdemeBilgileriOzetGetirTask(activity, new KullaniciOdemeBilgileriOzetGetirListener() {
                @Override
                public void onResponse(final clsKullaniciOdemeBilgileriOzet odemeBilgileriOzet) {
                    odemeBilgileri = odemeBilgileriOzet;
                    GetQuotaInfoTask gqit = new GetQuotaInfoTask(activity, new KotaListener() {
                        @Override
                        public void onFinish(final Kota kota) {
                            kotaBilgileri = kota;

                            new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(activity, new KullanicininAbonelikBilgileriAktifKaydiniGetirListener() {
                                @Override
                                public void onResponse(clsKullaniciAbonelikBilgileri abSonuc) {
                                    abonelikBilgileri = abSonuc;

                                    new UrunDetayListesiGetirTask(activity, new UrunDetayListesiGetirListener() {
                                        @Override
                                        public void onResponse(List<IsBankUrunDetay> list) {
                                            paketList = list;

                                            secilenPaket = getPackage(abonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());
                                            initSeciliHesapKontrolu(true);

                                            if (CircularProgress.getInstance(activity).isShowing()) {
                                                CircularProgress.getInstance(activity).DismissCircularProgress();
                                            }
                                        }
                                    }).execute();
                                }
                            }).execute();
                        }
                    });
                    gqit.execute();
                }
            }).execute();
        } else {
            // Bilgiler hazir gelen sayfalarda tum hesaplar penceresi acilir.
            initOdemeBilgileriTumHesaplar(activity.getString(R.string.defined_account_new_package_information));
        }
    }


    /**
     * Shows the subscription's current account in a list under the package header, with the
     * purchase button hidden. The change button opens the all-accounts dialog, where another
     * account can be picked and submitted.
     */
    public void initAlinacakOdemeler() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.paket_satin_al_djitalkasa_layout, null);
        dialog.setContentView(rootView);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        Button buyButton = (Button) dialog.findViewById(R.id.satinAl);
        titleTextView.setText(activity.getString(R.string.package_to_buy));
        buyButton.setVisibility(View.GONE);

        initPaketlerHeader(dialog);

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter gets no selection listener, so tapping a row here leaves secilenHesap
        // unchanged.
        alinacakHesaplarAdapter = new MusteriHesapListesiAdapter(activity, getSeciliHesapList(), null, true);
        alinacakHesaplarAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(alinacakHesaplarAdapter);

        dialog.findViewById(R.id.degistir).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.degistir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOdemeBilgileriTumHesaplar(null);
            }
        });

        initBack(dialog);

        dialog.show();
    }

    /**
     * KULLANICI ANINDA ODEME BUTONUNA TIKLADIGINDA ILK YAPILCAK ISLEM BURADA DIYALOG ACIRKEN YAPILIYOR.
     */
    public void initAnindaOdeGetData(){
        // Loads quota, subscription, payment summary and package list, each in the previous task's
        // callback, then opens a pay-now dialog. Users whose ticket type is not EPosta get the
        // account-based dialog, which lists whatever hesapList holds at that moment. EPosta users
        // get the card-based dialog.
        GetQuotaInfoTask gqit = new GetQuotaInfoTask(activity, new KotaListener() {
            @Override
            public void onFinish(Kota kota) {
                kotaBilgileri = kota;
                new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(activity, new KullanicininAbonelikBilgileriAktifKaydiniGetirListener() {
                    @Override
                    public void onResponse(clsKullaniciAbonelikBilgileri response) {
                        abonelikBilgileri = response;
                        new KullaniciOdemeBilgileriOzetGetirTask(activity, new KullaniciOdemeBilgileriOzetGetirListener() {
                            @Override
                            public void onResponse(clsKullaniciOdemeBilgileriOzet response) {
                                odemeBilgileri = response;

                                new UrunDetayListesiGetirTask(activity, new UrunDetayListesiGetirListener() {
                                    @Override
                                    public void onResponse(List<IsBankUrunDetay> list) {
                                        paketList = list;

                                        secilenPaket = getPackage(abonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());
                                        if(Ticket.getKullaniciTipi(activity) != KullaniciTipi.EPosta.getValue()){
                                            initIBKullaniciOdemeBilgileriAnindaOde();
                                        }else{
                                            initEmailKullaniciOdemeBilgileri(false);
                                        }

                                        if (CircularProgress.getInstance(activity).isShowing()) {
                                            CircularProgress.getInstance(activity).DismissCircularProgress();
                                        }
                                    }
                                }).execute();
                            }
                        }).execute();
                    }
                }).execute();
            }
        });
        gqit.execute();

    }

    /**
     * POB ICIN KREDI KARTI ISLEMLERI YAPILIRKEN SORULACAK IKAZ MODALINI AC.
     */
    public void initAnindaOdePobUyariDialog(final Dialog mainDialog, final boolean kayitliKartMi){
        // Confirmation before the pay-now card login. Continuing runs AssecoLoginAnindaOdeInit
        // with the same dialog and card flag, and cancelling only closes the alert.
        Functions.alertDialog(activity, activity.getString(R.string.pob_alert_title), activity.getString(R.string.pob_alert_content), activity.getString(R.string.continue_title), activity.getString(R.string.alert_cancel), true, new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog dialog) {
                dialog.dismiss();
            }
            @Override
            public void positiveListener(Dialog dialog) {
                AssecoLoginAnindaOdeInit(mainDialog, kayitliKartMi);
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts a pay-now for an account-based user. Without a valid authorization the bank login
     * opens first and, on success, stores the new authorization id; cancelling leaves everything
     * as it is. After login, or straight away when already authorized, a new instance with page
     * type 0 is created and the current dialog closes. That instance's init fetches the accounts
     * and opens the pay-now dialog.
     */
    public void initAnindaOdemeButtonClick(final Dialog currentDialog, final Sneaker sneaker) {
        if (!IBYetkiID.getInstance().gecerliMi(activity)) {
            // Kullanici ise IS Bankasina giris yapariz!
            new IsBankasiIleGirisYapmalisiniz(activity, activity.getString(R.string.you_must_log_in_with_isbankasi_to_payments), new IsBankasiLoginController.IsBankasiLoginListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onError(String message) {
                    sneaker.error(message);
                }

                @Override
                public void onFinish(String yetkiID) {
                    IBYetkiID.getInstance().setYetkiID(activity, yetkiID);
                    new MusteriHesaplari_Fragment(activity, 0);
                    currentDialog.dismiss();
                }
            });
        } else {
            new MusteriHesaplari_Fragment(activity, 0);
            currentDialog.dismiss();
        }
    }

    /**
     * ABONELIKTEKI VARSAYILAN HESABI LISTEDE BULUP SECILI HESAP YAPAR.
     */
    public void initAnindaOdemeVarsayilanHesap() {
        // Looks up the subscription's account in hesapList and stores it in secilenHesap through
        // selectedPosition. The size check keeps the index inside the list, so an empty list
        // leaves secilenHesap as it was.
        for (int i = 0; i < hesapList.size(); i++) {
            if (abonelikBilgileri.getBankaHesapID().equals(hesapList.get(i).getAccount_id())) {
                selectedPosition = i;
                break;
            }
        }

        if (hesapList.size() > selectedPosition) {
            secilenHesap = hesapList.get(selectedPosition);
        }
    }

    /**
     * Wires the layout's back view to close the given dialog. Every dialog builder calls it just
     * before show.
     */
    public void initBack(final Dialog dialog) {
        dialog.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the card-based payment dialog and needs odemeBilgileri to be loaded. If the user owes
     * money, the owe banner shows the total debt in TL and a pay button offers two ways to pay.
     * PobKrediKartiBilgileriGetir then fills the card section and is told whether the debt
     * requires card data. When the flag is set, an extra alert offers to update the POB
     * membership.
     */
    public void initEmailKullaniciOdemeBilgileri(final boolean anindaOdemeSonrasiVarsayilanKartOlsunMuModalGoster) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.paket_satin_al_djitalkasa_layout, null);
        dialog.setContentView(rootView);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        Button buttonPay = (Button) rootView.findViewById(R.id.simdiOde);
        // Both message fields are replaced with bars on this dialog, so later callbacks that use
        // the fields report here.
        sneaker = new Sneaker(activity, rootView);
        odemeBilgileriSneaker = new Sneaker(activity, rootView);

        boolean kartBilgisiGerekli = false;
        if(odemeBilgileri.isBorcluMu()) {
            kartBilgisiGerekli = true;
            dialog.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.title_owe)).setText(String.format(activity.getString(R.string.you_owe_title), odemeBilgileri.getToplamBorc() + " TL"));
            buttonPay.setVisibility(View.VISIBLE);
            buttonPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One choice opens a new card login through AssecoLoginAnindaOdeInit. The
                    // other pays at once with the stored card through
                    // PobUrunUyelikGecikmisOdemeYapTask. On success the dialog is rebuilt with
                    // fresh data and the user info is reloaded. A failure or a null response
                    // closes the alert and shows an error bar.
                    Functions.alertDialog(activity, activity.getString(R.string.warning_title), activity.getString(R.string.pay_now_with_which_card), false,
                            activity.getString(R.string.pay_registered_credit_card), activity.getString(R.string.pay_other_credit_card), Color.parseColor("#FFFFFF"), R.drawable.blue_button, true, new Functions.AlertDialogListener() {
                        @Override
                        public void negativeListener(Dialog alertDialog) {
                            AssecoLoginAnindaOdeInit(dialog, true);
                            alertDialog.dismiss();
                        }

                        @Override
                        public void positiveListener(final Dialog alertDialog) {
                            new PobUrunUyelikGecikmisOdemeYapTask(activity, true, new PobUrunUyelikGecikmisOdemeYapListener() {
                                @Override
                                public void onResponse(clsSonucBool response) {
                                    if(response != null && response.getSonuc()){
                                        odemeBilgileriSneaker.success(activity.getString(R.string.congratulations), activity.getString(R.string.your_payment_has_been_successful));
                                        initEmailKullanicisiAnindaOdemeYapildi(dialog, false);
                                        alertDialog.dismiss();

                                        new KullaniciBilgileriGetirTask(activity).execute();
                                    }else{
                                        alertDialog.dismiss();
                                        sneaker.error(activity.getString(R.string.error), activity.getString(R.string.pob_pay_not_success));
                                    }
                                }
                            }).execute();
                        }
                    });
                }
            });
        }

        initPaketlerHeader(dialog);
        initBack(dialog);
        dialog.show();

        // The flag is true only after a payment made through the card login. Confirming calls
        // PobUyelikGuncelleTask; on success it reloads the data and rebuilds the dialog with the
        // flag off, so the question is not asked again.
        if(anindaOdemeSonrasiVarsayilanKartOlsunMuModalGoster) {
            Functions.alertDialog(activity, null, activity.getString(R.string.pob_set_change_default_card), activity.getString(R.string.alert_ok), activity.getString(R.string.alert_cancel), true, new Functions.AlertDialogListener() {
                @Override
                public void negativeListener(Dialog alertDialog) {
                    alertDialog.dismiss();
                }

                @Override
                public void positiveListener(final Dialog alertDialog) {
                    new PobUyelikGuncelleTask(activity, new PobUyelikGuncelleListener() {
                        @Override
                        public void onResponse(clsSonucBool response) {
                            if (response != null && response.getSonuc()) {
                                alertDialog.dismiss();
                                odemeBilgileriSneaker.success(activity.getString(R.string.congratulations), activity.getString(R.string.pob_credit_card_change_success));
                                initEmailKullanicisiAnindaOdemeYapildi(alertDialog, false);
                            } else {
                                sneaker.error(activity.getString(R.string.error), activity.getString(R.string.pob_pay_not_success));
                            }
                        }
                    }).execute();
                }
            });
        }

        // Runs last, so the card section is filled into the dialog that is already showing.
        // kartBilgisiGerekli is true only when the user owes money.
        PobKrediKartiBilgileriGetir(dialog, rootView, kartBilgisiGerekli);
    }

    /**
     * After a payment, reloads the payment summary and then the subscription, rebuilds the card
     * dialog with the given prompt flag and closes the old dialog if one was passed. If the
     * package page's dialog is showing, it also gets a success message, a quota refresh and a
     * user-info reload, and SettingsFragment.ayarlardanHesapDegistir is set.
     */
    public void initEmailKullanicisiAnindaOdemeYapildi(final Dialog eskiDialog, final boolean anindaOdemeSonrasiVarsayilanKartOlsunMuModalGoster) {
        new KullaniciOdemeBilgileriOzetGetirTask(activity, new KullaniciOdemeBilgileriOzetGetirListener() {
            @Override
            public void onResponse(clsKullaniciOdemeBilgileriOzet response) {
                odemeBilgileri = response;
                new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(activity, new KullanicininAbonelikBilgileriAktifKaydiniGetirListener() {
                    @Override
                    public void onResponse(clsKullaniciAbonelikBilgileri response) {
                        abonelikBilgileri = response;
                        initEmailKullaniciOdemeBilgileri(anindaOdemeSonrasiVarsayilanKartOlsunMuModalGoster);
                        if(eskiDialog != null)
                            eskiDialog.dismiss();

                        if(PaketBilgisi_Fragment.getInstance().dialog != null && PaketBilgisi_Fragment.getInstance().dialog.isShowing()){
                            PaketBilgisi_Fragment.getInstance().successMessage(activity.getString(R.string.your_payment_has_been_successful));
                            SettingsFragment.ayarlardanHesapDegistir = true;

                            PaketBilgisi_Fragment.getInstance().initKotaBilgileriGetir();


                            new KullaniciBilgileriGetirTask(activity).execute();
                        }
                    }
                }).execute();
            }
        }).execute();
    }

    /**
     * IS BANKASI KULLANICISI ANINDA ODEME YAPTIGI ZAMAN ACILAN DIALOG.
     */
    public void initIBKullaniciOdemeBilgileriAnindaOde() {
        // Builds the account-based pay-now dialog. The list shows hesapList, the owe banner shows
        // the total debt, and the buy button is relabelled as pay now with the change button
        // hidden.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.paket_satin_al_djitalkasa_layout, null);
        dialog.setContentView(rootView);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        initAnindaOdemeVarsayilanHesap();

        final Sneaker sneaker = new Sneaker(activity, rootView);

        // Clearing the selection after the lookup above means the pay button reports please-select
        // until the user taps a row, which sets secilenHesap from hesapList.
        secilenHesap = null;

        if(odemeBilgileri.isBorcluMu()){
            dialog.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
            ((TextView)rootView.findViewById(R.id.title_owe)).setText(String.format(activity.getString(R.string.you_owe_title), odemeBilgileri.getToplamBorc() + " TL"));
        }

        TextView payTitle = (TextView) dialog.findViewById(R.id.pay_title);
        TextView paySubtitle = (TextView) dialog.findViewById(R.id.pay_subtitle);
        payTitle.setText(activity.getString(R.string.pay_now_page_title));
        paySubtitle.setText(activity.getString(R.string.pay_now_page_subtitle));
        dialog.findViewById(R.id.degistir).setVisibility(View.GONE);

        final Button buyButton = (Button)dialog.findViewById(R.id.satinAl);

        buyButton.setVisibility(View.VISIBLE);
        buyButton.setText(activity.getString(R.string.pay_now));

        initPaketlerHeader(dialog);

        // A row tap stores the account at that position in hesapList and tells the adapter which
        // row to mark. The position must therefore refer to the same list the adapter shows.
        HesapSecimiListener hesapSecimiListener = new HesapSecimiListener() {
            @Override
            public void onClick(int position) {
                secilenHesap = hesapList.get(position);
                hesapOdemeBilgileriAdapter.dataChanged(position);
            }
        };

        RecyclerView recyclerView = (RecyclerView)dialog.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        hesapOdemeBilgileriAdapter = new MusteriHesapListesiAdapter(activity, hesapList, hesapSecimiListener, true);
        hesapOdemeBilgileriAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(hesapOdemeBilgileriAdapter);



        buyButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onClick(View v) {
                // On page type 4 the button does nothing. Otherwise a real account is required,
                // and null or id "0" is refused. With a valid authorization odemeSubmit pays at
                // once; without one, a warning offers the bank login and pays after it succeeds.
                if (pageType != 4) {
                    if (secilenHesap == null || secilenHesap.getAccount_id().equals("0")) {
                        sneaker.error(activity.getString(R.string.please_select_an_account));
                    } else {
                        if (IBYetkiID.getInstance().gecerliMi(activity)) {
                            odemeSubmit(dialog, rootView);
                        } else {
                            Functions.alertDialog(activity
                                    , activity.getString(R.string.warning_title)
                                    , String.format(activity.getString(R.string.you_must_log_in_with_isbankasi_to_payments), odemeBilgileri.getToplamBorc() + " TL")
                                    , activity.getString(R.string.pay_now)
                                    , activity.getString(R.string.alert_abort)
                                    , new Functions.AlertDialogListener() {
                                        @Override
                                        public void negativeListener(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void positiveListener(Dialog alertDialog) {
                                            alertDialog.dismiss();
                                            // Opens the İş Bankası login and pays from the
                                            // selected account once it succeeds.
                                            new IsBankasiIleGirisYapmalisiniz(activity, new IsBankasiLoginController.IsBankasiLoginListener() {
                                                @Override
                                                public void onCancel() {
                                                }

                                                @Override
                                                public void onError(String message) {
                                                    sneaker.error(message);
                                                }

                                                @Override
                                                public void onFinish(String yetkiID) {
                                                    IBYetkiID.getInstance().setYetkiID(activity, yetkiID);
                                                    odemeSubmit(dialog, rootView);
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                }
            }
        });


        initBack(dialog);
        dialog.show();
    }

    /**
     * ISBANKASI KULLANICILARI ICIN ODEME BILGILERI DIALOGU.
     * Secili hesap gosterilir ve degistirilebilir.
     */
    public void initIsBankasiKullanicisiOdemeBilgileri() {
        // Builds the account-based payment-information dialog. The customer tab shows the
        // subscription's account, the banner reflects a debt or an ended free period without a
        // package, and the change button reloads the accounts before opening the all-accounts
        // dialog.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.paket_satin_al_djitalkasa_layout, null);
        dialog.setContentView(rootView);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        TextView paySubtitle = (TextView) rootView.findViewById(R.id.pay_subtitle);

        sneaker = new Sneaker(activity, rootView);
        odemeBilgileriSneaker = new Sneaker(activity, rootView);

        rootView.findViewById(R.id.customerTab).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.pobKartBilgileri).setVisibility(View.GONE);

        initPaketlerHeader(dialog);

        // Without the payment summary (odemeBilgileri null) no notification is shown.
        if (odemeBilgileri != null && odemeBilgileri.isBorcluMu()) {
            dialog.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.simdiOde).setVisibility(View.VISIBLE);


            ((TextView) dialog.findViewById(R.id.title_owe)).setText(String.format(activity.getString(R.string.you_owe_title), odemeBilgileri.getToplamBorc() + " TL"));

            dialog.findViewById(R.id.simdiOde).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initAnindaOdemeButtonClick(dialog, sneaker);
                }
            });
        } else if (odemeBilgileri != null && MainActivity.paketHesapApiLoginiAktifMi) {

            // Ticket type 2 gets a card prompt, but only while POB card handling is on. Other
            // types get an account prompt. Tapping its banner calls
            // initSeciliHesapKontrolu(false), which opens login or the all-accounts dialog only
            // when the subscription has no account, and then closes this dialog.
            if (Ticket.getKullaniciTipi(activity) == 2) {
                if (MainActivity.pobKartIslemleriAktifMi && odemeBilgileri.isFreemiumBitmisPaketSecmemis()) {
                    dialog.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.title_owe).setVisibility(View.GONE);
                    ((TextView) dialog.findViewById(R.id.content_owe)).setText(activity.getString(R.string.pay_card_please_select));
                }
            } else {
                if (odemeBilgileri.isFreemiumBitmisPaketSecmemis()) {
                    dialog.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.title_owe).setVisibility(View.GONE);
                    ((TextView) dialog.findViewById(R.id.content_owe)).setText(activity.getString(R.string.pay_account_please_select));
                    dialog.findViewById(R.id.owe_notification).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initSeciliHesapKontrolu(false);
                            dialog.dismiss();
                        }
                    });
                }

            }
        }


        seciliHesapRecyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        seciliHesapRecyclerView.setLayoutManager(mLayoutManager);

        // The list and adapter are kept in fields so that UrunUyelikKaydet can show the new
        // account here after a change. Row 0 is marked because the list holds at most one account.
        seciliHesapAdapter = new MusteriHesapListesiAdapter(activity, getSeciliHesapList(), null, true);
        seciliHesapAdapter.dataChanged(0);
        seciliHesapRecyclerView.setAdapter(seciliHesapAdapter);

        final View degistir = dialog.findViewById(R.id.degistir);
        final Button satinAl = (Button) dialog.findViewById(R.id.satinAl);
        satinAl.setVisibility(View.GONE);

        final IsBankasiLoginController.IsBankasiLoginListener isBankasiLoginListener = new IsBankasiLoginController.IsBankasiLoginListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String message) {
                sneaker.error(message);
            }

            @Override
            public void onFinish(String yetkiID) {
                IBYetkiID.getInstance().setYetkiID(activity, yetkiID);
                try {
                    new MusteriHesaplariGetirTask(activity, IBYetkiID.getInstance().getYetkiID(activity), new MusteriHesaplariGetirListener() {
                        @Override
                        public void onResponse(List<IsBankMusteriHesabiData> list) {
                            hesapList = list;
                            initOdemeBilgileriTumHesaplar(null);
                        }
                    }).execute();
                } catch (Exception e) {
                }
            }
        };

        // The change button is shown only when the payment summary is loaded and reports no debt.
        if(odemeBilgileri != null && !odemeBilgileri.isBorcluMu()){
            degistir.setVisibility(View.VISIBLE);
        }

        // Accounts are fetched with the stored authorization id before its validity is checked. If
        // it is no longer valid, the login opens, and isBankasiLoginListener fetches the accounts
        // again with the new id and opens the all-accounts dialog.
        degistir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new MusteriHesaplariGetirTask(activity, IBYetkiID.getInstance().getYetkiID(activity), new MusteriHesaplariGetirListener() {
                        @Override
                        public void onResponse(List<IsBankMusteriHesabiData> list) {
                            hesapList = list;
                            if (!IBYetkiID.getInstance().gecerliMi(activity)) {
                                new IsBankasiIleGirisYapmalisiniz(activity, activity.getString(R.string.you_must_login_with_isbankasi_content), isBankasiLoginListener);
                            } else {
                                initOdemeBilgileriTumHesaplar(null);
                            }
                        }
                    }).execute();
                } catch (Exception e) {
                    Log.i("hata:145", e.toString());
                }
            }
        });

        // The subscription has no account. The change button is hidden, and the set-account button
        // runs initSeciliHesapKontrolu(false) and closes this dialog. For ticket types other than
        // 2 that leads to login or the all-accounts dialog.
        if (getSeciliHesapList().size() == 0) {
            degistir.setVisibility(View.GONE);
            paySubtitle.setText(activity.getString(R.string.cash_payment_not_selected_pay_account));
            rootView.findViewById(R.id.hesapBelirle).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.hesapBelirle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initSeciliHesapKontrolu(false);
                    dialog.dismiss();
                }
            });
        }

        initBack(dialog);
        dialog.show();
    }

    /**
     * Shows the receipt section and loads receipts through MakbuzBilgileriListesiGetir, passing 5
     * to both the task and the adapter. Tapping a row opens its detail page, and the more button
     * opens the full receipts screen. An empty result hides the more button and leaves the list
     * without an adapter.
     */
    public void initMakbuzBilgileriListesiGetir(final View rootView) {
        rootView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.linear_layout_makbuz).setVisibility(View.VISIBLE);
        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_makbuz);
        Button dahaFazlaMakbuzButton = rootView.findViewById(R.id.daha_fazla_makbuz);

        dahaFazlaMakbuzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MakbuzlarFragment fragment = new MakbuzlarFragment();
                fragment.show(MainActivity.instance.getSupportFragmentManager(), "");
            }
        });

        MakbuzBilgileriListesiGetir makbuzGetir = new MakbuzBilgileriListesiGetir(activity, 5, new MakbuzBilgileriListesiGetirListener() {
            @Override
            public void onSuccess(final List<clsMakbuzBilgileri> list) {
                if (list.size() > 0) {
                    RecyclerView.Adapter adapter = new MakbuzlarAdapter(activity, list, 5, new MakbuzlarAdapter.CustomItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            MakbuzDetailPage makbuzDetail = new MakbuzDetailPage(list.get(position));
                            makbuzDetail.show(MainActivity.instance.getSupportFragmentManager(), "");
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(mLayoutManager);
                }else{
                    // makbuz array boyutu sifir
                    dahaFazlaMakbuzButton.setVisibility(View.GONE);
                }
            }
        });
        makbuzGetir.execute();
    }

    /**
     * KULLANICININ AKTIF HESABI UZERINDE ISLEM YAPMAK ISTEDIGINDE ACILAN DIALOG.
     */
    public void initOdemeBilgileriTumHesaplar(String message) {
        // Builds the all-accounts dialog from hesapList, preselects the subscription's account and
        // submits the chosen account with the current package. The dialog is kept in
        // tumHesaplarDialog so UrunUyelikKaydet can close it after a successful change.
        tumHesaplarDialog = new Dialog(activity);
        tumHesaplarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.paket_satin_al_djitalkasa_layout, null);
        tumHesaplarDialog.setContentView(rootView);

        tumHesaplarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tumHesaplarDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = tumHesaplarDialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        tumHesaplarDialog.getWindow().setAttributes(lp);

        final Sneaker sneaker = new Sneaker(activity, rootView);

        // A non-null message is shown as a success bar, for example after a page-type-3 payment or
        // when page type 2 opens with a new package.
        if(message != null){
            sneaker.success("", message);
        }

        initPaketlerHeader(tumHesaplarDialog);
        tumHesaplarDialog.findViewById(R.id.degistir).setVisibility(View.GONE);

        // If hesapList is empty or lacks the subscription's account, secilenHesap keeps its
        // earlier value and the adapter is told position -1.
        selectedPosition = getSelectedPosition();

        if (hesapList != null && hesapList.size() > 0 && selectedPosition != -1){
            secilenHesap = hesapList.get(getSelectedPosition());
        }

        // Unlike the pay-now dialog, a tap here only updates secilenHesap and does not notify the
        // adapter from this listener.
        HesapSecimiListener hesapSecimiListener = new HesapSecimiListener() {
            @Override
            public void onClick(int position) {
                if (hesapList != null && hesapList.size() > 0) {
                    secilenHesap = hesapList.get(position);
                }
            }
        };

        RecyclerView recyclerView = (RecyclerView) tumHesaplarDialog.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        hesapOdemeBilgileriAdapter = new MusteriHesapListesiAdapter(activity, hesapList, hesapSecimiListener, true);
        hesapOdemeBilgileriAdapter.dataChanged(selectedPosition);
        recyclerView.setAdapter(hesapOdemeBilgileriAdapter);

        tumHesaplarDialog.findViewById(R.id.satinAl).setVisibility(View.VISIBLE);
        tumHesaplarDialog.findViewById(R.id.satinAl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order. The subscription's own account is refused as already
                // defined, then a null selection or id "0" asks for a choice, and only then is the
                // package submitted. Page type 1 uses the account-changed message and all other
                // types the purchase-completed one.
                if (secilenHesap != null && secilenHesap.getAccount_id() != null && abonelikBilgileri.getBankaHesapID().equals(secilenHesap.getAccount_id())) {
                    sneaker.error(activity.getString(R.string.error), activity.getString(R.string.this_account_has_already_been_defined));
                } else {

                    if (secilenHesap == null || secilenHesap.getAccount_id().equals("0")) {
                        sneaker.error(activity.getString(R.string.please_select_an_account));
                    } else {
                        String basariliMesaj = activity.getString(R.string.purchase_completed_successfully);

                        if (pageType == 1) {
                            basariliMesaj = activity.getString(R.string.bank_account_changed_successfully);
                        }

                        odemeBilgileriSubmit(rootView, basariliMesaj, tumHesaplarDialog);
                    }
                }
            }
        });

        initBack(tumHesaplarDialog);
        tumHesaplarDialog.show();

    }

    public void initHesaplar() {
    
    }

    /**
     * Fills the header that all dialogs share: the quota percentage, the free-space text and a
     * disabled seek bar from kotaBilgileri, the current package line, and the next payment date.
     * kotaBilgileri and abonelikBilgileri must be loaded before any dialog is built. If the
     * payment summary is null or its date cannot be formatted, only the next-payment label is
     * shown.
     */
    public void initPaketlerHeader(Dialog dialog) {
        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBar);
        seekBar.setEnabled(false);
        TextView yuzdeTextView = (TextView) dialog.findViewById(R.id.yuzde);
        TextView kalanAlanTextView = (TextView) dialog.findViewById(R.id.kalanAlan);
        TextView mevcutPaket = (TextView) dialog.findViewById(R.id.mevcutPaketBilgileri);
        TextView sonrakiOdeme = (TextView) dialog.findViewById(R.id.sonrakiOdeme);

        yuzdeTextView.setText("% " + kotaBilgileri.getYuzde() + " " + activity.getString(R.string.quota_usage));
        // Android N and later pass the compact-mode flag, and older versions use the one-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            kalanAlanTextView.setText(Html.fromHtml(String.format(activity.getString(R.string.free_space_left), kotaBilgileri.getBosKotaAciklama()), Html.FROM_HTML_MODE_COMPACT));
        } else {
            kalanAlanTextView.setText(Html.fromHtml(String.format(activity.getString(R.string.free_space_left), kotaBilgileri.getBosKotaAciklama())));
        }
        // The percentage is turned into text and parsed back to an int for the seek bar.
        seekBar.setProgress(Integer.parseInt(kotaBilgileri.getYuzde() + ""));

        // Looked up again here to supply the size, and sometimes the name, in the package line.
        // The line is not filled when no package matches.
        IsBankUrunDetay aktifPaket = getPackage(abonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());

        // Known sizes map to fixed display names. Any other non-free package uses the active
        // package's product name, which is empty when aktifPaket is null.
        if(secilenPaket != null){
            String packageName = "";
            if(secilenPaket.getSafe_size().equals("25GB")){
                packageName = "Standart Kasa";
            }else if(secilenPaket.getSafe_size().equals("100GB")){
                packageName = "Büyük Kasa";
            }else if(secilenPaket.getSafe_size().equals("500GB")) {
                packageName = "Dev Kasa";
            }else if(secilenPaket.isUcretsizMi()){
                packageName = "Ücretsiz Kasa";
            }else{
                packageName = aktifPaket != null ? aktifPaket.getProduct_name() : "";
            }

            if(aktifPaket != null){
                // Cuts the price to two decimals: "149.9900" splits into "149" and "9900" and
                // becomes "149.99". With no dot, or with fewer than two decimals as in "149.9",
                // the split or substring throws and the raw text is used, or "0" when the price is
                // null.
                String kuruslu="0";
                try{
                    String[] kurus = abonelikBilgileri.getPaketTutari().split("\\.");
                    kuruslu = kurus[0] + "." + kurus[1].substring(0, 2);
                }catch(Exception e){
                    kuruslu = abonelikBilgileri.getPaketTutari()  !=  null ? abonelikBilgileri.getPaketTutari() : "0";
                }
                // The line combines the name, the active package's size and the price, for example
                // "Büyük Kasa 100GB - 49.99 TL / Ay".
                mevcutPaket.setText(packageName + " " + aktifPaket.getSafe_size() + " - " + kuruslu + " TL / Ay");
            }
        }


        // If the date cannot be formatted, the label stays as the plain next-payment text.
        String odemeDurumu = activity.getString(R.string.next_payment);
        try {
            odemeDurumu += " " + CommonFeaturesController.createDateFormat(odemeBilgileri.getOdemeTarihi(), "dd.MM.yyyy");
        }catch (Exception e){

        }
        sonrakiOdeme.setText(odemeDurumu);
    }

    /**
     * POB ICIN KREDI KARTI ISLEMLERI YAPILIRKEN SORULACAK IKAZ MODALINI AC.
     */
    public void initPobUyariDialog(final Dialog mainDialog, final View rootView, final boolean kartDegisikligiMi){
        // Confirmation before the card login for setting or changing a card. Continuing runs
        // AssecoLoginInit with the same dialog, root view and change flag.
        Functions.alertDialog(activity, activity.getString(R.string.pob_alert_title), activity.getString(R.string.pob_alert_content), activity.getString(R.string.continue_title), activity.getString(R.string.alert_cancel), true, new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog dialog) {
                dialog.dismiss();
            }
            @Override
            public void positiveListener(Dialog dialog) {
                AssecoLoginInit(mainDialog, rootView, kartDegisikligiMi);
                dialog.dismiss();
            }
        });
    }

    /**
     * KULLANICININ SECILI HESAP KONTROLUNU YAPIYORUZ. ACABA HESABI VAR MI DIYE.
     */
    public void initSeciliHesapKontrolu(final boolean paketGuncellensin) {
        // Decides what follows loading. If the subscription has no account and the ticket type is
        // not 2, accounts are fetched, then either the bank login opens or the all-accounts dialog
        // opens directly. Cancelling the login falls back to the payment-information dialog, and a
        // successful login fetches the accounts again first. Otherwise, only when
        // paketGuncellensin is true, type-2 users with POB card handling on get the card dialog
        // and everyone else the account dialog.
        if (getSeciliHesapList().size() == 0 && (Ticket.getKullaniciTipi(activity) != 2)) {
            new MusteriHesaplariGetirTask(activity, IBYetkiID.getInstance().getYetkiID(activity), new MusteriHesaplariGetirListener() {
                @Override
                public void onResponse(List<IsBankMusteriHesabiData> list) {
                    hesapList = list;

                    // Kullanici, paketi degistirebilmek icin bir hesaba sahip olmali.
                    if (!IBYetkiID.getInstance().gecerliMi(activity)) {

                        new IsBankasiIleGirisYapmalisiniz(activity, activity.getString(R.string.you_must_login_with_isbankasi_content), new IsBankasiLoginController.IsBankasiLoginListener() {
                            @Override
                            public void onCancel() {
                                initIsBankasiKullanicisiOdemeBilgileri();
                            }

                            @Override
                            public void onError(String message) {
                                sneaker = new Sneaker(activity);
                                sneaker.error(message);
                            }

                            @Override
                            public void onFinish(String yetkiID) {
                                IBYetkiID.getInstance().setYetkiID(activity, yetkiID);

                                try {
                                    new MusteriHesaplariGetirTask(activity, IBYetkiID.getInstance().getYetkiID(activity), new MusteriHesaplariGetirListener() {
                                        @Override
                                        public void onResponse(List<IsBankMusteriHesabiData> list) {
                                            hesapList = list;
                                            initOdemeBilgileriTumHesaplar(null);
                                        }
                                    }).execute();
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        initOdemeBilgileriTumHesaplar(null);
                    }
                }
            }).execute();
        } else {
            if(paketGuncellensin) {
                if(Ticket.getKullaniciTipi(activity) == 2 && MainActivity.pobKartIslemleriAktifMi) {
                    initEmailKullaniciOdemeBilgileri(false);
                }else{
                    initIsBankasiKullanicisiOdemeBilgileri();
                }
            }
        }
    }

    /**
     * Submits secilenPaket with secilenHesap through UrunUyelikKaydet and does nothing when no
     * account is selected. If the payment summary is not loaded yet, it is fetched first and the
     * submission continues in that callback. Errors thrown while building the request are logged
     * and shown as a not-success bar ending in #11.
     */
    public void odemeBilgileriSubmit(View rootView, String basariliMesaj, Dialog dialog) {
        if (secilenHesap != null) {
            try {
                final UrunUyelikGetirPostData data = new UrunUyelikGetirPostData();
                data.setCriteria_code(secilenPaket.getSafe_size());
                data.setProduct_code(secilenPaket.getProduct_code());
                if(odemeBilgileri == null){
                    new KullaniciOdemeBilgileriOzetGetirTask(activity, new KullaniciOdemeBilgileriOzetGetirListener() {
                        @Override
                        public void onResponse(clsKullaniciOdemeBilgileriOzet response) {
                            odemeBilgileri = response;

                            data.setAccount_id(secilenHesap.getAccount_id()+"");
                            new UrunUyelikKaydet(secilenHesap, data, rootView, secilenPaket, basariliMesaj, dialog).execute();
                        }
                    }).execute();
                }else {
                    data.setAccount_id(secilenHesap.getAccount_id() + "");
                    new UrunUyelikKaydet(secilenHesap, data, rootView, secilenPaket, basariliMesaj, dialog).execute();
                }
            } catch (Exception ex) {
                Log.i("hata:145", ex.toString());
                Sneaker sneaker = new Sneaker(activity, rootView);
                sneaker.error(activity.getString(R.string.not_success) + " #11");
            }
        }
    }

    /**
     * Pays the overdue amount from secilenHesap with the stored authorization id. secilenHesap
     * must be non-null, which the pay-now button checks before calling. On success the payment
     * dialog closes and the next step depends on pageType; on failure an error bar appears on
     * rootView.
     */
    public void odemeSubmit(final Dialog alertDialog, final View rootView){
        final Sneaker sneaker = new Sneaker(activity, rootView);

        UrunUyelikGecikmisOdemeYapTask gecikmisOdemeYapTask = new UrunUyelikGecikmisOdemeYapTask(activity, IBYetkiID.getInstance().getYetkiID(activity), secilenHesap.getAccount_id(), new IUrunUyelikGecikmisOdemeYap() {
            @Override
            public void onSuccess(clsBoolSonuc sonuc) {
                if(sonuc.isSonuc()){
                    alertDialog.dismiss();

                    // Page types 0 and 1. If the package page's dialog is showing, it gets the
                    // success message and a quota refresh. Otherwise the page is opened with a
                    // listener that shows the message once it is visible. In both cases the
                    // default-account check follows, either right away or from that listener.
                    if(pageType == 0 || pageType == 1){
                        if(PaketBilgisi_Fragment.getInstance().dialog != null && PaketBilgisi_Fragment.getInstance().dialog.isShowing()){
                            PaketBilgisi_Fragment.getInstance().successMessage(activity.getString(R.string.your_payment_has_been_successful));
                            SettingsFragment.ayarlardanHesapDegistir = true;

                            PaketBilgisi_Fragment.getInstance().initKotaBilgileriGetir();
                            new KullaniciBilgileriGetirTask(activity).execute();

                            IBKullaniciAnindaOdemeYapildiVarsayilanHesapKontrolu(activity, rootView, alertDialog);
                        }else{
                            SettingsFragment.ayarlardanHesapDegistir = true;
                            PaketBilgisi_Fragment.getInstance()
                                    .setListener(
                                            new PaketBilgisi_Fragment.PaketBilgisiFragmentListener() {
                                                @Override
                                                public void isShowing(Activity activity) {
                                                    PaketBilgisi_Fragment.getInstance().successMessage(activity.getString(R.string.your_payment_has_been_successful));
                                                    IBKullaniciAnindaOdemeYapildiVarsayilanHesapKontrolu(activity, rootView, alertDialog);
                                                }
                                            });
                            PaketBilgisi_Fragment.getInstance().show(MainActivity.instance.getSupportFragmentManager(), "");
                            new KullaniciBilgileriGetirTask(activity).execute();
                        }
                    }else if(pageType == 3){
                        initOdemeBilgileriTumHesaplar(activity.getString(R.string.your_payment_has_been_successful));
                        new KullaniciBilgileriGetirTask(activity).execute();
                        IBKullaniciAnindaOdemeYapildiVarsayilanHesapKontrolu(activity, rootView, alertDialog);
                    }else{
                        IBKullaniciAnindaOdemeYapildiVarsayilanHesapKontrolu(activity, rootView, alertDialog);
                    }
                }else{
                    sneaker.error(activity.getString(R.string.error), activity.getString(R.string.pob_pay_not_success));
                }
            }
        });
        gecikmisOdemeYapTask.execute();
    }

    public void seciliHesapIlePaketDegistirildi() {
    }

    /**
     * Passed to MusteriHesapListesiAdapter. Implementations treat the position as an index into
     * hesapList.
     */
    public interface HesapSecimiListener {
        void onClick(int position);
    }

    public interface ServiceResponse {
        void onResponse(boolean result);
    }

    /**
     * Posts a package membership registration for one account in the background and updates the UI
     * from the reply. As an inner class, it reads and writes the outer fields (pageType,
     * abonelikBilgileri, secilenHesap and the dialogs) when it finishes.
     */
    public class UrunUyelikKaydet extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private IsBankMusteriHesabiData isBankMusteriHesabiData;
        private UrunUyelikGetirPostData urunUyelikGetirPostData;
        private IsBankUrunDetay secilenPaket;
        private String basariliMesaji;
        private Dialog dialog;

        private View view;
        private Sneaker sneaker;

        public UrunUyelikKaydet(IsBankMusteriHesabiData isBankMusteriHesabiData, UrunUyelikGetirPostData urunUyelikGetirPostData, View view, IsBankUrunDetay secilenPaket, String basariliMesaji, Dialog dialog){
            this.isBankMusteriHesabiData = isBankMusteriHesabiData;
            this.urunUyelikGetirPostData = urunUyelikGetirPostData;
            this.view = view;
            this.secilenPaket = secilenPaket;
            this.basariliMesaji = basariliMesaji;
            this.dialog = dialog;
        }

        /**
         * Runs on the main thread before the request. It shows a new progress indicator and binds
         * a message bar to the given view.
         */
        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
            sneaker = new Sneaker(activity, view);
        }

        /**
         * Packs the post data, the account, the current authorization id, the ticket, Turkish as
         * the language and the user name, with default set to false. It serializes them with Gson
         * and calls the service URL built from that JSON. The raw reply text goes to
         * onPostExecute.
         */
        @Override
        protected String doInBackground(String... mesaj) {
            Gson gson = new Gson();
            paramUrunUyelikKaydet objData = new paramUrunUyelikKaydet();
            objData.setData(this.urunUyelikGetirPostData);
            objData.setIsBankMusteriHesabiData(isBankMusteriHesabiData);
            objData.setYetkiID(IBYetkiID.getInstance().getYetkiID(activity));
            objData.setTicket(new clsTicket(Ticket.getWholeTicket(activity)));
            objData.setDil(clsEnumsDiller.TR);
            objData.setKullaniciAdi(Ticket.getUsername(activity));
            objData.setDefault(false);
            String jsonData = gson.toJson(objData);
            jsonData = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getUrunUyelikKaydet(jsonData), "");
            Log.i("eeee-result", jsonData);
            return jsonData;
        }

        /**
         * The progress indicator is dismissed first in every case. An empty Mesaj field in the
         * reply means success.
         */
        @Override
        protected void onPostExecute(String response) {
            cp.DismissCircularProgress();
            String responseErrorMessage = activity.getString(R.string.not_success) ;

            JSONObject json;
            try {
                json = new JSONObject(response);
                String jsonString = json.getString("Mesaj");

                if (jsonString.equals("")) {
                    // With a dialog and a page type other than 1, the dialog closes and the
                    // package page shows the message. Otherwise, if the payment-information list
                    // exists, the all-accounts dialog closes and the list is rebuilt with
                    // secilenHesap. With neither, the message goes to this task's bar.
                    if(dialog != null && pageType != 1){
                        dialog.dismiss();
                        PaketBilgisi_Fragment.getInstance().successMessage(basariliMesaji);
                    }else{
                        if(seciliHesapRecyclerView != null && seciliHesapAdapter != null) {
                            tumHesaplarDialog.dismiss();
                            // The subscription object is updated in memory, so getSeciliHesapList
                            // returns the new account without a reload.
                            abonelikBilgileri.setBankaHesapID(secilenHesap.getAccount_id());
                            abonelikBilgileri.setBankaHesapNo(secilenHesap.getNumber());
                            abonelikBilgileri.setBankaSubeAdi(secilenHesap.getBranch_name());
                            abonelikBilgileri.setBankaSubeKodu(secilenHesap.getBranch_code());
                            seciliHesapAdapter = new MusteriHesapListesiAdapter(activity, getSeciliHesapList(), null, true);
                            seciliHesapAdapter.dataChanged(0);
                            seciliHesapRecyclerView.setAdapter(seciliHesapAdapter);

                            odemeBilgileriSneaker.success(basariliMesaji);
                        }else {
                            sneaker.success(basariliMesaji);
                        }
                    }

                    // Page type 1 stops here and skips the settings flag and the quota refresh.
                    if (pageType == 1){
                        return;
                    }
                    SettingsFragment.ayarlardanHesapDegistir = true;
                    try {
                        // Fetches the quota in the background. Any failure keeps the old quota.
                        new GetQuotaInfoTask(activity, new KotaListener() {
                            @Override
                            public void onFinish(Kota kota) {
                                if (kota != null) {
                                    kotaBilgileri = kota;
                                }
                                // The package page may have been closed while the quota loaded.
                                if (PaketBilgisi_Fragment.getInstance().isAdded())
                                    PaketBilgisi_Fragment.getInstance().initKotaBilgileriGetir();
                            }
                        }).execute();
                    } catch (Exception e) {}
                } else {
                    // On failure, a passed dialog is closed and the error goes to the package
                    // page. Without a dialog, it goes to this task's bar.
                    if(dialog != null){
                        dialog.dismiss();
                        PaketBilgisi_Fragment.getInstance().errorMessage(activity.getString(R.string.not_success));
                    }else{
                        sneaker.error(activity.getString(R.string.not_success));
                    }
                }
            } catch (JSONException e) {
                // Invalid JSON or a missing Mesaj key shows the generic not-success message.
                Log.i("hata:145", e.toString());
                sneaker.error(responseErrorMessage);
            }
        }
    }
}
