/*
 * Shows a full-screen dialog of backup switches for photos, videos, audio and contacts, plus a
 * Wi-Fi-only switch, and stores each one in the SYNC_SETTINGS preferences. onCreateView inflates
 * the layout and calls initViews to load the stored values, and onViewCreated attaches the
 * listeners afterwards. Turning on a media switch passes a network check and a storage-permission
 * check before the matching Open…Backup method saves it and updates the SynchronizationController
 * notification. Contact backup runs a chain of AsyncTasks: rehberYedekle, then
 * GetRehberYedekleriID, then RehberYedegiVarMi, which ends in rehberYedegiGetir filling the count
 * and date labels. State shared across classes includes the cached instance, the static sneaker
 * and rehberYedekleriID, which Fragment_Folders also reads.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.miralix.android.divvydrive.WebRequest;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * One cached instance is handed out by getSyncSettingsFrag, and setRetainInstance keeps it through
 * activity recreation. Its fields, including the ticket and user id read in onCreate, therefore
 * stay in place between showings of the dialog.
 */
public class SynchronizationSettingsFragment extends DialogFragment {

    /**
     * Set on the first getSyncSettingsFrag call and never cleared in this class, so later calls
     * get the same object even after it has been dismissed.
     */
    private static SynchronizationSettingsFragment sync_settings_fragment;
    /**
     * Request codes are passed to requestPermissions and matched in onRequestPermissionsResult.
     * Each must stay distinct so an answer goes back to the backup method that asked for it.
     */
    static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    static final int PERMISSIONS_REQUEST_PIC_UPLOAD = 101;
    static final int PERMISSIONS_REQUEST_VID_UPLOAD = 102;
    static final int PERMISSIONS_REQUEST_AUDIO_UPLOAD = 103;
    /**
     * Created in switchListeners. The switch listeners and the media Open…Backup methods all
     * commit through it, so none of them may run before onViewCreated has built it.
     */
    private SharedPreferences.Editor editor;
    /**
     * Static, and replaced in every onCreateView so it is tied to the newest inflated view.
     * rehberYedegiBulunamadi checks it for null before use.
     */
    static public Sneaker sneaker;
    private CountDownTimer countDownTimer;
    private int count;
    private View dialogView;
    private ImageView line1;
    private ImageView line2;
    private ImageView line3;
    private ImageView back;
    private PackageManager manager;
    private ImageView dk_header;
    private int hasPermission;
    private LinearLayout audios;
    private LinearLayout videos;
    private LinearLayout photos;
    private LinearLayout header;
    private SwitchButton picture_sync_switch;
    private SwitchButton picture_del_switch;
    private SwitchButton video_sync_switch;
    private SwitchButton video_del_switch;
    private SwitchButton audio_sync_switch;
    private SwitchButton audio_del_switch;
    private TextView get_contact_backup;
    private SwitchButton contact_sync_switch;
    private Boolean wifiState = false;
    private SwitchButton only_wifi_switch;
    private TextView sub_text;
    /**
     * Snapshot of the stored flags, taken in initViews and used only to set the switches there.
     * Later changes go straight to the preferences and are not copied back into these fields.
     */
    private boolean is_pic_sync;
    private boolean is_pic_del;
    private boolean is_vid_sync;
    private boolean is_vid_del;
    private boolean is_aud_sync;
    private boolean is_aud_del;
    private boolean is_con_sync;
    private boolean is_only_wifi;
    private TextView footer;
    private TextView unsync_images_tv;
    private TextView unsync_videos_tv;
    private TextView unsync_audios_tv;
    private TextView rehberYedekKisiSayisi;
    private TextView rehberSonYedekTarihi;
    private RelativeLayout contact_backup_state;
    /**
     * Read once in onCreate and placed at the front of the tilde-separated request bodies built by
     * the inner tasks.
     */
    private String wholeTicket;
    private String kullaniciID;
    private CircularProgress cp;
    private File_Folder lastContactFile;
    /**
     * Folder id shared with Fragment_Folders. It becomes selectedFolderID when the contact-backup
     * folder is opened, and it is the folder field of the RehberYedegiVarMi request.
     * GetRehberYedekleriID reports success only when this is non-null, and a value left from an
     * earlier run also counts.
     */
    public static String rehberYedekleriID;

