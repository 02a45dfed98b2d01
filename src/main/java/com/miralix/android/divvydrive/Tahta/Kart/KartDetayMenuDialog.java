/*
 * Shows a bottom sheet of actions for one board card: assign myself, remove my assignment, rename,
 * move to another list, archive, unarchive, delete, and open the card details. onCreateView
 * creates the shared progress indicator, Gson and Retrofit service, reads the current user ID,
 * picks the visible rows from the card's state, and wires each row. Each row hides the sheet and
 * starts an init method, which serialises a parameter object to JSON and sends it through the
 * service. The response is routed to initClosed, initSuccess or initError, which report to the
 * KartDetayMenuListener and dismiss the sheet. onDismiss then clears both listener references.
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
import android.widget.LinearLayout;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.Ui.adapter.HorizontalAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.enums.PanoDurumlari;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaAtananKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.KartDurumlari;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriArsivdenCikart;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriArsivle;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartaAtananKullaniciEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartaAtananKullanicilarSil;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sheet is built from constructor arguments rather than a Bundle, so the card, the flag and
 * both listeners live only in these fields.
 */
public class KartDetayMenuDialog extends BottomSheetDialogFragment
{

    /**
     * Root of the inflated bottom-sheet layout, set in onCreateView and returned from it.
     */
    private View view;

    /**
     * cp, gson and uploadService are created in onCreateView, so every init method needs
     * onCreateView to have run before it is called.
     */
    private CircularProgress cp;
    private Gson gson;
    /**
     * Retrofit interface for every card request in this class, built from UploadServiceClient's
     * shared client.
     */
    private IUploadRestInterface uploadService;

    private RecyclerView recyclerView;

    /**
     * ID of the signed-in user, read from Ticket, matched against the card's assigned users and
     * sent by initBanaAta.
     */
    private String kullaniciID;
    /**
     * The current user's assignment entry on this card. It is set only by the loop in
     * onCreateView, and initKendiAtamamiKaldir sends its ID to remove that assignment.
     */
    private clsKartaAtananKullanicilar kullanicim;
    private clsKartBilgileri kart;
    /**
     * Receives the outcome of every action. It is set to null in onDismiss.
     */
    private KartDetayMenuListener listener;

    /**
     * Handed unchanged to KartDialogFragment when the details row is tapped.
     */
    private KartDialogFragment.KartDialogListener kartDialogListener;

    private TextView title;
    private LinearLayout banaAta;
    private LinearLayout kendiAtamamiKaldir;
    private LinearLayout duzenle;
    private LinearLayout tasi;
    private LinearLayout arsivle;
    private LinearLayout arsivdenCikar;
    private LinearLayout sil;
    private LinearLayout ayrintilar;

    /**
     * True when the sheet is opened from the card detail screen. In that case onCreateView hides
     * the edit and details rows, unless the card is archived.
     */
    private boolean kartDetayEkraniMi;

    /**
     * Only stores its arguments. The views and services are set up later, in onCreateView.
     */
    public KartDetayMenuDialog(clsKartBilgileri kart, boolean kartDetayEkraniMi, KartDetayMenuListener listener, KartDialogFragment.KartDialogListener kartDialogListener) {
        this.kart= kart;
        this.kartDetayEkraniMi = kartDetayEkraniMi;
        this.listener = listener;
        this.kartDialogListener = kartDialogListener;
    }

    /*
    Metodların Tanımlanması İşlemleri
     */

