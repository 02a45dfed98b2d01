/*
 * Shows one board as a full-screen dialog of horizontally scrolling columns (lists) holding cards,
 * fed by the upload REST service. onCreateView wires the views, builds the column adapter with an
 * empty list and an empty permission map, creates the Gson instance and Retrofit service, and then
 * calls init(). init() fetches the board details for the current status, recomputes the permission
 * map, sorts lists and cards, and hands them to the adapter. The dialogs for adding a card or
 * list, renaming or deleting a list, and archiving all cards each post a JSON parameter object and
 * call init() again on a true result, so init() is the single refresh path. Card taps reach this
 * class through a KartListener given to the adapter, and card dialogs report back through listener
 * callbacks that also end in init().
 */
package com.miralix.android.divvydrive.Tahta.Pano;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.Kart.KartDetayMenuDialog;
import com.miralix.android.divvydrive.Tahta.Kart.KartDialogFragment;
import com.miralix.android.divvydrive.Tahta.Pano.Filtre.PanoFiltreFragment;
import com.miralix.android.divvydrive.Tahta.Ui.DragBoardView;
import com.miralix.android.divvydrive.Tahta.adapter.PanoColumnAdapter;
import com.miralix.android.divvydrive.Tahta.model.TahtaYetkiKontrol;
import com.miralix.android.divvydrive.Tahta.model.cls.TahtaFiltreParametreleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaAtananKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.enums.KartDurumlari;
import com.miralix.android.divvydrive.Tahta.model.enums.ListeDurumlari;
import com.miralix.android.divvydrive.Tahta.model.enums.PanoDurumlari;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramListelerSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoListeleriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramTumKartlariArsivle;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sort;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A full-screen dialog fragment that keeps the board summary passed in, plus the state derived
 * from the latest fetch, in the fields below.
 */
public class PanoFragment extends DialogFragment {
    private DragBoardView dragBoardView;
    private ImageButton filtreButton;
    /**
     * Supplies the board ID, name and colour to the fetch, the title, the background tint and new
     * cards and lists.
     */
    private clsPanoBilgileri tmpPanoBilgileri;
    /**
     * Sorted lists from the last fetch, unaffected by filtering. It is empty until the first
     * response and is emptied again when the board has no lists. The FAB reads it by the current
     * column index, and adding a list uses its size as the next order number.
     */
    private List<clsListeler> clsListelerList = new ArrayList<>();
    private PanoColumnAdapter mAdapter;
    private ShimmerFrameLayout mShimmerViewContainer;
    private Sneaker sneaker;
    private CircularProgress cp;
    private Gson gson;
    private IUploadRestInterface uploadService;
    /**
     * init() points both fields at the same response body. panoDetaylari goes to the permission
     * check, the card dialog and the filter fragment.
     */
    private clsPanoDetaylari panoDetaylari, filtreliPanoDetaylari;
    /**
     * Sent with every fetch; the header bottom sheet switches it between active and archived
     * before calling init() again.
     */
    public PanoDurumlari Durumu = PanoDurumlari.Aktif;
    /**
     * Starts empty and is replaced by initYetkiler() on every response. The Duzenleyebilir and
     * Yonetebilir keys gate the edit row and the FAB actions.
     */
    private HashMap<TahtaYetki, Boolean> yetki = new HashMap<>();
    private FabSpeedDial fabSpeedDial;
    private TextView title;
    private CardView panoRenk;
    private ImageButton detail;
    private RelativeLayout listeYok;
    /**
     * Null until the filter fragment first returns. It is then handed back to each new filter
     * fragment together with the board details.
     */
    private TahtaFiltreParametreleri filtre;

    /**
     * Stores the board summary; every request and the title depend on it, so it must not be null.
     */
    public PanoFragment(clsPanoBilgileri tmpPanoBilgileri) {
        this.tmpPanoBilgileri = tmpPanoBilgileri;
    }

