/*
 * Shows the labels of one board card in a full-screen bottom sheet, lets the user attach or detach
 * board labels on that card, and lets them create or edit board labels. On view creation it starts
 * a chain of requests: panoDetaylariGetir loads the board details, and its success calls
 * tekKartBilgileriGetir to reload the card and then set permissions and the list. Attach and
 * detach calls reload only the card. Saving a label in the create/edit dialog reloads the board
 * first, so the whole chain runs again. The fields kart, panoDetaylari, yetki and adapter are
 * shared by these steps, and the listener is told when the sheet is dismissed.
 */
package com.miralix.android.divvydrive.Tahta.Kart;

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
import com.miralix.android.divvydrive.Tahta.adapter.KartEtiketlerAdapter;
import com.miralix.android.divvydrive.Tahta.model.TahtaYetkiKontrol;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartEtiketiSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartaEtiketEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoEtiketleriEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramTekKartBilgileriGetir;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request reads kart.getPanoRef() and kart.getID(). Because kart is replaced by each card
 * reload, these values always come from the latest server copy after the first load.
 */
public class KartEtiketlerDialog extends BottomSheetDialogFragment {
    /**
     * Board details from the last successful panoDetaylariGetir. The adapter takes its label list
     * from here and initYetkiler checks permissions against it. It stays null until the first
     * response, so neither may run before then.
     */
    private clsPanoDetaylari panoDetaylari;

    /**
     * uploadService and gson are only created in onCreateView. Every request method depends on
     * them, so none of them can run before the view is created.
     */
    private IUploadRestInterface uploadService;
    private Gson gson;
    private View view;
    private Sneaker sneaker;
    /**
     * One progress indicator is shared by all requests. Each request shows it before sending and
     * hides it in onResponse, or through Functions.retrofitOnFailure when the call fails.
     */
    private CircularProgress cp;

    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmer_view_container;
    /**
     * Permission map, empty until initYetkiler replaces it with the result of TahtaYetkiKontrol.
     * The same map is handed to the adapter when the adapter is built.
     */
    private HashMap<TahtaYetki, Boolean> yetki = new HashMap<>();
    /**
     * Built only on the first successful card load. Later loads pass the new lists to dataChanged
     * instead of creating a new adapter.
     */
    private KartEtiketlerAdapter adapter;
    private ImageButton etiketEkle;
    /**
     * Starts as the card given by the caller and is then replaced by each tekKartBilgileriGetir
     * response. Its list of attached labels is what initKartEtiketSil indexes into.
     */
    private clsKartBilgileri kart;

    /**
     * Implemented by the caller and called from onDismiss, whether or not anything was changed.
     */
    public interface KartEtiketlerListener{
        void onSuccess();
    }

    private KartEtiketlerListener listener;

    /**
     * The fragment is created with a card and a listener, so both are known before onCreateView
     * starts the first request.
     */
    public KartEtiketlerDialog(clsKartBilgileri kart,KartEtiketlerListener listener) {
        this.kart = kart;
        this.listener = listener;
    }
    /**
     * Opens a centered dialog for a board label. A null panoEtiketleri means a new label is
     * created; otherwise that label's name and color are edited in place and sent to the update
     * endpoint.
     */
    public void initEtiketEkleDuzenleDialog(int position, clsPanoEtiketleri panoEtiketleri){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.kart_etiket_duzenle_layout, null);
        dialog.setContentView(view);
        // The transparent window background, together with MATCH_PARENT width and height, leaves
        // only the inflated layout visible over the whole screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        // This notifier is tied to the dialog's own view so that validation and server errors
        // appear over the dialog, not behind it on the sheet.
        Sneaker arcSneaker = new Sneaker(getActivity(),view);

        EditText panoAdi = dialog.findViewById(R.id.panoAdi);
        CardView panoRenk = dialog.findViewById(R.id.panoRenk);
        RelativeLayout renk_rl = dialog.findViewById(R.id.renk_rl);
        // Starting color for a new label. In edit mode it is replaced by the label's stored color,
        // and Color.parseColor throws IllegalArgumentException if that string is not a color
        // format it accepts.
        String dfltRenk = "#fa0f0f";
        if(panoEtiketleri!=null){
            TextView textView9 = dialog.findViewById(R.id.textView9);
            textView9.setText(getString(R.string.edit_board));
            panoAdi.setText(panoEtiketleri.getAdi());
            String renk = panoEtiketleri.getRenk();
            dfltRenk = renk;
            panoRenk.setCardBackgroundColor(Color.parseColor(renk));
        }

