/*
 * Stand-in for saschpe's WebViewFallback (the library is not served by any registry). Used when no
 * app can show a Custom Tab: opens the URL with a plain ACTION_VIEW browser intent (the real one
 * opens its own WebView activity). Does nothing if no activity can take the intent.
 */
package saschpe.android.customtabs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class WebViewFallback implements CustomTabsHelper.CustomTabFallback {

    @Override
    public void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("WebViewFallback", "No activity can open " + uri);
        }
    }
}
