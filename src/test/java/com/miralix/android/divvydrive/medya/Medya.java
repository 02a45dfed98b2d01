package com.miralix.android.divvydrive.medya;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DasServer;
import dasserver.DosyaDeposu;
import dasserver.Store;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

/** The media pages as this area's tests use them: files in ayse's store, her main screen, a grid, the viewer. */
final class Medya {

    /**
     * The user id of ayse. yukle uses it both to find her private folder and as the uploader.
     */
    static final int AYSE = 11;

    private Medya() {
    }

    static Store store() {
        return DasServer.get().store();
    }

    /** Puts files into ayse's "Duvarım" as an upload would (a photo's bytes are a real 60x40 PNG). */
    static void yukle(String... adlar) throws Exception {
        Store s = store();
        // Adds under the store's lock, as the other tests here do whenever they change the store.
        synchronized (s) {
            for (String ad : adlar) {
                // Only a name ending in ".png" gets image bytes. Any other file's content is its
                // own name, so "marş.mp3" is stored as "marş.mp3".getBytes().
                s.dosyaDeposu.dosyaEkle(s, s.ozelKlasor(AYSE).ID, ad, ad.endsWith(".png") ? png() : ad.getBytes(), AYSE);
                // Keeps upload times apart so the pages' newest-first order is the reverse of the
                // argument order: yukle("a.png", "b.png") lists b.png first.
                Thread.sleep(2);
            }
        }
    }

    private static byte[] png() throws Exception {
        // The 60 px width is what the thumbnail checks expect back.
        BufferedImage b = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = b.getGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, 60, 40);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(b, "png", o);
        return o.toByteArray();
    }

    /** Opens the page of the menu item, waits until its list shows its items and checks there are n. */
    static AbsListView sayfayiAc(MainActivity m, int menu, int n) {
        m.sayfaAc(menu);
        AbsListView[] l = new AbsListView[1];
        // Looks the grid up again on every poll. Waiting until every item has a child view lets
        // getChildAt(i) stand for item i.
        Ekran.bekle(() -> (l[0] = Ekran.bul(m, R.id.gridview)) != null && l[0].getAdapter() != null
                && l[0].getAdapter().getCount() > 0 && l[0].getChildCount() == l[0].getAdapter().getCount());
        org.junit.Assert.assertEquals(n, l[0].getAdapter().getCount());
        return l[0];
    }

    static String ad(AbsListView l, int i) {
        return ((File_Folder) l.getAdapter().getItem(i)).getAdi();
    }

    /** Waits until the image view shows a picture (from the thumbnail address); its width in pixels. */
    static int resimBekle(ImageView v) {
        Ekran.bekle(() -> v.getDrawable() != null);
        return ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap().getWidth();
    }

    /** Taps the list's item i and opens the viewer that the page starts. */
    static MedyaItemActivity dokun(MainActivity m, AbsListView l, int i) {
        l.performItemClick(l.getChildAt(i), i, l.getItemIdAtPosition(i));
        return ac(m);
    }

    /** Opens the viewer that the page started. */
    static MedyaItemActivity ac(MainActivity m) {
        Intent intent = Ekran.baslatilaniBekle(m, MedyaItemActivity.class);
        return Robolectric.buildActivity(MedyaItemActivity.class, intent).setup().get();
    }

    /** The viewer's title (the name of the item shown). */
    static String baslik(Activity v) {
        return Ekran.<TextView>bul(v, R.id.title).getText().toString();
    }

    /** The picture of the viewer's page in sight. */
    static ImageView sayfaResmi(Activity v) {
        ViewPager p = Ekran.bul(v, R.id.pager);
        for (int i = 0; i < p.getChildCount(); i++) {
            // ViewPager places page k at k * width, so the page in sight is the child whose left
            // edge is there. Gives null if no child sits there.
            if (p.getChildAt(i).getLeft() == p.getCurrentItem() * p.getWidth()) {
                return p.getChildAt(i).findViewById(R.id.image);
            }
        }
        return null;
    }

    /**
     * Also finds files marked Silindi, and gives null if no file has the name.
     */
    static DosyaDeposu.Dosya dosya(String ad) {
        for (DosyaDeposu.Dosya d : store().dosyaDeposu.dosyalar) {
            if (d.DosyaAdi.equals(ad)) {
                return d;
            }
        }
        return null;
    }

    /** Swipes the viewer's pages to the left with a finger's drag. */
    static void sonrakineKaydir(Activity v) {
        ViewPager p = Ekran.bul(v, R.id.pager);
        p.beginFakeDrag();
        // Drags leftward by 60% of a page, enough that releasing settles on the next page instead
        // of springing back.
        p.fakeDragBy(-p.getWidth() * 0.6f);
        p.endFakeDrag();
        // The condition holds at once. The call only gives the drag's settling a pass before the
        // caller reads the title.
        Ekran.bekle(() -> true);
    }
}