    public void initArsivdenCikar() {
        // Takes the card out of the archive. It sends the card ID together with the board and list
        // references, and reports success through initClosed.
        cp.ShowCircularProgress();
        paramKartBilgileriArsivdenCikart parametre = new paramKartBilgileriArsivdenCikart(KartDetayMenuDialog.this.getActivity());
        parametre.setKartID(kart.getID());
        parametre.setPanoRef(kart.getPanoRef());
        parametre.setListeRef(kart.getListelerRef());
        // The request body is the JSON form of the parameter object, built by Gson.
        uploadService.getKartBilgileriArsivdenCikart(gson.toJson(parametre)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                cp.DismissCircularProgress();
                // The result is handled only while the fragment still has an activity, and it is
                // applied on that activity's UI thread.
                if(KartDetayMenuDialog.this.getActivity() != null) {
                    KartDetayMenuDialog.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A body is treated as success only when it is present and its
                            // getSonuc is true. A missing body falls to the error branch.
                            if(response.body() != null && response.body().getSonuc()) {
                                initClosed();
                            } else {
                                String errorMessage = response.body() != null ? response.body().getMesaj() : null;
                                // A message that is null, empty or the literal text "null" is
                                // replaced by the generic not_success string. For example, a body
                                // with getSonuc false and getMesaj "null" reports not_success.
                                if(errorMessage == null || errorMessage.equals("null") || errorMessage.equals("")) {
                                    errorMessage = KartDetayMenuDialog.this.getString(R.string.not_success);
                                }
                                initError(errorMessage);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                // On a network or conversion failure the progress indicator is hidden and the
                // generic error is reported, which also dismisses the sheet.
                cp.DismissCircularProgress();
                initError(getString(R.string.not_success));
            }
        });
    }

    /**
     * Archives the card. The request sends only the card ID and board reference, unlike unarchive,
     * which also sends the list reference. Success is reported through initClosed.
     */
    public void initArsivle() {
        cp.ShowCircularProgress();
        paramKartBilgileriArsivle parametre = new paramKartBilgileriArsivle(KartDetayMenuDialog.this.getActivity());
        parametre.setKartID(kart.getID());
        parametre.setPanoRef(kart.getPanoRef());
        uploadService.getKartBilgileriArsivle(gson.toJson(parametre)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                cp.DismissCircularProgress();
                if(KartDetayMenuDialog.this.getActivity() != null) {
                    KartDetayMenuDialog.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same result handling as initArsivdenCikar: success on a true
                            // getSonuc, otherwise the server message or not_success.
                            if(response.body() != null && response.body().getSonuc()) {
                                initClosed();
                            } else {
                                String errorMessage = response.body() != null ? response.body().getMesaj() : null;
                                if(errorMessage == null || errorMessage.equals("null") || errorMessage.equals("")) {
                                    errorMessage = KartDetayMenuDialog.this.getString(R.string.not_success);
                                }
                                initError(errorMessage);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                cp.DismissCircularProgress();
                initError(getString(R.string.not_success));
            }
        });
    }

