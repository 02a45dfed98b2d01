/*
 * Logs the user out; constructing an instance runs the logout at once, through either the full
 * cikis path or the lighter IBHizliCikis path. The full path deletes the files directory, stops
 * synchronization and the upload service, and resets the Realm server address and static fragment
 * state. It then clears named SharedPreferences and most of the app data directory, finishes the
 * activity and opens Giris_Sayfasi. The quick path only stops background work, cancels running
 * uploads and clears a subset of the preferences, without touching files or changing screens.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Gecmis_Sayfasi.Fragment_GecmisListesi;
import com.miralix.android.divvydrive.Linkler_Sayfasi.Fragment_LinkListesi;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.Fragment_BanaPaylasilan;
import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadMediaReceiver;
import com.miralix.android.divvydrive.Sesler_Sayfasi.Fragment_SesFolders;
import com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi.Fragment_SilinenDosyalarListesi;
import com.miralix.android.divvydrive.Videolar_Sayfasi.Fragment_VideoFolders;

import java.io.File;

public class Cikis{

    private Activity activity;
    private String basariliMesaj;

    public Cikis(Activity activity){
        this.activity = activity;
        cikis();
    }

    public Cikis(Activity activity, String basariliMesaj)    {
        this.activity = activity;
        this.basariliMesaj = basariliMesaj;
        cikis();
    }

    /**
     * Choosing this overload runs IBHizliCikis instead of cikis.
     */
    public Cikis(Activity activity,boolean hizli_giris_active)    {
        this.activity = activity;
        IBHizliCikis();
    }

    public void IBHizliCikis(){
        CommonFeaturesController.setPrivateAppID(this.activity,"");

        // An active media sync thread is stopped by raising SynchronizationController's interrupt
        // flag, dropping the controller and interrupting the thread.
        if (UploadMediaReceiver.upload_media_thread != null) {
            SynchronizationController.is_interupted = true;
            SynchronizationController.setSyncControllerToNull();
            UploadMediaReceiver.upload_media_thread.interrupt();
        }

        if (UploadService.upload_media_thread != null) {
            activity.stopService(new Intent(activity, UploadService.class));
        }

        // Uploads are cancelled only while UploadService reports one in progress.
        if (UploadService.yuklemeDevamEdiyorMu){
            UploadController.TumYuklemeleriIptalEt(true);
        }

        ClearSharedPreferrencesIBHizliGiris();
    }

    public void cikis()
    {
        // The files directory is made accessible and then removed recursively; any exception is
        // swallowed, so logout continues even if deletion stops partway.
        File baseAppDir_RealmFolder =  activity.getFilesDir();

        CommonFeaturesController.setFilePermission(baseAppDir_RealmFolder);

        CommonFeaturesController.setPrivateAppID(this.activity,"");


        try {
            if (baseAppDir_RealmFolder.isDirectory()) {
                removeRealmDirectory(baseAppDir_RealmFolder);
            }
        }
        catch (Exception e){

        }

        if (UploadMediaReceiver.upload_media_thread != null) {
            SynchronizationController.is_interupted = true;
            SynchronizationController.setSyncControllerToNull();
            UploadMediaReceiver.upload_media_thread.interrupt();
        }

        if (UploadService.upload_media_thread != null) {
            activity.stopService(new Intent(activity, UploadService.class));
        }


        // Resets the Realm server address from the current ServiceUrls routing IP and protocol.
        String ip = ServiceUrls.getInstance().getRouting_ip();
        String protocol = ServiceUrls.getInstance().getProtocol();
        Giris_Sayfasi.setRealmSunucuAdresi(ip, protocol, this.activity);

        Update_Folders_Case();

        ClearSharedPreferrences();
        InitializeValues();

        Intent intent = new Intent(activity, Giris_Sayfasi.class);

        Bundle data = new Bundle();
        data.putBoolean("cikis", true);


        // The success extras are attached only for the app named Dijital Kasa, and only when the
        // two-argument constructor supplied a message.
        if (activity.getString(R.string.application_name).equals("Dijital Kasa")) {
            if (basariliMesaj != null) {
                intent.putExtra("IsBankLoginResponse", "success");
                intent.putExtra("IsBankLoginContent", basariliMesaj);
            }
        }

        // The current activity is finished before the login screen starts, with transitions
        // suppressed on both sides so the swap shows no animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.finish();
        activity.overridePendingTransition(0,0);
        activity.startActivity(intent);
        activity.overridePendingTransition(0,0);

        MainActivity.isExit = true;
        CommonFeaturesController.setIsExternalIntent(false);

        // When Ticket.isAuthorized() is true, unboxing the null Integer throws a
        // NullPointerException, and its catch finishes the activity and ends the process with
        // System.exit(0).
        if (Ticket.isAuthorized()) {
            try {
                Integer my = null;
                byte b = my.byteValue();
            } catch (Exception e) {
                activity.finish();
                System.exit(0);
            }
        }
    }

    /**
     * Resets the static root flags of the video, audio, deleted, history, shared and link
     * fragments, so the next session starts from their defaults.
     */
    public void InitializeValues(){
        Fragment_VideoFolders.root_video_fragment = false;
        Fragment_SesFolders.root_audio_fragment = false;
        Fragment_SilinenDosyalarListesi.root_deleted_fragment = false;
        Fragment_GecmisListesi.root_past_fragment = false;
        Fragment_BanaPaylasilan.root_shared_fragment = false;
        Fragment_LinkListesi.root_link_fragment = false;
    }

    /**
     * Runs only when Fragment_Folders.main_id_list exists: it empties the list, sets the selected
     * folder to "-1" and asks a new Fragment_Folders instance to reload folders.
     */
    public void Update_Folders_Case(){
        if (Fragment_Folders.main_id_list != null) {
            Fragment_Folders.main_id_list.clear();
            Fragment_Folders.selectedFolderID = "-1";
            Fragment_Folders fragment_folders = new Fragment_Folders();
            fragment_folders.CallOuterGetFolders();
        }
    }

    public void ClearSharedPreferrences(){
        deleteSharedPrefss("user_login_cache");
        deleteSharedPrefss("EXTERNAL_IP_PREF");
        deleteSharedPrefss("LoginData");
        deleteSharedPrefss("myDivvyDriveParam");
        deleteSharedPrefss("UsrBilgileri");
        deleteSharedPrefss("SYNC_SETTINGS");
        // ISBANKASI_KAYIT is cleared here but kept by ClearSharedPreferrencesIBHizliGiris;
        // clearApplicationData then wipes most of the app data directory.
        deleteSharedPrefs("ISBANKASI_KAYIT");
        clearApplicationData();
    }

    public void ClearSharedPreferrencesIBHizliGiris(){
        deleteSharedPrefss("user_login_cache");
        deleteSharedPrefss("EXTERNAL_IP_PREF");
        deleteSharedPrefss("LoginData");
        deleteSharedPrefss("myDivvyDriveParam");
        deleteSharedPrefss("UsrBilgileri");
        deleteSharedPrefss("SYNC_SETTINGS");
        // Kalıcı Kayıt bilgileri silinmesin...
    }

    /**
     * Mode 0 is MODE_PRIVATE; commit writes synchronously, so the cleared file is on disk before
     * cikis finishes the activity and possibly exits the process.
     */
    synchronized public void deleteSharedPrefs(String name){
        SharedPreferences preferences = activity.getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    synchronized public void deleteSharedPrefss(String name){
        SharedPreferences preferences = activity.getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    public void clearApplicationData() {
        String idList = "";
        // IDList is read before the wipe and written back afterwards, so it survives logout; it is
        // read only when Ticket.isAuthorized() is true, and otherwise the empty string is stored.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("TUTORIAL_ID_LIST", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            if (Ticket.isAuthorized()) {
                idList = sharedPreferences.getString("IDList", "");
            }
        }
        catch (Exception e){

        }

        File cache = CommonFeaturesController.setFilePermissionFromFile(activity.getCacheDir());
        File appDir = CommonFeaturesController.setFilePermissionFromFile(new File(cache.getParent()));

        try {
            if (appDir.exists()) {
                String[] children = new String[0];
                if (CommonFeaturesController.isAuthorized()) {
                    // Children are listed only when CommonFeaturesController.isAuthorized() is
                    // true, and every child except files is removed; for example, with cache,
                    // shared_prefs and files, only the first two are deleted.
                    children = appDir.list();
                }
                for (String s : children) {
                    if (!s.equals("files")) {
                        deleteDir(new File(appDir, s));
                    }
                }
            }
        }
        catch (Exception e){

        }

        editor.putString("IDList", idList);
        editor.commit();
    }

    /**
     * Recursively deletes dir but skips ip_address.realm and its lock file, returning false at the
     * first child that fails. Where those files remain, their directory's delete fails and the
     * caller's loop stops. Without authorization the children are not listed and only dir.delete()
     * is tried, which fails on a non-empty directory. A null listing throws on children.length and
     * also ends in dir.delete().
     */
    public static boolean deleteDir(File dir) {
        try {
            if (dir != null && dir.isDirectory()) {
                String[] children = new String[0];
                if (CommonFeaturesController.isAuthorized()) {
                    children = dir.list();
                }
                for (int i = 0; i < children.length; i++) {
                    // Eğer silinecek olan dosya Realm veritabanı ise o dosyayı sil işlemine dahil etme...
                    if (!children[i].equals("ip_address.realm") && !children[i].equals("ip_address.realm.lock")) { // Sadece yukarıdaki iki dosyayı burada hariç tut.
                        boolean success = deleteDir(new File(dir, children[i]));
                        if (!success) {
                            return false;
                        }
                    }
                }
            }
        }
        catch (Exception e){
            return dir.delete();
        }
        return dir.delete();
    }

    /**
     * Recursively removes dir, making each entry accessible first: it returns false when dir is
     * null or not a directory, true when dir does not exist, and false as soon as a child cannot
     * be deleted. An exception on one child is ignored and the loop moves on; an exception
     * elsewhere ends with a final dir.delete() attempt.
     */
    public static boolean removeRealmDirectory(File dir) {
        dir = CommonFeaturesController.setFilePermissionFromFile(dir);
        String[] children = new String[0];
        if (dir == null){
            return false;
        }
        try {
            if (!dir.exists()) {
                return true;
            }
            if (dir.isDirectory()) {
                if (CommonFeaturesController.isAuthorized()) {
                    children = dir.list();
                }
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {

                        File childFile = new File(dir, children[i]);
                        childFile = CommonFeaturesController.setFilePermissionFromFile(childFile);
                        try {
                            if (childFile.isDirectory()) {
                                boolean success = removeRealmDirectory(childFile);
                                if (!success) {
                                    return false;
                                }
                            } else if (!childFile.delete()) {
                                return false;
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                }

            }
            else {
                return false;
            }
        }
        catch (Exception e){
            return dir.delete();
        }

        return dir.delete();
    }

}
