package com.miralix.android.divvydrive.NewUploadManager.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.miralix.android.divvydrive.Giris_Sayfasi;

/**
 * Opened by a tap on the upload notification (a new, cleared task). It hands over to the start screen,
 * as the notification does before Android O; signed in, the main screen then shows the uploads still
 * waiting with their progress footer.
 */
public class UploadNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This opens the start screen as the next screen.
        startActivity(new Intent(this, Giris_Sayfasi.class));
        // finish() removes this blank activity, so Back does not lead back to it.
        finish();
    }
}