    /**
     * Assigns the current user to the card. It sends kullaniciID as the added user and reports
     * success through initSuccess.
     */
    public void initBanaAta() {
        cp.ShowCircularProgress();
        paramKartaAtananKullaniciEkle parametre = new paramKartaAtananKullaniciEkle(KartDetayMenuDialog.this.getActivity());
        parametre.setKartID(kart.getID());
        parametre.setEklenenKullaniciID(kullaniciID);
        // Both SMS and mail notification flags are sent as false for self-assignment.
        parametre.setSmsIleBilgilendir(false);
        parametre.setMailIleBilgilendir(false);
        uploadService.getKartaAtananKullaniciEkle(gson.toJson(parametre)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                cp.DismissCircularProgress();
                if(KartDetayMenuDialog.this.getActivity() != null) {
                    KartDetayMenuDialog.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Results are handled only when a body is present. A true getSonuc
                            // goes to initSuccess.
                            if (response.body() != null) {
                                if (response.body().getSonuc()) {
                                    initSuccess();
                                } else {
                                    // A non-empty server message is shown as is. A null or empty
                                    // message falls back to not_success. Unlike the archive paths,
                                    // the literal text "null" is not replaced here.
                                    if (response.body().getMesaj() != null && !response.body().getMesaj().equals("")) {
                                        initError(response.body().getMesaj());
                                    } else {
                                        initError(getString(R.string.not_success));
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                // On transport failure the progress indicator is hidden and the generic error goes
                // to initError.
                cp.DismissCircularProgress();
                initError(getString(R.string.not_success));
            }
        });
    }

    //Başarılı dialog kapatma olayı
    public void initClosed() {
        // Used after archive, unarchive and delete succeed. It notifies onClosed and then
        // dismisses the sheet that the row click had only hidden.
        listener.onClosed();
        getDialog().dismiss();
    }

    //Hatalı dialog kapatma olayı
    public void initError(String message) {
        // Passes the message to the listener, then dismisses the hidden sheet. The listener is
        // notified before dismissal, because onDismiss clears it.
        listener.onError(message);
        getDialog().dismiss();
    }

    /**
     * Opens a full-screen, untitled dialog for renaming the card, with its own Sneaker for
     * messages. The bottom sheet stays hidden while this dialog is open.
     */
    public void initKartDuzenleDialog(final clsKartBilgileri kart) {
        final Dialog panoDialog = new Dialog(getActivity());
        panoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.tahta_kart_duzenle_layout, null);
        panoDialog.setContentView(view);
        panoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = panoDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        panoDialog.getWindow().setAttributes(lp);
        panoDialog.show();

        final Sneaker dialogSneaker = new Sneaker(getActivity(), view);
        
        final EditText kartAdi = panoDialog.findViewById(R.id.kartAdi);
        kartAdi.setText(kart.getAdi());

        panoDialog.findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only space characters are stripped before the length check. A name of "   "
                // becomes "" with length 0 and triggers the warning, while other whitespace is not
                // stripped.
                if(kartAdi.getText().toString().replace(" ", "").length() == 0) {
                    dialogSneaker.warning(getString(R.string.please_correct_all_fields));
                } else {
                    cp.ShowCircularProgress();
                    paramKartBilgileriKaydet parametre = new paramKartBilgileriKaydet(getActivity());
                    // A new card object is built that carries the existing ID, board and list
                    // references, description and due date with the edited name. Only these fields
                    // are included in the update that is sent.
                    clsKartBilgileri kartBilgileri = new clsKartBilgileri();
                    kartBilgileri.setID(kart.getID());
                    kartBilgileri.setAdi(kartAdi.getText().toString());
                    kartBilgileri.setPanoRef(kart.getPanoRef());
                    kartBilgileri.setListelerRef(kart.getListelerRef());
                    kartBilgileri.setAciklama(kart.getAciklama());
                    kartBilgileri.setBitisTarihi(kart.getBitisTarihi());
                    parametre.setKartBilgileri(kartBilgileri);
                    // Sent to the update endpoint, with the progress indicator shown while it
                    // runs.
                    uploadService.getKartBilgileriGuncelle(gson.toJson(parametre)).enqueue(new Callback<clsSonucBool>() {
                        @Override
                        public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                            cp.DismissCircularProgress();
                            if(KartDetayMenuDialog.this.getActivity() != null) {
                                KartDetayMenuDialog.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On success the edit dialog is closed first and then the
                                        // sheet is dismissed through initSuccess.
                                        if (response.body() != null && response.body().getSonuc()) {
                                            panoDialog.dismiss();
                                            initSuccess();
                                        } else {
                                            String errorMessage = response.body() != null ? response.body().getMesaj() : null;
                                            if (errorMessage == null || errorMessage.equals("null") || errorMessage.equals("")) {
                                                errorMessage = KartDetayMenuDialog.this.getString(R.string.not_success);
                                            }
                                            // A server-side refusal is shown inside the edit
                                            // dialog, which stays open so the user can retry. The
                                            // bottom sheet stays hidden.
                                            dialogSneaker.error(errorMessage);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<clsSonucBool> call, Throwable t) {
                            // A transport failure closes the edit dialog and reports through
                            // initError, which also dismisses the sheet.
                            cp.DismissCircularProgress();
                            panoDialog.dismiss();
                            initError(getString(R.string.not_success));
                        }
                    });
                }
            }
        });

