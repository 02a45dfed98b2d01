package com.miralix.android.divvydrive;

/**
 * Outcome of KullaniciAdiSfrDogruMuParamTask (the user name/password check).
 */
public interface KullaniciAdiSfrDogruMuParamListener {

    /** A ticket was received (KullaniciId > 0). */
    void onTicketAlindi();

    /** The check failed; the text says why. */
    void onError(String message);

    /** The server sent an SMS code to confirm the login (-501). */
    void onSmsGonderildi();

    /** The server asks for an authenticator code (-515). */
    void onAuthenticatorKodunuUretipGonderiniz();
}