    /**
     * Creates the instance on the first call and returns that same object on every call after it.
     */
    public static SynchronizationSettingsFragment getSyncSettingsFrag() {

        if (sync_settings_fragment == null) {
            sync_settings_fragment = new SynchronizationSettingsFragment();
        }
        return sync_settings_fragment;
    }

    /**
     * Reached from the audio switch listener and again after a permission grant. Only
     * READ_EXTERNAL_STORAGE is checked here. If it is missing, a dialog offers the system request
     * and nothing is saved yet. Once it is granted, the switch state is written. Turning the
     * switch off also clears and disables the delete-after-backup switch.
     */
    public void OpenAudioBackup() {

        int hasPermissionMemory = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        if (hasPermissionMemory != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));

            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The array lists three entries, but for this code onRequestPermissionsResult
                    // reads only grantResults[0], the WRITE_EXTERNAL_STORAGE entry.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            PERMISSIONS_REQUEST_AUDIO_UPLOAD);
                }
            });
            builder.create().show();
        } else {
            editor.putBoolean("audio_sync", audio_sync_switch.isChecked());
            if (audio_sync_switch.isChecked()) {
                audio_del_switch.setEnabled(true);
                sneaker.warning(getString(R.string.information), getString(R.string.starting_backup));
                SynchronizationController.updateNotification(getString(R.string.starting_backup), 0, 1);
            } else {
                // Keeps the rule that audio_del can be true only while audio_sync is on. The
                // explicit putBoolean puts that false into the same commit as the sync flag.
                audio_del_switch.setChecked(false);
                audio_del_switch.setEnabled(false);
                editor.putBoolean("audio_del", false);
            }
            editor.commit();
            // When all three media switches are off, the controller's active flag is cleared and
            // notification id 0 is cancelled if a manager exists. The contact switch is not part
            // of this test. Example: turning audio off while photos stay on leaves both the flag
            // and the notification alone.
            if (!picture_sync_switch.isChecked() && !video_sync_switch.isChecked() && !audio_sync_switch.isChecked()) {
                SynchronizationController.is_sync_active = false;
                if (SynchronizationController.notification_manager != null) {
                    SynchronizationController.notification_manager.cancel(0);
                }
            }
        }
    }

    /**
     * Uses its own editor on the same SYNC_SETTINGS file rather than the shared field. It needs
     * READ_CONTACTS plus both storage permissions, but it only acts while the switch is on.
     * Turning the switch off fails both conditions and does nothing here.
     */
    public void OpenContactBackup() {
        SharedPreferences shared = getActivity().getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = shared.edit();
        int hasContactPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS);
        int hasMemoryPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadMemoryPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        // When any of the three permissions is missing and the switch is on, a dialog offers the
        // request. contact_sync is then saved as true before the user answers, and
        // onRequestPermissionsResult sets the switch back off if the answer is a denial.
        if ((hasContactPermission != PackageManager.PERMISSION_GRANTED || hasMemoryPermission != PackageManager.PERMISSION_GRANTED || hasReadMemoryPermission != PackageManager.PERMISSION_GRANTED) && contact_sync_switch.isChecked()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.contact_permission_text).replace("{0}", getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_READ_CONTACTS);
                }
            });
            builder.create().show();
            editor2.putBoolean("contact_sync", contact_sync_switch.isChecked());
            editor2.commit();
        } else {
            if (contact_sync_switch.isChecked()) {
                // With every permission granted, the periodic contact upload is scheduled through
                // MainActivity and the flag is saved. rehberYedekle is then started on the thread
                // pool rather than through execute, which would use the default serial executor.
                MainActivity.instance.callUploadContactAlarmManager();
                editor2.putBoolean("contact_sync", contact_sync_switch.isChecked());
                editor2.commit();
                new rehberYedekle().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Stops with a warning when Fragment_Folders.cihazYedekleriID is null, since without it the
     * backup folder tree cannot be looked up.
     */
    public void OpenGetContactBackupPage() {
        if(Fragment_Folders.cihazYedekleriID == null){
            sneaker.warning("Rehber yedeği bulunamadı");
            return;
        }
        MainActivity.fab.show();
        // When the stored backup count is the string "0", the labels are refreshed first. The
        // content frame is then replaced by a new Fragment_Folders opened at rehberYedekleriID,
        // and the change is pushed on the back stack so pressing back returns here.
        if (Ticket.getRehberYedekSayisi(getActivity()).equals("0")) {
            rehberYedegiGetir();
        }
        FragmentTransaction SDFT = getFragmentManager().beginTransaction();
        Fragment_Folders.selectedFolderID = rehberYedekleriID;
        SDFT.replace(R.id.content_frame, new Fragment_Folders());
        SDFT.addToBackStack(null);
        SDFT.commit();
    }

    public void OpenPictureBackup() {
        int hasPermissionMemory = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        if (hasPermissionMemory != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));

            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            PERMISSIONS_REQUEST_PIC_UPLOAD);
                }
            });
            builder.create().show();
        } else {
            editor.putBoolean("picture_sync", picture_sync_switch.isChecked());
            if (picture_sync_switch.isChecked()) {
                picture_del_switch.setEnabled(true);
                sneaker.warning(getString(R.string.information), getString(R.string.starting_backup));
                SynchronizationController.updateNotification(getString(R.string.starting_backup), 0, 1);
            } else {
                picture_del_switch.setChecked(false);
                picture_del_switch.setEnabled(false);
                editor.putBoolean("picture_del", false);
            }
            editor.commit();
            if (!picture_sync_switch.isChecked() && !video_sync_switch.isChecked() && !audio_sync_switch.isChecked()) {
                SynchronizationController.is_sync_active = false;
                if (SynchronizationController.notification_manager != null) {
                    SynchronizationController.notification_manager.cancel(0);
                }
            }
        }
    }

    /**
     * Each of the three unsync page methods replaces content_frame with the fragment from the
     * target class's factory. The transaction is added to the back stack, so back returns to this
     * settings screen.
     */
    public void OpenUnsyncAudiosPage() {
        FragmentTransaction SDFT = getFragmentManager().beginTransaction();
        SDFT.replace(R.id.content_frame, UnsynchronizedAudiosFragment.getUnsynchronizedAudiosFragment(getContext())).addToBackStack("SynchronizationSettingsFragment");
        SDFT.addToBackStack(null);
        SDFT.commit();
    }

    public void OpenUnsyncImagesPage() {
        FragmentTransaction SDFT = getFragmentManager().beginTransaction();
        SDFT.replace(R.id.content_frame, UnsynchronizedImagesFragment.getUnsynchronizedImagesFragment(getContext())).addToBackStack("SynchronizationSettingsFragment");
        SDFT.addToBackStack(null);
        SDFT.commit();
    }

    public void OpenUnsyncVideosPage() {
        FragmentTransaction SDFT = getFragmentManager().beginTransaction();
        SDFT.replace(R.id.content_frame, UnsynchronizedVideosFragment.getUnsynchronizedVideosFragment(getContext())).addToBackStack("SynchronizationSettingsFragment");
        SDFT.addToBackStack(null);
        SDFT.commit();
    }

    public void OpenVideoBackup() {
        int hasPermissionMemory = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        if (hasPermissionMemory != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));

            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            PERMISSIONS_REQUEST_VID_UPLOAD);
                }
            });
            builder.create().show();
        } else {
            editor.putBoolean("video_sync", video_sync_switch.isChecked());
            if (video_sync_switch.isChecked()) {
                video_del_switch.setEnabled(true);
                sneaker.warning(getString(R.string.information), getString(R.string.starting_backup));
                SynchronizationController.updateNotification(getString(R.string.starting_backup), 0, 1);
            } else {
                video_del_switch.setChecked(false);
                video_del_switch.setEnabled(false);
                editor.putBoolean("video_del", false);
            }
            editor.commit();
            if (!picture_sync_switch.isChecked() && !video_sync_switch.isChecked() && !audio_sync_switch.isChecked()) {
                SynchronizationController.is_sync_active = false;
                if (SynchronizationController.notification_manager != null) {
                    SynchronizationController.notification_manager.cancel(0);
                }
            }
        }
    }

    /**
     * Maps a File_Folder to a file of the same name in the download directory. The directory is
     * created first only when it is missing and CommonFeaturesController.isAuthorized() is true.
     */
    public File getCurrentFile(File_Folder file) {
        File rootFile = CommonFeaturesController.setFilePermissionFromFile(new File(CommonFeaturesController.GetDownloadPath()));

        try {
            // Any exception while checking or creating the directory is swallowed. The returned
            // File can therefore point into a directory that does not exist, and callers have to
            // check it before reading.
            if (!rootFile.isDirectory() && CommonFeaturesController.isAuthorized()) {
                rootFile.mkdirs();
            }
        } catch (Exception e) {

        }

        // The directory and the child file both pass through setFilePermissionFromFile, and the
        // child is named by file.getAdi().
        return CommonFeaturesController.setFilePermissionFromFile(new File(rootFile, file.getAdi()));
    }

    /**
     * Must run before switchListeners. The setChecked calls here happen while no change listeners
     * are attached, so loading saved values does not start backups, show permission prompts or
     * write preferences.
     */
    public void initViews(View view) {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);
        is_pic_sync = sharedPreferences.getBoolean("picture_sync", false);
        is_pic_del = sharedPreferences.getBoolean("picture_del", false);
        is_vid_sync = sharedPreferences.getBoolean("video_sync", false);
        is_vid_del = sharedPreferences.getBoolean("video_del", false);
        is_aud_sync = sharedPreferences.getBoolean("audio_sync", false);
        is_aud_del = sharedPreferences.getBoolean("audio_del", false);
        is_con_sync = sharedPreferences.getBoolean("contact_sync", false);
        is_only_wifi = sharedPreferences.getBoolean("only_wifi_settings", false);

        picture_sync_switch = (SwitchButton) view.findViewById(R.id.picture_sync_switch);
        sub_text = (TextView) view.findViewById(R.id.sub_text);
        picture_del_switch = (SwitchButton) view.findViewById(R.id.picture_del_switch);
        video_sync_switch = (SwitchButton) view.findViewById(R.id.video_sync_switch);
        video_del_switch = (SwitchButton) view.findViewById(R.id.video_del_switch);
        audio_sync_switch = (SwitchButton) view.findViewById(R.id.audio_sync_switch);
        audio_del_switch = (SwitchButton) view.findViewById(R.id.audio_del_switch);
        contact_sync_switch = (SwitchButton) view.findViewById(R.id.contact_sync_switch);
        only_wifi_switch = (SwitchButton) view.findViewById(R.id.wifi_settings_switch);
        unsync_images_tv = (TextView) view.findViewById(R.id.unsync_images_tv);
        unsync_videos_tv = (TextView) view.findViewById(R.id.unsync_videos_tv);
        unsync_audios_tv = (TextView) view.findViewById(R.id.unsync_audios_tv);
        get_contact_backup = (TextView) view.findViewById(R.id.get_contact_backup);
        back = (ImageView) view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        picture_sync_switch.setChecked(is_pic_sync);
        picture_del_switch.setChecked(is_pic_del);
        video_sync_switch.setChecked(is_vid_sync);
        video_del_switch.setChecked(is_vid_del);
        audio_sync_switch.setChecked(is_aud_sync);
        audio_del_switch.setChecked(is_aud_del);
        contact_sync_switch.setChecked(is_con_sync);
        only_wifi_switch.setChecked(is_only_wifi);

        // Repairs inconsistent stored data for display. If picture_del was saved true but
        // picture_sync false, the delete switch is shown off and disabled. The preference itself
        // is not rewritten here.
        if (!is_pic_sync) {
            picture_del_switch.setChecked(false);
            picture_del_switch.setEnabled(false);
        } else {
            picture_del_switch.setEnabled(true);
        }

        if (!is_vid_sync) {
            video_del_switch.setChecked(false);
            video_del_switch.setEnabled(false);
        } else {
            video_del_switch.setEnabled(true);
        }

        if (!is_aud_sync) {
            audio_del_switch.setChecked(false);
            audio_del_switch.setEnabled(false);
        } else {
            audio_del_switch.setEnabled(true);
        }

        // A delete switch is clickable only while it is on. While it is off, touches still reach
        // its touch listener, which asks for confirmation before turning it on. Its change
        // listener keeps clickability in step afterwards.
        picture_del_switch.setClickable(picture_del_switch.isChecked());
        video_del_switch.setClickable(video_del_switch.isChecked());
        audio_del_switch.setClickable(audio_del_switch.isChecked());

        header = (LinearLayout) view.findViewById(R.id.header);
        photos = (LinearLayout) view.findViewById(R.id.photos);
        videos = (LinearLayout) view.findViewById(R.id.videos);
        audios = (LinearLayout) view.findViewById(R.id.audios);
        line1 = (ImageView) view.findViewById(R.id.line1);
        line2 = (ImageView) view.findViewById(R.id.line2);
        line3 = (ImageView) view.findViewById(R.id.line3);
        footer = (TextView) view.findViewById(R.id.footer);
        rehberYedekKisiSayisi = (TextView) view.findViewById(R.id.rehberYedekKisiSayisi);
        rehberSonYedekTarihi = (TextView) view.findViewById(R.id.rehberSonYedekTarihi);
        dk_header = (ImageView) view.findViewById(R.id.dk_header);
        contact_backup_state = (RelativeLayout) view.findViewById(R.id.contact_backup_state);

        // When the application name string equals this exact value, the media sections, their
        // separator lines, the contact-backup link and the footer are all hidden.
        if (getString(R.string.application_name).equals("Dijital Kasa")) {
            header.setVisibility(View.GONE);
            videos.setVisibility(View.GONE);
            photos.setVisibility(View.GONE);
            audios.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            get_contact_backup.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the views, the editor and the ticket fields across
        // configuration changes. Together with the static cache, this means one object serves
        // every showing.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // Ticket and user id are read once here and reused by every web request of the inner
        // tasks.
        wholeTicket = Ticket.getWholeTicket(getActivity());
        kullaniciID = Ticket.getKullaniciID(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        dialogView = inflater.inflate(R.layout.synchronization_settings_layout, container, false);
        // A new Sneaker bound to this view replaces the static one, so messages appear on the
        // dialog that is currently shown.
        sneaker = new Sneaker(getActivity(), dialogView);

        initViews(dialogView);

        // The contact status panel starts hidden. It is shown, and the backup-folder lookup
        // started, only when contact sync is stored as on.
        contact_backup_state.setVisibility(View.GONE);

        if (contact_sync_switch.isChecked()) {

            contact_backup_state.setVisibility(View.VISIBLE);
            new GetRehberYedekleriID().execute();
        }

        if (only_wifi_switch.isChecked()) {
            sub_text.setVisibility(View.VISIBLE);
        } else {
            sub_text.setVisibility(View.GONE);
        }

        dialogView.startAnimation(Animations.getInstance(getActivity()).getPrevPage());

        // Back-key events that reach this view are reported as handled; all other keys pass
        // through. The header back arrow dismisses the dialog instead.
        dialogView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        return dialogView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root view reference is dropped here. The other view fields keep their old
        // objects until the next onCreateView replaces them.
        dialogView = null;
    }

    /**
     * Routes each permission answer by request code. On a grant the switch is turned on and the
     * same Open…Backup method is called again; it now passes its permission check and saves the
     * setting. On a media denial the switch is turned off and Functions sends the user toward the
     * permission settings screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACTS: {
                // All three grant results are inspected, in the order of the requested array:
                // WRITE_EXTERNAL_STORAGE, READ_CONTACTS and READ_EXTERNAL_STORAGE.
                if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    contact_sync_switch.setChecked(true);
                    OpenContactBackup();
                } else {
                    contact_sync_switch.setChecked(false);
                    new AlertDialog.Builder(getActivity()).setMessage(getActivity().getString(R.string.require_contact_permission))
                            .setCancelable(false).setPositiveButton(getActivity().getString(R.string.del_sync_alert_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            contact_sync_switch.setChecked(false);
                        }
                    }).show();
                }
                break;
            }
            case PERMISSIONS_REQUEST_PIC_UPLOAD: {
                // A zero-length result array, which Android delivers when the request is
                // interrupted, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    picture_sync_switch.setChecked(true);
                    OpenPictureBackup();
                } else {
                    // Turning the switch off here stops the stored flag from staying on without
                    // the permission.
                    picture_sync_switch.setChecked(false);
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
                break;
            }
            case PERMISSIONS_REQUEST_VID_UPLOAD: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    video_sync_switch.setChecked(true);
                    OpenVideoBackup();
                } else {
                    video_sync_switch.setChecked(false);
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
                break;
            }
            case PERMISSIONS_REQUEST_AUDIO_UPLOAD: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    audio_sync_switch.setChecked(true);
                    OpenAudioBackup();
                } else {
                    audio_sync_switch.setChecked(false);
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
                break;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Brings the Wi-Fi hint text back in line with the switch on every resume, in the same way
        // onCreateView and the switch listener do.
        if (only_wifi_switch.isChecked()) {
            sub_text.setVisibility(View.VISIBLE);
        } else {
            sub_text.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is shown embedded rather than as a dialog. In that
        // case there is no window to stretch to full screen.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached only here, after onCreateView has already loaded the switches
        // from preferences.
        switchListeners();
    }

    /**
     * Can be called from a worker thread, because the message is posted to the UI thread. It does
     * nothing when the fragment is detached or the static sneaker is unset.
     */
    public void rehberYedegiBulunamadi() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sneaker != null) {
                        sneaker.error(getString(R.string.contacts_error_message));
                    }
                }
            });
        }
    }

    /**
     * Posts its work to the UI thread and does nothing unless a contact-backup file name is
     * stored. Example: a stored count of "25" sets the label to "25 kişi yedeklendi." and keeps
     * the date visible, while a count of "0" hides the date.
     */
    public void rehberYedegiGetir() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!Ticket.getRehberYedekDosyaAdi(getActivity()).equals("")) {
                        rehberYedekKisiSayisi.setText(Ticket.getRehberYedekSayisi(getActivity()) + " kişi yedeklendi.");
                        rehberSonYedekTarihi.setText(Ticket.getRehberTarihi(getActivity()));

                        if(Ticket.getRehberYedekSayisi(getActivity()).equals("0")){
                            rehberSonYedekTarihi.setVisibility(View.GONE);
                        } else {
                            rehberSonYedekTarihi.setVisibility(View.VISIBLE);
                        }

                        // The status panel becomes a link to the backup folder only after a backup
                        // has been found. The dialog is dismissed before the folder list replaces
                        // content_frame.
                        contact_backup_state.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getDialog().dismiss();
                                FragmentTransaction SDFT = getFragmentManager().beginTransaction();
                                Fragment_Folders.selectedFolderID = rehberYedekleriID;
                                SDFT.replace(R.id.content_frame, new Fragment_Folders());
                                SDFT.addToBackStack(null);
                                SDFT.commit();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Starts GetRehberYedekleriID from the UI thread, which lets a background caller trigger the
     * folder lookup, since AsyncTask.execute is meant to be called on the main thread.
     */
    public void rehberYedegiGetirThread() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new GetRehberYedekleriID().execute();
                }
            });
        }
    }

    public void switchListeners() {
        // Built first because every switch listener below, and the media Open…Backup methods they
        // call, commit through this editor.
        editor = getActivity().getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE).edit();

        picture_sync_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch on while the detector's check returns true saves picture_sync
                // as false and skips the backup path. Every other case goes to OpenPictureBackup,
                // which saves the switch's current state: turning on with the check false, or
                // turning off.
                if (isChecked && WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, only_wifi_switch.isChecked(), null)) {
                    editor.putBoolean("picture_sync", false);
                    editor.commit();
                } else {
                    OpenPictureBackup();
                }
            }
        });


        only_wifi_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                // The Wi-Fi-only flag is saved immediately, before any other switch is touched.
                editor.putBoolean("only_wifi_settings", isChecked);
                editor.commit();

                if (isChecked) {
                    sub_text.setVisibility(View.VISIBLE);
                } else {
                    sub_text.setVisibility(View.GONE);
                }

                // Switching to Wi-Fi-only while not on Wi-Fi turns off all seven sync and delete
                // switches, contacts included.
                if (isChecked && !WifiAndMobileDataDetector.getInstance().isWifiState(getActivity())) {


                    picture_sync_switch.setChecked(false);
                    picture_del_switch.setChecked(false);
                    video_sync_switch.setChecked(false);
                    video_del_switch.setChecked(false);
                    audio_sync_switch.setChecked(false);
                    audio_del_switch.setChecked(false);
                    contact_sync_switch.setChecked(false);
                }
            }
        });

        picture_del_switch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Runs for each touch while the delete switch is off and shows a non-cancelable
                // confirmation dialog. Only the positive button turns the switch on and shows the
                // delete warning. Returning false leaves the touch to the switch's own handling.
                if (!picture_del_switch.isChecked()) {
                    new AlertDialog.Builder(getActivity()).setMessage(getActivity().getString(R.string.del_sync_alert_image_message))
                            .setCancelable(false).setPositiveButton(getActivity().getString(R.string.del_sync_alert_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            picture_del_switch.setChecked(true);
                            sneaker.warning(getString(R.string.delete_media_after_backup));
                        }
                    }).setNegativeButton(getActivity().getString(R.string.del_sync_alert_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            picture_del_switch.setChecked(false);
                        }
                    }).show();
                }
                return false;
            }
        });


        picture_del_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                // Keeps clickability equal to the checked state, as initViews first set it, and
                // saves picture_del on every change.
                if (isChecked) {
                    picture_del_switch.setClickable(true);
                } else {
                    picture_del_switch.setClickable(false);
                }

                editor.putBoolean("picture_del", isChecked);
                editor.commit();
            }
        });


        video_sync_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Same rule as the picture switch, applied to video_sync and OpenVideoBackup.
                if (isChecked && WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, only_wifi_switch.isChecked(), null)) {
                    editor.putBoolean("video_sync", false);
                    editor.commit();
                } else {
                    OpenVideoBackup();
                }
            }
        });


        video_del_switch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (!video_del_switch.isChecked()) {
                    new AlertDialog.Builder(getActivity()).setMessage(getActivity().getString(R.string.del_sync_alert_video_message))
                            .setCancelable(false).setPositiveButton(getActivity().getString(R.string.del_sync_alert_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            video_del_switch.setChecked(true);
                            sneaker.warning(getString(R.string.delete_media_after_backup));
                        }
                    }).setNegativeButton(getActivity().getString(R.string.del_sync_alert_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            video_del_switch.setChecked(false);
                        }
                    }).show();
                }
                return false;
            }
        });

        video_del_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    video_del_switch.setClickable(true);
                } else {
                    video_del_switch.setClickable(false);
                }
                editor.putBoolean("video_del", isChecked);
                editor.commit();
            }
        });


        audio_sync_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Same rule as the picture switch, applied to audio_sync and OpenAudioBackup.
                if (isChecked && WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, only_wifi_switch.isChecked(), null)) {
                    editor.putBoolean("audio_sync", false);
                    editor.commit();
                } else {
                    OpenAudioBackup();
                }
            }
        });


        audio_del_switch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (!audio_del_switch.isChecked()) {
                    new AlertDialog.Builder(getActivity()).setMessage(getActivity().getString(R.string.del_sync_alert_audio_message))
                            .setCancelable(false).setPositiveButton(getActivity().getString(R.string.del_sync_alert_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            audio_del_switch.setChecked(true);
                            sneaker.warning(getString(R.string.delete_media_after_backup));
                        }
                    }).setNegativeButton(getActivity().getString(R.string.del_sync_alert_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            audio_del_switch.setChecked(false);
                        }
                    }).show();
                }
                return false;
            }
        });
        audio_del_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    audio_del_switch.setClickable(true);
                } else {
                    audio_del_switch.setClickable(false);
                }
                editor.putBoolean("audio_del", isChecked);
                editor.commit();
            }
        });

        contact_sync_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                // Unlike the media switches, when the detector's check is true this branch saves
                // the switch's current state rather than false.
                if (isChecked && WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, only_wifi_switch.isChecked(), null)) {
                    editor.putBoolean("contact_sync", contact_sync_switch.isChecked());
                    editor.commit();
                } else {
                    // contact_sync is saved again after OpenContactBackup, and the status panel
                    // follows the new state. Example: turning the switch off does nothing inside
                    // OpenContactBackup, then saves false and hides the panel.
                    OpenContactBackup();
                    editor.putBoolean("contact_sync", contact_sync_switch.isChecked());
                    editor.commit();
                    if (!isChecked) {
                        contact_backup_state.setVisibility(View.GONE);
                    } else {
                        contact_backup_state.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // The three unsync links and the contact-backup link each open their own page through the
        // matching Open… method.
        unsync_images_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenUnsyncImagesPage();
            }
        });

        unsync_videos_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenUnsyncVideosPage();
            }
        });

        unsync_audios_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenUnsyncAudiosPage();
            }
        });

        get_contact_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenGetContactBackupPage();
            }
        });
    }

    /**
     * Runs the contact sync on a worker thread. An IOException is only printed, and onPostExecute
     * starts GetRehberYedekleriID in every case to refresh the backup status.
     */
    public class rehberYedekle extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            try {
                SynchronizationController.getSync_controller(getActivity()).manageContactsSync(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            new GetRehberYedekleriID().execute();
        }
    }

    /**
     * Lists the files in the rehberYedekleriID folder and calls rehberYedegiGetir if one of them
     * has the stored contact-backup file name. A progress spinner is shown in onPreExecute and
     * dismissed in onPostExecute.
     */
    public class RehberYedegiVarMi extends AsyncTask<String, Void, String> {
        private List<File_Folder> clickedFileList;
        private CircularProgress cp;
        private String sessionID;

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();

            // A fresh session id is made for each request. It is sent as the last field and passed
            // to the JSON parser together with the reply.
            sessionID = UUID.randomUUID().toString();
        }

        @Override
        protected String doInBackground(String... args) {

            // Eleven tilde-separated fields in a fixed order: ticket, user id, folder id, seven
            // constant values, then the session id.
            String veriData = wholeTicket + "~" + kullaniciID + "~" + rehberYedekleriID + "~" + "true" + "~" + "1" + "~" + "1000000" + "~" + "false" + "~" + "" + "~" + "0" + "~" + "false" + "~" + sessionID;

            String returnFileFolderString = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), veriData);

            return returnFileFolderString;
        }

        @Override
        protected void onPostExecute(final String result) {

            cp.DismissCircularProgress();

            // An empty reply, or an empty parsed list, ends the task with the labels unchanged.
            // Example: a list of three files where none has the stored name also leaves them as
            // they were.
            if (!result.equals("")) {

                clickedFileList = ConvertTypes.getInstance().ParseJsonForFile(result, "", sessionID);

                if (clickedFileList.size() > 0) {

                    boolean rehberYedegiVarMi = false;

                    // Stops at the first file whose name matches. The stored name is read from
                    // Ticket again on each pass through the loop.
                    for (File_Folder x : clickedFileList) {
                        if (x.getAdi().equals(Ticket.getRehberYedekDosyaAdi(getActivity()))) {
                            rehberYedegiVarMi = true;
                            break;
                        }
                    }

                    if (rehberYedegiVarMi) {
                        rehberYedegiGetir();
                    }
                }
            }

        }
    }

    /**
     * Fetches the folder tree under Fragment_Folders.cihazYedekleriID and parses it. The result is
     * "ok" only when rehberYedekleriID is non-null afterwards, and only then does onPostExecute
     * start RehberYedegiVarMi.
     */
    public class GetRehberYedekleriID extends AsyncTask<String, Void, String> {
        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            // getContext() can be null once the fragment is detached. If creating the spinner
            // fails, cp stays null, and the dismiss call in onPostExecute throws inside its own
            // try block.
            try {
                cp = new CircularProgress(getContext());
                cp.ShowCircularProgress();
            } catch (Exception ex) {
            }
        }

        @Override
        protected String doInBackground(String... args) {

            String return_string = "";

            // Five tilde-separated fields: ticket, user id, parent folder id, then two constant
            // values.
            String veriData = wholeTicket + "~" + kullaniciID + "~" + Fragment_Folders.cihazYedekleriID + "~" + "1" + "~" + "1000000";

            String returnFileFolderString = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(), veriData);

            try {

                // A parse failure is swallowed and return_string stays empty, which stops the
                // chain in onPostExecute.
                ConvertTypes.getInstance().ParseJson(returnFileFolderString, true);

                if (rehberYedekleriID != null) {
                    return_string = "ok";
                }


            } catch (Exception ex) {

            }

            return return_string;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                cp.DismissCircularProgress();
            } catch (Exception ex) {

            }

            if (!result.equals("")) {
                new RehberYedegiVarMi().execute();
            }
        }
    }
}
