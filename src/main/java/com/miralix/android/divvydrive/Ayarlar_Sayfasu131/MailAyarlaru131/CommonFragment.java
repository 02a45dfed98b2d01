package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131;

import androidx.fragment.app.Fragment;

/**
 * Common page of the mail-account settings; holds the chosen account type ("IMAP" or "POP3") that
 * SentMailSettingsFragment reads for its default ports.
 */
public class CommonFragment extends Fragment {
    /**
     * Empty until an account type is chosen. It is static, so all pages share one value.
     */
    public static String accountType = "";
}
