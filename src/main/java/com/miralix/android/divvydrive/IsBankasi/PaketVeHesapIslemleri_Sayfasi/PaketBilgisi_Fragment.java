/*
 * Drives a full-screen dialog where a user sees their storage quota and current package, browses
 * purchasable packages in a paged slider, picks a package, settles a debt or closes their account.
 * Opening starts a chain: the header is built from MainActivity.kota, then the subscription record
 * is fetched, then the package list, then the payment summary, and only then are the slider, dots
 * and warning banners set up. Most fields are shared mutable state written by these task
 * callbacks. The click handler and the deletion flow read those fields, so they assume the chain
 * has already filled them. Inner AsyncTask classes do the web calls, sending "~"-joined parameters
 * that start with the session ticket or institution reference.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.GetQuotaInfoTask;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.Kota;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.SettingsFragment;
import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.AssecoLoginController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IBYetkiID;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.IsBankasi.model.PobKartBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsBoolSonucMain;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileriOzet;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.WebRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through the static getInstance, so one instance is reused between openings and keeps its
 * loaded lists until they are overwritten.
 */
public class PaketBilgisi_Fragment extends DialogFragment {
    /**
     * Set in onStart from getDialog, so it stays null until the dialog window has started.
     */
    public Dialog dialog;
    /**
     * Payment summary (debt, total owed, payment date, freemium and discount flags). It stays null
     * until a payment-summary task delivers it, and most deletion and warning logic reads it.
     */
    private clsKullaniciOdemeBilgileriOzet odemeBilgileri;
    /**
     * Static, so it is shared across instances; getInstance resets it to null each time it is
     * called.
     */
    public static IsBankUrunDetay secilenPaket;
    /**
     * Subscription record from KullanicininAbonelikBilgileriAktifKaydiniGetirTask. The
     * package-list tasks, the price text and the deletion checks all dereference it, so it must be
     * loaded before initPaketler runs.
     */
    private clsKullaniciAbonelikBilgileri abonelikBilgileri;
    private TextView yuzde, kalanAlan, mevcutPaketBilgileri, sonrakiOdeme, delete_my_account, package_select_info;
    private SeekBar seekBar;
    private Kota kotaBilgileri;
    private LinearLayout dotsLayout;
    /**
     * Packages offered only to this customer; it is refilled by MusteriyeOzelUrunDetayListesiGetir
     * and handed to every PaketBilgisiAdapter alongside paketList.
     */
    private List<IsBankUrunDetay> musteriyeOzelPaketList = new ArrayList<>();
    /**
     * Sorted package list that backs the slider; the position a click reports is an index into
     * this list.
     */
    public List<IsBankUrunDetay> paketList = new ArrayList<>();
    /**
     * Customer accounts from MusteriHesaplariGetirTask; several callbacks replace it, and
     * paketSecim refetches it when it is empty.
     */
    private List<IsBankMusteriHesabiData> hesapList = new ArrayList<>();
    public View view;
    private LayoutInflater inflater;
    private ImageView[] dots;
    public Sneaker sneaker;
    private FragmentActivity myContext;
    /**
     * One-shot callback: onResume fires it once and then clears it, and dismiss also clears it.
     */
    private PaketBilgisiFragmentListener paketBilgisiFragmentListener;

    /**
     * Lazily created singleton slot written by getInstance.
     */
    public static PaketBilgisi_Fragment instance = null;

    /**
     * Card records from PobKrediKartiBilgileriGetirTask, stored by initPobUyariDialog before it
     * decides between the first-card prompt and direct registration.
     */
    private List<PobKartBilgileri> pobKartBilgileri = null;
    private IsBankasiLoginController.IsBankasiLoginListener isBankasiLoginListener;
    private CircularProgress cp;
    private TextView dialogTitle;
    private ViewPager sliderPager;
    private RecyclerView recyclerView;
    private PaketBilgisiAdapter paketBilgisiAdapter;
    private PobKartBilgisiAdapter pobKartBilgisiAdapter;
    /**
     * Assigned only by initPaketSecimiListener; adapters built before that call receive whatever
     * value it holds at that moment.
     */
    public PaketSecimiListener paketSecimiListener;
    /**
     * Builds the slider's click handler. A click is checked in this order: debt first, then the
     * API flag, then user type, then whether the package's quota exceeds current usage, and only
     * then is a selection or login flow started.
     */
    public void initPaketSecimiListener() {
        paketSecimiListener = new PaketSecimiListener() {
            @Override
            public void onClick(int position) {
                // A user in debt is sent to the pay-now warning before any package logic runs,
                // whatever package was tapped.
                if (odemeBilgileri != null && odemeBilgileri.isBorcluMu())
                    initAnindaOdemeUyari();
                else if (MainActivity.paketHesapApiLoginiAktifMi) {
                    // Converts the package quota from MB to bytes by multiplying by 1024 twice,
                    // e.g. 25600 MB becomes 26,843,545,600. Current usage must be strictly below
                    // this value for the switch to proceed.
                    float paketArraddirilacakKota = paketList.get(position).getKotaMiktariMB() * 1024.0F * 1024.0F;
                    // Non e-mail users go through the account path; e-mail users fall to the card
                    // branch further down.
                    if (Ticket.getKullaniciTipi(getActivity()) != KullaniciTipi.EPosta.getValue()) {
                        // When the freemium period has ended and no package has been chosen, the
                        // banner shows the select-an-account message with its title hidden. This
                        // is display only, so the click still goes on to the quota check.
                        if (odemeBilgileri.isFreemiumBitmisPaketSecmemis()) {
                            view.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.title_owe).setVisibility(View.GONE);
                            TextView contentTV = view.findViewById(R.id.content_owe);
                            contentTV.setText(getString(R.string.not_selected_pay_account_please_select));
                        }
                        // Blocks moving to a package smaller than the data already stored; in that
                        // case only the quota-exceeded info message appears.
                        if (MainActivity.kota.getKullanilanKota() < paketArraddirilacakKota) {
                            // Free packages skip the login check and open the account screen
                            // directly with the package and this view.
                            if (paketList.get(position).isUcretsizMi())
                                new MusteriHesaplari_Fragment(getActivity(), paketList.get(position), view);
                            else if (!IBYetkiID.getInstance().gecerliMi(getActivity()))
                                new IsBankasiIleGirisYapmalisiniz(getActivity(), getString(R.string.you_must_login_with_isbankasi_content2), new IsBankasiLoginController.IsBankasiLoginListener() {
                                    @Override
                                    public void onError(String message2) {
                                        sneaker.error(message2);
                                    }

                                    @Override
                                    public void onFinish(String yetkiID) {
                                        // The ID must be stored before the next line, which reads
                                        // it back through getYetkiID for the account request.
                                        IBYetkiID.getInstance().setYetkiID(getActivity(), yetkiID);
                                        try {
                                            new MusteriHesaplariGetirTask(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity()), new MusteriHesapPaketListeners.MusteriHesaplariGetirListener() {
                                                @Override
                                                public void onResponse(List<IsBankMusteriHesabiData> data) {
                                                    // The account list is replaced before paketSecim
                                                    // runs, so paketSecim sees a filled list and skips
                                                    // its own fetch.
                                                    hesapList = data;
                                                    setMusteriyeOzelHesaplar();
                                                    paketSecim(position);
                                                    uyariGoster();
                                                }
                                            }).execute();
                                        } catch (Exception ex) {

                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            else paketSecim(position);
                        } else
                            sneaker.info(getString(R.string.kota_asimi));
                    } else if (MainActivity.pobKartIslemleriAktifMi && Ticket.getKullaniciTipi(getActivity()) == 2) {
                        // Card path: it requires the card-operations flag and a user type value of
                        // 2. It shows the select-a-card variant of the freemium banner, then
                        // applies the same quota rule before fetching the saved cards.
                        if (odemeBilgileri.isFreemiumBitmisPaketSecmemis()) {
                            view.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.title_owe).setVisibility(View.GONE);
                            TextView contentTV = (TextView) view.findViewById(R.id.content_owe);
                            contentTV.setText(getString(R.string.not_selected_pay_card_please_select));
                        }
                        if (MainActivity.kota.getKullanilanKota() < paketArraddirilacakKota)
                            initPobUyariDialog(position);
                        else
                            sneaker.info(getString(R.string.kota_asimi));
                    }
                }
            }
        };
    }

    /**
     * Rebuilds the page indicator from nothing: one ImageView per package, with only the dot at
     * current_position using the active drawable.
     */
    private void createSliderDots(int current_position) {
        // Returns without change when the layout has not been inflated yet or there is no list.
        if (dotsLayout == null || paketList == null) return;
        dotsLayout.removeAllViews();

        // A fresh array sized to the list. If current_position is outside 0..size-1, every dot
        // gets the default drawable.
        dots = new ImageView[paketList.size()];

        for (int i = 0; i < paketList.size(); i++) {
            dots[i] = new ImageView(getActivity());
            if (i == current_position) {
                dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.active_dots));

            } else {
                dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.default_dots));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins are given in pixels here, so dot spacing varies with screen density.
            params.setMargins(4, 0, 4, 0);