        // Cancel closes only the edit dialog. The bottom sheet was hidden, not dismissed, and is
        // left as it is.
        panoDialog.findViewById(R.id.vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panoDialog.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation before deleting. The confirmation text has its {0} placeholder
     * replaced by the card name.
     */
    public void initKartSil(final clsKartBilgileri kart) {
        Functions.alertDialog(getActivity(), getString(R.string.warning_title), getString(R.string.board_card_delete_information).replace("{0}", kart.getAdi()), getString(R.string.delete_alert), getString(R.string.alert_abort),
                new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        // Choosing abort closes only the confirmation dialog. The hidden sheet is
                        // left as it is.
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(final Dialog dialog) {
                        // The confirmation is closed before the delete request starts. The request
                        // sends the card ID with its list and board references.
                        dialog.dismiss();
                        cp.ShowCircularProgress();
                        paramKartBilgileriSil parametre = new paramKartBilgileriSil(KartDetayMenuDialog.this.getActivity());
                        parametre.setKartID(kart.getID());
                        parametre.setListeRef(kart.getListelerRef());
                        parametre.setPanoRef(kart.getPanoRef());
                        uploadService.getKartBilgileriSil(gson.toJson(parametre)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                                cp.DismissCircularProgress();
                                if(KartDetayMenuDialog.this.getActivity() != null) {
                                    KartDetayMenuDialog.this.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Success goes through initClosed. Otherwise the
                                            // server message, or not_success for a missing, empty
                                            // or "null" message, goes to initError.
                                            if (response.body() != null && response.body().getSonuc()) {
                                                initClosed();
                                            } else {
                                                String errorMessage = response.body() != null ? response.body().getMesaj() : null;
                                                if (errorMessage == null || errorMessage.equals("null") || errorMessage.equals("")) {
                                                    errorMessage = KartDetayMenuDialog.this.getString(R.string.not_success);
                                                }
                                                initError(errorMessage);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                                cp.DismissCircularProgress();
                                initError(getString(R.string.not_success));
                            }
                        });
                    }
                });
    }

    /**
     * Opens a full-screen dialog for moving the card to another list on the same board. The list
     * spinner is filled asynchronously from the board details, and the card's current list is
     * preselected.
     */
    public void initKartTasiDialog(final clsKartBilgileri kart) {
        final Dialog panoDialog = new Dialog(getActivity());
        panoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.tahta_kart_tasi_layout, null);
        panoDialog.setContentView(view);
        panoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = panoDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        panoDialog.getWindow().setAttributes(lp);
        panoDialog.show();

        final Sneaker dialogSneaker = new Sneaker(getActivity(), view);
        
