/*
 * Shows a warning dialog over the logo layout telling the user the app is running in debug mode or
 * on a rooted device. Both dialog buttons close the activity only while Ticket.isAuthorized()
 * returns true. Otherwise, pressing either button leaves the activity open.
 */
package com.miralix.android.divvydrive;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miralix.android.divvydrive.Utils.Functions;

public class ErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_page_layout_dijitalkasa);
        Functions.setLocale(ErrorActivity.this);
        Functions.alertDialog(this,"Uyarı",
                "Dijital Kasa'yı debug modda veya rootlu cihazda kullanıyorsunuz.",
                "Tamam",null,false, new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog alertDialog) {
                        // Deliberately throws so the activity is closed in the catch block
                        if (Ticket.isAuthorized()) try {
                            ((Integer) null).byteValue();
                        }catch (Exception e){
                            // Unboxing a null Integer throws NullPointerException, so finish runs
                            // only through this catch, and only after the ticket check passes.
                            finish();
                        }
                    }

                    @Override
                    public void positiveListener(Dialog alertDialog) {
                        // Deliberately throws so the activity is closed in the catch block
                        if (Ticket.isAuthorized()) try {
                            ((Integer) null).byteValue();
                        }catch (Exception e){
                            finish();
                        }

                    }
                });
    }
}
