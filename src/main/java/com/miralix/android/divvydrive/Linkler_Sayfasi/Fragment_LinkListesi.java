/*
 * Shows the user's shared download links as a paged list and lets them inspect, share, copy or
 * deactivate each link. Call_Links fetches one page of 50 links from the web service and parses it
 * with ParseJsonForLinkler. It then replaces or extends `links` and binds a fresh
 * LinkListesiAdapter to the RecyclerView. Taps open an information dialog, the row's detail button
 * opens a bottom sheet, and a long press starts an action mode for selecting several links.
 * RemoveLink deactivates a link on the server and reloads the current page. The static
 * selectedList and isMultiSelect fields carry the selection state between the adapter callbacks,
 * the action mode callback and the tasks.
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
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the loaded list, the paging counters and the selection state in fields. The AsyncTask
 * inner classes, the adapter listener and the action mode callback all read and write them.
 */
public class Fragment_LinkListesi extends Fragment {

    /**
     * Non-null only while the contextual selection bar is open. It is set on the first long press
     * and cleared in onDestroyActionMode, and multiselect ignores taps while it is null.
     */
    private ActionMode mActionMode;
    private RecyclerView recyclerView;
    private LayoutInflater inflater;
    private LinkListesiAdapter listeAdapter;
    private Menu multiSelectMenu;
    /**
     * Static, so every instance shares it. It is replaced with a new list rather than cleared, and
     * each new reference is handed to the adapter through refreshAdapter.
     */
    public static List<Link> selectedList = new ArrayList<>();
    private Activity activity;
    private Sneaker sneaker;
    /**
     * total_record comes from ToplamKayitSayisi in the first response. visible_items_count is
     * reset to 0 whenever the first page is loaded.
     */
    public int total_record, visible_items_count;
    /**
     * Null means the page count is not known yet, and both onViewCreated and doInBackground then
     * fetch. A value of zero makes doInBackground skip the request entirely.
     */
    public BigInteger total_page_numbers = null;
    /**
     * True from a swipe until Call_Links finishes. While set, no progress dialog is shown and the
     * loaded page replaces the whole list.
     */
    public boolean onRefreshState;
    /**
     * Set to true each time the view is created; nothing in this class sets it back.
     */
    public static boolean root_link_fragment = false;
    /**
     * isMultiSelect is true from the first long press until the action mode is destroyed. While it
     * is true, a tap toggles the selection instead of opening the information dialog.
     */
    public static boolean isEnable = true, isMultiSelect = false;
    /**
     * 1-based page number passed to Call_Links; a swipe resets it to 1.
     */
    public int page_count = 1;
    /**
     * JSON keys read from each link object and from its Dosyalar entries in ParseJsonForLinkler.
     */
    private static final String TAG_myDivvyDriveParam = "myDivvyDriveParam", TAG_Ticket = "Ticket",
            TAG_LinkId = "LinkId", TAG_IndirmeSifresi = "IndirmeSifresi", TAG_IndirebilmeSayisi = "IndirebilmeSayisi",
            TAG_IndirebilmeSuresi = "IndirebilmeSuresi", TAG_DosyaTuru = "DosyaTuru", TAG_SonIndirmeZamani = "SonIndirmeZamani",
            TAG_KalanIndirebilmeSayisi = "KalanIndirebilmeSayisi", TAG_Boyut = "Boyut", TAG_IDForFile = "ID",
            TAG_ThumbnailYolu = "ThumbnailYolu", TAG_KlasorRef = "KlasorRef", TAG_DosyaAdi = "DosyaAdi",
            TAG_DosyaninOlusturulmaTarihi = "Tarih";
    /**
     * The full list that has been loaded. It is null before the first response, and a response
     * that fails to parse on the first page sets it back to null.
     */
    public ArrayList<Link> links;
    /**
     * The bottom sheet most recently opened by initBottomSheet. RemoveLink dismisses it before
     * showing its progress dialog.
     */
    Dialog share_link_dialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        // The menu is cleared after the common items are hidden, so only the items from
        // actionbarfordefault remain.
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root_link_fragment = true;
        View View = inflater.inflate(R.layout.fragment_linkler, container, false);

