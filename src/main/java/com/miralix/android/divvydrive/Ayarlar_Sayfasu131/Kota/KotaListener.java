package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota;

/**
 * Receives the quota read by GetQuotaInfoTask (null when the call failed).
 */
public interface KotaListener {
    /**
     * Called on the main thread from onPostExecute; kota may be null.
     */
    void onFinish(Kota kota);
}
