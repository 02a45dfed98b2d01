/*
 * Callback that receives the user details parsed from the service reply.
 */
package com.miralix.android.divvydrive;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;

public interface KullaniciBilgileriGetirListener {
    public void onResponse(KullaniciBilgileri kullaniciBilgileri);
}