        recyclerView = (RecyclerView) View.findViewById(R.id.recyclerView);
        sneaker = new Sneaker(getActivity());
        this.inflater = inflater;
        sneaker = new Sneaker(getActivity(), View);
        activity = getActivity();
        final SwipeRefreshLayout refresh_layout = (SwipeRefreshLayout) View.findViewById(R.id.swiperefresh);

        refresh_layout.setColorSchemeColors(Color.parseColor("#C74E4E"));
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 with an unknown page count, so the next Call_Links replaces the
                // list and computes the total pages again.
                onRefreshState = true;
                page_count = 1;
                total_page_numbers = null;

                // The reload runs after a 2000 ms delay. The swipe indicator is then cleared right
                // after execute() is queued, and Call_Links resets onRefreshState once it has
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new Call_Links(page_count).execute();
                        } catch (Exception ex) {
                        }
                        refresh_layout.setRefreshing(false);
                    }
                }, 2000);

            }
        });

        return View;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the button stays hidden after the user returns from another
        // screen.
        MainActivity.fab.hide();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            //Daha sayfa sayisi belli degilse veya : Sayfalama dan gelen sayfa numarası, toplam sayfa sayısından küçük yada eşit ise çalışır.

            if (total_page_numbers == null ||
                    new BigInteger(page_count + "").compareTo(total_page_numbers) == -1 || //Sayfalama dan gelen sayfa numarası, toplam sayfa sayısından küçük
                    new BigInteger(page_count + "").compareTo(total_page_numbers) == 0) {  //Sayfalama dan gelen sayfa numarası, toplam sayfa sayısına eşit

                new Call_Links(page_count).execute();
            }
        } catch (Exception ex) {
            Log.i("", ex.toString());
        }

    }

    /**
     * Loads one page of links. onPreExecute may show a progress dialog, doInBackground fetches and
     * merges the page into links, and onPostExecute rebuilds the adapter and clears
     * onRefreshState.
     */
    private class Call_Links extends AsyncTask<String, Void, String> {

        CircularProgress cp;
        /**
         * page_index_count is the fixed page size of 50. prev_count records the list size when the
         * task is built and is reset to 0 on a full reload.
         */
        int page_index_count, page_number, prev_count;

        public Call_Links(int page_number) {
            this.page_number = page_number;
            page_index_count = 50;
            if (links != null)
                prev_count = links.size();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(activity);

            // The dialog object is still created here so that onPostExecute can dismiss it
            // unconditionally.
            if (!onRefreshState)
                cp.ShowCircularProgress();
        }

        // Bu metot arkaplanda calisir
        @Override
        protected String doInBackground(String... params) {

            // The same random key is sent with the request and then passed as sid into every
            // thumbnail URL built from this response.
            String guid_key = UUID.randomUUID().toString();
            ArrayList<Link> links_temp = null;
            String jsonStr = null;
            String baslangicIndex, bitisIndex;

            // When the page count is known to be zero, no request is made, jsonStr stays null and
            // the result depends only on the existing list.
            if (total_page_numbers == null || total_page_numbers.compareTo(BigInteger.ZERO) != 0) {
                // Inclusive 1-based record range: page 1 asks for 1..50 and page 3 for 101..150.
                baslangicIndex = ((page_number - 1) * page_index_count) + 1 + "";
                bitisIndex = (page_index_count * page_number) + "";

                // Fields are joined with "~" in this order: ticket, DivvyDrive parameter, start,
                // end, language code upper-cased (for example "en" becomes "EN") and the random
                // key.
                String param = Ticket.getWholeTicket(getActivity()) + "~"
                        + Ticket.getMyDivvyDriveParam(getActivity()) + "~"
                        + baslangicIndex + "~"
                        + bitisIndex + "~"
                        + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~"
                        + guid_key;
                jsonStr = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaIndirmeLinkleriGetir_url(), param);
                // links_temp is empty when jsonStr is null and null when the JSON cannot be
                // parsed. Only a non-empty result is appended below.
                links_temp = ParseJsonForLinkler(jsonStr, guid_key);

                // A pull-to-refresh or a load of the first page replaces the whole list and resets
                // the counters. Other calls append the new page, or create the list if missing.
                if (onRefreshState || page_number == 1) {
                    links = ParseJsonForLinkler(jsonStr, guid_key);
                    prev_count = 0;
                    visible_items_count = 0;
                } else if (links == null)
                    links = ParseJsonForLinkler(jsonStr, guid_key);
                else if (!onRefreshState && links != null && links_temp != null && links_temp.size() > 0)
                    links.addAll(links.size(), links_temp);

                //Sayfa sayisi daha hesaplanmamışsa hesaplar.
                if (total_page_numbers == null) {
                    // Computed once per reload cycle through GetTotalPageNumber with a page size
                    // of 50. If the key is missing, the JSONException leaves the count null and
                    // the next load tries again.
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        total_record = json.getInt("ToplamKayitSayisi");
                        total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger(total_record + ""), page_index_count);
                    } catch (JSONException e) {
                    }
                }
            }

            // onPostExecute ignores this value and checks links itself.
            return (links != null && links.size() > 0) ? "DONE" : "";
        }

        // Bu metot doInBackground metodu tamamlandiktan sonra calisir.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (links != null) {
                // A new adapter is built on every load with the current selectedList, so items
                // that are already selected stay marked after a reload.
                listeAdapter = new LinkListesiAdapter(getActivity(), selectedList, links, new LinkListesiAdapter.LinkListesiListener() {
                    @Override
                    public void onClick(Link link, int position) {
                        // In selection mode a tap toggles the item; otherwise it opens the
                        // full-screen details.
                        if (isMultiSelect) {
                            multiselect(position);
                        } else
                            initInformationDialog(link);
                    }

                    @Override
                    public void onDetailClick(Link link, int position) {
                        initBottomSheet(link, position);
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        // Only the first long press starts a fresh selection and the action mode.
                        // Later long presses just toggle their item.
                        if (isMultiSelect == false) {
                            selectedList = new ArrayList<>();
                            isMultiSelect = true;

                            if (mActionMode == null) {
                                mActionMode = getActivity().startActionMode(mActionModeCallback);
                            }
                        }

                        // Called after the action mode is started, because multiselect does
                        // nothing while mActionMode is null.
                        multiselect(position);

                    }
                });

                recyclerView.setAdapter(listeAdapter);
                listeAdapter.notifyDataSetChanged();
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

                ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(mLayoutManager);

                listeAdapter.notifyDataSetChanged();
            }
            // The dialog is dismissed and the refresh flag cleared even when nothing was loaded.
            cp.DismissCircularProgress();
            onRefreshState = false;
        }
    }

    /**
     * Sends a single link ID to the deactivation endpoint. When a response arrives, it empties
     * links and reloads the current page.
     */
    private class RemoveLink extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private Activity activity;
        private String jsonStr;
        private String linkID;

        public RemoveLink(Activity activity, String linkID) {
            this.linkID = linkID;
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The new Sneaker is bound only to the activity, and later messages such as the delete
            // confirmation use it.
            sneaker = new Sneaker(getActivity());
            if (share_link_dialog != null)
                share_link_dialog.dismiss();

            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {

            // Parameters are ticket, DivvyDrive parameter and link ID, separated by "~".
            String param = Ticket.getWholeTicket(activity) + "~" +
                    Ticket.getMyDivvyDriveParam(activity) + "~" +
                    linkID;
            jsonStr = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaIndirmeLinkiPasiflestir_url(), param);

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the presence of a response is checked; its content is not parsed.
            if (jsonStr != null && jsonStr != "")
                if (isMultiSelect) {
                    // Finishing the mode runs onDestroyActionMode, which resets the selection and
                    // refreshes the adapter before the reload.
                    mActionMode.finish();
                    // Emptying the list first means the reload starts from nothing. A page other
                    // than the first is then appended to an empty list instead of to stale
                    // entries.
                    links = new ArrayList<>();
                    new Call_Links(page_count).execute();
                } else if (isMultiSelect == false) {
                    links = new ArrayList<>();
                    new Call_Links(page_count).execute();
                }

            cp.DismissCircularProgress();
        }
    }

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.notlar_multi_select, menu);
            // Kept so that select_all and unselect_all can show and hide each other.
            multiSelectMenu = menu;
            MainActivity.fab.hide();

            return true;
        }

        // Returning false reports that the menu was not changed.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Here you can perform updates to the CAB due to
            // an invalidate() request
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    if (selectedList.size() > 0) {
                        // The number of selected links replaces "{0}" in the confirmation text.
                        Functions.alertDialog(
                                getActivity(),
                                getString(R.string.warning_title),
                                getString(R.string.are_you_sure_you_want_to_delete_the_link).replace("{0}", selectedList.size() + ""),
                                getString(R.string.delete_alert),
                                getString(R.string.alert_abort),
                                new Functions.AlertDialogListener() {
                                    @Override
                                    public void negativeListener(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void positiveListener(Dialog dialog) {
                                        // One RemoveLink runs per selected link, and each one
                                        // makes its own request and reload. The success message is
                                        // shown at once, without waiting for any response.
                                        for (Link link : selectedList) {
                                            new RemoveLink(activity, link.getLinkId()).execute();
                                        }
                                        dialog.dismiss();
                                        sneaker.success(getString(R.string.remove_selected_upload_links));
                                    }
                                });

                    } else
                        sneaker.warning(getString(R.string.select_note));
                    return true;
                case R.id.select_all:
                    // After selecting everything, only the opposite action stays visible in the
                    // bar.
                    selectAll();
                    item.setVisible(false);
                    multiSelectMenu.findItem(R.id.unselect_all).setVisible(true);
                    return true;

                case R.id.unselect_all:
                    unSelectAll();
                    item.setVisible(false);
                    multiSelectMenu.findItem(R.id.select_all).setVisible(true);
                    return true;

                default:
                    break;
            }

            // Items not handled here report false, so the click is not consumed.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resets all selection state and hands the adapter an empty selection, which clears
            // every highlight.
            mActionMode = null;
            isMultiSelect = false;
            selectedList = new ArrayList<>();
            listeAdapter.refreshAdapter(links, selectedList);

        }
    };


    /**
     * Copies the text as plain-text clip data labelled "copy_link", then shows a confirmation with
     * the current sneaker.
     */
    public void CopyClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copy_link", text);
        clipboard.setPrimaryClip(clip);
        sneaker.success(getActivity().getString(R.string.link_copied));
    }

    /**
     * Returns an empty list for null input and null when any expected key is missing or the JSON
     * is malformed. Each entry in LinklePaylasimBilgileri becomes one Link. All of its Dosyalar
     * entries write into the same File object, so when there are several, the last entry's fields
     * remain.
     */
    private ArrayList<Link> ParseJsonForLinkler(String link_json, String sid) {
        ArrayList<Link> aList = new ArrayList<>();
        if (link_json != null) {
            try {
                JSONObject jsonObj = new JSONObject(link_json);

                JSONArray LinklePaylasimBilgileri = jsonObj.getJSONArray("LinklePaylasimBilgileri");
                for (int i = 0; i < LinklePaylasimBilgileri.length(); i++) {
                    File file = new File();

                    JSONObject obj = LinklePaylasimBilgileri.getJSONObject(i);
                    JSONArray strings = obj.getJSONArray("Dosyalar");

                    for (int j = 0; j < strings.length(); j++) {
                        JSONObject o = strings.getJSONObject(j);
                        file.setBoyut(o.getString(TAG_Boyut));
                        file.setAdi(o.getString(TAG_DosyaAdi));
                        file.setDosyaTuru(o.getString(TAG_DosyaTuru));
                        file.setFileID(o.getString(TAG_IDForFile));
                        file.setKlasorRef(o.getString(TAG_KlasorRef));

                        String tid = o.getString("DosyaTempID");
                        // A thumbnail URL is built only when the temp ID differs from the value
                        // returned by newGuid(). It combines the media show address, the request's
                        // sid and this tid.
                        if (!tid.equals(Functions.getInstance(getActivity()).newGuid()))
                            file.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() +
                                    "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + sid +
                                    "&tid=" + tid);
                    }

                    Link link = new Link();
                    link.setFile(file);
                    link.setIndirebilmeSayisi(obj.getString(TAG_IndirebilmeSayisi));
                    link.setIndirebilmeSuresi(obj.getString(TAG_IndirebilmeSuresi));
                    link.setKalanIndirebilmeSayisi(obj.getString(TAG_KalanIndirebilmeSayisi));
                    link.setLinkId(obj.getString(TAG_LinkId));
                    // Dates are stored already formatted, and DateCompare and the dialogs later
                    // work on these formatted strings.
                    link.setSonIndirmeZamani(CommonFeaturesController.createDateFormat(obj.getString(TAG_SonIndirmeZamani)));
                    link.setTicket(obj.getString(TAG_Ticket));
                    link.setLinkOlusturmaTarihi(CommonFeaturesController.createDateFormat(obj.getString("LinkOlusturmaTarihi")));
                    aList.add(link);
                }

            } catch (JSONException e) {
                Log.e("MYAPP", "unexpected JSON exception", e);
                return null;
            }
        }
        return aList;
    }

    /**
     * Builds a chooser for a plain-text ACTION_SEND that lists every matching activity except
     * those in packageName, each carrying link_text as EXTRA_TEXT. Returns null when no activity
     * handles the intent at all.
     */
    private static Intent createChooserExcludingPackage(Context context, String packageName, String link_text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0 /*flags*/);
        int resolveInfoListSize = resolveInfoList.size();
        if (resolveInfoListSize == 0) {
            return null;
        }

        // Make a list of labeled intents representing the allowed targets
        final List<Intent> labeledIntents = new ArrayList<>(resolveInfoListSize);
        for (int i = 0; i < resolveInfoListSize; ++i) {
            ResolveInfo resInfo = resolveInfoList.get(i);

            // Skip if this result represents the excluded package
            String packageNameStr = resInfo.activityInfo.packageName;
            if (packageName.equals(packageNameStr)) {
                continue;
            }
            // LabeledIntent keeps each target's own label and icon in the chooser.
            Intent targetIntent = new LabeledIntent(packageNameStr, resInfo.loadLabel(pm), resInfo.getIconResource());
            targetIntent.setAction(Intent.ACTION_SEND)
                    .setPackage(packageNameStr)
                    .setComponent(new ComponentName(packageNameStr, resInfo.activityInfo.name))
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, link_text);
            labeledIntents.add(targetIntent);
        }

        // Remove the first intent from the list and use it as the base for the chooser intent
        Intent baseIntent = labeledIntents.remove(0);
        Intent chooserIntent = Intent.createChooser(baseIntent, context.getString(R.string.share_link_intent_title));
        // Add all remaining intents to the chooser
        final int intentCount = labeledIntents.size();
        if (intentCount > 0) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    labeledIntents.toArray(new Parcelable[intentCount]));
        }
        return chooserIntent;
    }

    /**
     * Toggles the link at position in selectedList, shows the count as the bar title and closes
     * the bar when the count drops to zero.
     */
    private void multiselect(int position) {
        //Islem cubugu null degilse...
        if (mActionMode != null) {
            listeAdapter.isMultiSelect = true;
            List<Link> tempList = links;

            //Secilen eleman, secilen yapi listesinde varsa cikarir veya ekler.
            if (selectedList.contains(tempList.get(position)))
                selectedList.remove(tempList.get(position));
            else
                selectedList.add(tempList.get(position));

            //Secili olanlarin sayısı 0 dan cok ise basligi gunceller, degilse islem cubugunu kapatir.
            if (selectedList.size() > 0) {
                mActionMode.setTitle("" + selectedList.size());
            } else {
                if (mActionMode != null) {
                    mActionMode.finish();
                }
            }
            // Runs after every toggle so that the row's highlight matches selectedList.
            listeAdapter.refreshAdapter(links, selectedList);
        }
    }

    //Listedeki tum elemanları secer
    private void selectAll() {
        if (selectedList != null) {
            // Replaced with a new list holding every loaded link, so the title shows the full
            // count of links.
            selectedList = new ArrayList<>();
            selectedList.addAll(links);
            listeAdapter.refreshAdapter(links, selectedList);
            mActionMode.setTitle("" + selectedList.size());
        }
    }

    //Listedeki tum elemanlar icin secimi kaldirir.
    private void unSelectAll() {
        // Runs only from the action bar, so mActionMode is set when the title is updated.
        selectedList = new ArrayList<>();
        listeAdapter.refreshAdapter(links, selectedList);
        mActionMode.setTitle("" + selectedList.size());
    }

    /**
     * Lets other code end selection mode. Finishing the mode runs onDestroyActionMode, which
     * resets the selection.
     */
    public void actionModeClose() {
        if (mActionMode != null)
            mActionMode.finish();
    }

    public void initBottomSheet(Link link, int position) {
        // The URL is built as protocol + host +
        // "/app/<language>/App/Download/<app_type>/<linkId>", using the string resources for
        // language and app type.
        String download_link = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip() + "/app/" + getString(R.string.language) + "/App/Download/" + getString(R.string.app_type) + "/" + link.getLinkId();
        View view_for_bottomsheet = getLayoutInflater().inflate(R.layout.link_share_layout, null);
        share_link_dialog = new BottomSheetDialog(getActivity());
        share_link_dialog.setContentView(view_for_bottomsheet);
        share_link_dialog.show();
        LinearLayout share_link_linear = (LinearLayout) share_link_dialog.findViewById(R.id.l_share_link_id_linear);
        TextView share_link = (TextView) share_link_dialog.findViewById(R.id.l_share_link_id),
                info_link = (TextView) share_link_dialog.findViewById(R.id.l_info_link_id),
                delete_link = (TextView) share_link_dialog.findViewById(R.id.l_delete_link_id),
                cancel_btn = (TextView) share_link_dialog.findViewById(R.id.l_cancel_id);

        DateStringFormat date_format = new DateStringFormat();
        // The remaining-download count must be an integer string, or parseInt throws
        // NumberFormatException. Sharing is hidden when DateCompare returns false for the last
        // download time or when no downloads remain.
        int kalan_indirebilme_sayisi = Integer.parseInt(link.getKalanIndirebilmeSayisi());
        if (!date_format.DateCompare(link.getSonIndirmeZamani()) || kalan_indirebilme_sayisi < 1)
            share_link_linear.setVisibility(View.GONE);

        share_link_dialog.show();

        share_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_link_dialog.dismiss();
                String packageName = getActivity().getPackageName();
                // The app's own package is excluded from the chooser. The external-intent flag is
                // set after the chooser starts.
                startActivity(createChooserExcludingPackage(getContext(), packageName,
                        download_link));
                CommonFeaturesController.setIsExternalIntent(true);
            }
        });


        info_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_link_dialog.dismiss();
                initInformationDialog(link);
            }
        });

        delete_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_link_dialog.dismiss();

                Functions.alertDialog(
                        getActivity(),
                        getString(R.string.warning_title),
                        getString(R.string.link_delete_confirmation),
                        getString(R.string.shortcut_remove),
                        getString(R.string.folder_cancel),
                        true,
                        new Functions.AlertDialogListener() {
                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                                // RemoveLink dismisses the bottom sheet again and reloads the
                                // list; the success message is shown before the request completes.
                                new RemoveLink(activity, link.getLinkId()).execute();
                                sneaker.success(getString(R.string.link_deleted_success_message));
                            }
                        });


            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_link_dialog.dismiss();
            }
        });
    }

    /**
     * Opens a full-screen dialog with the file name, download URL, dates, size and usage count of
     * one link. Tapping the URL copies it.
     */
    public void initInformationDialog(Link link) {

        String download_link = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip() + "/app/" + getString(R.string.language) + "/App/Download/" + getString(R.string.app_type) + "/" + link.getLinkId();
        final Dialog link_info_dialog = new Dialog(getActivity(), R.style.FullScreenDialogStyle);

        link_info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.link_info_dialog, null);
        link_info_dialog.setContentView(view);

        WindowManager.LayoutParams wmlp = link_info_dialog.getWindow().getAttributes();
        // The window is stretched to match the parent in both directions and anchored at the
        // bottom centre.
        wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        link_info_dialog.getWindow().setAttributes(wmlp);
        link_info_dialog.show();

        TextView o_file_name_tv = (TextView) link_info_dialog.findViewById(R.id.dosyaadi),
                link_tv = (TextView) link_info_dialog.findViewById(R.id.link_id),
                indirebilmesayisi_tv = (TextView) link_info_dialog.findViewById(R.id.indirebilmesayisi),
                son_indirme_tv = (TextView) link_info_dialog.findViewById(R.id.sonindirmedate),
                olusturma_tarihi_tv = (TextView) link_info_dialog.findViewById(R.id.olusturmaTarihi),
                boyut_tv = (TextView) link_info_dialog.findViewById(R.id.boyut);

        ImageView back = (ImageView) link_info_dialog.findViewById(R.id.back),
                file_type_iv = (ImageView) link_info_dialog.findViewById(R.id.s_image_iv);

        //Dosya tipi adindan dosya uzantisi belirlenerek medyaya ozel bir ikon belirlenirken,  klasorlere icin klasor ikonu belirlenir.
        Functions.getInstance(getActivity()).setFileImage(file_type_iv, link.getFile(), null);

        olusturma_tarihi_tv.setText(link.getLinkOlusturmaTarihi());

        // DateCompare returning true for the last download time gives the field a green
        // background.
        if (new DateStringFormat().DateCompare(link.getSonIndirmeZamani())) // Son indirme tarihi gecmediyse belirtilen renkte gosterir
            son_indirme_tv.setBackgroundColor(Color.parseColor("#34bfa3"));

        if (link.getSonIndirmeZamani().contains("2100"))
            son_indirme_tv.setText(getString(R.string.unlimited));
        else
            son_indirme_tv.setText(link.getSonIndirmeZamani());

        boyut_tv.setText(link.getFile().getBoyut());

        // The "unlimited" text is reused here as the display value for the allowed count when that
        // count contains MAX_INT.
        String son_indirme_tarihi = getString(R.string.unlimited);
        String indirebilme_sayisi = link.getIndirebilmeSayisi();
        if (indirebilme_sayisi.contains(Functions.getInstance(getActivity()).MAX_INT))
            indirebilme_sayisi = son_indirme_tarihi;
        else
            indirebilme_sayisi = link.getIndirebilmeSayisi();

        // Used downloads are allowed minus remaining. For example, 10 allowed with 7 remaining
        // gives 3, shown as "3 / 10".
        int islem_sayisi = Integer.parseInt(link.getIndirebilmeSayisi()) - Integer.parseInt(link.getKalanIndirebilmeSayisi());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                link_info_dialog.dismiss();
            }
        });

        o_file_name_tv.setText(link.getFile().getAdi());
        link_tv.setText(download_link);

        indirebilmesayisi_tv.setText(islem_sayisi + " / " + indirebilme_sayisi);

        link_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // The dialog's own layout view (the view inflated above, not clickedView) is used,
                // so the copy message appears over the dialog.
                sneaker = new Sneaker(getActivity(), view);
                CopyClipboard(download_link);


            }
        });

    }
}
