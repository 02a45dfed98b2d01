/*
 * Shows, in a full-screen bottom sheet, the clsPanoEtiketleri items of one board, each with a name
 * and a colour, and lets the user add, edit or delete them through IUploadRestInterface calls.
 * onCreateView sets up the helpers and the list, then calls panoDetaylariGetir. That call fetches
 * the board details, stores them, recomputes permissions and either creates the adapter or
 * refreshes it. Adding and editing use a separate full-screen Dialog with a name field and a
 * colour picker, and deleting first asks for confirmation. After every successful save or delete,
 * panoDetaylariGetir runs again, so the list always comes from the server rather than from local
 * edits. Because sneaker, cp, gson and uploadService are first assigned in onCreateView, no other
 * method may run before the view is created.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Etiketler;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.Pano.PanoAyrintilariDialogFragment;
import com.miralix.android.divvydrive.Tahta.adapter.KartEtiketlerAdapter;
import com.miralix.android.divvydrive.Tahta.model.TahtaYetkiKontrol;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoEtiketleriEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoEtiketleriSil;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanoEtiketleriDialog extends BottomSheetDialogFragment {

    /**
     * Root view inflated in onCreateView, and the view the fragment-level Sneaker is attached to.
     */
    private View view;
    private Sneaker sneaker;
    /**
     * Progress indicator shown before each request and dismissed in that request's onResponse, or
     * by Functions.retrofitOnFailure on a network failure.
     */
    private CircularProgress cp;
    private IUploadRestInterface uploadService;
    private Gson gson;
    private clsPanoBilgileri pano;
    private RecyclerView recyclerView;
    private KartEtiketlerAdapter adapter;
    /**
     * Last successful details response, used by initYetkiler and as the source of the adapter's
     * item list; it stays null until the first successful load.
     */
    private clsPanoDetaylari panoDetaylari;
    /**
     * Permission map, starting empty and replaced wholesale each time initYetkiler runs.
     */
    private HashMap<TahtaYetki, Boolean> yetki = new HashMap<>();
    /**
     * Add button, shown or hidden only by initYetkiler once permissions are known.
     */
    private ImageButton etiketEkle;
    /**
     * Caller's listener, notified in onDismiss and then cleared.
     */
    private PanoAyrintilariDialogFragment.PanoAyrintilariListener panoAyrintilariListener;
    /**
     * Placeholder animation that stays visible until the first HTTP reply to panoDetaylariGetir
     * arrives.
     */
    private ShimmerFrameLayout shimmer_view_container;

    /**
     * Keeps the board whose ID goes into every request (pano.getID()) and the listener that is
     * told when this sheet closes.
     */
    public PanoEtiketleriDialog(clsPanoBilgileri pano, PanoAyrintilariDialogFragment.PanoAyrintilariListener panoAyrintilariListener) {
        this.pano = pano;
        this.panoAyrintilariListener = panoAyrintilariListener;
    }

    /**
     * Opens the add/edit form: a null etiket means create, while a non-null etiket is edited in
     * place and sent to the update endpoint. On a successful save the form closes and the whole
     * list is reloaded from the server.
     */
    public void initEtiketEkleDuzenleDialog(int pozisyon, clsPanoEtiketleri etiket) {
        // Builds a plain Dialog with no title bar and a transparent MATCH_PARENT window, so only
        // the inflated layout's own shapes are visible.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.kart_etiket_duzenle_layout, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        // Separate Sneaker bound to the form's view, so validation and server messages appear
        // inside the form instead of behind it.
        Sneaker dS = new Sneaker(getActivity(), view);
        EditText panoAdiEditext = dialog.findViewById(R.id.panoAdi);
        CardView panoRenk = dialog.findViewById(R.id.panoRenk);
        RelativeLayout renkRl = dialog.findViewById(R.id.renk_rl);

        // Starting colour for the picker when creating an item; in edit mode it is replaced by the
        // stored colour, which Color.parseColor must accept (for example "#RRGGBB") or it throws.
        String colorX = "#fa0f0f";

        if (etiket != null) {
            ((TextView) dialog.findViewById(R.id.textView9)).setText(getString(R.string.edit_board));
            panoAdiEditext.setText(etiket.getAdi());
            colorX = etiket.getRenk();
            panoRenk.setCardBackgroundColor(Color.parseColor(colorX));
        }

        // The anonymous listener needs an effectively final copy, so the picker always opens on
        // this starting colour rather than on the colour picked last.
        String finalColorX = colorX;
        renkRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialogBuilder
                        .with(getActivity())
                        .setTitle(getString(R.string.select_color))
                        .initialColor(Color.parseColor(finalColorX))
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(8)
                        .showAlphaSlider(false)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton(getString(R.string.alert_ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // The chosen colour is kept only as the card's background; the
                                // save handler reads it back from there.
                                panoRenk.setCardBackgroundColor(selectedColor);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();

            }
        });

        dialog.findViewById(R.id.cancel_c_folder_name_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.change_folder_name_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String panoAdi = panoAdiEditext.getText().toString();
                // Drops alpha and formats six uppercase hex digits: a background of 0xFFFA0F0F
                // masks to 0xFA0F0F and becomes "#FA0F0F".
                String color = String.format("#%06X", (0xFFFFFF & panoRenk.getCardBackgroundColor().getDefaultColor()));
                // Only space characters are removed before the emptiness check, so "   " is
                // rejected but a name made only of tabs or newlines passes.
                if (panoAdi.replace(" ", "").length() == 0) {
                    dS.warning(getString(R.string.please_correct_all_fields));
                } else {
                    // Shown once before branching; either branch's callback is responsible for
                    // hiding it.
                    cp.ShowCircularProgress();

                    // Edit branch: the passed etiket object itself receives the new name, colour,
                    // board reference and timestamp before it is serialised.
                    if (etiket != null) {
                        paramPanoEtiketleriEkle param = new paramPanoEtiketleriEkle(getActivity());
                        etiket.setAdi(panoAdi);
                        etiket.setRenk(color);
                        etiket.setPanoBilgileriRef(pano.getID());
                        // Timestamp in device local time using the pattern yyyy-MM-dd HH:mm:ss.
                        etiket.setTarih(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        param.setPanoEtiketleri(etiket);

                        // On success the form closes and panoDetaylariGetir reloads everything,
                        // rather than the adapter being patched locally.
                        uploadService.getPanoEtiketleriGuncelle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onResponse(@NonNull Call<clsSonucBool> call, @NonNull final Response<clsSonucBool> response) {
                                cp.DismissCircularProgress();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A reply with no body is treated as a failure and shown
                                        // as an error on the UI
                                        // thread.
                                        if (response.body() != null && response.body().getSonuc()) {
                                            dialog.dismiss();
                                            panoDetaylariGetir();
                                        } else {
                                            // A null message, the literal text "null" or an empty
                                            // string all fall back to the generic not_success
                                            // text.
                                            String hata = response.body() != null ? response.body().getMesaj() : null;
                                            if (hata == null || hata.equals("null") || hata.equals("")) {
                                                hata = getString(R.string.not_success);
                                            }
                                            dS.error(hata);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(@NonNull Call<clsSonucBool> call, @NonNull Throwable t) {
                                // Network failures are reported through the fragment's sneaker,
                                // not through the form's dS.
                                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
                            }
                        });
                    } else {
                        // Create branch: builds a new clsPanoEtiketleri with the same fields as
                        // the edit branch and sends it to the add endpoint.
                        paramPanoEtiketleriEkle param = new paramPanoEtiketleriEkle(getActivity());
                        clsPanoEtiketleri etiketler = new clsPanoEtiketleri();
                        etiketler.setTarih(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        etiketler.setPanoBilgileriRef(pano.getID());
                        etiketler.setRenk(color);
                        etiketler.setAdi(panoAdi);
                        param.setPanoEtiketleri(etiketler);

                        uploadService.getPanoEtiketleriEkle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onResponse(@NonNull Call<clsSonucBool> call, @NonNull final Response<clsSonucBool> response) {
                                cp.DismissCircularProgress();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same success and error handling as the update call:
                                        // close the form and reload, or show the server message in
                                        // the form.
                                        if (response.body() != null && response.body().getSonuc()) {
                                            dialog.dismiss();
                                            panoDetaylariGetir();
                                        } else {
                                            String hata = response.body() != null ? response.body().getMesaj() : null;
                                            if (hata == null || hata.equals("null") || hata.equals("")) {
                                                hata = getString(R.string.not_success);
                                            }
                                            dS.error(hata);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(@NonNull Call<clsSonucBool> call, @NonNull Throwable t) {
                                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sends the delete request straight away, identifying the item by board ID and item ID;
     * initSil is the entry point that asks for confirmation first.
     */
    public void initPanoEtiketSil(clsPanoEtiketleri etiket) {
        cp.ShowCircularProgress();
        paramPanoEtiketleriSil param = new paramPanoEtiketleriSil(getActivity());
        param.setPanoBilgileriRef(pano.getID());
        param.setPanoEtiketleriRef(etiket.getID());

        uploadService.getPanoEtiketleriSil(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                cp.DismissCircularProgress();
                // If the fragment is no longer attached, the reply is dropped once the progress
                // indicator is hidden.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // As with saving, a missing response body is treated as a failure
                        // before getSonuc is called.
                        if (response.body() != null && response.body().getSonuc()) {
                            // After a successful delete the list is reloaded from the server, so
                            // the removed row disappears only once that reload succeeds.
                            panoDetaylariGetir();
                        } else {
                            String hata = response.body() != null ? response.body().getMesaj() : null;
                            if (hata == null || hata.equals("null") || hata.equals("")) {
                                hata = getString(R.string.not_success);
                            }
                            // Delete errors are shown on the sheet's own Sneaker, because no form
                            // is open at this point.
                            sneaker.error(hata);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Asks for confirmation with the item's name substituted for "{0}" in the message, and calls
     * initPanoEtiketSil only on the positive button.
     */
    public void initSil(final clsPanoEtiketleri etiket) {
        Functions.alertDialog(getActivity(), getString(R.string.warning_title), getString(R.string.tahta_pano_tag_delete_content).replace("{0}", etiket.getAdi()), getString(R.string.delete_alert), getString(R.string.alert_abort), new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog dialog) {
                dialog.dismiss();
                initPanoEtiketSil(etiket);
            }
        });
    }

    /**
     * Recomputes permissions from panoDetaylari, so it may only run after a successful details
     * load.
     */
    public void initYetkiler() {
        yetki = TahtaYetkiKontrol.getInstance().yonetebilirMi(getActivity(), panoDetaylari);

        // The Boolean is unboxed, so the returned map must contain an entry for Duzenleyebilir;
        // only that entry decides whether the add button shows.
        if (yetki.get(TahtaYetki.Duzenleyebilir)) {
            etiketEkle.setVisibility(View.VISIBLE);
        } else {
            etiketEkle.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Helpers are created before panoDetaylariGetir at the end, because that call uses cp,
        // gson, uploadService and sneaker.
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.tahta_kart_etiketleri_layout, container, false);
        shimmer_view_container = view.findViewById(R.id.shimmer_view_container);

        sneaker = new Sneaker(getActivity(), view);
        cp = new CircularProgress(getActivity());
        gson = new Gson();
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        recyclerView = view.findViewById(R.id.recyclerView);
        etiketEkle = view.findViewById(R.id.etiketEkle);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        etiketEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A position of -1 and a null etiket put the form into create mode.
                initEtiketEkleDuzenleDialog(-1, null);
            }
        });

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the dialog also triggers onDismiss, which notifies the caller's
                // listener.
                PanoEtiketleriDialog.this.getDialog().dismiss();
            }
        });

        // First load; the shimmer stays visible until the reply is handled.
        panoDetaylariGetir();

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // The caller is told the sheet closed, then the reference is cleared so the fragment no
        // longer holds it.
        this.panoAyrintilariListener.onClosed();
        this.panoAyrintilariListener = null;
    }

    @Override
    public void onPause() {
        // The shimmer animation is paused and resumed along with the fragment's visibility.
        shimmer_view_container.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmer_view_container.startShimmerAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the sheet's window to full screen; getDialog() is null when the fragment is
        // not shown as a dialog, so the resize is skipped then.
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    /**
     * Fetches the board details with setListelerGelsinMi(false) and rebuilds the list from the
     * clsPanoEtiketleri it returns. It is used both for the first load and for every refresh after
     * a change.
     */
    public void panoDetaylariGetir() {
        cp.ShowCircularProgress();

        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());
        param.setListelerGelsinMi(false);
        param.setPanoID(pano.getID());

        uploadService.getPanoDetaylariGetir(gson.toJson(param)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                cp.DismissCircularProgress();
                // If the fragment is detached, the reply is ignored once the progress indicator is
                // hidden.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A missing body or a null item list counts as failure; an empty list
                            // is accepted and shows no rows.
                            if (response.body() == null || response.body().getPanoEtiketleri() == null) {
                                sneaker.error(getString(R.string.not_success));
                            } else {
                                // Stored before initYetkiler, which reads it to compute
                                // permissions.
                                panoDetaylari = response.body();
                                initYetkiler();
                                // The adapter is created once, with the current permission map and
                                // an empty second list. Its onClick callback opens the delete
                                // confirmation and its onEdit callback opens the edit form for
                                // that row.
                                if (adapter == null) {
                                    adapter = new KartEtiketlerAdapter(getActivity(), true, panoDetaylari.getPanoEtiketleri(), new ArrayList<>(), yetki, new KartEtiketlerAdapter.KartEtiketlerListener() {
                                        @Override
                                        public void onClick(int position, clsPanoEtiketleri etiket, int etiketlerCikisPozisyonu, boolean isCardKurulacak) {
                                            initSil(etiket);
                                        }

                                        @Override
                                        public void onEdit(int position, clsPanoEtiketleri etiket) {
                                            initEtiketEkleDuzenleDialog(position, etiket);
                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Later loads pass the new item list to the existing adapter
                                    // instead of creating another one.
                                    adapter.dataChanged(panoDetaylari.getPanoEtiketleri(), new ArrayList<>());
                                }
                            }
                            // Runs after any HTTP reply, successful or not, so the placeholder is
                            // replaced by the list or the error message.
                            shimmer_view_container.stopShimmerAnimation();
                            shimmer_view_container.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                // Transport failures go to the shared helper with the same progress indicator and
                // Sneaker.
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }
}
