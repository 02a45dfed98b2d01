/*
 * Handles each fill request in two steps. It scans every window of the latest fill context for
 * fields, using v2's alanlariBul. It then answers with a single authentication entry whose intent
 * carries the field hints and ids, and it sends no datasets at this stage. createResponse builds
 * the datasets that the authentication screen hands back. Save requests are acknowledged without
 * storing anything.
 */
package com.miralix.android.divvydrive.Autofill.v1;

import android.app.assist.AssistStructure;
import android.content.Context;
import android.os.CancellationSignal;
import android.service.autofill.AutofillService;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.util.ArrayMap;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import com.miralix.android.divvydrive.R;

import java.util.List;
import java.util.Map;

/**
 * First version of the autofill service, the debug service its name says: the whole response is
 * locked behind SimpleAuthActivity (login check), which then returns {@link #createResponse}:
 * numbered sample values for the form's fields (the saved passwords are filled by Autofill.v2).
 */
public class DebugService extends AutofillService {

    @Override
    public void onFillRequest(FillRequest request, CancellationSignal cancellationSignal, FillCallback callback) {
        List<FillContext> contexts = request.getFillContexts();
        // The last fill context holds the screen being filled now; earlier contexts come from
        // earlier requests in the same session.
        AssistStructure structure = contexts.get(contexts.size() - 1).getStructure();
        ArrayMap<String, AutofillId> alanlar = new ArrayMap<>();
        // A one-element array lets the recursive scan overwrite the domain; here it starts empty
        // and is not passed on.
        String[] domain = {""};
        for (int i = 0; i < structure.getWindowNodeCount(); i++) {
            com.miralix.android.divvydrive.Autofill.v2.DebugService.alanlariBul(structure.getWindowNodeAt(i).getRootViewNode(), alanlar, domain);
        }
        // A null response tells the framework there is nothing to offer for this screen.
        if (alanlar.isEmpty()) {
            callback.onSuccess(null);
            return;
        }
        // keySet and values of the same ArrayMap iterate in index order, so hints[i] stays paired
        // with ids[i] in the intent.
        String[] hints = alanlar.keySet().toArray(new String[0]);
        AutofillId[] ids = alanlar.values().toArray(new AutofillId[0]);
        // The "{0}" placeholder in the entry text is replaced with the application name.
        callback.onSuccess(new FillResponse.Builder()
                .setAuthentication(ids, SimpleAuthActivity.newIntentSenderForResponse(this, hints, ids, false),
                        sunum(this, getString(R.string.entry_autofill_doldur).replace("{0}", getString(R.string.application_name))))
                .build());
    }

    @Override
    public void onSaveRequest(SaveRequest request, SaveCallback callback) {
        callback.onSuccess();
    }

    /** numDatasets datasets of "<hint> <n>" values; with authenticateDatasets each is locked behind SimpleAuthActivity. */
    public static FillResponse createResponse(Context context, ArrayMap<String, AutofillId> fields, int numDatasets, boolean authenticateDatasets) {
        FillResponse.Builder response = new FillResponse.Builder();
        for (int i = 1; i <= numDatasets; i++) {
            Dataset.Builder acik = new Dataset.Builder(sunum(context, "Dataset " + i));
            for (Map.Entry<String, AutofillId> alan : fields.entrySet())
                acik.setValue(alan.getValue(), AutofillValue.forText(alan.getKey() + " " + i));
            if (!authenticateDatasets) {
                response.addDataset(acik.build());
                continue;
            }
            // The locked copy shows the same label with null values; the real dataset goes inside
            // the authentication intent and is only filled in after the user passes the login
            // check.
            Dataset.Builder kilitli = new Dataset.Builder(sunum(context, "Dataset " + i));
            for (AutofillId id : fields.values())
                kilitli.setValue(id, null);
            kilitli.setAuthentication(SimpleAuthActivity.newIntentSenderForDataset(context, acik.build()));
            response.addDataset(kilitli.build());
        }
        return response.build();
    }

    /**
     * Uses the platform's one-line list item layout, with the text in text1.
     */
    private static RemoteViews sunum(Context context, String metin) {
        RemoteViews sunum = new RemoteViews(context.getPackageName(), android.R.layout.simple_list_item_1);
        sunum.setTextViewText(android.R.id.text1, metin);
        return sunum;
    }
}
