package com.miralix.android.divvydrive.Autofill.v2;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Fills saved passwords into apps that the autofill framework doesn't reach: when a password field
 * of another app gets the focus, it opens SimpleAuthActivityNotLogin (login check, password list);
 * the credentials picked there come back through AccessibilityIntent and are typed into that app's
 * user-name and password fields when its window is in front again.
 */
public class MyAccessibilityService extends AccessibilityService {

    /**
     * True from the moment the password screen is opened until that screen starts (it clears the
     * flag), so a burst of focus events opens it only once.
     */
    public static boolean isActive = false;
    /** Credentials waiting to be typed into {@link #hedefPaket} (set by AccessibilityIntent). */
    static String bekleyenKullaniciAdi, bekleyenSifre;
    private static String hedefPaket;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Events from this app's own screens are ignored, so they neither reopen the password
        // screen nor get filled.
        if (event.getPackageName() == null || event.getPackageName().toString().equals(getPackageName()))
            return;
        String paket = event.getPackageName().toString();
        // While credentials are waiting, no new screen is opened. They are typed only on an event
        // from hedefPaket once a password field is found; otherwise they stay for the next event.
        if (bekleyenSifre != null) {
            if (paket.equals(hedefPaket) && doldur(getRootInActiveWindow()))
                bekleyenKullaniciAdi = bekleyenSifre = null;
            return;
        }
        AccessibilityNodeInfo kaynak = event.getSource();
        // isActive blocks further opens until SimpleAuthActivityNotLogin clears it.
        if (!isActive && event.getEventType() == AccessibilityEvent.TYPE_VIEW_FOCUSED && kaynak != null && kaynak.isPassword()) {
            isActive = true;
            hedefPaket = paket;
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
            startActivity(new Intent(this, SimpleAuthActivityNotLogin.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("IsAccessibilityService", true)
                    .putExtra("domain", paket));
        }
    }

    @Override
    public void onInterrupt() {
    }

    /** Types the waiting password into the form's password field and the user name into the editable field before it. */
    private static boolean doldur(AccessibilityNodeInfo kok) {
        AccessibilityNodeInfo[] alanlar = new AccessibilityNodeInfo[2]; // [0] last editable before the password, [1] password
        bul(kok, alanlar);
        // No password field in the window: false keeps the credentials pending.
        if (alanlar[1] == null)
            return false;
        yaz(alanlar[1], bekleyenSifre);
        if (alanlar[0] != null)
            yaz(alanlar[0], bekleyenKullaniciAdi);
        return true;
    }

    private static void bul(AccessibilityNodeInfo node, AccessibilityNodeInfo[] alanlar) {
        // The walk stops at the first password field. alanlar[0] then holds the last editable
        // non-password field met before it in tree order.
        if (node == null || alanlar[1] != null)
            return;
        if (node.isEditable()) {
            if (node.isPassword())
                alanlar[1] = node;
            else
                alanlar[0] = node;
        }
        for (int i = 0; i < node.getChildCount() && alanlar[1] == null; i++)
            bul(node.getChild(i), alanlar);
    }

    private static void yaz(AccessibilityNodeInfo node, String metin) {
        Bundle arguments = new Bundle();
        arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, metin);
        node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
    }
}
