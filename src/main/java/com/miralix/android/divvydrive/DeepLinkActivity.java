/*
 * Handles an incoming deep link by applying the locale, showing the link URI in a long toast (or
 * an empty toast when there is none), and then closing itself. An analytics launch event is sent
 * only when the institution id resource equals a fixed value. For that institution, links whose
 * lowercased text contains sifreyenileme or sifrebelirleme open SifreSifirlaActivity with the full
 * URI as the "data" extra.
 */
package com.miralix.android.divvydrive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.analytics.referrals.DeeplinkLaunchedEventBuilder;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.Locale;

public class DeepLinkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Functions.setLocale(this);
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            AppConnect.collectEvent(new DeeplinkLaunchedEventBuilder(getIntent()).build());
        }
        Uri data = getIntent().getData();
        if (data != null && data.toString()!=null) {
            Toast.makeText(this,data.toString(),Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(this,"",Toast.LENGTH_LONG).show();
        }

        // Lowercasing with Locale.ROOT makes the match case-insensitive whatever the device
        // language is, so "SifreYenileme" matches.
        if (data != null && (data.toString().toLowerCase(Locale.ROOT).contains("sifreyenileme") ||
                data.toString().toLowerCase(Locale.ROOT).contains("sifrebelirleme"))
        && getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                Intent intent = new Intent(DeepLinkActivity.this,SifreSifirlaActivity.class);
                intent.putExtra("data",data.toString());
                startActivity(intent);
                // finish is called after startActivity, so this activity leaves the back stack in
                // both branches.
                finish();
        }else {
            finish();
        }
    }
}
