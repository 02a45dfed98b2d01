package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miralix.android.divvydrive.File_Folder;

import java.util.ArrayList;

/**
 * The media pages' viewer: shows MedyaItemFragment over the list set in MedyaModel (or the
 * "fileList" extra) from the extra "position". After a delete it answers RESULT_OK and, on closing,
 * tells the page's MedyaModelListener to show the message and reload.
 */
public class MedyaItemActivity extends AppCompatActivity {
    private MedyaItemFragment medyaItemFragment;
    private MedyaModel.MedyaModelListener medyaModelListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "fileList" extra the list comes from MedyaModel, and only then is the page's
        // listener kept, so finish() notifies it only in that case.
        ArrayList<File_Folder> list = getIntent().getParcelableArrayListExtra("fileList");
        if (list == null) {
            list = MedyaModel.getInstance().getList();
            medyaModelListener = MedyaModel.getInstance().getListener();
        }
        medyaItemFragment = new MedyaItemFragment(list, getIntent().getIntExtra("position", 0), new MedyaItemFragment.MedyaIslemListener() {
            @Override
            public void onSuccess() {
                setResult(RESULT_OK);
            }

            @Override
            public void onFinish() {
                finish();
            }
        });
        // Added into a container rather than shown, so the fragment runs embedded and closes by
        // calling onFinish.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, medyaItemFragment).commit();
    }

    @Override
    public void finish() {
        // sonucMesaji is set only after a delete. Back presses also pass through finish(), so
        // every close path reports.
        if (medyaModelListener != null && medyaItemFragment.getSonucMesaji() != null)
            medyaModelListener.onReturn(true, medyaItemFragment.getSonucMesaji(), true);
        super.finish();
    }
}