        // A local copy is needed because the anonymous listener below can only capture an
        // effectively final variable. The picker therefore always opens at the color the dialog
        // started with.
        String finalDfltRenk = dfltRenk;
        renk_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a circular color wheel without an alpha slider. Only the positive button
                // changes anything: it paints panoRenk, and the save handler later reads that
                // card's color back as the value to store.
                ColorPickerDialogBuilder
                        .with(getActivity())
                        .setTitle(getString(R.string.select_color))
                        .initialColor(Color.parseColor(finalDfltRenk))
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

        // Closing here sends no request and leaves the label unchanged.
        dialog.findViewById(R.id.cancel_c_folder_name_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Save: checks the name, builds the hex color and picks the update or create endpoint
        // depending on whether a label was passed in.
        dialog.findViewById(R.id.change_folder_name_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example of the color string built on the next line: a card color of 0xFF3366CC
                // masked with 0xFFFFFF gives 0x3366CC, and the format pads it to six digits,
                // giving "#3366CC".
                String ad = panoAdi.getText().toString();
                // Selected card color as a "#RRGGBB" hex string, alpha dropped
                String renk = String.format("#%06X", (0xFFFFFF & panoRenk.getCardBackgroundColor().getDefaultColor()));
                // Only space characters are removed before the length test. So "   " is rejected
                // with a warning, while any other character, whitespace included, lets the name
                // through.
                if(ad.replace(" ","").length()==0){
                    arcSneaker.warning(getString(R.string.please_correct_all_fields));
                }else{
                    // Edit branch: the existing label object keeps its ID and is updated with the
                    // new name, color, board ref and a fresh timestamp before it is sent.
                    if(panoEtiketleri!=null){
                        paramPanoEtiketleriEkle paramPanoTahtaEkle = new paramPanoEtiketleriEkle(getActivity());
                        panoEtiketleri.setAdi(ad);
                        panoEtiketleri.setRenk(renk);
                        panoEtiketleri.setPanoBilgileriRef(kart.getPanoRef());
                        // Local time in the format yyyy-MM-dd HH:mm:ss, for example 2000-01-31
                        // 14:05:09.
                        panoEtiketleri.setTarih(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        paramPanoTahtaEkle.setPanoEtiketleri(panoEtiketleri);
                        uploadService.getPanoEtiketleriGuncelle(gson.toJson(paramPanoTahtaEkle)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                                // A transport failure is reported through the sheet's notifier. No
                                // progress indicator is passed, because this dialog never showed
                                // one.
                                Functions.retrofitOnFailure(getActivity(), null,sneaker,getString(R.string.not_success));

                            }

                            @Override
                            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                                // If the fragment is no longer attached there is no activity to
                                // post to, so the response is dropped.
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // A response without a body is treated as a refusal and
                                        // shows the default message.
                                        if(response.body()!=null && response.body().getSonuc()){

                                            // On success the dialog is closed and the board is
                                            // reloaded. That reload chains into a card reload, so
                                            // the adapter gets the changed label list.
                                            dialog.dismiss();
                                            panoDetaylariGetir();
                                        }else{
                                            String mesaj = response.body()!=null ? response.body().getMesaj() : null;
                                            // The default failure text replaces a message that is
                                            // null, empty, or the literal text "null".
                                            if(mesaj==null || mesaj.equals("null") || mesaj.equals(""))mesaj = getString(R.string.not_success);
                                            arcSneaker.error(mesaj);


                                        }
                                    }
                                });
                            }
                        });
                    }else{
                        // Create branch: a new label object with no ID is built from the same
                        // fields and sent to the create endpoint.
                        paramPanoEtiketleriEkle paramPanoTahtaEkle = new paramPanoEtiketleriEkle(getActivity());
                        clsPanoEtiketleri panoEtiketleri = new clsPanoEtiketleri();
                        panoEtiketleri.setTarih(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        panoEtiketleri.setPanoBilgileriRef(kart.getPanoRef());
                        panoEtiketleri.setRenk(renk);
                        panoEtiketleri.setAdi(ad);
                        paramPanoTahtaEkle.setPanoEtiketleri(panoEtiketleri);
                        // The success and failure handling below matches the update branch.
                        uploadService.getPanoEtiketleriEkle(gson.toJson(paramPanoTahtaEkle)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                                Functions.retrofitOnFailure(getActivity(), null,sneaker,getString(R.string.not_success));
                            }

                            @Override
                            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {

                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if(response.body()!=null && response.body().getSonuc()){

                                            dialog.dismiss();
                                            panoDetaylariGetir();
                                        }else{
                                            String mesaj = response.body()!=null ? response.body().getMesaj() : null;
                                            if(mesaj==null || mesaj.equals("null") || mesaj.equals(""))mesaj = getString(R.string.not_success);
                                            arcSneaker.error(mesaj);


                                        }
                                    }
                                });


                            }
                        });
                    }
                }
            }
        });
    }
    /**
     * Attaches a board label to this card. The request is built from the board ref, the card ID
     * and the label's ID, and on success the card is reloaded so the adapter shows the new
     * attachment.
     */
    public void initKartEtiketEkle(clsPanoEtiketleri panoEtiketleri){
        cp.ShowCircularProgress();
        paramKartaEtiketEkle param = new paramKartaEtiketEkle(getActivity());
        param.setPanoBilgileriRef(kart.getPanoRef());
        param.setKartID(kart.getID());
        param.setPanoEtiketleriRef(panoEtiketleri.getID());
        uploadService.getKartaEtiketEkle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp,sneaker,getString(R.string.not_success));
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                // The progress indicator is hidden before the activity check, so it does not stay
                // visible when the fragment has been detached.
                cp.DismissCircularProgress();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(response.body()!=null && response.body().getSonuc()){
                            tekKartBilgileriGetir();
                        }else{
                            String mesaj = response.body()!=null ? response.body().getMesaj() : null;
                            if(mesaj==null || mesaj.equals("null") || mesaj.equals(""))mesaj = getString(R.string.not_success);
                            sneaker.error(mesaj);
                        }
                    }
                });
            }
        });
    }
    /**
     * Detaches a label from the card. The request identifies the attachment by the ID found at
     * currentPosition in the card's attached-label list, so that index must be valid for the
     * current kart.
     */
    public void initKartEtiketSil(clsPanoEtiketleri panoEtiketleri,int currentPosition){
        cp.ShowCircularProgress();
        paramKartEtiketiSil param = new paramKartEtiketiSil(getActivity());
        param.setKartID(kart.getID());
        param.setPanoBilgileriRef(kart.getPanoRef());
        param.setKartaEklenenEtiketlerID(kart.getKartaEklenenEtiketler().get(currentPosition).getID());
        uploadService.getKartEtiketiSil(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp,sneaker,getString(R.string.not_success));
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                // The indicator is hidden before the activity check for the same reason as in
                // initKartEtiketEkle.
                cp.DismissCircularProgress();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(response.body()!=null && response.body().getSonuc()){

                            tekKartBilgileriGetir();
                        }else{
                            String mesaj = response.body()!=null ? response.body().getMesaj() : null;
                            if(mesaj==null || mesaj.equals("null") || mesaj.equals(""))mesaj = getString(R.string.not_success);
                            sneaker.error(mesaj);
                        }
                    }
                });
            }
        });
    }
    /**
     * Needs panoDetaylari to be loaded and etiketEkle to be bound. The add button is shown only
     * when the user can manage or edit the board.
     */
    public void initYetkiler(){

        yetki = TahtaYetkiKontrol.getInstance().yonetebilirMi(getActivity(),panoDetaylari);

        // Both keys are unboxed directly, so the map returned by TahtaYetkiKontrol must contain
        // Yonetebilir and Duzenleyebilir.
        if(yetki.get(TahtaYetki.Yonetebilir) || yetki.get(TahtaYetki.Duzenleyebilir)){
            etiketEkle.setVisibility(View.VISIBLE);
        }else{
            etiketEkle.setVisibility(View.GONE);
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // The root view is kept in a field because the sheet's notifier is attached to it.
        view = inflater.inflate(R.layout.tahta_kart_etiketleri_layout,container,false);
        shimmer_view_container = view.findViewById(R.id.shimmer_view_container);

        sneaker = new Sneaker(getActivity(),view);
        cp = new CircularProgress(getActivity());
        gson = new Gson();
        // One service instance serves every request made by this sheet and its dialogs.
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        recyclerView = view.findViewById(R.id.recyclerView);
        etiketEkle = view.findViewById(R.id.etiketEkle);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);


        // Opening the dialog with a null label means a new label will be created.
        etiketEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initEtiketEkleDuzenleDialog(-1,null);
            }
        });
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the sheet here also triggers onDismiss, which notifies the listener.
                getDialog().dismiss();
            }
        });

        // Starts the load chain; shimmer placeholders show until the card response arrives.
        panoDetaylariGetir();
        return view;
    }

    /**
     * Runs on every dismissal, including the back button and swipe-down, so the caller can refresh
     * after possible changes.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        listener.onSuccess();


    }

    /**
     * The shimmer stops while the fragment is paused and restarts in onResume.
     */
    @Override
    public void onPause() {
        shimmer_view_container.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmer_view_container.startShimmerAnimation();
    }
    /**
     * Resizes the sheet window to fill the screen once the dialog exists. Before that getDialog()
     * returns null and the resize is skipped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
    /**
     * Loads the board with the list flag set to false and stores the result. Only a response with
     * a body continues to tekKartBilgileriGetir, so an empty body stops the chain and leaves the
     * shimmer showing.
     */
    public void panoDetaylariGetir(){
        cp.ShowCircularProgress();

        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());
        param.setListelerGelsinMi(false);
        param.setPanoID(kart.getPanoRef());

        uploadService.getPanoDetaylariGetir(gson.toJson(param)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp,sneaker,getString(R.string.not_success));

            }

            @Override
            public void onResponse(Call<clsPanoDetaylari> call, Response<clsPanoDetaylari> response) {
                cp.DismissCircularProgress();
                if (getActivity() != null) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(response.body()!=null) {
                                panoDetaylari = response.body();
                                tekKartBilgileriGetir();

                            }else{

                                sneaker.error(getString(R.string.not_success));


                            }
                        }
                    });
                }
            }
        });
    }
    /**
     * Reloads the card by ID, then sets permissions and fills or refreshes the adapter from the
     * board's labels and the card's attached labels.
     */
    public void tekKartBilgileriGetir(){
        cp.ShowCircularProgress();

        paramTekKartBilgileriGetir param = new paramTekKartBilgileriGetir(getActivity());
        param.setKartID(kart.getID());

        uploadService.getTekKartBilgileriGetir(gson.toJson(param)).enqueue(new Callback<clsKartBilgileri>() {
            @Override
            public void onFailure(Call<clsKartBilgileri> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp,sneaker,getString(R.string.not_success));

            }

            @Override
            public void onResponse(Call<clsKartBilgileri> call, Response<clsKartBilgileri> response) {
                cp.DismissCircularProgress();
                if (getActivity() != null) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(response.body()!=null) {
                                // The server copy replaces the local card, so the next attach or
                                // detach request uses its IDs and list.
                                kart = response.body();

                                // Permissions must be computed before the adapter is built,
                                // because the adapter receives the yetki map.
                                initYetkiler();
                                if (adapter==null){
                                    adapter = new KartEtiketlerAdapter(getActivity(), false, panoDetaylari.getPanoEtiketleri(), kart.getKartaEklenenEtiketler(), yetki, new KartEtiketlerAdapter.KartEtiketlerListener() {
                                        @Override
                                        public void onClick(int position, clsPanoEtiketleri panoEtiketleri, int currentPosition, boolean isChange) {

                                            // The adapter reports true to attach the tapped label
                                            // to the card and false to detach the one at
                                            // currentPosition.
                                            if(isChange)initKartEtiketEkle(panoEtiketleri);
                                            else initKartEtiketSil(panoEtiketleri,currentPosition);

                                        }

                                        @Override
                                        public void onEdit(int position, clsPanoEtiketleri panoEtiketleri) {
                                            initEtiketEkleDuzenleDialog(position, panoEtiketleri);
                                        }
                                    });

                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    // Later reloads keep the same adapter and give it the new
                                    // board labels and attached labels.
                                    adapter.dataChanged(panoDetaylari.getPanoEtiketleri(), kart.getKartaEklenenEtiketler());
                                }

                            }else{

                                sneaker.error(getString(R.string.not_success));


                            }
                            // Runs on both the success and the empty-body path, so the placeholder
                            // is swapped for the list even after an error.
                            shimmer_view_container.stopShimmerAnimation();
                            shimmer_view_container.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }


}