        final EditText kartAdi = panoDialog.findViewById(R.id.kartAdi);
        kartAdi.setText(kart.getAdi());
        final Spinner listeler = panoDialog.findViewById(R.id.listeler);
        // Holds the board's lists in the same order as the spinner entries, so a spinner position
        // indexes this list directly. It stays empty until the board details arrive.
        final List<clsListeler> listeList = new ArrayList<>();
        // The request asks only for active boards and includes their lists. The board ID is the
        // card's own board reference.
        paramPanoDetaylariGetir p = new paramPanoDetaylariGetir(getActivity());
        p.setPanoID(kart.getPanoRef());
        p.setPanoDurumlari(PanoDurumlari.Aktif);
        p.setListelerGelsinMi(true);
        uploadService.getPanoDetaylariGetir(gson.toJson(p)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, Response<clsPanoDetaylari> response) {
                // The spinner is filled only when the fragment is attached and the body and its
                // lists are present. Otherwise it stays empty and saving is refused.
                if (getActivity() != null && response.body() != null && response.body().getListeler() != null)
                    getActivity().runOnUiThread(() -> {
                        List<String> adlar = new ArrayList<>();
                        // The lists are ordered by Sort.TahtaListeleriSirala. Each list is added
                        // both to listeList and to the parallel name list, which keeps positions
                        // aligned.
                        for (clsListeler l : Sort.getInstance().TahtaListeleriSirala(response.body().getListeler())) {
                            listeList.add(l);
                            adlar.add(l.getAdi());
                        }
                        listeler.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, adlar));
                        // Selects the spinner entry whose list ID equals the card's list
                        // reference. For example, with lists sorted A, B, C and the card in B, the
                        // selection becomes position 1.
                        for (int i = 0; i < listeList.size(); i++)
                            if (listeList.get(i).getID().equals(kart.getListelerRef())) listeler.setSelection(i);
                    });
            }

            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                // A failure to load the lists is passed to the shared Retrofit failure helper with
                // this dialog's Sneaker. No progress indicator is passed, since none was shown for
                // this request.
                Functions.retrofitOnFailure(getActivity(), null, dialogSneaker, getString(R.string.not_success));
            }
        });

        panoDialog.findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a name with non-space characters and a loaded list. Before the
                // board details arrive, listeList is empty and only the warning is shown.
                if(kartAdi.getText().toString().replace(" ", "").length() == 0 || listeList.isEmpty()) {
                    dialogSneaker.warning(getString(R.string.please_correct_all_fields));
                } else {
                    cp.ShowCircularProgress();
                    // The target list is the spinner's selected position, looked up in listeList.
                    clsListeler hedef = listeList.get(listeler.getSelectedItemPosition());
                    // siraListesi builds the target list's card ID order. The card's ID is removed
                    // and then appended, so it appears exactly once, at the end.
                    List<String> sira = HorizontalAdapter.siraListesi(hedef.getKartBilgileri());
                    // For example, the target order [x, y] becomes [x, y, k] for card k. If the
                    // card is already in that list, [k, x, y] becomes [x, y, k] instead of holding
                    // k twice.
                    sira.remove(kart.getID());
                    sira.add(kart.getID());
                    // The card, the target list and the new order are passed to
                    // HorizontalAdapter.kartSiraNoGuncelle, and the result comes back through this
                    // callback.
                    HorizontalAdapter.kartSiraNoGuncelle(getActivity(), kart, hedef, sira, new Callback<clsSonucBool>() {
                        @Override
                        public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                            cp.DismissCircularProgress();
                            if (getActivity() != null)
                                getActivity().runOnUiThread(() -> {
                                    // On success the move dialog is closed and the sheet is
                                    // dismissed through initSuccess. Otherwise the server message,
                                    // or not_success if it is missing or empty, is shown inside
                                    // the move dialog, which stays open.
                                    if (response.body() != null && response.body().getSonuc()) {
                                        panoDialog.dismiss();
                                        initSuccess();
                                    } else
                                        dialogSneaker.error(response.body() != null && response.body().getMesaj() != null && !response.body().getMesaj().equals("") ? response.body().getMesaj() : getString(R.string.not_success));
                                });
                        }

                        @Override
                        public void onFailure(Call<clsSonucBool> call, Throwable t) {
                            // A transport failure is passed to the shared failure helper together
                            // with cp and this dialog's Sneaker. This code does not close the move
                            // dialog.
                            Functions.retrofitOnFailure(getActivity(), cp, dialogSneaker, getString(R.string.not_success));
                        }
                    });
                }
            }
        });

        // Cancel closes only the move dialog and leaves the hidden sheet as it is.
        panoDialog.findViewById(R.id.vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panoDialog.dismiss();
            }
        });
    }

    /**
     * Removes the current user's assignment. It sends the ID of the kullanicim entry, which is
     * found in onCreateView.
     */
    public void initKendiAtamamiKaldir() {
        cp.ShowCircularProgress();
        paramKartaAtananKullanicilarSil parametre = new paramKartaAtananKullanicilarSil(KartDetayMenuDialog.this.getActivity());
        parametre.setID(kullanicim.getID());
        uploadService.getKartaAtananKullanicilarSil(gson.toJson(parametre)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                cp.DismissCircularProgress();
                if(KartDetayMenuDialog.this.getActivity() != null) {
                    KartDetayMenuDialog.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Handled like initBanaAta: success goes to initSuccess, and a
                            // non-empty server message or not_success goes to initError.
                            if (response.body() != null) {
                                if (response.body().getSonuc()) {
                                    initSuccess();
                                } else {
                                    if (response.body().getMesaj() != null && !response.body().getMesaj().equals("")) {
                                        initError(response.body().getMesaj());
                                    } else {
                                        initError(getString(R.string.not_success));
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                cp.DismissCircularProgress();
                initError(getString(R.string.not_success));
            }
        });
    }

    //Başarılı dialog kapatma olayı
    public void initSuccess() {
        // Used after assign, unassign, rename and move succeed. It notifies onSuccess and then
        // dismisses the hidden sheet.
        listener.onSuccess();
        getDialog().dismiss();
    }

    /*
    Dialog View Oluşturulma Olayı
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        /*
        Resource ID'lerinin tanımlanması ve genel metodların çağırılması
         */
        view = inflater.inflate(R.layout.tahta_kart_detay_menu_bottom_sheet_layout, container, false);

        // Read before the row visibility is set, because the assigned-user loop compares against
        // it.
        kullaniciID = Ticket.getKullaniciID(getActivity());
        cp = new CircularProgress(getActivity());
        gson = new Gson();
        // A new Retrofit service proxy is created on each view creation from UploadServiceClient's
        // client.
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        title = view.findViewById(R.id.title);
        banaAta = view.findViewById(R.id.banaAta);
        kendiAtamamiKaldir = view.findViewById(R.id.kendiAtamamiKaldir);
        duzenle = view.findViewById(R.id.duzenle);
        tasi = view.findViewById(R.id.tasi);
        arsivle = view.findViewById(R.id.arsivle);
        arsivdenCikar = view.findViewById(R.id.arsivdenCikar);
        sil = view.findViewById(R.id.sil);
        ayrintilar = view.findViewById(R.id.ayrintilar);

        /*
        Sayfadaki iletilerin kullanıcı için görünürlüğünün ayarlanması
         */
        title.setText(kart.getAdi());

        // Walks the card's assigned users. At the first entry whose user reference equals
        // kullaniciID it keeps that entry, swaps "assign me" for "remove my assignment" and stops.
        for(clsKartaAtananKullanicilar k : kart.getKartaAtananKullanicilar()) {
            if(k.getKullaniciRef().equals(kullaniciID)) {
                kullanicim = k;
                banaAta.setVisibility(View.GONE);
                kendiAtamamiKaldir.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Hides the edit and details rows on the card detail screen. The archived check below runs
        // after this one and can show details again.
        if(kartDetayEkraniMi) {
            duzenle.setVisibility(View.GONE);
            ayrintilar.setVisibility(View.GONE);
        }

        // An archived card offers only unarchive and details, on top of the rows the code above
        // leaves alone. Because this runs last, an archived card opened from the detail screen
        // still shows details, and an assigned user loses the remove-assignment row.
        if(kart.getDurumu() == KartDurumlari.Arsivlenmis) {
            duzenle.setVisibility(View.GONE);
            arsivle.setVisibility(View.GONE);
            sil.setVisibility(View.GONE);
            kendiAtamamiKaldir.setVisibility(View.GONE);
            banaAta.setVisibility(View.GONE);
            arsivdenCikar.setVisibility(View.VISIBLE);
            ayrintilar.setVisibility(View.VISIBLE);
        }

        /*
        Butonların tıklanma  olaylarının tanımlanması
         */
        banaAta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row hides the sheet instead of dismissing it, so getDialog still returns it
                // when the request's callback later dismisses it through initClosed, initSuccess
                // or initError.
                getDialog().hide();
                initBanaAta();
            }
        });

        kendiAtamamiKaldir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                initKendiAtamamiKaldir();
            }
        });

        duzenle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                initKartDuzenleDialog(kart);
            }
        });

        tasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                initKartTasiDialog(kart);
            }
        });

        arsivle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                initArsivle();
            }
        });

        arsivdenCikar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                initArsivdenCikar();
            }
        });

        sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                initKartSil(kart);
            }
        });

        ayrintilar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                // Opens the card details with the card and kartDialogListener, passing null for
                // the second argument. The menu is only hidden here, and nothing in this handler
                // dismisses it.
                KartDialogFragment dialog = new KartDialogFragment(kart, null, kartDialogListener);
                dialog.show(KartDetayMenuDialog.this.getActivity().getSupportFragmentManager(), "");
            }
        });

        return view;
    }

    /**
     * Clears both listener references once the sheet is dismissed, so this fragment no longer
     * holds them.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        this.listener = null;
        this.kartDialogListener = null;
    }

    /*
   Dialog Kullanıcı arabirimi ile ilgili ayarlamaların yapıldığı metodlar
    */
    @Override
    public void onStart() {
        super.onStart();

        /*
        Dialog boyutlarnın ekran boyutuna göre çözünürlüklerine uygun oranda randırlmasına son hali verilir
         */
        if(getDialog() != null) {
            // Stretches the sheet's window to fill the screen in both directions. The null check
            // covers the case where the fragment has no dialog.
            getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /*
   Dialog kapatıldıktan sonra, dışardan eğer işlemler yapılması gerekiyor ise Interface yolu ile bunların sonuçları aktarılır.
    */
    public interface KartDetayMenuListener
    {
        /**
         * Called after archive, unarchive or delete succeeds, just before the sheet is dismissed.
         */
        void onClosed();
        /**
         * Called after assign, unassign, rename or move succeeds, just before the sheet is
         * dismissed.
         */
        void onSuccess();
        /**
         * Receives the server's message, or the generic not_success text, when an action fails.
         * The sheet is dismissed right after.
         */
        void onError(String message);
    }
}
