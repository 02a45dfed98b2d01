/*
 * Shows a named PDF from the app's assets by copying it into the cache directory, opening the copy
 * with PdfRenderer, and drawing every page into a screen-wide bitmap added as an ImageView to a
 * LinearLayout. All pages are rendered at once on the main thread while the view is built. The
 * name comes from the one-argument constructor and is kept through the saved state; any failure,
 * including no name, reveals the error view.
 */
package com.miralix.android.divvydrive;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Full-screen dialog that shows a PDF shipped in the app's assets, page by page.
 */
public class PDFViewer extends DialogFragment {

    private String pdfAdi;

    /**
     * Used when the system recreates the fragment; pdfAdi then comes from the saved state.
     */
    public PDFViewer() {
    }

    public PDFViewer(String pdfAdi) {
        this.pdfAdi = pdfAdi;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogTheme);
        // A dialog the system rebuilds (e.g. after a rotation) gets its PDF's name back from the saved state.
        if (savedInstanceState != null)
            pdfAdi = savedInstanceState.getString("pdfAdi");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pdfAdi", pdfAdi);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pdf_viewer_dialog, container, false);
        view.findViewById(R.id.pdf_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout sayfalar = view.findViewById(R.id.pdf_pages);
        // Pages drawn before a failure stay in the layout above the error view.
        if (!sayfalariGoster(sayfalar))
            view.findViewById(R.id.pdf_error).setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Returns true only if the copy and every page rendered; any exception along the way yields
     * false.
     */
    private boolean sayfalariGoster(LinearLayout sayfalar) {
        if (pdfAdi == null) return false;
        try {
            // PdfRenderer reads a ParcelFileDescriptor, so the asset is first copied to a cache
            // file named after it, overwritten on each open.
            File dosya = new File(requireContext().getCacheDir(), pdfAdi);
            try (InputStream in = requireContext().getAssets().open(pdfAdi); OutputStream out = new FileOutputStream(dosya)) {
                byte[] buffer = new byte[8192];
                int okunan;
                while ((okunan = in.read(buffer)) > 0) out.write(buffer, 0, okunan);
            }
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(dosya, ParcelFileDescriptor.MODE_READ_ONLY))) {
                int genislik = getResources().getDisplayMetrics().widthPixels;
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    // Each page is closed by try-with-resources before the next is opened, as
                    // PdfRenderer allows one open page at a time.
                    try (PdfRenderer.Page sayfa = renderer.openPage(i)) {
                        // Keeps the page's aspect ratio at screen width: a 612×792 page on a 1080
                        // px screen gives 1080*792/612 = 1397 after integer division; both
                        // Math.max calls guard against zero sizes.
                        int yukseklik = Math.max(1, genislik * sayfa.getHeight() / Math.max(1, sayfa.getWidth()));
                        Bitmap bitmap = Bitmap.createBitmap(genislik, yukseklik, Bitmap.Config.ARGB_8888);
                        // The page is drawn over this white fill, so transparent areas show as
                        // white.
                        bitmap.eraseColor(Color.WHITE);
                        sayfa.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView imageView = new ImageView(requireContext());
                        imageView.setAdjustViewBounds(true);
                        imageView.setImageBitmap(bitmap);
                        sayfalar.addView(imageView);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
