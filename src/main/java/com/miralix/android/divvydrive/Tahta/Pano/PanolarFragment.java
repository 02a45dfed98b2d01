/*
 * Shows a vertical list fetched from a remote service, filtered by the ListeDurumlari value given
 * to the constructor, and lets the user open, create, edit, copy, archive, restore and delete
 * entries. init() posts the list request and, on the UI thread, removes adjacent duplicate IDs
 * from both returned lists, then builds a new TumPanolarAdapter whose listener sends row taps to
 * initClick and initDetailMenu. Each changing action sends a JSON-serialized param object through
 * uploadService and, when the reply's result flag is true, calls init() again to reload. onCreate
 * must run before onCreateView, because init() serializes the param object built there and uses
 * the views, gson and service that onCreateView sets up first.
 */
package com.miralix.android.divvydrive.Tahta.Pano;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.adapter.TumPanolarAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoKaydetSonuc;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoListesi;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.ListeDurumlari;
import com.miralix.android.divvydrive.Tahta.model.enums.PanoDurumlari;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoEtiketleriEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoListesiGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the last fetched reply in panoListesi; the positions passed to initClick and
 * initDetailMenu index into its two lists, so they match only the list installed by the latest
 * successful init().
 */
public class PanolarFragment extends Fragment {
    /**
     * Placeholder animation visible until the first list reply arrives; init() stops and hides it,
     * and onPause/onResume stop and restart its animation.
     */
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Activity-level spinner; each network action shows it before its call and closes it in the
     * reply handler or through Functions.retrofitOnFailure.
     */
    private CircularProgress cp;
    /**
     * Message bar for results on the page itself; the create/edit dialog builds a separate Sneaker
     * bound to its own view.
     */
    private Sneaker sneaker;
    private FloatingActionButton fab;
    private SwipeRefreshLayout swiperefresh;
    /**
     * Created in onCreateView and set to null in onDestroy; each adapter built by init() is given
     * the value this field holds at that moment.
     */
    private TumPanolarAdapter.TumPanolarAdapterListener tumPanolarAdapterListener;

    /**
     * Last list reply that had a body, after duplicate removal; null until such a reply arrives.
     */
    private clsPanoListesi panoListesi;

    /**
     * Request body for the list call, built once in onCreate with the list state filter and reused
     * unchanged by every init().
     */
    private paramPanoListesiGetir paramPanoListesiGetir;

    private Gson gson;
    private IUploadRestInterface uploadService;

    private RecyclerView recyclerView;
    private TumPanolarAdapter adapter;
    /**
     * Create/edit dialog, kept in a field so the save reply handlers can close it after a
     * successful save.
     */
    private Dialog panoDialog;

    /**
     * Drives the server-side filter (through paramPanoListesiGetir), which actions the row menu
     * shows, and whether the add button is hidden.
     */
    private ListeDurumlari listeTipi;

    /**
     * Stores the list state that onCreate, initDetailMenu and initFab read later.
     */
    public PanolarFragment(ListeDurumlari listeTipi) {
        this.listeTipi = listeTipi;
    }

