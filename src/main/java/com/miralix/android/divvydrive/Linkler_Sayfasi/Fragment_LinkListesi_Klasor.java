/*
 * Lists the user's folder download links in pages of 50 and shows them through
 * KlasorLinkListesiAdapter. Call_Links fetches one page in the background and either replaces or
 * appends to the shared links list. The fields page_count, total_page_numbers and total_record
 * decide whether the scroll listener asks for the next page. Tapping a row opens a full-screen
 * details dialog, and a row's detail action opens a bottom sheet that can share, update, show or
 * remove the link. Swipe-to-refresh and a successful update both restart from page 1, while
 * RemoveLink sends a link's ID to the server and drops its row locally once a non-empty reply
 * comes back.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Arsiv.model.clsKlasorSema;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.KlasorLinklePaylasDialog;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklePaylasimBilgileri;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklerEkGuvenlik;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_LinkListesi_Klasor extends ListFragment {
    /**
     * 1-based number of the last page requested. Refresh and a link update reset it to 1, and the
     * scroll listener increments it before each further load.
     */
    public int page_count = 1;
    /**
     * Page count computed from ToplamKayitSayisi on the first response after a reset. Null means
     * not yet known, and a value of zero stops Call_Links from making any request.
     */
    public BigInteger total_page_numbers = null;
    private static final String TAG_Ticket = "Ticket";
    private static final String TAG_myDivvyDriveParam = "myDivvyDriveParam";
    private static final String TAG_IndirebilmeSuresi = "IndirebilmeSuresi";
    private static final String TAG_IndirebilmeSayisi = "IndirebilmeSayisi";
    private static final String TAG_Boyut = "Boyut";
    private static final String TAG_IDForFile = "ID";
    private static final String TAG_DosyaAdi = "DosyaAdi";
    private static final String TAG_DosyaTuru = "DosyaTuru";
    private static final String TAG_ThumbnailYolu = "ThumbnailYolu";
    private static final String TAG_IndirmeSifresi = "IndirmeSifresi";
    private static final String TAG_LinkId = "LinkId";
    private static final String TAG_DosyaninOlusturulmaTarihi = "Tarih";
    private static final String TAG_KlasorRef = "KlasorRef";
    private static final String TAG_SonIndirmeZamani = "SonIndirmeZamani";
    private static final String TAG_KalanIndirebilmeSayisi = "KalanIndirebilmeSayisi";
    /**
     * Rows shown by the adapter. Call_Links replaces the list on refresh or update and appends
     * each further page to it, and RemoveLink removes entries by position.
     */
    public ArrayList<clsLinklePaylasimBilgileri> links;
    /**
     * True while a swipe refresh is running. It suppresses the progress spinner and makes the next
     * load replace links instead of appending to it.
     */
    public boolean onRefreshState;
    private Activity activity;
    private Sneaker sneaker;
    /**
     * Total link count reported by the server. The scroll listener only asks for more rows while
     * the list holds fewer than this.
     */
    public int total_record;
    public int visible_items_count;
    private KlasorLinkListesiAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Static flag set to true whenever this fragment's view is created.
     */
    public static boolean root_link_fragment;
    Dialog share_link_dialog;
    private KlasorLinkListesiAdapter.LinkListesiListener listesiListener;
    private KlasorLinkGuncelleListener klasorLinkGuncelleListener;

    /**
     * Callback handed to the update dialog so that a successful update can reload the list.
     */
    public interface KlasorLinkGuncelleListener {
        void onSuccess();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping a row's detail control opens the action bottom sheet, while tapping the row
        // itself goes straight to the information dialog.
        listesiListener = new KlasorLinkListesiAdapter.LinkListesiListener() {
            @Override
            public void onDetailClick(clsLinklePaylasimBilgileri item, int position) {
                initBottomSheet(item, position);
            }

            @Override
            public void onClick(clsLinklePaylasimBilgileri item, int position) {
                initInformationDialog(item);
            }
        };

        //Menunun Gözüküp Gözükmeyeceğini Burada Belirliyoruz
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Other top menu items are hidden before the menu is cleared and replaced with the default
        // action bar menu.
        CommonFeaturesController.HideTopMenuItems(menu);
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_link_fragment = true;
        final View view = inflater.inflate(R.layout.linkle_klasor_paylasimlarim_layout, container, false);

        sneaker = new Sneaker(getActivity());
        this.inflater = inflater;

        final SwipeRefreshLayout refresh_layout = view.findViewById(R.id.swiperefresh);
        refresh_layout.setColorSchemeColors(Color.parseColor("#C74E4E"));
        // Used after an update: the two-argument Call_Links empties links, reloads page 1 and then
        // shows the update success message.
        klasorLinkGuncelleListener = new KlasorLinkGuncelleListener() {
            @Override
            public void onSuccess() {
                page_count = 1;
                new Call_Links(page_count, true).execute();
            }
        };

        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list stays disabled until the delayed reload finishes, and the delayed
                // task's onPostExecute re-enables it.
                getListView().setEnabled(false);
                onRefreshState = true;
                final ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_listview_layout, getListView(), false);
                // The adapter is detached while the loading header is added, and a fresh adapter
                // over the current links is attached afterwards, so the header appears above the
                // existing rows.
                setListAdapter(null);
                getListView().addHeaderView(header, null, false);
                setListAdapter(new KlasorLinkListesiAdapter(getActivity(), links, listesiListener));
                // Resetting total_page_numbers to null makes the next load re-read the total from
                // the server response.
                page_count = 1;
                total_page_numbers = null;
                // After a 2000 ms delay, page 1 is loaded and the header is removed and refreshing
                // is ended once that load finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // This anonymous subclass keeps the normal list update of Call_Links and
                        // then undoes the refresh UI: header, spinner, flag and disabled state.
                        new Call_Links(page_count) {
                            @Override
                            protected void onPostExecute(String result) {
                                super.onPostExecute(result);
                                getListView().removeHeaderView(header);
                                refresh_layout.setRefreshing(false);
                                onRefreshState = false;
                                getListView().setEnabled(true);
                            }
                        }.execute();
                    }
                }, 2000);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The floating action button is hidden every time this screen resumes.
        MainActivity.fab.hide();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // The scroll listener is attached before the first page request.
        ScrollHitsBottom();
        try {
            // A page is requested when the page total is unknown or page_count is at most the
            // total. For example, page_count 1 with a total of 3 loads, and page_count 4 with a
            // total of 3 does not.
            if (total_page_numbers == null || (new BigInteger(page_count + "").compareTo(total_page_numbers) == -1) ||
                    new BigInteger(page_count + "").compareTo(total_page_numbers) == 0) {
                new Call_Links(page_count).execute();
            }
        } catch (Exception ex) {
            Log.i("", ex.toString());
        }
    }

    public void ScrollHitsBottom() {
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // More pages are wanted only while fewer rows are loaded than total_record. With
                // 120 records and 100 rows loaded, the check passes.
                if (totalItemCount < total_record) {
                    int lastInScreen = firstVisibleItem + visibleItemCount;
                    // True once the index just past the last visible item reaches the item count,
                    // meaning the end of the list is on screen.
                    if ((lastInScreen >= totalItemCount)) {
                        View v = view.getChildAt(view.getChildCount() - 1);
                        int pos = 0;
                        if (v != null) {
                            // pos is zero only when the bottom of the last child lines up exactly
                            // with the visible bottom edge, so a load starts only when the list is
                            // scrolled fully to the end.
                            pos = (v.getBottom() - (view.getHeight() + view.getScrollY()));
                        }
                        if (v != null && pos == 0) {
                            // page_count is compared before it is incremented. With 120 records (3
                            // pages) and page_count 2, the check passes and page 3 is requested;
                            // after that the row count reaches total_record and the outer check
                            // stops further loads.
                            if ((new BigInteger(page_count + "").compareTo(total_page_numbers) == -1) ||
                                    new BigInteger(page_count + "").compareTo(total_page_numbers) == 0) {
                                visible_items_count = visibleItemCount;
                                // The page number is advanced before the request so that the new
                                // Call_Links computes the next row range.
                                page_count++;
                                new Call_Links(page_count).execute();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the public download URL from the routing address, the language and app-type strings
     * and the link ID. It then shows a bottom sheet whose rows act on this one link.
     */
    public void initBottomSheet(final clsLinklePaylasimBilgileri item, final int position) {
        String routing_ip = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip();
        final String download_link = routing_ip + "/app/" + getString(R.string.language) + "/Klasor/Paylas/" + getString(R.string.app_type) + "/" + item.getLinkId();
        View contentView = getLayoutInflater().inflate(R.layout.link_share_layout, null);
        share_link_dialog = new BottomSheetDialog(getActivity());

        share_link_dialog.setContentView(contentView);
        share_link_dialog.show();

        LinearLayout l_share_link = share_link_dialog.findViewById(R.id.l_share_link_id_linear);
        TextView l_share_link_id = share_link_dialog.findViewById(R.id.l_share_link_id);
        TextView l_info_link_id = share_link_dialog.findViewById(R.id.l_info_link_id);
        TextView l_delete_link_id = share_link_dialog.findViewById(R.id.l_delete_link_id);
        TextView l_cancel_id = share_link_dialog.findViewById(R.id.l_cancel_id);
        TextView guncelle = share_link_dialog.findViewById(R.id.guncelle);
        LinearLayout guncelleLinear = share_link_dialog.findViewById(R.id.guncelleLinear);

        DateStringFormat ftp = new DateStringFormat();
        boolean tarihiGectiMi = ftp.DateCompare(item.getSonIndirmeZamani());
        int kalanIndirebilirSayisi = item.getKalanIndirebilmeSayisi();
        // The share row is hidden when DateCompare returns false for the last download time or
        // when no downloads remain. For example, a link with 0 remaining downloads cannot be
        // shared from here.
        if (!tarihiGectiMi || kalanIndirebilirSayisi < 1)
            l_share_link.setVisibility(View.GONE);

        // The update row is made visible first and then hidden below when the user lacks the
        // folder link sharing permission.
        guncelleLinear.setVisibility(View.VISIBLE);
        share_link_dialog.show();

        if (!DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isLinkleKlasorPaylasimi())
            guncelle.setVisibility(View.GONE);

        guncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_link_dialog.dismiss();
                // The permission is checked again before the update dialog opens.
                if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isLinkleKlasorPaylasimi()) {
                    File_Folder klasor = new File_Folder();
                    // The update dialog receives three things: a File_Folder built from the link's
                    // folder ID and name, the listener that reloads page 1 on success, and the
                    // existing link values through initGuncellemeParametreleri.
                    klasor.setId(item.getKlasorSema().getID());
                    klasor.setAdi(item.getKlasorSema().getKlasorAdi());
                    KlasorLinklePaylasDialog dialog = new KlasorLinklePaylasDialog();
                    dialog.setParameter(klasor, klasorLinkGuncelleListener);
                    dialog.initGuncellemeParametreleri(item);
                    dialog.show(getActivity().getSupportFragmentManager(), "KlasorLinklePaylas");
                }
            }
        });

        l_share_link_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_link_dialog.dismiss();
                // The app's own package is left out of the share targets.
                String yourPackageName = getActivity().getPackageName();
                startActivity(createChooserExcludingPackage(getContext(), yourPackageName, download_link));
                CommonFeaturesController.setIsExternalIntent(true);
            }
        });

        l_info_link_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_link_dialog.dismiss();
                initInformationDialog(item);
            }
        });

        l_delete_link_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_link_dialog.dismiss();
                // Removal asks for confirmation first, and only the positive button starts
                // RemoveLink with the row's position.
                Functions.alertDialog(getActivity(), getString(R.string.warning_title), getString(R.string.link_delete_confirmation),
                        getString(R.string.shortcut_remove), getString(R.string.folder_cancel), true, new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                        new RemoveLink(item.getLinkId(), position).execute();
                    }
                });
            }
        });

        l_cancel_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_link_dialog.dismiss();
            }
        });
    }

    /**
     * Opens a full-screen dialog, anchored to the bottom, that shows the link URL, folder name,
     * creation date, last download time and a used/allowed download count.
     */
    public void initInformationDialog(clsLinklePaylasimBilgileri item) {
        String routing_ip = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip();
        final String download_link = routing_ip + "/app/" + getString(R.string.language) + "/Klasor/Paylas/" + getString(R.string.app_type) + "/" + item.getLinkId();
        final Dialog link_info_dialog = new Dialog(getActivity(), R.style.FullScreenDialogStyle);
        link_info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View dialogView = inflater.inflate(R.layout.klasor_link_info_dialog, null);
        link_info_dialog.setContentView(dialogView);
        // The window attributes are changed after setContentView and before show so that the
        // dialog fills the screen.
        WindowManager.LayoutParams wmlp = link_info_dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        link_info_dialog.getWindow().setAttributes(wmlp);
        link_info_dialog.show();

        TextView link_id = link_info_dialog.findViewById(R.id.link_id);
        TextView indirebilme_sayisi = link_info_dialog.findViewById(R.id.indirebilmesayisi);
        TextView sonIndirilme_Date = link_info_dialog.findViewById(R.id.sonindirmedate);
        TextView olusturma_tarihi = link_info_dialog.findViewById(R.id.olusturmaTarihi);
        TextView klasor_adi = link_info_dialog.findViewById(R.id.klasorAdi);
        ImageView back = link_info_dialog.findViewById(R.id.back);

        olusturma_tarihi.setText(item.getLinkOlusturmaTarihi());
        klasor_adi.setText(item.getKlasorSema().getKlasorAdi());

        DateStringFormat ftp = new DateStringFormat();
        boolean tarihi_gectimi = ftp.DateCompare(item.getSonIndirmeZamani());
        // A last download time for which DateCompare returns true gets a colored background.
        if (tarihi_gectimi)
            sonIndirilme_Date.setBackgroundColor(Color.parseColor("#34bfa3"));

        // A last download time containing 2100 is shown as the unlimited label instead of the
        // date.
        if (item.getSonIndirmeZamani().contains("2100")) {
            sonIndirilme_Date.setText(getString(R.string.unlimited));
        } else {
            sonIndirilme_Date.setText(item.getSonIndirmeZamani());
        }

        String sayi = String.valueOf(item.getIndirebilmeSayisi());
        Functions fx = Functions.getInstance(getActivity());
        // The allowed count is compared as text with MAX_INT from Functions, and a match is shown
        // as the unlimited label.
        if (sayi.equals(fx.MAX_INT)) {
            sayi = getString(R.string.unlimited);
        }

        // Used downloads are the allowed count minus the remaining count. For example, 10 allowed
        // and 7 remaining shows "3 / 10".
        int kalan = (item.getIndirebilmeSayisi() - item.getKalanIndirebilmeSayisi());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                link_info_dialog.dismiss();
            }
        });

        link_id.setText(download_link);
        indirebilme_sayisi.setText(kalan + " / " + sayi);
        link_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Sneaker is recreated on the dialog view so that the copy confirmation
                // appears inside this dialog and not on the fragment behind it.
                sneaker = new Sneaker(getActivity(), dialogView);
                CopyClipboard(download_link);
            }
        });
    }

    /**
     * Builds a share chooser for a text/plain ACTION_SEND that carries the given text, listing
     * each matching activity except those from packageToExclude. Returns null if no activity
     * handles the intent at all.
     */
    private static Intent createChooserExcludingPackage(Context context, String packageToExclude,
                                                        String text) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND).setType("text/plain");
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> activities = pm.queryIntentActivities(shareIntent, 0);

        final int size = activities.size();
        if (size == 0) {
            return null;
        }

        final List<LabeledIntent> result = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            final ResolveInfo res = activities.get(i);

            final String packageName = res.activityInfo.packageName;
            if (!packageToExclude.equals(packageName)) {
                // Each target is an explicit LabeledIntent naming the package and the activity
                // class, with that app's label and icon, so the chooser shows it as its own entry.
                final LabeledIntent target = new LabeledIntent(packageName, res.loadLabel(pm), res.getIconResource());

                target.setAction(android.content.Intent.ACTION_SEND)
                        .setPackage(packageName)
                        .setComponent(new ComponentName(packageName, res.activityInfo.name))
                        .setType("text/plain")
                        .putExtra(android.content.Intent.EXTRA_TEXT, text);

                result.add(target);
            }
        }

        // The first kept target becomes the chooser's main intent, and the rest are passed as
        // EXTRA_INITIAL_INTENTS. With three kept targets, one is the main intent and two are
        // extras.
        final Intent chooserIntent = Intent.createChooser(result.remove(0), context.getString(R.string.share_link_intent_title));
        final int targetSize = result.size();
        if (targetSize > 0) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, result.toArray(new Parcelable[targetSize]));
        }
        return chooserIntent;
    }

    /**
     * Puts the text on the system clipboard as plain text and confirms with whichever Sneaker is
     * current.
     */
    public void CopyClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copy_link", text);
        clipboard.setPrimaryClip(clip);
        sneaker.success(getActivity().getString(R.string.link_copied));
    }

    /**
     * Loads one page of folder links in the background and rebuilds the adapter on the main
     * thread. Whether it replaces or appends to links depends on onRefreshState, and on the update
     * constructor having emptied links beforehand.
     */
    private class Call_Links extends AsyncTask<String, Void, String> {

        CircularProgress cp;
        int page_number;
        int prev_count;
        /**
         * Sent to the service as the last numeric parameter; its value equals the page size.
         */
        int totalKayitSayisi = 50;
        /**
         * Rows per page. It is used to compute the requested row range and the page total.
         */
        int page_index_count;
        private boolean guncellemeMi = false;

        /**
         * The update constructor resets links to an empty list, so this load appends the new page
         * to nothing and prev_count becomes 0.
         */
        public Call_Links(int page_number, boolean guncellemeMi) {
            this.page_number = page_number;
            this.guncellemeMi = guncellemeMi;
            links = new ArrayList<>();
            page_index_count = 50;
            if (links != null) {
                prev_count = links.size();
            }
        }

        public Call_Links(int page_number) {
            this.page_number = page_number;
            this.page_index_count = 50;
            if (links != null) {
                prev_count = links.size();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(activity);
            // No spinner is shown during a swipe refresh, since the refresh layout shows its own
            // indicator.
            if (!onRefreshState)
                cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... urls) {
            String key = UUID.randomUUID().toString();
            ArrayList<clsLinklePaylasimBilgileri> url_array = null;

            // No request is made once the server has reported zero pages. The result then depends
            // only on the links already loaded.
            if (total_page_numbers == null || total_page_numbers.compareTo(BigInteger.ZERO) != 0) {
                // The parameters are tilde-separated: ticket, DivvyDrive parameter, first row,
                // last row, totalKayitSayisi and the TR language code. Page 2 with 50 rows per
                // page asks for rows 51 to 100.
                String parameters = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~"
                        + (((page_number - 1) * (page_index_count)) + 1) + "~" + (page_index_count * (page_number)) + "~" + totalKayitSayisi + "~" + clsEnumsDiller.TR;
                String json = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorIndirmeLinkleriGetir(), parameters);
                url_array = ParseJsonForLinkler(json, key);

                // On refresh the page replaces links entirely; otherwise the page is appended at
                // the end. When links already exists, a failed or empty parse leaves it unchanged.
                if (onRefreshState) {
                    links = ParseJsonForLinkler(json, key);
                    prev_count = 0;
                    visible_items_count = 0;
                } else if (links == null) {
                    links = ParseJsonForLinkler(json, key);
                } else if (!onRefreshState && links != null && url_array != null && url_array.size() > 0) {
                    links.addAll(links.size(), url_array);
                }

                // The total is read only once per reset. A missing ToplamKayitSayisi leaves
                // total_page_numbers null, so the next load tries again.
                if (total_page_numbers == null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        total_record = jsonObject.getInt("ToplamKayitSayisi");
                        total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger(total_record + ""), page_index_count);
                    } catch (JSONException e) {
                    }
                }
            }

            // DONE means there is at least one link to show; onPostExecute does not branch on this
            // value.
            if (links != null && links.size() > 0) {
                return "DONE";
            } else {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The scroll position is recorded as the first visible index plus the pixel offset of
            // its top child, and reapplied after the new adapter is set. This keeps the list from
            // jumping back to the top when a page is appended.
            if (links != null) {
                int index = getListView().getFirstVisiblePosition();
                View top = getListView().getChildAt(0);
                int offset = (top == null) ? 0 : top.getTop() - getListView().getPaddingTop();
                adapter = new KlasorLinkListesiAdapter(getActivity(), links, listesiListener);
                setListAdapter(adapter);
                adapter.notifyDataSetChanged();
                getListView().setSelectionFromTop(index, offset);
            }
            // Only loads started by an update show the success message.
            if (guncellemeMi)
                sneaker.success(getString(R.string.update_shared_link_success));

            cp.DismissCircularProgress();
        }
    }

    /**
     * Converts the folder-links response into link objects, each carrying its folder schema.
     * Returns an empty list for a null response, and null if any required field is missing or has
     * the wrong type. Failures in IslemZamani, OlusturmaTarihi, LinkOlusturmaTarihi and
     * SonIndirmeZamani are caught one by one and leave that field unset.
     */
    private ArrayList<clsLinklePaylasimBilgileri> ParseJsonForLinkler(String json, String key) {
        ArrayList<clsLinklePaylasimBilgileri> array = new ArrayList<>();
        JSONArray jsonArray = null;
        if (json != null) {

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                jsonArray = jsonObject.getJSONArray("KlasorIndirmeLinkleri");
                for (int i = 0; i < jsonArray.length(); i++) {
                    clsKlasorSema linkSema = new clsKlasorSema();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    JSONObject linkInf = obj.getJSONObject("KlasorSema");

                    linkSema.setArsivGruplariRef(linkInf.getString("ArsivGruplariRef"));
                    linkSema.setErisimSifresi(linkInf.getString("ErisimSifresi"));
                    linkSema.setGrupID(linkInf.getString("GrupID"));
                    linkSema.setGrupRef(linkInf.getString("GrupRef"));
                    linkSema.setHizmetAlinacakSunucuAdresi(linkInf.getString("HizmetAlinacakSunucuAdresi"));
                    linkSema.setID(linkInf.getString("ID"));
                    try {
                        linkSema.setIslemZamani(CommonFeaturesController.createDateFormat(linkInf.getString("IslemZamani")));
                    } catch (Exception e) {
                    }
                    linkSema.setKaydiOlusturanKullaniciRef(linkInf.getString("KaydiOlusturanKullaniciRef"));
                    linkSema.setKlasorAdi(linkInf.getString("KlasorAdi"));
                    linkSema.setMaksimumKota(linkInf.getInt("MaksimumKota"));
                    try {
                        linkSema.setOlusturmaTarihi(linkInf.getString("OlusturmaTarihi"));
                    } catch (Exception e) {
                    }
                    linkSema.setPaylasildiMi(linkInf.getBoolean("PaylasildiMi"));
                    linkSema.setSilindi(linkInf.getBoolean("Silindi"));
                    linkSema.setUstGrupId(linkInf.getString("UstGrupId"));
                    linkSema.setUstID(linkInf.getString("UstID"));
                    linkSema.setUstKlasorAdi(linkInf.getString("UstKlasorAdi"));

                    clsLinklePaylasimBilgileri link = new clsLinklePaylasimBilgileri();

                    link.setKlasorSema(linkSema);
                    link.setAktifMi(obj.getBoolean("AktifMi"));
                    link.setAliciMailAdresleri(obj.getString("AliciMailAdresleri"));
                    link.setAltKlasorlerdePaylastirilsinMi(obj.getBoolean("AltKlasorlerdePaylastirilsinMi"));
                    link.setBlokeEdildiMi(obj.getBoolean("BlokeEdildiMi"));
                    link.setDosyaMetaDataRef(obj.getString("DosyaMetaDataRef"));
                    link.setGondericiEMailAdresi(obj.getString("GondericiEMailAdresi"));
                    link.setIndirebilmeSayisi(obj.getInt("IndirebilmeSayisi"));
                    link.setIndirebilmeSuresi(obj.getString("IndirebilmeSuresi"));
                    link.setIndirildigindeBeniBilgilendir(obj.getBoolean("IndirildigindeBeniBilgilendir"));
                    link.setKalanIndirebilmeSayisi(obj.getInt("KalanIndirebilmeSayisi"));
                    link.setKullaniciID(obj.getString("KullaniciID"));
                    link.setLink(obj.getString("Link"));
                    try {
                        link.setLinkOlusturmaTarihi(CommonFeaturesController.createDateFormat(obj.getString("LinkOlusturmaTarihi")));
                    } catch (Exception e) {
                    }
                    link.setLinkId(obj.getString("LinkId"));
                    link.setSadeceGorebilsin(obj.getBoolean("SadeceGorebilsin"));
                    link.setSfrDenemeSayisi(obj.getInt("SfrDenemeSayisi"));
                    link.setSfrliMi(obj.getBoolean("SfrliMi"));
                    try {
                        link.setSonIndirmeZamani(CommonFeaturesController.createDateFormat(obj.getString("SonIndirmeZamani")));
                    } catch (Exception e) {
                    }
                    link.setTicket(obj.getString("Ticket"));
                    // A single clsLinklerEkGuvenlik is reused across the loop, so afterwards only
                    // the last entry's Deger and LinklerRef remain. An empty array leaves it with
                    // no values set.
                    JSONArray ekGüvenliks = obj.getJSONArray("LinklerEkGuvenlikListesi");
                    clsLinklerEkGuvenlik guvenlik = new clsLinklerEkGuvenlik();
                    for (int j = 0; j < ekGüvenliks.length(); j++) {
                        JSONObject ekguvenlik = ekGüvenliks.getJSONObject(j);
                        guvenlik.setDeger(ekguvenlik.getString("Deger"));
                        guvenlik.setLinklerRef(ekguvenlik.getString("LinklerRef"));
                    }
                    link.setLinklerEkGuvenlik(guvenlik);
                    array.add(link);
                }
            } catch (final JSONException e) {
                Log.e("MYAPP", "unexpected JSON exception", e);
                return null;
            }
        }
        return array;
    }

    /**
     * Sends one link ID to the server and, when a non-empty reply comes back, removes that row
     * from links by its list position.
     */
    private class RemoveLink extends AsyncTask<String, Void, String> {
        String linkID;
        String jsonStr;
        CircularProgress cp;
        int position;

        public RemoveLink(String linkID, int position) {
            this.linkID = linkID;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sneaker = new Sneaker(getActivity());
            // The bottom sheet is dismissed again here before the spinner is shown.
            share_link_dialog.dismiss();
            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... urls) {

            // The language part comes from the device locale in upper case, unlike the fixed TR
            // code used when listing.
            String parameters = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + linkID + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            jsonStr = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorIndirmeLinkiPasiflestir(), parameters);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any non-empty reply is taken as success; the reply content is not parsed.
            if (jsonStr != null && !jsonStr.isEmpty()) {
                // The row is removed at the position passed from the adapter listener, and the
                // adapter is then told to redraw.
                links.remove(position);
                adapter.notifyDataSetChanged();
                getListView().smoothScrollToPosition(position);
                sneaker.success(getString(R.string.share_link_folder_remove_success));
            }
            cp.DismissCircularProgress();
        }
    }
}
