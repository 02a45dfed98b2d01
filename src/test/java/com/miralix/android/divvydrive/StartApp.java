package com.miralix.android.divvydrive;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): starts the stand-in server, launches the
 * manifest's LAUNCHER activity under Robolectric, prints the title and visible texts of each screen
 * up to the login form, and saves a picture of that form as target/start-screen.png.
 */
@RunWith(DasTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity a = Ekran.launcherBaslat();
        // the intro slides on a first run, else the login screen; the bank tenant first warns of a debuggable build
        Ekran.bekle(() -> Ekran.metin(a, "Tamam") != null || Ekran.bul(a, R.id.sign_in_id) != null || Ekran.bul(a, R.id.login_action_button) != null);
        if (Ekran.metin(a, "Tamam") != null) {
            yaz(a);
            Ekran.metin(a, "Tamam").performClick();
            Ekran.bekle(() -> Ekran.bul(a, R.id.sign_in_id) != null || Ekran.bul(a, R.id.login_action_button) != null);
        }
        yaz(a);
        // past the intro, as the user goes on, to the login form
        if (Ekran.bul(a, R.id.login_action_button) == null) {
            Ekran.tikla(a, R.id.sign_in_id);
            Ekran.bekle(() -> Ekran.bul(a, R.id.login_action_button) != null);
            yaz(a);
        }
        View kok = a.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so an unmeasured window still gives a 1×1
        // picture.
        Bitmap b = Bitmap.createBitmap(Math.max(kok.getWidth(), 1), Math.max(kok.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels only because the class runs in NATIVE graphics mode.
        kok.draw(new Canvas(b));
        // basedir, when the build sets it, is the module folder; otherwise the working folder is
        // used.
        File png = new File(System.getProperty("basedir", "."), "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved to " + png);
    }

    /** Prints the screen's title and its visible texts. */
    private static void yaz(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + ": " + a.getTitle());
        for (String metin : Ekran.metinler(a)) {
            System.out.println("   " + metin);
        }
    }
}