    /**
     * Reloads the whole list: shows the spinner, posts the list request, and on a reply with a
     * body replaces panoListesi and installs a new adapter. Called at view creation, on swipe
     * refresh, and after each successful action.
     */
    public void init(){
        cp.ShowCircularProgress();
        // The body sent is the JSON text of the param object whose state was fixed in onCreate.
        uploadService.getPanoListesiGetir(gson.toJson(paramPanoListesiGetir)).enqueue(new Callback<clsPanoListesi>() {
            @Override
            public void onResponse(Call<clsPanoListesi> call, final Response<clsPanoListesi> response) {
                // The reply is dropped once the page has left its activity; its spinner still closes.
                if (getActivity() == null) {
                    // Closing the spinner here keeps it from staying on screen after the page has
                    // gone.
                    cp.DismissCircularProgress();
                    return;
                }
                // Work is posted to the activity's UI thread before touching views.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null body, for example from a non-2xx status, leaves the current list
                        // and adapter untouched.
                        if ( response.body() != null ) {
                            if ( response.body().getKullanicininKendiPanolari() != null ) {
                                // Removes an entry whose ID equals the one just before it, so only
                                // runs of the same ID that sit next to each other collapse.
                                // Example: IDs [a, a, b, a]: at i=1 the second a is removed and i
                                // steps back, so the new item at index 1 (b) is compared again;
                                // the result is [a, b, a].
                                for ( int i = 1 ; i < response.body().getKullanicininKendiPanolari().size() ; i++ ) {
                                    if ( response.body().getKullanicininKendiPanolari().get( i ).getID().equals( response.body().getKullanicininKendiPanolari().get( i - 1).getID() ) ) {
                                        response.body().getKullanicininKendiPanolari().remove( i );
                                        i--;
                                    }
                                }
                            }
                            // Same adjacent-duplicate pass for the shared list; here the wrapper's
                            // own getID() is compared, not the nested getPanoBilgileri() object
                            // that initClick later opens.
                            if ( response.body().getKullaniciyaPaylasilanPanolar() != null ) {
                                for ( int i = 1 ; i < response.body().getKullaniciyaPaylasilanPanolar().size() ; i++ ) {
                                    if ( response.body().getKullaniciyaPaylasilanPanolar().get( i ).getID().equals( response.body().getKullaniciyaPaylasilanPanolar().get( i - 1).getID() ) ) {
                                        response.body().getKullaniciyaPaylasilanPanolar().remove( i );
                                        i--;
                                    }
                                }
                            }

                            // The reply is stored before the adapter is built, so positions
                            // reported by the new adapter index into the same lists it displays.
                            panoListesi = response.body();
                            // A new adapter is created on every reload and given the whole reply,
                            // carrying both the own and the shared lists.
                            adapter = new TumPanolarAdapter( getActivity(), response.body(), tumPanolarAdapterListener );
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        // These steps also run when the body was null, so the shimmer is hidden
                        // after any reply, not only a successful one.
                        cp.DismissCircularProgress();
                        mShimmerViewContainer.stopShimmerAnimation();
                        mShimmerViewContainer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(Call<clsPanoListesi> call, Throwable t) {
                // Failure handling is delegated; the message is looked up only while the fragment
                // is attached, because getString on a detached fragment throws
                // IllegalStateException.
                Functions.retrofitOnFailure( getActivity(), cp, sneaker, isAdded() ? getString( R.string.not_success ) : null );
            }
        });
    }

    /**
     * Restores an archived item: sends only its ID inside a paramPanoBilgileriSil body to the
     * restore endpoint and reloads the list when the reply's result flag is true.
     */
    public void initArsivlenmisPanoGeriYukle( final clsPanoBilgileri tmpPanoBilgileri ) {
        cp.ShowCircularProgress();
        final String panoID = tmpPanoBilgileri.getID();
        paramPanoBilgileriSil param = new paramPanoBilgileriSil( getActivity() );
        param.setPanoBilgileriRef( panoID );

        uploadService.getPanoBilgileriArsivdenGeriYukle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                // The spinner is closed before the body is inspected, so it closes for both
                // success and error replies.
                cp.DismissCircularProgress();
                final Response<clsSonucBool> arsivdenGeriYukleResponse = response;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both a body and a true result flag; a missing body or a
                        // false flag both go to the error branch.
                        if ( arsivdenGeriYukleResponse.body() != null && arsivdenGeriYukleResponse.body().getSonuc() ) {
                            sneaker.success( getString( R.string.success ) );
                            init();
                        } else {
                            // The server's message is shown when present; null, empty, or the
                            // literal text "null" falls back to the generic failure string. The
                            // other action handlers repeat this rule.
                            String errorMsg = arsivdenGeriYukleResponse.body() != null ? arsivdenGeriYukleResponse.body().getMesaj() : null;
                            if (errorMsg == null || errorMsg.equals("null") || errorMsg.equals("")) {
                                errorMsg = getString(R.string.not_success);
                            }
                            sneaker.error( errorMsg );
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure( getActivity(), cp, sneaker, isAdded() ? getString( R.string.not_success ) : null );
            }
        });
    }

