/*
 * Checks whether the active network is Wi-Fi and whether the "only_wifi_settings" flag in the
 * SYNC_SETTINGS preferences is set, and shows a Sneaker warning based on them. The two
 * MobilWifiDurumuAktifMi overloads combine these checks in different ways, call MobilUyariGoster
 * when their condition holds and return whether they did. One lazily created instance keeps the
 * latest Wi-Fi result in wifiState.
 */
package com.miralix.android.divvydrive.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Senkrnonizasyon.Ui.SynchronizationSettingsFragment;
import com.miralix.android.divvydrive.Sneaker;

public class WifiAndMobileDataDetector {
    private static WifiAndMobileDataDetector instance = null;

    /**
     * Overwritten on every isWifiState call and read only by that method's return.
     */
    private boolean wifiState = false;


    public static WifiAndMobileDataDetector getInstance() {
        if (instance == null) {
            instance = new WifiAndMobileDataDetector();
        }

        return instance;
    }


    /**
     * With a FragmentManager, the warning gets a yukleme_ayarlari button that hides it and shows
     * SynchronizationSettingsFragment through that manager. With null, it shows the on-settings
     * message with no button listener.
     */
    public void MobilUyariGoster(Context context, Sneaker sneaker, FragmentManager syncFrag) {
        if (syncFrag != null){
            Log.i("xxxaaa",isWifiState(context)+"--"+isWifiSwicthState(context));
            sneaker.warning(null,
                    context.getString(R.string.mobile_data_wifi_warning),
                    false,
                    true,
                    true,
                    context.getString(R.string.yukleme_ayarlari),
                    true,
                    new Sneaker.SneakerListener() {
                        @Override
                        public void onButtonClick(com.irozon.sneaker.Sneaker sneaker) {
                            sneaker.hide();
                            SynchronizationSettingsFragment.getSyncSettingsFrag().show(syncFrag, "");
                        }
                    });
        }else{
            sneaker.warning(null,
                    context.getString(R.string.mobile_data_wifi_warning_onSettingsFragment),
                    false,
                    true,
                    true,
                    "",
                    false,
                    null);
        }

    }

    /**
     * Returns true, after warning, only when the device is not on Wi-Fi and the flag is set.
     * Mobile data with the flag on warns, and being on Wi-Fi never does.
     */
    public boolean MobilWifiDurumuAktifMi(Context context, Sneaker sneaker, FragmentManager syncFrag){
        if (!isWifiState(context) && isWifiSwicthState(context)) {
            Log.i("xxxaaa",isWifiState(context)+"--"+isWifiSwicthState(context));
            MobilUyariGoster(context,sneaker,syncFrag);
            return true;
        }
        return false;
    }

    /**
     * This overload warns when SecondMobilCheck is true and either check fails, so Wi-Fi with the
     * flag off also warns. With SecondMobilCheck false it always returns false.
     */
    public boolean MobilWifiDurumuAktifMi(Context context, Sneaker sneaker, boolean SecondMobilCheck, FragmentManager syncFrag){
        if (SecondMobilCheck && (!isWifiState(context) || !isWifiSwicthState(context))){
            MobilUyariGoster(context,sneaker,syncFrag);
            return true;
        }
        return false;
    }

    public boolean isWifiState(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as not Wi-Fi,
        // as does every type other than TYPE_WIFI.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.getType()==ConnectivityManager.TYPE_WIFI){
            //wifi açık
            wifiState = true;
        }else{
            wifiState = false;
        }

        return wifiState;
    }


    public boolean isWifiSwicthState(Context context){
        // Mode 0 is Context.MODE_PRIVATE, and a missing key reads as false.
        return context.getSharedPreferences("SYNC_SETTINGS", 0).getBoolean("only_wifi_settings", false);
    }
}