            dotsLayout.addView(dots[i], params);
        }
    }

    /**
     * Entry point of the loading chain, called from onCreateView and again after a successful card
     * registration. The header is drawn from MainActivity.kota at once, and the package part waits
     * for the subscription record.
     */
    public void initKotaBilgileriGetir() {
        kotaBilgileri = MainActivity.kota;
        initHeader();
        // A detached fragment has no activity to run the task with, so the dialog is dismissed
        // instead.
        if (getActivity() != null)
            new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(getActivity(), new MusteriHesapPaketListeners.KullanicininAbonelikBilgileriAktifKaydiniGetirListener() {
                @Override
                public void onResponse(clsKullaniciAbonelikBilgileri response) {
                    abonelikBilgileri = response;
                    initPaketler();
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else if (getDialog() != null)
            getDialog().dismiss();
    }

    /**
     * Creates the shared instance on first use and clears secilenPaket on every call, so each
     * opening starts with no selected package.
     */
    public static PaketBilgisi_Fragment getInstance() {
        if (instance == null)
            instance = new PaketBilgisi_Fragment();
        secilenPaket = null;
        return instance;
    }
    /**
     * Lets a caller learn when the dialog has resumed; isShowing receives the hosting activity.
     */
    public interface PaketBilgisiFragmentListener {
        void isShowing(Activity activity);
    }
    /**
     * Applies a full-screen style before the dialog is created, so the style is in place when the
     * window is built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    /**
     * Inflates the layout, creates the message helper bound to this view and starts the loading
     * chain. The sneaker must exist before initKotaBilgileriGetir, because the later callbacks
     * report errors through it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with a null parent, so layout parameters on the root element are not applied
        // against a container.
        view = inflater.inflate(R.layout.paket_ayarlari_layout, null);
        dotsLayout = view.findViewById(R.id.sliderFooter);
        dialogTitle = view.findViewById(R.id.dialogTitle);

        myContext = getActivity();

        sneaker = new Sneaker(getActivity(), view);
        initKotaBilgileriGetir();
        // When the package API is off, the header text is replaced with a fixed message;
        // initPaketlerViewPager later hides the selection area in the same case.
        if(MainActivity.paketHesapApiLoginiAktifMi == false)
            ((TextView)view.findViewById(R.id.header_text)).setText("Aşağıdaki kasa büyüklüklerinden dilediğinizi yakında seçebileceksiniz.");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stretches the dialog window to match the parent in both directions, because the style alone
     * is applied in onCreate.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog = getDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires the listener at most once per setListener call, then drops it so later resumes
        // stay silent.
        if (paketBilgisiFragmentListener != null) {
            paketBilgisiFragmentListener.isShowing(getActivity());
            paketBilgisiFragmentListener = null;
        }
    }

    /**
     * Clears the listener on dismiss as well, so a callback set for this opening does not fire on
     * a later one.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        paketBilgisiFragmentListener = null;
    }

    /**
     * Runs after the subscription record arrives. It wires the back and delete-account controls,
     * then starts the package-list request through initPaketlerHeader. Any exception thrown during
     * setup is swallowed, leaving the view partly wired.
     */
    public void initPaketler() {
        try {
            sliderPager = view.findViewById(R.id.sliderViewPager);
            delete_my_account = view.findViewById(R.id.delete_my_account);
            delete_my_account.setVisibility(View.VISIBLE);

            view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            initPaketlerHeader();
            // From API 24 the two-argument Html.fromHtml with legacy mode is used; older devices
            // only have the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                delete_my_account.setText(Html.fromHtml(getString(R.string.delete_my_account_title_dijitalkasa), Html.FROM_HTML_MODE_LEGACY));
            } else {
                delete_my_account.setText(Html.fromHtml(getString(R.string.delete_my_account_title_dijitalkasa)));
            }
            // Deleting starts with a server check for existing deletion requests before any debt
            // or account checks.
            delete_my_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new KullaniciUyelikSilmeTalepleriVarMiTask(getActivity(), new KullaniciUyelikSilmeTalepleriVarMiListener() {
                        @Override
                        public void onResponse(clsBoolSonucMain response) {
                            // A true result means a closing request already exists this month, so
                            // only an informational OK dialog is shown and both buttons just close
                            // it.
                            if (response.isSonuc())
                                Functions.alertDialog(getActivity(), null, getString(R.string.dijitalkasa_closed_account_this_month), getString(R.string.alert_ok), null, false, new Functions.AlertDialogListener() {
                                    @Override
                                    public void negativeListener(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void positiveListener(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                            else
                                borcKontrolIleUyelikSil();
                        }
                    }).execute();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Decides how account deletion proceeds. In debt: pay or log in first. Subscription bank
     * account ID "0": straight to confirmation. Otherwise the user confirms directly, or logs in
     * first when no accounts are loaded.
     */
    public void borcKontrolIleUyelikSil() {
        clsKullaniciOdemeBilgileriOzet odemeBilgileri = null;
        try {

            // get blocks the calling thread until the task finishes; if it throws, the summary
            // stays null and the method does nothing.
            odemeBilgileri = new KullaniciOdemeBilgileriOzetGetirTask(getActivity()).execute().get();
        } catch (Exception ex) {

        }
        // Everything below depends on a fresh summary; the account list is refreshed first so the
        // no-accounts branch sees current data.
        if (odemeBilgileri != null) {
            try {
                hesapList = new MusteriHesaplariGetirTask(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity())).execute().get();
            } catch (Exception ex) {
            }

            // The debt branch splits on whether a valid authorization ID exists: without one, a
            // warning with the total owed and a pay-now choice is shown; with one, the payment
            // screen opens directly.
            if (odemeBilgileri.isBorcluMu()) {
                if (!IBYetkiID.getInstance().gecerliMi(getActivity())) {
                    new IsBankasiLoginController.IsBankasiLoginListener() {
                        @Override
                        public void onError(String message2) {
                            sneaker.error(message2);
                        }

                        @Override
                        public void onFinish(String yetkiID) {
                            IBYetkiID.getInstance().setYetkiID(getActivity(), yetkiID);
                            new MusteriHesaplari_Fragment(getActivity(), 0);
                            initHesabiSilAlertDialog();
                            uyariGoster();
                        }

                        @Override
                        public void onCancel() {
                        }
                    };

                    String message = String.format(getString(R.string.delete_user_account_information_debt), this.odemeBilgileri.getToplamBorc() + " TL");
                    // The total owed is shown with " TL" appended, e.g. a debt of 49.90 gives
                    // "49.90 TL" inside the message. Pay-now leads to odemeEkraniAnindaOde.
                    Functions.alertDialog(getActivity(), getString(R.string.warning_title), message, getActivity().getString(R.string.pay_now), getActivity().getString(R.string.alert_cancel), new Functions.AlertDialogListener() {
                        @Override
                        public void negativeListener(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void positiveListener(Dialog dialog) {
                            dialog.dismiss();
                            odemeEkraniAnindaOde();
                        }
                    });
                } else
                    odemeEkraniAnindaOde();
            } else if (abonelikBilgileri.getBankaHesapID().equals("0"))
                initHesabiSilAlertDialog();
            else {
                // With no linked accounts, the user must log in before deleting. After login the
                // ID is stored, the confirmation opens and the banners refresh.
                if (hesapList == null || hesapList.size() == 0) {
                    Functions.alertDialog(getActivity(), getInstance().getString(R.string.you_must_login_with_isbankasi),
                            getString(R.string.delete_user_account_should_isbankasi_login), getActivity().getString(R.string.continue_title), getActivity().getString(R.string.alert_cancel), new Functions.AlertDialogListener() {
                                @Override
                                public void negativeListener(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void positiveListener(Dialog dialog) {

                                    IsBankasiLoginController.IsBankasiLoginListener listener = new IsBankasiLoginController.IsBankasiLoginListener() {
                                        @Override
                                        public void onError(String message) {
                                            sneaker.error(message);
                                        }

                                        @Override
                                        public void onFinish(String yetkiID) {
                                            IBYetkiID.getInstance().setYetkiID(getActivity(), yetkiID);

                                            initHesabiSilAlertDialog();
                                            uyariGoster();
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    };
                                    // Deletes the old controller instance so getInstance returns a
                                    // fresh one. The isAdded check keeps a second copy from being
                                    // shown while one is already attached.
                                    IsBankasiLoginController.getInstance().deleteInstance();
                                    if (!IsBankasiLoginController.getInstance().isAdded()) {
                                        IsBankasiLoginController.getInstance().setParameter(getActivity(), "paket", listener);
                                        IsBankasiLoginController.getInstance().show(myContext.getSupportFragmentManager(), "paket");
                                    }
                                    dialog.dismiss();
                                }
                            });
                } else {
                    initHesabiSilAlertDialog();
                }
            }
        }
    }

    /**
     * Opens the payment screen: e-mail users get the no-argument constructor, and any other user
     * type gets mode 1.
     */
    public void odemeEkraniAnindaOde() {
        if (Ticket.getKullaniciTipi(getActivity()) == KullaniciTipi.EPosta.getValue())
            new MusteriHesaplari_Fragment(getActivity());
        else if (IBYetkiID.getInstance().gecerliMi(getActivity()))
            new MusteriHesaplari_Fragment(getActivity(), 1);
        else
            new MusteriHesaplari_Fragment(getActivity(), 1);
    }

    /**
     * First of two confirmation steps; accepting leads to the second, final confirmation.
     */
    public void initHesabiSilAlertDialog() {
        Functions.AlertDialogListener listener = new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog dialog) {
                dialog.dismiss();
                initHesabiSilmeyiOnaylaAlertDialog();
            }
        };
        Functions.alertDialog(getActivity(), getString(R.string.delete_account_title_dijitalkasa),
                getString(R.string.delete_account_subtitle_dijitalkasa), getString(R.string.i_accept), getString(R.string.alert_abort), listener);
    }

    /**
     * Final step. Here the negative callback is the one that proceeds to initHesabiSil, while the
     * positive callback only closes the dialog; the colour argument is passed to the dialog
     * helper.
     */
    public void initHesabiSilmeyiOnaylaAlertDialog() {
        Functions.AlertDialogListener listener = new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog dialog) {
                dialog.dismiss();
                initHesabiSil();
            }

            @Override
            public void positiveListener(Dialog dialog) {
                dialog.dismiss();
            }
        };
        Functions.alertDialog(getActivity(), getString(R.string.account__will_be_closed_title),
                getString(R.string.account__will_be_closed_subtitle), false, getString(R.string.i_dont_want_to_close), getString(R.string.close_my_account), Color.parseColor("#FF4646"), listener);
    }

    /**
     * Closes the account. Nothing happens until the payment summary is loaded. A default
     * subscription closes straight away; any other subscription first repeats the debt and
     * this-month-request checks.
     */
    public void initHesabiSil() {
        if (odemeBilgileri != null) {
            // Non-default subscriptions may carry debt or an existing request, so both are checked
            // again here before closing.
            if (!abonelikBilgileri.getDefaultMu()) {
                if (odemeBilgileri.isBorcluMu()) {
                    initBorcOdeHesapKapatUyari();
                } else
                    new KullaniciUyelikSilmeTalepleriVarMiTask(getActivity(), new KullaniciUyelikSilmeTalepleriVarMiListener() {
                        @Override
                        public void onResponse(clsBoolSonucMain response) {
                            if (response.isSonuc()) {
                                Functions.alertDialog(getActivity(), null,
                                        getString(R.string.dijitalkasa_closed_account_this_month), getString(R.string.alert_ok), null, false, new Functions.AlertDialogListener() {
                                            @Override
                                            public void negativeListener(Dialog dialog) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void positiveListener(Dialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                            } else
                                new HesapKapatTask(getActivity(), new HesapKapatListener() {
                                    @Override
                                    public void onResponse(clsBoolSonucMain response) {
                                        // On success the confirmation is shown and, about 2000 ms
                                        // later, Cikis is constructed from a Timer thread. Any
                                        // other result shows the generic failure text.
                                        if (response.isSonuc()) {
                                            sneaker.success(getString(R.string.your_account_closed_success), getString(R.string.redirecting), true, true, false);

                                            new Timer().schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    new Cikis(getActivity());
                                                }
                                            }, 2000);
                                        } else
                                            sneaker.error(getString(R.string.not_success));
                                    }
                                }).execute();
                        }
                    }).execute();
            } else {
                // Default subscriptions are closed without the debt or request checks; on failure
                // the server's own message is shown instead of the generic one.
                new HesapKapatTask(getActivity(), new HesapKapatListener() {
                    @Override
                    public void onResponse(clsBoolSonucMain response) {
                        if (response.isSonuc()) {
                            sneaker.success(getString(R.string.your_account_closed_success));

                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    new Cikis(getActivity());
                                }
                            }, 2000);
                        } else
                            sneaker.error(response.getMesaj());
                    }
                }).execute();
            }

        }
    }

    /**
     * Debt warning for the closing path, with the total owed plus " TL" in the text. Pay-now opens
     * the payment screen and then refreshes the banners.
     */
    public void initBorcOdeHesapKapatUyari() {
        Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                String.format(getString(R.string.you_must_log_in_with_isbankasi_to_payments_buy_package_for_remove_account),
                        odemeBilgileri.getToplamBorc() + " TL"), getString(R.string.pay_now), getString(R.string.alert_cancel), new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                        odemeEkraniAnindaOde();
                        uyariGoster();
                    }
                });
    }

    /**
     * Chooses the package source: e-mail users with card operations enabled use the card package
     * list, and everyone else uses the standard product list.
     */
    public void initPaketlerHeader() {
        if (Ticket.getKullaniciTipi(getActivity()) == KullaniciTipi.EPosta.getValue() && MainActivity.pobKartIslemleriAktifMi)
            new PobUrunPaketListesiGetir(getActivity()).execute();
        else
            new UrunDetayListesiGetirTask(getActivity()).execute();
        // Reset after the request starts. initHeader has already read this flag during this
        // opening, and it stays false until a successful card registration sets it again.
        SettingsFragment.ayarlardanHesapDegistir = false;
    }

    /**
     * Stores a callback that onResume fires once.
     */
    public void setListener(PaketBilgisiFragmentListener listener) {
        paketBilgisiFragmentListener = listener;
    }

    // Region Pob işlemleri (Kullanıcı E-posta ile giriş yaptığında)
    public class PobUrunPaketListesiGetir extends AsyncTask<String, Void, List<IsBankUrunDetay>> {
        /**
         * Card-path package loader. It fetches the payment summary before showing progress, posts
         * ticket and language, parses the "list" field, sorts the result, fills the
         * current-package text and builds the slider with a click listener. This field holds the
         * raw "list" string between the background and UI steps.
         */
        private String paketler;
        private CircularProgress cp;
        clsKullaniciOdemeBilgileriOzet clsKullaniciOdemeBilgileri = null;
        private Activity activity;

        public PobUrunPaketListesiGetir(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            try {
                // Waits for the summary on the calling thread. The result is kept in a local field
                // and copied to odemeBilgileri only if the current package is found.
                clsKullaniciOdemeBilgileri = new KullaniciOdemeBilgileriOzetGetirTask(getActivity()).execute().get();
            } catch (Exception ex) {

            }
            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
        }

        @Override
        protected List<IsBankUrunDetay> doInBackground(String... strings) {
            List<IsBankUrunDetay> record = null;
            // The language code is uppercased with Locale.ROOT so the result does not depend on
            // the device locale, e.g. "it" gives "IT" even where a Turkish locale would give a
            // dotted capital I.
            String param = Ticket.getWholeTicket(activity) +
                    "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getPobUrunListesiGetir(), param);
            try {
                JSONObject responseObject = null;
                responseObject = new JSONObject(response);
                paketler = responseObject.getString("list");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Converts the raw "list" JSON into package objects; if parsing the response failed,
            // paketler is still null at this point.
            record = ConvertTypes.getInstance().ParseJsonPob(paketler);
            return record;
        }

        @Override
        protected void onPostExecute(List<IsBankUrunDetay> list) {
            try {
                cp.DismissCircularProgress();
                paketList = Sort.getInstance().SiralaDijitalKasaPaketler(list);
                // Finds the subscribed package by matching each package's safe size against the
                // subscription's criterion code.
                IsBankUrunDetay paket = getPackage(abonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());
                if (paket != null) {
                    String fiyat;
                    try {

                        // Turns a dotted amount into a comma decimal with two fraction digits,
                        // e.g. "29.9900" becomes "29,99". "12.5" throws on substring and "30" has
                        // no second part, so both fall back to the raw text.
                        String[] fiyatSplit = abonelikBilgileri.getPaketTutari().split("\\.");
                        fiyat = fiyatSplit[0] + "," + fiyatSplit[1].substring(0, 2);
                    } catch (Exception e) {
                        fiyat = abonelikBilgileri.getPaketTutari() != null ? abonelikBilgileri.getPaketTutari() : "0";
                    }
                    odemeBilgileri = clsKullaniciOdemeBilgileri;

                    if (mevcutPaketBilgileri != null)
                        mevcutPaketBilgileri.setText(paket.getProduct_name() + " " + paket.getSafe_size() + " - " + fiyat + " TL / Ay");
                    // Next-payment line: the localized label followed by the payment date
                    // formatted as dd.MM.yyyy.
                    String sonrakiOdemebaslik = activity.getString(R.string.next_payment) + " " + CommonFeaturesController.createDateFormat(odemeBilgileri.getOdemeTarihi(), "dd.MM.yyyy");
                    if (sonrakiOdeme != null)
                        sonrakiOdeme.setText(sonrakiOdemebaslik);
                }
                // The click listener is created before the adapter so the slider pages can report
                // selections.
                initPaketSecimiListener();
                paketBilgisiAdapter = new PaketBilgisiAdapter(paketList, musteriyeOzelPaketList, getActivity(), paketSecimiListener, abonelikBilgileri);
                sliderPager.setAdapter(paketBilgisiAdapter);
                initPaketlerViewPager();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Receives the index of the tapped page, which is used as an index into paketList.
     */
    public interface PaketSecimiListener {
        void onClick(int index);

    }
    // Endregion
    public class OBKullaniciHesabiniDondur extends AsyncTask<String, Void, String> {
        /**
         * Request task that sends the user name, Base64-encoded from UTF-8 and then passed through
         * the encrypt helper, together with the ticket and language. Only the progress dismissal
         * happens on return.
         */
        private CircularProgress cp;
        private String kullaniciAdiBase64;
        @Override
        protected void onPreExecute() {
            cp = new CircularProgress((getContext()));
            cp.ShowCircularProgress();
            String kullaniciAdi = Ticket.getKullaniciAdi(getActivity());
            try {
                // Base64.DEFAULT adds line wrapping and a trailing newline, so the encrypt call
                // receives the encoded name with that newline included.
                kullaniciAdiBase64 = Base64.encodeToString(kullaniciAdi.getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String serviceUrl, param, json;
            serviceUrl = ServiceUrls.getInstance().getOBKullaniciHesabiniDondur();
            // Parameters are joined with "~" in the order ticket, encrypted name, language.
            param = Ticket.getWholeTicket(getActivity()) + "~" + Functions.getInstance(getActivity()).encrypt(kullaniciAdiBase64) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            json = WebRequest.getInstance().makeWebServiceCall(serviceUrl, param);
            return json;
        }

        @Override
        protected void onPostExecute(String response) {
            cp.DismissCircularProgress();
        }
    }

    /**
     * Same pattern as the previous task, but it calls the passivate endpoint and also sends the
     * schema parameter between the name and the language.
     */
    public class OBKullaniciyiPasiflestir extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private String kullaniciAdiBase64;
        @Override
        protected void onPreExecute() {
            cp = new CircularProgress((getContext()));
            cp.ShowCircularProgress();
            String kullaniciAdi = Ticket.getKullaniciAdi(getActivity());
            try {
                kullaniciAdiBase64 = Base64.encodeToString(kullaniciAdi.getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
            }
         }

        @Override
        protected String doInBackground(String... strings) {
            String serviceUrl, param, json;
            serviceUrl = ServiceUrls.getInstance().getOBKullaniciyiPasiflestir();
            param = Ticket.getWholeTicket(getActivity()) + "~" + Functions.getInstance(getActivity()).encrypt(kullaniciAdiBase64) + "~" + CommonFeaturesController.getSchema_param() + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            json = WebRequest.getInstance().makeWebServiceCall(serviceUrl, param);
            return json;
        }

        @Override
        protected void onPostExecute(String response) {
            cp.DismissCircularProgress();
        }
    }

    /**
     * Loads the saved cards for the card path. The first card decides whether the user is asked to
     * add a card before the package is registered.
     */
    public void initPobUyariDialog(int position) {
        new PobKrediKartiBilgileriGetirTask(getActivity(), new PobKrediKartiBilgileriGetirListener() {
            @Override
            public void onSuccess(List<PobKartBilgileri> pobKartBilgileri) {
                PaketBilgisi_Fragment.this.pobKartBilgileri = pobKartBilgileri;
                // A first card whose masked number is the text "null" leads to the first-card
                // prompt; continuing opens the card login and then registers the package.
                if (PaketBilgisi_Fragment.this.pobKartBilgileri != null && PaketBilgisi_Fragment.this.pobKartBilgileri.get(0).getMaskedCreditCard().equals("null"))
                    Functions.alertDialog(getActivity(), getString(R.string.pob_alert_title), getString(R.string.pob_alert_content_firstcard), getString(R.string.continue_title), getString(R.string.alert_cancel), true, new Functions.AlertDialogListener() {
                        @Override
                        public void negativeListener(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void positiveListener(Dialog dialog) {
                            AssecoLoginInit(position);
                            dialog.dismiss();
                        }
                    });
                else
                    PobUrunUyelikKaydet(paketList.get(position).getProduct_code(), position);
            }
        }).execute();
    }

    /**
     * Registers the card login callback and shows its dialog. A finished login goes on to register
     * the chosen package; an error is shown with the card error title.
     */
    public void AssecoLoginInit(int position) {
        AssecoLoginController.getInstance().setParameter(getActivity(), new AssecoLoginController.AsescoLoginControllerListener() {
            @Override
            public void onError(String message) {
                sneaker.error(getString(R.string.pob_error_title), message);
            }

            @Override
            public void onFinish(boolean sonuc) {
                PobUrunUyelikKaydet(paketList.get(position).getProduct_code(), position);
            }
        });
        AssecoLoginController.getInstance().show(getFragmentManager(), "dialog");
    }

    /**
     * Submits the package code and reads "Sonuc" from the JSON reply. A value of 1 means success:
     * the quota header flag is set, the quota is refreshed and the loading chain reruns.
     */
    public void PobUrunUyelikKaydet(String productCode, int position) {
        new PobUrunUyelikKaydetTask(getActivity(), productCode, new PobUrunUyelikKaydetListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int sonuc = obj.getInt("Sonuc");
                    if (sonuc == 1) {
                        SettingsFragment.ayarlardanHesapDegistir = true;
                        try {
                            sneaker.success(getString(R.string.congratulations), getString(R.string.pob_package_change_success));
                            kotaBilgileri = new GetQuotaInfoTask(getActivity()).execute().get();
                        } catch (Exception ex) {

                        }
                        initKotaBilgileriGetir();
                    } else {
                        // getString throws when "responseMessage" is missing, and the outer catch
                        // then shows the generic failure; an empty message also falls back to that
                        // text.
                        String errorMessage = obj.getString("responseMessage");
                        if (errorMessage == null || errorMessage.equals("")) errorMessage = getString(R.string.not_success);
                        sneaker.error(getString(R.string.pob_error_title), errorMessage);
                    }
                } catch (Exception ex) {
                    sneaker.error(getString(R.string.not_success));
                }
            }
        }).execute();
    }

    /**
     * Fills the quota header only when the package-change flag is set: it hides the welcome block
     * and shows the usage percent, the free-space text and a read-only bar.
     */
    public void initHeader() {
        if (SettingsFragment.ayarlardanHesapDegistir) {
            view.findViewById(R.id.hosgeldiniz).setVisibility(View.GONE);
            view.findViewById(R.id.kotaBilgisi).setVisibility(View.VISIBLE);
            seekBar = view.findViewById(R.id.seekBar);
            seekBar.setEnabled(false);
            yuzde = view.findViewById(R.id.yuzde);
            kalanAlan = view.findViewById(R.id.kalanAlan);
            mevcutPaketBilgileri = view.findViewById(R.id.mevcutPaketBilgileri);
            sonrakiOdeme = view.findViewById(R.id.sonrakiOdeme);

            seekBar = view.findViewById(R.id.seekBar);

            // Usage text is "% " plus the percent, e.g. "% 42 " followed by the quota-usage label.
            yuzde.setText("% " + kotaBilgileri.getYuzde() + " " + getString(R.string.quota_usage));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                kalanAlan.setText(Html.fromHtml(String.format(getString(R.string.free_space_left), kotaBilgileri.getBosKotaAciklama()), Html.FROM_HTML_MODE_LEGACY));
            else
                kalanAlan.setText(Html.fromHtml(String.format(getString(R.string.free_space_left), kotaBilgileri.getBosKotaAciklama())));
            // The percent string must parse as an integer, e.g. "42" sets progress 42; a decimal
            // such as "42.5" would throw NumberFormatException.
            seekBar.setProgress(Integer.parseInt(kotaBilgileri.getYuzde()));
        }
    }

    /**
     * Returns the first package whose safe size equals kriterKodu, e.g. "100GB". It returns null
     * on no match or an empty list.
     */
    public IsBankUrunDetay getPackage(String kriterKodu) {
        for (IsBankUrunDetay paket : paketList) {
            if (paket.getSafe_size().equals(kriterKodu))
                return paket;
        }
        return null;
    }

    /**
     * Shown when a user in debt taps a package: the total owed plus " TL" in the text, with
     * pay-now opening payment and refreshing the banners.
     */
    public void initAnindaOdemeUyari() {
        Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                String.format(getString(R.string.you_must_log_in_with_isbankasi_to_payments_buy_for_package),
                        odemeBilgileri.getToplamBorc() + " TL"), getString(R.string.pay_now), getString(R.string.alert_cancel), new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                        odemeEkraniAnindaOde();
                        uyariGoster();
                    }
                });
    }

    /**
     * Login prompt with custom text and button labels. After login the authorization ID is stored
     * and the account screen opens in mode 0.
     */
    public void initAnindaOdemeButtonClick(String message) {
        new IsBankasiIleGirisYapmalisiniz(getActivity(), message, getString(R.string.alert_cancel), getString(R.string.pay_now), new IsBankasiLoginController.IsBankasiLoginListener() {
            @Override
            public void onError(String message2) {
                sneaker.error(message2);
            }

            @Override
            public void onFinish(String yetkiID) {
                IBYetkiID.getInstance().setYetkiID(getActivity(), yetkiID);

                new MusteriHesaplari_Fragment(getActivity(), 0);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Opens account selection for a package. A subscription bank account ID of "0" needs the
     * account list and the full constructor; any other value uses the shorter constructor with
     * this view.
     */
    public void paketSecim(int position) {
        if (abonelikBilgileri.getBankaHesapID().equals("0"))
            try {
                // Fetches accounts only when the list is null or empty, otherwise reusing the
                // cached list; both paths pass the same arguments.
                if (hesapList == null || hesapList.size() == 0)
                    new MusteriHesaplariGetirTask(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity()), new MusteriHesapPaketListeners.MusteriHesaplariGetirListener() {
                        @Override
                        public void onResponse(List<IsBankMusteriHesabiData> response) {
                            hesapList = response;
                            Log.i("hesaplist-454", hesapList.size() + "");
                            new MusteriHesaplari_Fragment(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity()), paketList.get(position), abonelikBilgileri, hesapList, kotaBilgileri, odemeBilgileri);
                        }
                    }).execute();
                else
                    new MusteriHesaplari_Fragment(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity()), paketList.get(position), abonelikBilgileri, hesapList, kotaBilgileri, odemeBilgileri);
            } catch (Exception ex) {
                Log.i("hata-460", ex.toString());
            }
        else
            new MusteriHesaplari_Fragment(getActivity(), paketList.get(position), abonelikBilgileri, view);

    }

    /**
     * Loads the payment summary with ticket, language and the literal "Android". On return it sets
     * odemeBilgileri and the next-payment text, refreshes the banners and sets up the slider.
     */
    public class KullaniciOdemeBilgileriOzetGetirTask extends AsyncTask<String, Void, clsKullaniciOdemeBilgileriOzet> {
        private CircularProgress cp;
        private Activity activity;
        public KullaniciOdemeBilgileriOzetGetirTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        /**
         * Gson maps the whole response to the summary type; an empty or null body yields null,
         * which the onPostExecute try block then absorbs.
         */
        @Override
        protected clsKullaniciOdemeBilgileriOzet doInBackground(String... strings) {
            String serviceUrl, json, param;
            clsKullaniciOdemeBilgileriOzet record = new clsKullaniciOdemeBilgileriOzet();
            serviceUrl = ServiceUrls.getInstance().getKullaniciOdemeBilgileriOzetGetir();
            // Parameters are ticket~LANGUAGE~Android.
            param = Ticket.getWholeTicket(activity) +
                    "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) +
                    "~" + "Android";
            json = WebRequest.getInstance().makeWebServiceCall(serviceUrl, param);
            Gson gson = new Gson();
            Type listType = new TypeToken<clsKullaniciOdemeBilgileriOzet>() {
            }.getType();
            record = gson.fromJson(json, listType);
            return record;
        }

        @Override
        protected void onPostExecute(clsKullaniciOdemeBilgileriOzet odemeBilgileriOzet) {
            super.onPostExecute(odemeBilgileriOzet);
            try {
                String rawDate;
                String sonrakiOdemebaslik = activity.getString(R.string.next_payment);
                odemeBilgileri = odemeBilgileriOzet;
                // Ödeme tarihi boş (en küçük tarih) gelirse abonelik başlangıç tarihi gösterilir
                if (odemeBilgileri.getOdemeTarihi().contains("Date(-62135596800000)")) {
                    rawDate = abonelikBilgileri.getBaslangicTarihi();
                } else {
                    rawDate = odemeBilgileri.getOdemeTarihi();
                }
                sonrakiOdemebaslik += " " + CommonFeaturesController.createDateFormat(rawDate, "dd.MM.yyyy");
                if (sonrakiOdeme != null)
                    sonrakiOdeme.setText(sonrakiOdemebaslik);
                // Banners are refreshed only when package selection is enabled; the slider setup
                // below runs in either case.
                if (MainActivity.paketHesapSecimiAktifMi)
                    uyariGoster();
                // This is the point where the slider receives a click listener on the standard
                // path, because the earlier adapter was built before initPaketSecimiListener ran.
                initPaketlerViewPager();
            } catch (Exception ex) {
            }
            // Dismissed outside the try block, so progress closes even when a step above throws.
            cp.DismissCircularProgress();
        }
    }

    /**
     * Sets up the slider when package selection is enabled: a new adapter, dots and a page
     * listener, with the current package pre-selected. When the flag is off it hides the selection
     * area and shows the placeholder.
     */
    public void initPaketlerViewPager() {
        if (MainActivity.paketHesapSecimiAktifMi) {
            package_select_info = view.findViewById(R.id.package_select_info);
            package_select_info.setText(getString(R.string.package_select_info));
            if(paketList != null && paketList.size() > 0) {
                initPaketSecimiListener();
                paketBilgisiAdapter = new PaketBilgisiAdapter(paketList, musteriyeOzelPaketList, getActivity(), paketSecimiListener, abonelikBilgileri);
                sliderPager.setAdapter(paketBilgisiAdapter);
                int index;
                // Finds the subscribed package's index. With no match, index ends equal to the
                // list size: no dot becomes active, and ViewPager clamps the page to the last
                // item.
                for (index = 0; index < paketList.size(); index++) {
                    if (paketList.get(index).getSafe_size().equals(abonelikBilgileri.getKullaniciAbonelikPaketKriterKodu())) {
                        break;
                    }
                }
                // Dots are drawn before the page is set; the page-change callback redraws them on
                // every later swipe.
                createSliderDots(index);
                sliderPager.setCurrentItem(index);
                sliderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        createSliderDots(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
            else
                if(Ticket.getKullaniciTipi(getActivity()) != 2)
                    sneaker.warning(getString(R.string.package_list_not_pulled));
        } else {
            // Package API off: the placeholder is shown and the slider, options, current-package
            // and payment lines and the delete link are hidden.
            view.findViewById(R.id.yakindaBurada).setVisibility(View.VISIBLE);
            sliderPager.setVisibility(View.GONE);
            view.findViewById(R.id.kasaSecenekleri_ll).setVisibility(View.GONE);
            view.findViewById(R.id.mevcutPaketBilgileri).setVisibility(View.GONE);
            view.findViewById(R.id.sonrakiOdeme).setVisibility(View.GONE);
            delete_my_account.setVisibility(View.GONE);
        }
    }

    /**
     * Standard package loader. It posts institution reference, language and "false", parses the
     * packages, sorts them and then triggers the customer-specific and payment-summary loads.
     */
    public class UrunDetayListesiGetirTask extends AsyncTask<String, Void, List<IsBankUrunDetay>> {
        private CircularProgress cp;
        private Activity activity;

        public UrunDetayListesiGetirTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {


            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
        }

        @Override
        protected List<IsBankUrunDetay> doInBackground(String... strings) {
            List<IsBankUrunDetay> record = new ArrayList<IsBankUrunDetay>();
            try {
                String serviceUrl, json, param;
                // The endpoint URL is built from the protocol and domain resources plus a fixed
                // service path.
                serviceUrl = activity.getString(R.string.protocol) + activity.getString(R.string.domain) + "/DASMainMobileServices/Service.svc/UrunDetayListesiGetir";
                param = Ticket.getKurumRef(activity) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~false";
                json = WebRequest.getInstance().makeWebServiceCall(serviceUrl, param);
                // Any failure in the request or parsing leaves the empty list created above, so
                // the UI step receives an empty list rather than null.
                record = ConvertTypes.getInstance().ParseJsonPaketler(json);
            } catch (Exception ex) {
            }
            return record;
        }

        @Override
        protected void onPostExecute(List<IsBankUrunDetay> list) {
            cp.DismissCircularProgress();

            paketList = Sort.getInstance().SiralaDijitalKasaPaketler(list);
            // Starts the customer-specific package request, which uses the stored authorization ID
            // and rebuilds the adapter when it returns.
            setMusteriyeOzelHesaplar();
            IsBankUrunDetay paket = getPackage(abonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());
            if (paket != null) {
                String paketAdi = "";
                // The display name is chosen by safe size: three fixed sizes have fixed names, any
                // other free package gets the free name, and everything else uses the product
                // name.
                if (paket.getSafe_size().equals("25GB"))
                    paketAdi = "Standart Kasa";
                else if (paket.getSafe_size().equals("100GB"))
                    paketAdi = "Büyük Kasa";
                else if (paket.getSafe_size().equals("500GB"))
                    paketAdi = "Dev Kasa";
                else if (paket.isUcretsizMi())
                    paketAdi = "Ücretsiz Kasa";
                else
                    paketAdi = paket.getProduct_name();
                String fiyat;
                try {

                    String[] fiyatSplit = abonelikBilgileri.getPaketTutari().split("\\.");
                    fiyat = fiyatSplit[0] + "," + fiyatSplit[1].substring(0, 2);
                } catch (Exception e) {
                    fiyat = abonelikBilgileri.getPaketTutari() != null ? abonelikBilgileri.getPaketTutari() : "0";
                }
                if (mevcutPaketBilgileri != null)
                    mevcutPaketBilgileri.setText(paketAdi + " " + paket.getSafe_size() + " - " + fiyat + " TL / Ay");
                // The adapter is replaced only when the current package is found; without a match
                // the slider keeps its previous adapter until initPaketlerViewPager runs.
                paketBilgisiAdapter = new PaketBilgisiAdapter(paketList, musteriyeOzelPaketList, getActivity(), paketSecimiListener, abonelikBilgileri);
                sliderPager.setAdapter(paketBilgisiAdapter);
            }
            // Chains the payment-summary load last, so the banners and the slider are set up after
            // the packages and prices.
            new KullaniciOdemeBilgileriOzetGetirTask(getActivity()).execute();
        }
    }

    /**
     * Fetches packages tied to the stored authorization ID. When the result is non-empty it
     * becomes musteriyeOzelPaketList and the adapter is rebuilt with it.
     */
    public class MusteriyeOzelUrunDetayListesiGetir extends AsyncTask<String, Void, List<IsBankUrunDetay>> {
        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected List<IsBankUrunDetay> doInBackground(String... strings) {
            List<IsBankUrunDetay> record = new ArrayList<IsBankUrunDetay>();
            try {
                String serviceUrl, json, param;
                serviceUrl = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/UrunDetayListesiGetirYetkiIDIle";
                // Parameters are authorization ID~institution reference~LANGUAGE~false.
                param = IBYetkiID.getInstance().getYetkiID(getActivity()) + "~" + Ticket.getKurumRef(getActivity()) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~false";
                json = WebRequest.getInstance().makeWebServiceCall(serviceUrl, param);
                record = ConvertTypes.getInstance().ParseJsonPaketler(json);
            } catch (Exception ex) {
            }
            return record;
        }

        @Override
        protected void onPostExecute(List<IsBankUrunDetay> list) {
            cp.DismissCircularProgress();
            musteriyeOzelPaketList = list;
            // An empty or null result still replaces the list, but the adapter is left as it is.
            if (musteriyeOzelPaketList != null && musteriyeOzelPaketList.size() != 0) {
                paketBilgisiAdapter = new PaketBilgisiAdapter(paketList, musteriyeOzelPaketList, getActivity(), paketSecimiListener, abonelikBilgileri);
                sliderPager.setAdapter(paketBilgisiAdapter);
            }
        }
    }

    /**
     * Starts one asynchronous customer-specific package load; the result arrives later through
     * that task's onPostExecute.
     */
    public void setMusteriyeOzelHesaplar() {
        new MusteriyeOzelUrunDetayListesiGetir().execute();
    }

    /**
     * Returns the index of the customer-specific package with the given safe size, e.g. 1 for
     * "100GB" when it is second. It returns -1 when there is no match or the list is null.
     */
    public int getMusteriyeOzelHesap(String kriter) {
        if (musteriyeOzelPaketList != null)
            for (int i = 0; i < musteriyeOzelPaketList.size(); i++) {
                if (musteriyeOzelPaketList.get(i).getSafe_size().equals(kriter))
                    return i;
            }
        return -1;
    }

    /**
     * Fetches the accounts, hides all three banners, then shows at most one of owe, freemium or
     * info, plus a quota error banner. Reading odemeBilgileri here requires the payment summary to
     * be loaded first.
     */
    public void uyariGoster() {
        new MusteriHesaplariGetirTask(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity()), new MusteriHesapPaketListeners.MusteriHesaplariGetirListener() {
            @Override
            public void onResponse(List<IsBankMusteriHesabiData> data) {
                hesapList = data;
                view.findViewById(R.id.owe_notification).setVisibility(View.GONE);
                view.findViewById(R.id.info_notification).setVisibility(View.GONE);
                view.findViewById(R.id.error_notification).setVisibility(View.GONE);
                // Debt takes priority: the title shows the total owed, and a tap opens payment and
                // then reruns this method to refresh the banners.
                if (odemeBilgileri.isBorcluMu()) {
                    view.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                    TextView tv = view.findViewById(R.id.title_owe);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(String.format(getString(R.string.you_owe_title), odemeBilgileri.getToplamBorc() + " TL"));
                    view.findViewById(R.id.owe_notification).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            odemeEkraniAnindaOde();
                            uyariGoster();
                        }
                    });
                } else {
                    // The freemium-ended banner text and its tap target depend on whether the user
                    // is an e-mail user.
                    if (odemeBilgileri.isFreemiumBitmisPaketSecmemis()) {
                        view.findViewById(R.id.owe_notification).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.title_owe).setVisibility(View.GONE);
                        TextView contentTV = view.findViewById(R.id.content_owe);
                        if (Ticket.getKullaniciTipi(getActivity()) != KullaniciTipi.EPosta.getValue())
                            contentTV.setText(getString(R.string.not_selected_pay_account_please_select));
                        else if (Ticket.getKullaniciTipi(getActivity()) == KullaniciTipi.EPosta.getValue()) {
                            contentTV.setText(getString(R.string.not_selected_pay_card_please_select));
                        }
                        view.findViewById(R.id.owe_notification).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Ticket.getKullaniciTipi(getActivity()) == KullaniciTipi.EPosta.getValue()) {

                                    new MusteriHesaplari_Fragment(getActivity());
                                } else
                                    new MusteriHesaplari_Fragment(getActivity(), 1);
                            }
                        });
                    } else if (!IBYetkiID.getInstance().gecerliMi(getActivity()) && odemeBilgileri.isIndirimliMi()) {
                        // Shown only without a valid authorization and with a discount. Tapping
                        // logs in, hides this banner, reloads the accounts and then the
                        // customer-specific packages.
                        view.findViewById(R.id.info_notification).setVisibility(View.VISIBLE);
                        TextView titleTV = view.findViewById(R.id.title_info);
                        TextView contentTV = view.findViewById(R.id.content_info);
                        titleTV.setText(getString(R.string.user_package_page_info_title_dijitalkasa));
                        contentTV.setText(getString(R.string.user_package_page_info_subtitle_dijitalkasa));
                        contentTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new IsBankasiIleGirisYapmalisiniz(getActivity(), new IsBankasiLoginController.IsBankasiLoginListener() {
                                    @Override
                                    public void onError(String message2) {
                                        sneaker.error(message2);
                                    }

                                    @Override
                                    public void onFinish(String yetkiID) {
                                        IBYetkiID.getInstance().setYetkiID(getActivity(), yetkiID);

                                        view.findViewById(R.id.info_notification).setVisibility(View.GONE);
                                        try {

                                            new MusteriHesaplariGetirTask(getActivity(), IBYetkiID.getInstance().getYetkiID(getActivity()), new MusteriHesapPaketListeners.MusteriHesaplariGetirListener() {
                                                @Override
                                                public void onResponse(List<IsBankMusteriHesabiData> data) {
                                                    hesapList = data;
                                                    setMusteriyeOzelHesaplar();
                                                }
                                            }).execute();
                                        } catch (Exception ex) {

                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        });
                    }
                    // A usage percent above 94, e.g. 95, shows the almost-full banner. Because
                    // this check sits in the non-debt branch, it is skipped for users in debt.
                    if (Integer.parseInt(kotaBilgileri.getYuzde()) > 94) {
                        view.findViewById(R.id.error_notification).setVisibility(View.VISIBLE);
                        TextView titleTV = view.findViewById(R.id.title_error);
                        TextView contentTV = view.findViewById(R.id.content_error);
                        titleTV.setText(getString(R.string.your_safe_is_almost_full));
                        contentTV.setText(getString(R.string.your_safe_is_almost_full_content));
                    }
                }

            }
        }).execute();
    }

    /**
     * Null check covers calls made before onCreateView has created the sneaker.
     */
    public void errorMessage(String message) {
        if (sneaker != null)
            sneaker.error(message);
    }

    /**
     * Same guard as errorMessage, so callers can use it before the view exists.
     */
    public void successMessage(String message) {
        if (sneaker != null)
            sneaker.success(message);
    }

}