    /**
     * Only tells the adapter to redraw from the data it already holds; no request is made here.
     */
    private void getDataAndRefreshView() {
        mAdapter.notifyDataSetChanged();
    }

    // Dark status bar icons through Meizu's hidden window flag.
    public static void setMeizuDarkMode(Activity activity) {
        // Reads the static bit from one hidden field, ORs it into the per-window flags field, and
        // writes the params back. Any missing field or access error is swallowed, so the status
        // bar then keeps its default look.
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The field is static, so no instance is passed.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // OR keeps any bits already set in the flags field.
            value |= bit;
            meizuFlags.setInt(lp, value);
            // The window applies the changed params only after they are set back.
            activity.getWindow().setAttributes(lp);
        } catch (Exception ignored) {
        }
    }


    // Dark status bar icons through MIUI's extra window flags.
    public static void setXiaomiDarkMode(Activity activity) {
        // Uses the concrete window class because the extra-flags method is looked up on it, not on
        // Window.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // A static field read; the object argument is ignored for static fields.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // Passing the flag as both value and mask turns on that one bit and leaves the other
            // extra flags as they were.
            extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
        } catch (Exception e) {
            // On failure only the stack trace is printed and the status bar stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress spinner and requests the board with its lists for the current Durumu. On
     * a response it replaces panoDetaylari, yetki and clsListelerList and refreshes the adapter.
     * It runs on creation, after every successful change, after card dialogs close and after a
     * filter is cancelled.
     */
    public void init() {
        cp.ShowCircularProgress();
        paramPanoDetaylariGetir panoDetaylariGetir = new paramPanoDetaylariGetir(getActivity());
        panoDetaylariGetir.setPanoDurumlari(Durumu);
        panoDetaylariGetir.setListelerGelsinMi(true);
        panoDetaylariGetir.setPanoID(tmpPanoBilgileri.getID());
        // The service takes the parameter object serialised to a JSON string by Gson rather than
        // the object itself.
        uploadService.getPanoDetaylariGetir(gson.toJson(panoDetaylariGetir)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                // The spinner is dismissed before the activity check, so it does not stay up when
                // the fragment has already been detached.
                cp.DismissCircularProgress();
                // getActivity() is null after detach; the response is then dropped without
                // touching any views.
                if (getActivity() != null) {
                    // Runs the view changes on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            panoDetaylari = response.body();
                            filtreliPanoDetaylari = response.body();
                            // Permissions are rebuilt before setData so that the adapter receives
                            // the map for this response, not the previous one.
                            initYetkiler();

                            // A null body, null lists or zero lists all show the "no lists" view.
                            // In that case clsListelerList is emptied, so the FAB asks for a list
                            // before a card is added.
                            if (response.body() == null || response.body().getListeler() == null || response.body().getListeler().size() == 0) {
                                // A new empty list replaces the old one, so the FAB's size check
                                // refuses to add a card until a list exists.
                                clsListelerList = new ArrayList<>();
                                listeYok.setVisibility(View.VISIBLE);
                                dragBoardView.setVisibility(View.GONE);
                            } else {
                                // Lists are sorted first, then each list's card collection is
                                // replaced by a sorted copy. For example, with three lists the
                                // loop runs three times. initKartEkle relies on the last card
                                // after sorting to compute the next order number.
                                clsListelerList = Sort.getInstance().TahtaListeleriSirala(response.body().getListeler());

                                for (int i = 0; i < clsListelerList.size(); i++)
                                    clsListelerList.get(i).setKartBilgileri(Sort.getInstance().TahtaKartlariSirala(clsListelerList.get(i).getKartBilgileri()));

                                listeYok.setVisibility(View.GONE);
                                dragBoardView.setVisibility(View.VISIBLE);
                                // The adapter gets this sorted list together with the fresh
                                // permission map; getDataAndRefreshView then redraws the columns.
                                mAdapter.setData(clsListelerList, yetki);
                                getDataAndRefreshView();
                            }

                            // The shimmer placeholder is removed after a response in both
                            // branches.
                            mShimmerViewContainer.stopShimmerAnimation();
                            mShimmerViewContainer.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                // Error display and spinner handling are delegated. The message is built only
                // while the fragment is added, because getString needs an attached context.
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, isAdded() ? getString(R.string.not_success) : null);
            }
        });
    }


    /**
     * Opens a full-screen dialog that creates a card at the end of the given list. A true result
     * closes the dialog and reloads the board; any other result keeps the dialog open with an
     * error inside it.
     */
    public void initKartEkle(final clsListeler liste) {
        final Dialog panoDialog = new Dialog(getActivity());
        // The no-title feature has to be requested before setContentView.
        panoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View convertView = getLayoutInflater().inflate(R.layout.tahta_kart_duzenle_layout, null);
        panoDialog.setContentView(convertView);
        // A transparent window background lets the layout's own shape show, and MATCH_PARENT on
        // both sides fills the screen.
        panoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = panoDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        panoDialog.getWindow().setAttributes(params);
        panoDialog.show();

        TextView title = panoDialog.findViewById(R.id.textView9);
        title.setText(getString(R.string.tahta_add_card));

        // This Sneaker is tied to the dialog's view, so validation and server errors appear inside
        // the dialog, while the board-level sneaker reports success.
        final Sneaker dialogSneaker = new Sneaker(getActivity(), convertView);
        final EditText kartAdi = panoDialog.findViewById(R.id.kartAdi);

        View kaydet = panoDialog.findViewById(R.id.kaydet);
        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only spaces are removed for the check. "   " counts as empty, but a name that is
                // not empty is saved exactly as typed, spaces included.
                if (kartAdi.getText().toString().replace(" ", "").length() == 0)
                    dialogSneaker.warning(getString(R.string.please_correct_all_fields));
                else {
                    cp.ShowCircularProgress();
                    paramKartBilgileriKaydet param = new paramKartBilgileriKaydet(getActivity());
                    clsKartBilgileri kart = new clsKartBilgileri();
                    kart.setAdi(kartAdi.getText().toString());
                    kart.setPanoAdi(tmpPanoBilgileri.getAdi());
                    kart.setPanoRef(tmpPanoBilgileri.getID());
                    kart.setAciklama("");
                    kart.setDurumu(KartDurumlari.Aktif);
                    try {
                        // The next order number is the last card's plus one; for example, a last
                        // SiraNo of 4 gives 5. An empty or null card list throws here, and the
                        // catch falls back to 1.
                        kart.setSiraNo(liste.getKartBilgileri().get(liste.getKartBilgileri().size() - 1).getSiraNo() + 1);
                    } catch (Exception e) {
                        kart.setSiraNo(1);
                    }
                    kart.setListeAdi(liste.getAdi());
                    kart.setListelerRef(liste.getID());
                    // Local time in the default time zone, for example "2020-01-31 14:05:09" in
                    // this pattern.
                    kart.setTarih(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

                    param.setKartBilgileri(kart);

                    uploadService.getKartBilgileriKaydet(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                        @Override
                        public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                            cp.DismissCircularProgress();
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Success needs both a body and a true result. Otherwise
                                        // the server message is shown unless it is null, the
                                        // literal text "null" or empty, in which case the generic
                                        // failure text is shown.
                                        if (response.body() != null && response.body().getSonuc()) {
                                            panoDialog.dismiss();
                                            sneaker.success(getString(R.string.success));
                                            init();
                                        } else {
                                            String mesaj = response.body() != null ? response.body().getMesaj() : null;
                                            if (mesaj == null || mesaj.equals("null") || mesaj.equals(""))
                                                mesaj = getString(R.string.not_success);
                                            dialogSneaker.error(mesaj);
                                        }
                                    }
                                });
                            }

                        }

                        @Override
                        public void onFailure(Call<clsSonucBool> call, Throwable t) {
                            // On a transport failure the dialog stays open and the error goes to
                            // the board-level sneaker.
                            Functions.retrofitOnFailure(getActivity(), cp, sneaker, isAdded() ? getString(R.string.not_success) : null);
                        }
                    });
                }
            }
        });

        panoDialog.findViewById(R.id.vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panoDialog.dismiss();
            }
        });
    }

    /**
     * Shows a bottom sheet for one list with rename, archive-all and delete actions. Each server
     * action reloads the board on success, and the rename row is hidden without the edit right.
     */
    public void initListeDetailMenu(final clsListeler liste, final ImageButton detail) {
        View convertView = getLayoutInflater().inflate(R.layout.tahta_liste_detay_menu_bottom_sheet_layout, null);
        final BottomSheetDialog mainDialog = new BottomSheetDialog(getActivity());
        mainDialog.setContentView(convertView);

        mainDialog.show();

        ((TextView) convertView.findViewById(R.id.title)).setText(liste.getAdi());

        // Hides the rename row when the edit right is false; the click listener is still attached
        // but cannot be reached.
        if (!yetki.get(TahtaYetki.Duzenleyebilir))
            convertView.findViewById(R.id.duzenle).setVisibility(View.GONE);

        convertView.findViewById(R.id.duzenle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainDialog.dismiss();
                initListeDuzenleDialog(liste);
            }
        });

        // Archives every card in the list without asking for confirmation. Both the list ID and
        // its board reference are sent.
        convertView.findViewById(R.id.tumKartlariArsivle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
                cp.ShowCircularProgress();
                paramTumKartlariArsivle p = new paramTumKartlariArsivle(getActivity());
                p.setListeRef(liste.getID());
                p.setPanoBilgileriRef(liste.getPanoBilgileriRef());
                uploadService.getTumKartlariArsivle(gson.toJson(p)).enqueue(new Callback<clsSonucBool>() {
                    @Override
                    public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                        cp.DismissCircularProgress();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With a null body nothing is shown apart from the spinner
                                    // being dismissed.
                                    if (response.body() != null) {
                                        if (response.body().getSonuc()) {
                                            sneaker.success(getString(R.string.success));
                                            init();
                                        } else {
                                            // Here only null or empty messages fall back to the
                                            // generic text; the literal "null" is shown as it is.
                                            if (response.body().getMesaj() != null && !response.body().getMesaj().equals(""))
                                                sneaker.error(response.body().getMesaj());
                                            else
                                                sneaker.error(getString(R.string.not_success));
                                        }
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(Call<clsSonucBool> call, Throwable t) {
                        Functions.retrofitOnFailure(getActivity(), cp, sneaker, isAdded() ? getString(R.string.not_success) : null);
                    }
                });
            }
        });

        convertView.findViewById(R.id.sil).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainDialog.dismiss();
                // Asks for confirmation first, with {0} in the resource text replaced by the list
                // name.
                Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                        getString(R.string.board_list_delete_information).replace("{0}", liste.getAdi()),
                        getString(R.string.delete_alert),
                        getString(R.string.alert_abort),
                        new Functions.AlertDialogListener() {
                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                                cp.ShowCircularProgress();
                                // Deletion sends only the list ID.
                                paramListelerSil p = new paramListelerSil(getActivity());
                                p.setListeID(liste.getID());
                                uploadService.getPanoListelerSil(gson.toJson(p)).enqueue(new Callback<clsSonucBool>() {
                                    @Override
                                    public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                                        cp.DismissCircularProgress();
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (response.body() != null) {
                                                        if (response.body().getSonuc()) {
                                                            sneaker.success(getString(R.string.success));
                                                            init();
                                                        } else {
                                                            if (response.body().getMesaj() != null && !response.body().getMesaj().equals(""))
                                                                sneaker.error(response.body().getMesaj());
                                                            else
                                                                sneaker.error(getString(R.string.not_success));
                                                        }
                                                    }
                                                }
                                            });
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<clsSonucBool> call, Throwable t) {
                                        Functions.retrofitOnFailure(getActivity(), cp, sneaker, isAdded() ? getString(R.string.not_success) : null);
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Reuses the list-edit layout for renaming, prefilled with the current name. The title view is
     * left as the layout defines it.
     */
    public void initListeDuzenleDialog(final clsListeler liste) {
        final Dialog panoDialog = new Dialog(getActivity());
        panoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View convertView = getLayoutInflater().inflate(R.layout.tahta_liste_duzenle_layout, null);
        panoDialog.setContentView(convertView);
        panoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = panoDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        panoDialog.getWindow().setAttributes(params);
        panoDialog.show();

        final Sneaker dialogSneaker = new Sneaker(getActivity(), convertView);
        final EditText kartAdi = panoDialog.findViewById(R.id.kartAdi);
        kartAdi.setText(liste.getAdi());

        View kaydet = panoDialog.findViewById(R.id.kaydet);
        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (kartAdi.getText().toString().replace(" ", "").length() == 0)
                    dialogSneaker.warning(getString(R.string.please_correct_all_fields));
                else {
                    cp.ShowCircularProgress();
                    // The in-memory list is renamed before the request is sent. If the request
                    // fails, that name stays until init() replaces the lists.
                    liste.setAdi(kartAdi.getText().toString());
                    // A fresh object is sent that carries only the ID, the new name and the board
                    // reference. Gson leaves null fields out of the JSON by default.
                    clsListeler l = new clsListeler();
                    l.setID(liste.getID());
                    l.setAdi(kartAdi.getText().toString());
                    l.setPanoBilgileriRef(liste.getPanoBilgileriRef());
                    paramPanoListeleriKaydet param = new paramPanoListeleriKaydet(getActivity());
                    param.setListeler(l);

                    uploadService.getPanoListeleriGuncelle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                        @Override
                        public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                            cp.DismissCircularProgress();
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (response.body() != null && response.body().getSonuc()) {
                                            panoDialog.dismiss();
                                            sneaker.success(getString(R.string.success));
                                            init();
                                        } else {
                                            String mesaj = response.body() != null ? response.body().getMesaj() : null;
                                            if (mesaj == null || mesaj.equals("null") || mesaj.equals(""))
                                                mesaj = getString(R.string.not_success);
                                            dialogSneaker.error(mesaj);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<clsSonucBool> call, Throwable t) {
                            Functions.retrofitOnFailure(getActivity(), cp, sneaker, isAdded() ? getString(R.string.not_success) : null);
                        }
                    });
                }
            }
        });

        panoDialog.findViewById(R.id.vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panoDialog.dismiss();
            }
        });
    }

    /**
     * Uses the same layout as renaming, but with the add-list title, and creates a new active list
     * on the board.
     */
    public void initListeEkle() {
        final Dialog panoDialog = new Dialog(getActivity());
        panoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View convertView = getLayoutInflater().inflate(R.layout.tahta_liste_duzenle_layout, null);
        panoDialog.setContentView(convertView);
        panoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = panoDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        panoDialog.getWindow().setAttributes(params);
        panoDialog.show();

        TextView title = panoDialog.findViewById(R.id.textView9);
        title.setText(getString(R.string.tahta_add_list));

        final Sneaker dialogSneaker = new Sneaker(getActivity(), convertView);
        final EditText kartAdi = panoDialog.findViewById(R.id.kartAdi);

        View kaydet = panoDialog.findViewById(R.id.kaydet);
        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (kartAdi.getText().toString().replace(" ", "").length() == 0)
                    dialogSneaker.warning(getString(R.string.please_correct_all_fields));
                else {
                    cp.ShowCircularProgress();
                    paramPanoListeleriKaydet param = new paramPanoListeleriKaydet(getActivity());
                    clsListeler liste = new clsListeler();
                    liste.setDurumu(ListeDurumlari.Aktif);
                    liste.setTarih(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    liste.setPanoBilgileriRef(tmpPanoBilgileri.getID());
                    // The new list goes after the ones from the last fetch; for example, 3 lists
                    // give SiraNo 4, and an empty board gives 1.
                    liste.setSiraNo(clsListelerList.size() + 1);
                    liste.setAdi(kartAdi.getText().toString());
                    param.setListeler(liste);

                    uploadService.getPanoListeleriKaydet(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                        @Override
                        public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                            cp.DismissCircularProgress();
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (response.body() != null && response.body().getSonuc()) {
                                            panoDialog.dismiss();
                                            sneaker.success(getString(R.string.success));
                                            init();
                                        } else {
                                            String mesaj = response.body() != null ? response.body().getMesaj() : null;
                                            if (mesaj == null || mesaj.equals("null") || mesaj.equals(""))
                                                mesaj = getString(R.string.not_success);
                                            dialogSneaker.error(mesaj);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<clsSonucBool> call, Throwable t) {
                            Functions.retrofitOnFailure(getActivity(), cp, sneaker, isAdded() ? getString(R.string.not_success) : null);
                        }
                    });
                }
            }
        });

        panoDialog.findViewById(R.id.vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panoDialog.dismiss();
            }
        });
    }

    /**
     * Created in initListener() and set to null again in onDismiss().
     */
    private KartListener kartListener;
    private KartDetayMenuDialog.KartDetayMenuListener kartDetayMenuListener;
    private KartDialogFragment.KartDialogListener kartDialogListener;

    /**
     * Builds the three callback objects. It must run before the adapter is created in
     * onCreateView, because the adapter receives kartListener at construction.
     */
    public void initListener() {
        kartDialogListener = new KartDialogFragment.KartDialogListener() {
            @Override
            public void onClosed() {
                // The board reloads whenever the card dialog closes, whether or not the card
                // changed.
                init();
            }
        };

        kartDetayMenuListener = new KartDetayMenuDialog.KartDetayMenuListener() {
            @Override
            public void onSuccess() {
                sneaker.success(getString(R.string.success));
                init();
            }

            @Override
            public void onError(String error) {
                sneaker.error(error);
            }

            // Closing the card menu also reports success and reloads, the same as onSuccess.
            @Override
            public void onClosed() {
                sneaker.success(getString(R.string.success));
                init();
            }
        };

        kartListener = new KartListener() {
            @Override
            public void listeOnDetailClick(clsListeler liste, ImageButton detail) {
                initListeDetailMenu(liste, detail);
            }

            @Override
            public void kartOnClick(clsListeler liste, int position, clsKartBilgileri kart) {
                // The card dialog gets the full, unfiltered board details.
                KartDialogFragment fragment = new KartDialogFragment(kart, panoDetaylari, kartDialogListener);
                fragment.show(getActivity().getSupportFragmentManager(), "");
            }

            @Override
            public void kartOnDetailClick(clsListeler liste, ImageButton detail, int position, clsKartBilgileri kart) {
                // Both listeners are passed, so results from the menu and from card dialogs opened
                // through it lead back to a reload here.
                KartDetayMenuDialog fragment = new KartDetayMenuDialog(kart, false, kartDetayMenuListener, kartDialogListener);
                fragment.show(getActivity().getSupportFragmentManager(), "");
            }

            @Override
            public void kartOnUsersClick(View view, int position, clsKartBilgileri kart) {
                // Builds a display-only popup: a header item in group 1, then one item per
                // assigned user's full name. No click listener is set.
                ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                PopupMenu popup = new PopupMenu(ctw, view);
                popup.getMenu().add(1, 0, 0, "ATANAN KULLANICILAR");
                for (clsKartaAtananKullanicilar k : kart.getKartaAtananKullanicilar())
                    popup.getMenu().add(k.getAdiSoyadi());
                popup.show();
            }
        };
    }

    /**
     * Shows the board header sheet with a single action that switches between active and archived
     * content.
     */
    public void initPanoDetailBottomSheetDialog() {
        View convertView = getLayoutInflater().inflate(R.layout.tahta_pano_header_menu_bottom_sheet_layout, null);
        final BottomSheetDialog mainDialog = new BottomSheetDialog(getActivity());
        mainDialog.setContentView(convertView);
        mainDialog.show();

        LinearLayout arsivlenmisKartlariGoruntule = convertView.findViewById(R.id.arsivlenmisKartlariGoruntule);
        LinearLayout arsivlenmisKartlariGizle = convertView.findViewById(R.id.arsivlenmisKartlariGizle);

        // Only the row for the other status is made visible here; the other row keeps the
        // visibility set in the layout.
        if (Durumu.equals(PanoDurumlari.Aktif))
            arsivlenmisKartlariGoruntule.setVisibility(View.VISIBLE);
        else
            arsivlenmisKartlariGizle.setVisibility(View.VISIBLE);

        arsivlenmisKartlariGoruntule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
                // Switching to archived appends the archived label in parentheses to the title and
                // fetches again with the new status.
                Durumu = PanoDurumlari.Arsivlenmis;
                title.setText(tmpPanoBilgileri.getAdi() + " (" + getString(R.string.tahta_pano_archived) + ")");
                init();
            }
        });

        arsivlenmisKartlariGizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
                // Switching back restores the plain board name and fetches active content.
                Durumu = PanoDurumlari.Aktif;
                title.setText(tmpPanoBilgileri.getAdi());
                init();
            }
        });
    }

    /**
     * Callbacks the column adapter uses to report taps on a list's menu button, on a card, on a
     * card's menu button and on its assigned-users area.
     */
    public interface KartListener {
        void listeOnDetailClick(clsListeler liste, ImageButton detail);

        void kartOnClick(clsListeler liste, int position, clsKartBilgileri kart);

        void kartOnDetailClick(clsListeler liste, ImageButton detail, int position, clsKartBilgileri kart);

        void kartOnUsersClick(View view, int position, clsKartBilgileri kart);
    }

    /**
     * Rebuilds the permission map from the activity and the current board details, so
     * panoDetaylari must already hold the new response.
     */
    public void initYetkiler() {
        yetki = TahtaYetkiKontrol.getInstance().yonetebilirMi(getActivity(), panoDetaylari);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog theme and enables the options menu that
        // onCreateOptionsMenu inflates.
        setStyle(STYLE_NORMAL, R.style.FullDialogTheme);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.tahta_pano_detay_action_menu, menu);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup order matters here: the listeners come before the adapter, and the Gson instance
        // and service come before init().
        super.onCreateView(inflater, container, savedInstanceState);
        View convertView = inflater.inflate(R.layout.tahta_pano_layout, container, false);

        mShimmerViewContainer = convertView.findViewById(R.id.shimmerLayout);

        // kartListener has to exist before the adapter is built a few lines below.
        initListener();

        Toolbar toolbar = convertView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing through the toolbar leads to onDismiss, which releases the listeners.
                getDialog().dismiss();
            }
        });

        sneaker = new Sneaker(getActivity(), convertView);
        cp = new CircularProgress(getActivity());
        fabSpeedDial = convertView.findViewById(R.id.fabSpeedDial);

        title = convertView.findViewById(R.id.title);
        panoRenk = convertView.findViewById(R.id.panoRenk);
        detail = convertView.findViewById(R.id.detail);
        filtreButton = convertView.findViewById(R.id.filtre);
        title.setText(tmpPanoBilgileri.getAdi());

        // Keeps a six-digit hex string for the background tint. For "#3366cc" the substring is
        // "3366cc" and the background becomes "#303366cc", about 19% opacity (0x30 = 48 of 255).
        // If the colour fails to parse, both the card and the tint fall back to white.
        String rgb = "ffffff";
        try {
            panoRenk.setCardBackgroundColor(Color.parseColor(tmpPanoBilgileri.getRenk()));
            rgb = tmpPanoBilgileri.getRenk().substring(1, tmpPanoBilgileri.getRenk().length());
        } catch (Exception ex) {
            panoRenk.setCardBackgroundColor(Color.parseColor("#ffffff"));
        }

        dragBoardView = convertView.findViewById(R.id.layout_main);
        listeYok = convertView.findViewById(R.id.listeYok);

        // The adapter starts with the empty list and an empty permission map, so the board can be
        // drawn before the first fetch returns.
        mAdapter = new PanoColumnAdapter(getActivity(), kartListener, false);
        mAdapter.setData(clsListelerList, new HashMap<TahtaYetki, Boolean>());
        dragBoardView.setHorizontalAdapter(mAdapter);
        getDataAndRefreshView();

        gson = new Gson();
        // The service must exist before the init() call below sends its request.
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        // Board color with low alpha as the background
        dragBoardView.setBackgroundColor(Color.parseColor("#30" + rgb));

        init();

        filtreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter fragment receives the full board details and the last filter.
                // onSuccess stores the new filter and gives only the filtered lists to the
                // adapter, leaving clsListelerList unchanged. onCancel reloads the board without a
                // filter.
                PanoFiltreFragment fragment = new PanoFiltreFragment(panoDetaylari, filtre, new PanoFiltreFragment.PanoFiltreFragmentListener() {
                    @Override
                    public void onSuccess(clsPanoDetaylari f, TahtaFiltreParametreleri p) {
                        filtre = p;
                        mAdapter.setData(f.getListeler(), yetki);
                        getDataAndRefreshView();
                    }

                    @Override
                    public void onCancel() {
                        init();
                    }
                });
                fragment.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPanoDetailBottomSheetDialog();
            }
        });

        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                // Adding a card needs the edit right and at least one list. The card goes to the
                // column currently shown in the horizontal scroller.
                if (menuItem.getItemId() == R.id.kartEkle) {
                    // Before the first response fills yetki the map is empty, and that counts as no right.
                    if (Boolean.TRUE.equals(yetki.get(TahtaYetki.Duzenleyebilir))) {
                        if (clsListelerList.size() > 0)
                            initKartEkle(clsListelerList.get(dragBoardView.getRecyclerView().getCurrentPosition()));
                        else
                            sneaker.warning("Önce liste eklemelisiniz.");
                    } else
                        sneaker.warning("Yetkiniz bulunmamaktadır.");
                } else if (menuItem.getItemId() == R.id.listeEkle) {
                    // Adding a list needs the manage right, and there is no check on the list
                    // count.
                    if (Boolean.TRUE.equals(yetki.get(TahtaYetki.Yonetebilir)))
                        initListeEkle();
                    else
                        sneaker.warning("Yetkiniz bulunmamaktadır.");
                }

                // Returns true for every item, so the selection is always treated as handled.
                return true;
            }
        });

        return convertView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No items are handled here; every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The shimmer is stopped while the fragment is paused and restarted in onResume.
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the callbacks when the dialog closes; calls to the listener fields after this
        // point would find null.
        kartListener = null;
        kartDetayMenuListener = null;
        kartDialogListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog; window setup is then
        // skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Stretches the dialog window to fill the screen in both directions.
            dialog.getWindow().setLayout(width, height);

            // Lets the content lay out under the status bar and keeps that layout stable when
            // system bars change.
            final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            dialog.getWindow().getDecorView().setSystemUiVisibility(flags);

            // A case-sensitive substring check on the brand string chooses one of the two
            // reflection helpers; other brands use the platform flag.
            String manufacturer = android.os.Build.BRAND;
            if (manufacturer.contains("Xiaomi"))
                setXiaomiDarkMode(getActivity());
            else if (manufacturer.contains("Meizu"))
                setMeizuDarkMode(getActivity());
            else {
                // On API 23 and above, setSystemUiVisibility takes the whole flag set, so on this
                // path only the light-status-bar flag remains.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
