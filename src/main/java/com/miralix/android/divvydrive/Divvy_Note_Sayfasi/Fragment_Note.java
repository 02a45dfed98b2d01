/*
 * Shows the user's notes in a list loaded from a web service, and lets the user add, edit, search,
 * sort and delete them. Each network call runs in an AsyncTask. NotlarListesiGetir fetches the
 * full list and rebuilds the adapter, NotAra swaps in search results, and NotuSil deletes one note
 * and then reloads. A long press starts a multi-select action mode whose state lives in static
 * fields (isMultiSelect, selectedList) that the adapter, the action mode callback and the delete
 * tasks all read. Adding and editing go through a NoteEditActivity dialog, which reports back
 * through fragmentNoteListener; on success that listener shows the message and reloads the list.
 */
package com.miralix.android.divvydrive.Divvy_Note_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.adapter.DivvyNoteAdapter;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class Fragment_Note extends Fragment {

    /**
     * Shared instance handed out by getInstance; the public constructor can still create other
     * instances.
     */
    private static Fragment_Note instance;
    public static boolean root_divvy_note = false;
    /**
     * True while the multi-select action mode is active. It is set on the first long press and
     * cleared in onDestroyActionMode, and the delete tasks read it to decide how to report.
     */
    public static boolean isMultiSelect = false;
    /**
     * Item id of the last chosen sort option, from 0 to 3. It is kept static so initSortPanel can
     * restore the label when the view is rebuilt.
     */
    public static int sort_by;
    /**
     * Menu of the action mode, kept so that select all and unselect all can swap each other's
     * visibility.
     */
    private Menu multiSelectMenu;
    public static boolean isEnable = true;

    /**
     * Notes currently shown. Each list load, search or sort replaces the whole list, and the click
     * handlers index it by adapter position.
     */
    private List<Notlar> notlar;
    /**
     * Notes picked in multi-select mode. Several methods replace it with a new list instead of
     * clearing it, and each replacement is followed, directly or through multiselect, by
     * refreshAdapter with the new list.
     */
    public static List<Notlar> selectedList = new ArrayList<>();

    private View view;
    private RecyclerView recyclerView;
    private DivvyNoteAdapter divvyNoteAdapter;
    private ActionMode mActionMode;
    private ViewGroup listViewHeader;
    public FragmentNoteListener fragmentNoteListener;
    /**
     * Note being edited, or null when a new note is being added; it is set before the edit dialog
     * opens.
     */
    public Notlar clickedNote;
    private CircularProgress cp;
    private Sneaker sneaker;
    /**
     * Static stack that every constructor call resets.
     */
    public static Stack<Fragment> fragment_note;
    private RelativeLayout sirala;
    private TextView sirala_tw;
    private PopupMenu siralamaPopupMenu;
    private SearchView search_view;

    /**
     * Lazily creates the shared instance on the first call and returns the same one afterwards.
     */
    public static Fragment_Note getInstance() {
        if (instance == null)
            instance = new Fragment_Note();
        return instance;
    }


    /**
     * Drops any existing shared stack and starts a new empty one, so each construction resets
     * fragment_note for every reader of the static field.
     */
    public Fragment_Note() {
        if (fragment_note != null && fragment_note.size() > 0) {
            fragment_note.removeAllElements();
            fragment_note = null;
        }
        fragment_note = new Stack<>();
    }


    /**
     * Callback through which the edit dialog reports whether saving worked, together with a
     * message to show.
     */
    public interface FragmentNoteListener {
        void onFinish(boolean result, String msg);

    }


    /**
     * Starts the first list load and builds the listener handed to every edit dialog. On success
     * the listener shows the message and reloads the list; otherwise it shows the error.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        new NotlarListesiGetir().execute();

        fragmentNoteListener = new FragmentNoteListener() {
            @Override
            public void onFinish(boolean result, String msg) {
                if (result) {
                    sneaker.success(msg);
                    new NotlarListesiGetir().execute();
                } else {
                    sneaker.error(msg);
                }
            }
        };

    }

    /**
     * Inflates the default action bar menu and then clears it, so this fragment adds no options
     * items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.actionbarfordefault, menu);
        menu.clear();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        view = inflater.inflate(R.layout.divvynote_list_layout, null);
        view.findViewById(R.id.accessibility_icon).setVisibility(View.GONE);
        sneaker = new Sneaker(getActivity());
        // The sort panel, list and search view are wired in this order. The list's touch listener
        // uses search_view, which is set a step later, before any touch can arrive.
        initSortPanel();
        initRecyclerView();
        initSearchView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Builds a fresh adapter over the given notes and the shared selectedList. It then attaches
     * the adapter with a vertical LinearLayoutManager and a scroll listener. Called after every
     * full list load.
     */
    private void SetNoteAdapter(List<Notlar> _NotItems) {
        try {

            divvyNoteAdapter = new DivvyNoteAdapter(getActivity(), _NotItems, selectedList, new DivvyNoteAdapter.CustomItemClickListener() {
                @Override
                public void detailClick(ImageButton imageButton, final int position) {
                    // The per-note menu is not offered while several notes are being selected.
                    if (isMultiSelect) return;
                    initBottomSheetDialog(position);
                }

                @Override
                public void onItemClick(View v, int position) {
                    // The root view doubles as a one-second tap guard. The first tap acts and
                    // disables the view, and a second tap within 1000 ms finds it not clickable
                    // and is ignored, so two edit dialogs cannot open from a double tap.
                    if (view.isClickable()) {
                        if (isMultiSelect) {
                            multiselect(position);
                        } else {
                            NotDuzenle(position);
                        }
                    }
                    view.setEnabled(false);
                    view.setClickable(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                            view.setClickable(true);

                        }
                    }, 1000);
                }

                @Override
                public void onItemLongClick(int position) {
                    // The first long press starts a new empty selection and the action mode; later
                    // long presses only toggle the pressed note.
                    if (!isMultiSelect) {
                        selectedList = new ArrayList<>();
                        isMultiSelect = true;
                        if (mActionMode == null) {
                            mActionMode = getActivity().startActionMode(mActionModeCallback);
                        }
                    }
                    multiselect(position);
                }
            });

            recyclerView.setAdapter(divvyNoteAdapter);
            divvyNoteAdapter.notifyDataSetChanged();
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy above 0 means scrolling down. With 5 visible rows starting at position 15
                    // of 20 items, 5 + 15 >= 20, so the last row is reached and the add button
                    // hides. Any upward or zero scroll shows the button again.
                    if (dy > 0) {
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            MainActivity.fab.hide();
                        }
                    } else {
                        MainActivity.fab.show();
                    }
                }
            });

        } catch (Exception err) {

        }
    }

    /**
     * Toggles the note at position in selectedList, but only while the action mode exists. The
     * mode title shows the count. Removing the last selected note finishes the mode, and
     * onDestroyActionMode then resets the selection. Position indexes notlar, so it relies on
     * notlar matching the adapter's order.
     */
    private void multiselect(int position) {

        if (mActionMode != null) {
            divvyNoteAdapter.isMultiSelect = true;
            List<Notlar> notlar = this.notlar;
            if (selectedList.contains(notlar.get(position)))
                selectedList.remove(notlar.get(position));
            else
                selectedList.add(notlar.get(position));
            if (selectedList.size() > 0) {
                mActionMode.setTitle("" + selectedList.size());
            } else {
                if (mActionMode != null) {
                    mActionMode.finish();
                }
            }
            divvyNoteAdapter.refreshAdapter(notlar, selectedList);
        }
    }

    /**
     * Replaces the selection with every loaded note and updates the title. mActionMode is used
     * directly, so this is only reached from the action mode menu.
     */
    private void selectAll() {
        if (selectedList != null) {
            selectedList = new ArrayList<>();
            selectedList.addAll(notlar);
            divvyNoteAdapter.refreshAdapter(notlar, selectedList);
            mActionMode.setTitle("" + selectedList.size());

        }
    }

    /**
     * Empties the selection but keeps the action mode open, so the title shows 0.
     */
    private void unSelectAll() {
        selectedList = new ArrayList<>();
        divvyNoteAdapter.refreshAdapter(notlar, selectedList);
        mActionMode.setTitle("" + selectedList.size());
    }

    /**
     * Remembers the tapped note in clickedNote and opens the edit dialog with its position. The
     * listener reloads the list once saving succeeds.
     */
    public void NotDuzenle(int position) {
        clickedNote = notlar.get(position);
        NoteEditActivity note = new NoteEditActivity();
        note.setParameter(position, fragmentNoteListener);
        note.show(getFragmentManager(), "");
    }

    /**
     * Position -1 together with a null clickedNote tells the dialog to create a new note.
     */
    public void NotEkle() {
        clickedNote = null;
        NoteEditActivity note = new NoteEditActivity();
        note.setParameter(-1, fragmentNoteListener);
        note.show(getFragmentManager(), "");
    }


    /**
     * Drives the multi-select action mode. It inflates the selection menu, hides the add button
     * while the mode is open, handles select all, unselect all and delete, and resets the shared
     * selection state when the mode ends.
     */
    private android.view.ActionMode.Callback mActionModeCallback = new android.view.ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.notlar_multi_select, menu);
            multiSelectMenu = menu;
            MainActivity.fab.hide();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
            // Returns false because nothing in the menu changes on prepare.
            return false;
        }

        @Override
        public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                // Select all and unselect all swap places, so only the action that still applies
                // is visible.
                case R.id.select_all:
                    selectAll();
                    item.setVisible(false);
                    multiSelectMenu.findItem(R.id.unselect_all).setVisible(true);
                    return true;
                case R.id.unselect_all:
                    unSelectAll();
                    item.setVisible(false);
                    multiSelectMenu.findItem(R.id.select_all).setVisible(true);
                    return true;
                case R.id.action_delete:
                    // The {0} placeholder in the confirmation text gets the count; for example, 3
                    // selected notes put "3" into the message.
                    if (selectedList.size() > 0) {
                        Functions.alertDialog(getActivity(), getActivity().getString(R.string.warning_title), getString(R.string.are_you_sure_you_want_to_delete_the_notes).replace("{0}", "" + selectedList.size()), getActivity().getString(R.string.delete_alert), getActivity().getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();

                            }

                            @Override
                            public void positiveListener(Dialog dialog) {

                                // One delete task is started per selected note. Tasks started with
                                // execute run one after another, so NotuSil treats the completion
                                // of the last note in selectedList as the end of the batch.
                                for (Notlar n : selectedList) new NotuSil(n).execute();
                                dialog.dismiss();
                            }
                        });
                    } else {
                        sneaker.warning(getString(R.string.select_note));
                    }
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(android.view.ActionMode mode) {
            // Clearing mActionMode lets the next long press start a new mode. The selection is
            // emptied and the adapter is redrawn without highlights.
            mActionMode = null;
            isMultiSelect = false;
            selectedList = new ArrayList<>();
            divvyNoteAdapter.refreshAdapter(notlar, selectedList);
            MainActivity.fab.show();

        }
    };

    /**
     * Finishes any open action mode, which resets the selection, and reloads the full list.
     */
    public void actionModeClose() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
        new NotlarListesiGetir().execute();
    }


    /**
     * Wires the sort panel so that a click opens a popup of four sort options.
     */
    public void initSortPanel() {
        sirala = (RelativeLayout) view.findViewById(R.id.sirala);
        sirala_tw = (TextView) view.findViewById(R.id.textview1);
        sirala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                // The popup is built on the first click and kept in the field, so later clicks
                // reuse it.
                if (siralamaPopupMenu == null) {
                    // item ids are the sort codes passed to Sort.Not_Sirala
                    siralamaPopupMenu = new PopupMenu(wrapper, sirala);
                    siralamaPopupMenu.getMenu().add(0, 0, 0, getString(R.string.keychain_sort_by_name_az));
                    siralamaPopupMenu.getMenu().add(0, 1, 1, getString(R.string.keychain_sort_by_name_za));
                    siralamaPopupMenu.getMenu().add(0, 2, 2, getString(R.string.keychain_sort_new_by_name));
                    siralamaPopupMenu.getMenu().add(0, 3, 3, getString(R.string.keychain_sort_old_by_name));
                    siralamaPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // Sorts the in-memory list only, with no reload from the service; the
                            // chosen id is stored in the static sort_by.
                            sort_by = menuItem.getItemId();
                            sirala_tw.setText(menuItem.getTitle());
                            notlar = Sort.getInstance().Not_Sirala(sort_by, notlar);
                            divvyNoteAdapter.dataChanged(notlar);
                            return true;
                        }
                    });
                }
                siralamaPopupMenu.show();
            }
        });
        // On a later onCreateView for the same instance the popup already exists, so the label is
        // restored from the stored sort_by. On the first build the popup is still null and the
        // layout's own label stays.
        if (siralamaPopupMenu != null) {
            sirala_tw.setText(siralamaPopupMenu.getMenu().findItem(sort_by).getTitle());
        }
    }


    /**
     * Finds the list and makes any touch on it drop search focus. It also takes over the shared
     * add button from MainActivity so that it opens the new-note dialog.
     */
    public void initRecyclerView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                search_view.clearFocus();
                Functions.getInstance(getActivity()).HideKeyboard();
                // Returning false lets the list handle the touch normally once the keyboard is
                // hidden.
                return false;
            }
        });
        view.requestFocus();

        MainActivity.fab.show();
        MainActivity.fab.bringToFront();
        if (MainActivity.fab != null) {
            MainActivity.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    // The root view and the button are both disabled for 1000 ms, so a quick
                    // double tap opens only one new-note dialog.
                    view.setEnabled(false);
                    view.setClickable(false);
                    MainActivity.fab.setEnabled(false);
                    MainActivity.fab.setClickable(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                            view.setClickable(true);
                            MainActivity.fab.setEnabled(true);
                            MainActivity.fab.setClickable(true);
                        }
                    }, 1000);
                    // The isHesapDondurulduMu check is made only when the kurum_id string resource
                    // equals this fixed identifier. When that check is true, the
                    // initDondurulmusHesapUyari dialog is shown instead of the editor.
                    if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                        if (DivvyDriveApp.kullaniciBilgileri.isHesapDondurulduMu()) {
                            initDondurulmusHesapUyari();
                        } else {
                            NotEkle();
                        }
                    } else
                        NotEkle();
                }
            });
        }

    }


    /**
     * Shows a bottom sheet for one note with edit, remove and cancel. Remove deletes at once
     * through NotuSil, with no confirmation dialog. position is read when an option is tapped, so
     * it indexes whatever notlar holds at that moment.
     */
    public void initBottomSheetDialog(final int position) {

        // This local view hides the fragment's root view field inside this method.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_notes, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();

        LinearLayout edit = (LinearLayout) mBottomSheetDialog.findViewById(R.id.edit);
        LinearLayout remove = (LinearLayout) mBottomSheetDialog.findViewById(R.id.remove);
        LinearLayout cancel = (LinearLayout) mBottomSheetDialog.findViewById(R.id.cancel);

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                new NotuSil(notlar.get(position)).execute();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                NotDuzenle(position);
            }
        });
    }

    /**
     * Shows a dialog without a title from dondurulmus_hesap_uyari_dialog, on a transparent
     * background, centred horizontally with a y offset of 50. Its tamam button only dismisses it.
     */
    public void initDondurulmusHesapUyari() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dondurulmus_hesap_uyari_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.y = 50;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();

        dialog.findViewById(R.id.tamam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Searching happens only on submit, through NotAra, and typing alone does nothing. The close
     * button clears the query and returns to the full list.
     */
    public void initSearchView() {
        search_view = (SearchView)view.findViewById(R.id.search);
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                CharSequence query = search_view.getQuery(); // get query
                // Empty queries are ignored, which also makes the empty submit from the close
                // button do nothing.
                if (query.length() > 0) {
                    try {
                        new NotAra(query.toString()).execute();
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves text changes to the default handling, so there is no live
                // filtering.
                return false;
            }
        });

        search_view.findViewById(R.id.search_close_btn).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                // Ends any selection first, since selection positions refer to the list that is
                // about to be replaced.
                actionModeClose();
                Log.i("", "Search close button clicked");
                search_view.setQuery("", true);
                new NotlarListesiGetir().execute();
                // Qualified with Fragment_Note.this because the parameter named view would
                // otherwise hide the root view field.
                Fragment_Note.this.view.requestFocus();
                Functions.getInstance(getActivity()).HideKeyboard();
            }
        });

        ((EditText) search_view.findViewById(R.id.search_src_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.edittextHintColor));
        ((ImageView) search_view.findViewById(R.id.search_close_btn)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.edittextHintColor), PorterDuff.Mode.SRC_ATOP);
    }


    /**
     * Fetches every note of the user from the service, parses the response into notlar and
     * rebuilds the adapter. A progress indicator is shown while the request runs.
     */
    public class NotlarListesiGetir extends AsyncTask<String, Void, String> {

        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The task's own cp hides the fragment's field. Each run uses a new task, so cp is
            // null here and a new progress indicator is created.
            if (cp == null) {
                cp = new CircularProgress(getContext());
            }
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {

            // Request fields are joined with '~': the ticket, the user id, the fixed values 0 and
            // 9999999, and then the language constant TR.
            String _postData = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKullaniciId(getActivity()) + "~0~9999999~" + clsEnumsDiller.TR;


            String _response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getNotlarListesiGetir(), _postData);

            return _response;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            // A null response shows a toast. Any other response is parsed by ConvertTypes and gets
            // a brand-new adapter.
            if (res != null) {
                notlar = ConvertTypes.getInstance().ParseGson_Notlar(res);
                SetNoteAdapter(notlar);
            } else {
                Toast.makeText(getContext(), "Not bulunamadı.", Toast.LENGTH_SHORT).show();

            }

            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }
        }

    }

    /**
     * Deletes one note on the service, then reports the result and reloads the list in the way
     * that suits single or batch deletion.
     */
    public class NotuSil extends AsyncTask<String, Void, String> {

        private CircularProgress cp;
        private Notlar item;

        public NotuSil(Notlar item) {
            this.item = item;
        }

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {

            // Request fields are joined with '~': the ticket, the user id, the note's id and the
            // language constant TR.
            String _postData = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKullaniciId(getActivity()) + "~" + this.item.getID() + "~" + clsEnumsDiller.TR;

            String _response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getNotlarSil(), _postData);

            return _response;
        }

        @Override
        protected void onPostExecute(String res) {
            cp.DismissCircularProgress();
            // Any response that is neither null nor empty counts as success.
            if (res != null && !res.equals("")) {
                // In multi-select mode only the task whose note is last in selectedList reports.
                // It finishes the mode, which empties selectedList through onDestroyActionMode,
                // shows one message for the whole batch and reloads. Earlier tasks in the batch
                // stay silent.
                if (isMultiSelect) {
                    if (selectedList.get(selectedList.size() - 1).equals(item)) {
                        mActionMode.finish();
                        sneaker.success(getString(R.string.deleted_notes_successfully));
                        new NotlarListesiGetir().execute();
                        return;
                    }
                }
                // Single deletes from the bottom sheet show their own message and reload.
                if (!isMultiSelect) {
                    sneaker.success(getString(R.string.deleted_note_successfully));
                    new NotlarListesiGetir().execute();
                }
            } else {
                sneaker.error(getString(R.string.not_success));
            }
        }
    }

    /**
     * Sends the search text to the service and shows the matching notes in place of the current
     * list.
     */
    public class NotAra extends AsyncTask<String, Void, String> {

        private String not;

        public NotAra(String not) {
            this.not = not;
        }

        @Override
        protected void onPreExecute() {
            // Uses the fragment-level cp field rather than one of its own.
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {

            // Request fields are joined with '~': the ticket, the user id, the search text, the
            // fixed values 0 and 99999, and the language constant TR.
            String _postData = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKullaniciId(getActivity()) + "~" + not + "~0~99999~" + clsEnumsDiller.TR;

            String _response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getNotAra(), _postData);

            return _response;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            // Results replace notlar and go into the existing adapter through dataChanged instead
            // of a new adapter, and the current sort option is not applied to them.
            if (res != null) {
                notlar = ConvertTypes.getInstance().ParseGson_Notlar(res);
                divvyNoteAdapter.dataChanged(notlar);
            } else {
                Toast.makeText(getContext(), "Not bulunamadı.", Toast.LENGTH_SHORT).show();
            }
            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }
        }

    }

}
