package com.miralix.android.divvydrive.Autofill.v2;

import android.app.Activity;
import android.os.Bundle;

import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

/**
 * Hand-off from the password screens (SimpleAuthActivity, SimpleAuthActivityNotLogin) to
 * MyAccessibilityService: extra "returnList" holds the picked credentials as
 * "name~~~~~~user~~~~~~password" with user and password as the keychain stores them (encrypted);
 * the first one is decrypted and left for the service, which types it into the app that asked,
 * back in front once this closes.
 */
public class AccessibilityIntent extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> returnList = getIntent().getStringArrayListExtra("returnList");
        if (returnList != null && !returnList.isEmpty()) {
            // Limit -1 keeps trailing empty fields, so an entry with an empty password still
            // splits into three parts.
            String[] parca = returnList.get(0).split("~~~~~~", -1);
            // A malformed entry leaves the pending credentials as they were, and the activity
            // still closes.
            if (parca.length >= 3) {
                MyAccessibilityService.bekleyenKullaniciAdi = Functions.getInstance(this).decryptToBase64(parca[1]);
                MyAccessibilityService.bekleyenSifre = Functions.getInstance(this).decryptToBase64(parca[2]);
            }
        }
        // Closing at once brings the asking app back in front, which is where the service types
        // the credentials.
        finish();
    }
}