    /**
     * Opens the detail view for a tapped row. Own entries are read directly from the first list;
     * shared entries are wrappers whose item sits in getPanoBilgileri(). pos must be a valid index
     * into the chosen list of the current panoListesi, or get() throws IndexOutOfBoundsException.
     */
    public void initClick( boolean kendininBoardlariMi, int pos ) {
        clsPanoBilgileri tmpPanoBilgileri = new clsPanoBilgileri();
        if ( kendininBoardlariMi ) {
            tmpPanoBilgileri = panoListesi.getKullanicininKendiPanolari().get( pos );
        } else {
            tmpPanoBilgileri = panoListesi.getKullaniciyaPaylasilanPanolar().get( pos ).getPanoBilgileri();
        }

        // Shown as a dialog fragment through the activity's fragment manager, with an empty tag.
        new PanoFragment( tmpPanoBilgileri ).show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Shows a bottom sheet of actions for one row. The title and every action use the item looked
     * up when the sheet opened, and each button closes the sheet before running its action.
     */
    public void initDetailMenu( ImageButton imageButton, boolean kendininBoardlariMi, int pos ) {
        View customDialogView = getLayoutInflater().inflate(R.layout.tahta_pano_detay_menu_bottom_sheet_layout, null);
        final BottomSheetDialog mainDialog = new BottomSheetDialog( getActivity() );
        mainDialog.setContentView( customDialogView );
        mainDialog.show();

        TextView title = customDialogView.findViewById(R.id.title);
        clsPanoBilgileri tmpPanoBilgileri = new clsPanoBilgileri();
        if ( kendininBoardlariMi ) {
            tmpPanoBilgileri = panoListesi.getKullanicininKendiPanolari().get( pos );
        } else {
            tmpPanoBilgileri = panoListesi.getKullaniciyaPaylasilanPanolar().get( pos ).getPanoBilgileri();
        }
        title.setText( tmpPanoBilgileri.getAdi() );

        // A final copy is needed so the anonymous click listeners below can capture the selected
        // item.
        final clsPanoBilgileri finalTmpPanoBilgileri = tmpPanoBilgileri;
        customDialogView.findViewById(R.id.duzenle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
                initPanoEkleDuzenleDialog( finalTmpPanoBilgileri );
            }
        });

