/*
 * Stand-in for saschpe's CustomTabsHelper (the library is not served by any registry), on top of
 * androidx.browser. addKeepAliveExtra marks the intent with the keep-alive extra; openCustomTab
 * launches the Custom Tabs intent when some installed app can show the URL, else hands the URL
 * to the fallback. No service binding, warm-up or package choosing.
 */
package saschpe.android.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class CustomTabsHelper {

    private static final String EXTRA_CUSTOM_TABS_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    public interface CustomTabFallback {
        void openUri(Context context, Uri uri);
    }

    public static void addKeepAliveExtra(Context context, Intent intent) {
        // Names this app to the browser; there is no keep-alive service behind it.
        intent.putExtra(EXTRA_CUSTOM_TABS_KEEP_ALIVE, new Intent().setPackage(context.getPackageName()));
    }

    public static void openCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabFallback fallback) {
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        // Any app taking ACTION_VIEW counts here; the library wants a Custom Tabs browser.
        if (view.resolveActivity(context.getPackageManager()) != null) {
            customTabsIntent.launchUrl(context, uri);
        } else if (fallback != null) {
            fallback.openUri(context, uri);
        }
    }
}