        customDialogView.findViewById(R.id.kopyala).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
                initPanoKopyala( finalTmpPanoBilgileri );
            }
        });

        customDialogView.findViewById(R.id.arsivle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
                initPanoArsivle( finalTmpPanoBilgileri );
            }
        });

        customDialogView.findViewById(R.id.sil).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
                initPanoSil( finalTmpPanoBilgileri );
            }
        });

        customDialogView.findViewById(R.id.ayrintilar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
                // Shown through the fragment manager that holds this fragment, whereas initClick
                // uses the activity's manager.
                new PanoAyrintilariDialogFragment( finalTmpPanoBilgileri ).show(getFragmentManager(), "");
            }
        });

        customDialogView.findViewById(R.id.geriYukle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
                initArsivlenmisPanoGeriYukle( finalTmpPanoBilgileri );
            }
        });

        // Visibility by list state: an active list hides restore and, for shared items, copy; an
        // archived list hides edit, copy, archive and details, leaving delete and restore. Any
        // other state changes no visibility.
        if ( listeTipi == ListeDurumlari.Aktif ) {
            if ( !kendininBoardlariMi ) {
                customDialogView.findViewById(R.id.kopyala).setVisibility( View.GONE );
            }
            customDialogView.findViewById(R.id.geriYukle).setVisibility( View.GONE );
        } else if ( listeTipi == ListeDurumlari.Arsivlenmis ) {
            customDialogView.findViewById(R.id.duzenle).setVisibility( View.GONE );
            customDialogView.findViewById(R.id.kopyala).setVisibility( View.GONE );
            customDialogView.findViewById(R.id.arsivle).setVisibility( View.GONE );
            customDialogView.findViewById(R.id.ayrintilar).setVisibility( View.GONE );
        }
    }

    /**
     * Hides the add button for archived lists. The click listener is attached in every case, and a
     * tap opens the create dialog with null, which selects the create branch.
     */
    public void initFab() {
        if ( listeTipi == ListeDurumlari.Arsivlenmis ) {
            fab.hide();
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPanoEkleDuzenleDialog( null );
            }
        });
    }

    /**
     * Archives an item by ID, using the same param type and reply handling as
     * initArsivlenmisPanoGeriYukle, and reloads the list on success.
     */
    public void initPanoArsivle(final clsPanoBilgileri tmpPanoBilgileri) {
        cp.ShowCircularProgress();
        final String panoID = tmpPanoBilgileri.getID();
        paramPanoBilgileriSil param = new paramPanoBilgileriSil( getActivity() );
        param.setPanoBilgileriRef( panoID );

        uploadService.getPanoBilgileriArsivle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                cp.DismissCircularProgress();
                final Response<clsSonucBool> arsivleResponse = response;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ( arsivleResponse.body() != null && arsivleResponse.body().getSonuc() ) {
                            sneaker.success( getString( R.string.success ) );
                            init();
                        } else {
                            String errorMsg = arsivleResponse.body() != null ? arsivleResponse.body().getMesaj() : null;
                            if (errorMsg == null || errorMsg.equals("null") || errorMsg.equals("")) {
                                errorMsg = getString(R.string.not_success);
                            }
                            sneaker.error( errorMsg );
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure( getActivity(), cp, sneaker, isAdded() ? getString( R.string.not_success ) : null );
            }
        });
    }

    /**
     * Opens one full-screen dialog for both creating (argument null) and editing (argument
     * non-null). The name field and the color card are the only inputs. On save, an edit writes
     * into the passed object and sends it to the update endpoint; a create builds a new object,
     * sends it to the save endpoint, then adds the default labels.
     */
    public void initPanoEkleDuzenleDialog( final clsPanoBilgileri tmpPanoBilgileri ) {
        panoDialog = new Dialog( getActivity() );
        panoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View customDialogView = getLayoutInflater().inflate( R.layout.pano_ekle_layout, null );
        panoDialog.setContentView( customDialogView );
        // A transparent window background lets the layout draw its own shape; the params below
        // center the window and stretch it to match the parent in both directions.
        panoDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ));

        WindowManager.LayoutParams params = panoDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        panoDialog.getWindow().setAttributes(params);

        panoDialog.show();

        // Bound to the dialog's view so validation and server errors appear inside the dialog
        // rather than on the page behind it.
        final Sneaker dialogSneaker = new Sneaker( getActivity(), customDialogView );

        final EditText panoAdi = panoDialog.findViewById(R.id.panoAdi);
        final CardView panoRenk = panoDialog.findViewById( R.id.panoRenk );
        final RelativeLayout renk_rl = panoDialog.findViewById(R.id.renk_rl);

        // Starting color for a new item. For an edit it is replaced by the stored color, which
        // must be a format Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or parsing
        // throws IllegalArgumentException.
        String tmpRenk = "#fa0f0f";
        if ( tmpPanoBilgileri != null ) {
            TextView dialogTitle = panoDialog.findViewById( R.id.textView9 );
            dialogTitle.setText( getString( R.string.edit_board ) );

            panoAdi.setText( tmpPanoBilgileri.getAdi() );
            tmpRenk = tmpPanoBilgileri.getRenk();
            panoRenk.setCardBackgroundColor( Color.parseColor( tmpRenk ) );
        }

        // The picker always opens at the color present when the dialog was built, because this
        // captured copy does not change when a new color is picked.
        final String finalTmpRenk = tmpRenk;
        renk_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialogBuilder
                        .with( getActivity() )
                        .setTitle(getString(R.string.select_color))
                        .initialColor(Color.parseColor( finalTmpRenk ))
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(8)
                        .showAlphaSlider(false)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton( getString( R.string.alert_ok ), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // The picked color is kept only on the card view; the save handler
                                // reads it back from there.
                                panoRenk.setCardBackgroundColor( selectedColor );
                            }
                        })
                        .setNegativeButton( getString( R.string.alert_cancel ), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            }
        });

        panoDialog.findViewById(R.id.cancel_c_folder_name_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panoDialog.dismiss();
            }
        });

        panoDialog.findViewById(R.id.change_folder_name_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String adi = panoAdi.getText().toString();
                // Turns the card color into a #RRGGBB string and drops alpha. Example: 0xFF3699FF
                // masked with 0xFFFFFF gives 0x3699FF, formatted as "#3699FF"; %06X pads with
                // zeros, so 0xFF0000FF becomes "#0000FF".
                String renk = String.format("#%06X", (0xFFFFFF & Integer.valueOf(panoRenk.getCardBackgroundColor().getDefaultColor())));

                // A name made only of spaces counts as empty: "   " becomes "" after the replace
                // and triggers the warning. Only space characters are removed here.
                if ( adi.replace( " ", "" ).length() == 0 ) {
                    dialogSneaker.warning( getString( R.string.please_correct_all_fields ) );
                } else {
                    cp.ShowCircularProgress();
                    // Edit branch: the new name and color are written into the passed object
                    // itself, which is then sent as the update body.
                    if ( tmpPanoBilgileri != null ) {
                        paramPanoBilgileriKaydet param = new paramPanoBilgileriKaydet( getActivity() );
                        tmpPanoBilgileri.setAdi( adi );
                        tmpPanoBilgileri.setRenk( renk );
                        param.setPanoBilgileri( tmpPanoBilgileri );

                        uploadService.getPanoBilgileriGuncelle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                                cp.DismissCircularProgress();
                                final Response<clsSonucBool> guncelleResponse = response;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if ( guncelleResponse.body() != null && guncelleResponse.body().getSonuc() ) {
                                            // The dialog closes only on success; on failure it
                                            // stays open and shows the error inside it.
                                            panoDialog.dismiss();
                                            sneaker.success( getString( R.string.success ) );
                                            init();
                                        } else {
                                            String errorMsg = guncelleResponse.body() != null ? guncelleResponse.body().getMesaj() : null;
                                            if (errorMsg == null || errorMsg.equals("null") || errorMsg.equals("")) {
                                                errorMsg = getString(R.string.not_success);
                                            }
                                            dialogSneaker.error( errorMsg );
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                                // Network failures are reported through the page's sneaker, not
                                // the dialog's.
                                Functions.retrofitOnFailure( getActivity(), cp, sneaker, isAdded() ? getString( R.string.not_success ) : null );
                            }
                        });
                    } else {
                        // Create branch: a new object with active status, the current user's ID
                        // from Ticket, and the entered name and color; the new ID comes back in
                        // the reply.
                        paramPanoBilgileriKaydet param = new paramPanoBilgileriKaydet( getActivity() );
                        clsPanoBilgileri panoBilgileri = new clsPanoBilgileri();
                        panoBilgileri.setAdi( adi );
                        panoBilgileri.setDurumu(PanoDurumlari.Aktif);
                        panoBilgileri.setKullaniciRef( Ticket.getKullaniciID( getActivity() ) );
                        panoBilgileri.setRenk( renk );
                        param.setPanoBilgileri( panoBilgileri );

                        uploadService.getPanoBilgileriKaydet(gson.toJson(param)).enqueue(new Callback<clsPanoKaydetSonuc>() {
                            @Override
                            public void onResponse(Call<clsPanoKaydetSonuc> call, Response<clsPanoKaydetSonuc> response) {
                                cp.DismissCircularProgress();
                                final Response<clsPanoKaydetSonuc> kaydetResponse = response;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if ( kaydetResponse.body() != null && kaydetResponse.body().isSonuc() ) {
                                            panoDialog.dismiss();
                                            sneaker.success( getString( R.string.success ) );
                                            // The ID from the reply is needed to attach the
                                            // default labels; their requests start before the
                                            // reload but run independently of it.
                                            String panoID = kaydetResponse.body().getPanoID();
                                            varsayilanEtiketleriEkle( panoID );
                                            init();
                                        } else {
                                            String errorMsg = kaydetResponse.body() != null ? kaydetResponse.body().getMesaj() : null;
                                            if (errorMsg == null || errorMsg.equals("null") || errorMsg.equals("")) {
                                                errorMsg = getString(R.string.not_success);
                                            }
                                            dialogSneaker.error( errorMsg );
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<clsPanoKaydetSonuc> call, Throwable t) {
                                Functions.retrofitOnFailure( getActivity(), cp, sneaker, isAdded() ? getString( R.string.not_success ) : null );
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Copies an item by appending a fixed suffix to its name and sending it to the same save
     * endpoint used for creation; on success the list reloads with no success message. The suffix
     * is written into the passed object, which is an entry of panoListesi, before the request is
     * sent.
     */
    public void initPanoKopyala( clsPanoBilgileri tmpPanoBilgileri ) {
        paramPanoBilgileriKaydet param = new paramPanoBilgileriKaydet( getActivity() );
        String kopyalaninAdi = tmpPanoBilgileri.getAdi() + " kopyalanm\u0131\u015f";
        tmpPanoBilgileri.setAdi( kopyalaninAdi );
        param.setPanoBilgileri(tmpPanoBilgileri);

        uploadService.getPanoBilgileriKaydet(gson.toJson(param)).enqueue(new Callback<clsPanoKaydetSonuc>() {
            @Override
            public void onResponse(Call<clsPanoKaydetSonuc> call, Response<clsPanoKaydetSonuc> response) {
                cp.DismissCircularProgress();
                final Response<clsPanoKaydetSonuc> kaydetResponse = response;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ( kaydetResponse.body() != null && kaydetResponse.body().isSonuc() ) {
                            init();
                        } else {
                            String errorMsg = kaydetResponse.body() != null ? kaydetResponse.body().getMesaj() : null;
                            if (errorMsg == null || errorMsg.equals("null") || errorMsg.equals("")) {
                                errorMsg = getString(R.string.not_success);
                            }
                            sneaker.error( errorMsg );
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<clsPanoKaydetSonuc> call, Throwable t) {
                Functions.retrofitOnFailure( getActivity(), cp, sneaker, isAdded() ? getString( R.string.not_success ) : null );
            }
        });
    }

    /**
     * Asks for confirmation before deleting; the message resource's {0} placeholder is replaced
     * with the item's name. Only the positive button sends the delete request, which uses the same
     * reply handling as archiving.
     */
    public void initPanoSil( final clsPanoBilgileri tmpPanoBilgileri ) {
        String alertMessage = getString( R.string.board_delete_information );
        alertMessage = alertMessage.replace( "{0}", tmpPanoBilgileri.getAdi() );

        Functions.alertDialog(getActivity(),
                getString(R.string.warning_title),
                alertMessage,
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
                        // The spinner is shown only after confirmation, so cancelling never shows
                        // it.
                        cp.ShowCircularProgress();
                        String panoID = tmpPanoBilgileri.getID();
                        paramPanoBilgileriSil param = new paramPanoBilgileriSil( getActivity() );
                        param.setPanoBilgileriRef( panoID );

                        uploadService.getPanoBilgileriSil(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                                cp.DismissCircularProgress();
                                final Response<clsSonucBool> silResponse = response;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if ( silResponse.body() != null && silResponse.body().getSonuc() ) {
                                            sneaker.success( getString( R.string.success ) );
                                            init();
                                        } else {
                                            String errorMsg = silResponse.body() != null ? silResponse.body().getMesaj() : null;
                                            if (errorMsg == null || errorMsg.equals("null") || errorMsg.equals("")) {
                                                errorMsg = getString(R.string.not_success);
                                            }
                                            sneaker.error( errorMsg );
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                                Functions.retrofitOnFailure( getActivity(), cp, sneaker, isAdded() ? getString( R.string.not_success ) : null );
                            }
                        });
                    }
                }
        );
    }

    /**
     * Swipe refresh runs init() and clears the refresh indicator at once, without waiting for the
     * reply; init() shows its own spinner for the request instead.
     */
    public void initRefresh() {
        // Sets the colors of the refresh indicator's progress animation.
        swiperefresh.setColorSchemeColors( Color.parseColor("#C74E4E") );
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Builds the list request here so it exists before onCreateView calls init(); its filter comes
     * from the constructor's list state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        paramPanoListesiGetir = new paramPanoListesiGetir( getActivity() );
        paramPanoListesiGetir.setDurumu( listeTipi );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout attributes are not resolved
        // against the container.
        View view =  inflater.inflate(R.layout.tum_panolar_layout, null);

        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        cp = new CircularProgress( getActivity() );
        sneaker = new Sneaker( getActivity() );
        fab = view.findViewById(R.id.fab);
        swiperefresh = view.findViewById(R.id.swiperefresh);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager( getActivity() );
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        gson = new Gson();
        // Retrofit service built from the shared client; every request in this class goes through
        // it.
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);
        // Forwards adapter row events to this fragment's handlers; the adapter supplies which list
        // (own or shared) the row belongs to and its position.
        tumPanolarAdapterListener = new TumPanolarAdapter.TumPanolarAdapterListener() {
            @Override
            public void onClick(boolean kendininBoardlariMi, int pos) {
                initClick( kendininBoardlariMi, pos );
            }

            @Override
            public void onDetail(ImageButton imageButton, boolean kendininBoardlariMi, int pos) {
                initDetailMenu( imageButton, kendininBoardlariMi, pos );
            }
        };

        // Order matters: every field set above must exist before init(), whose callbacks use cp,
        // recyclerView, the shimmer and the listener; the refresh and add-button setup follow.
        init();
        initRefresh();
        initFab();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tumPanolarAdapterListener = null;
    }

    @Override
    public void onPause() {
        // Stops the shimmer while the page is paused; onResume restarts it, even after init() has
        // hidden the container.
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    };

    @Override
    public void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmerAnimation();
    };

    /**
     * Adds four default labels to a newly saved item by sending one request per label, each
     * holding a hex color and a fixed name. The requests are sent one after another without
     * waiting for replies, and their reply handlers only close the spinner without reading the
     * result.
     */
    public void varsayilanEtiketleriEkle( String panoID ) {
        List<clsPanoEtiketleri> etiketler = new ArrayList<>();
        etiketler.add( new clsPanoEtiketleri( "#ffa800", "Beklemede" ) );
        etiketler.add( new clsPanoEtiketleri( "#1bc5bd", "Tamamland\u0131" ) );
        etiketler.add( new clsPanoEtiketleri( "#3699ff", "\u00c7al\u0131\u015f\u0131l\u0131yor" ) );
        etiketler.add( new clsPanoEtiketleri( "#f64e60", "Yap\u0131lmad\u0131" ) );

        for ( int i = 0 ; i < etiketler.size() ; i++ ) {
            paramPanoEtiketleriEkle paramPanoEtiketleri = new paramPanoEtiketleriEkle( getActivity() );
            // Each label gets the new item's ID as its reference before it is serialized.
            etiketler.get( i ).setPanoBilgileriRef( panoID );
            paramPanoEtiketleri.setPanoEtiketleri( etiketler.get( i ) );

            uploadService.getPanoEtiketleriEkle(gson.toJson(paramPanoEtiketleri)).enqueue(new Callback<clsSonucBool>() {
                @Override
                public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                    // Closes the spinner on each label reply.
                    cp.DismissCircularProgress();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                public void onFailure(Call<clsSonucBool> call, Throwable t) {

                }
            });
        }
    }
}
