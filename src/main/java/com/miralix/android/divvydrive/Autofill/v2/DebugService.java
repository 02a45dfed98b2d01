/*
 * Answers a fill request by walking all windows of the latest fill context for user-name and
 * password fields. The domain starts as the requesting activity's package, and any web domain
 * found during the walk replaces it. The hints, ids and domain go into one authentication intent.
 * createResponse later parses the keys that the auth screen writes back with ANAHTAR and turns
 * them into datasets. The v1 service reuses alanlariBul.
 */
package com.miralix.android.divvydrive.Autofill.v2;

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
import android.text.InputType;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import com.miralix.android.divvydrive.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Autofill service of the password manager: for a login form in another app (or site) it offers
 * one locked entry; tapping it opens SimpleAuthActivity, which logs in, lets the user pick saved
 * credentials and returns the response built by {@link #createResponse}.
 */
public class DebugService extends AutofillService {

    /** A key of SimpleAuthActivity.setPassword: name ~6 user ~7 password ~6 hint ~6 index (i j). */
    private static final Pattern ANAHTAR = Pattern.compile("(.*?)~{6}(.*?)~{7}(.*)~{6}(.*?)~{6}\\d+", Pattern.DOTALL);

    @Override
    public void onFillRequest(FillRequest request, CancellationSignal cancellationSignal, FillCallback callback) {
        List<FillContext> contexts = request.getFillContexts();
        AssistStructure structure = contexts.get(contexts.size() - 1).getStructure();
        LinkedHashMap<String, AutofillId> alanlar = new LinkedHashMap<>();
        // The package name is only a fallback; alanlariBul replaces it whenever a node carries a
        // non-empty web domain.
        String[] domain = {structure.getActivityComponent().getPackageName()};
        for (int i = 0; i < structure.getWindowNodeCount(); i++) {
            alanlariBul(structure.getWindowNodeAt(i).getRootViewNode(), alanlar, domain);
        }
        if (alanlar.isEmpty()) {
            callback.onSuccess(null);
            return;
        }
        // A LinkedHashMap keeps insertion order, so hints[i] matches ids[i] and both follow the
        // order of the form walk.
        String[] hints = alanlar.keySet().toArray(new String[0]);
        AutofillId[] ids = alanlar.values().toArray(new AutofillId[0]);
        RemoteViews sunum = sunum(this, getString(R.string.entry_autofill_doldur).replace("{0}", getString(R.string.application_name)));
        callback.onSuccess(new FillResponse.Builder()
                .setAuthentication(ids, SimpleAuthActivity.newIntentSenderForResponse(this, hints, ids, false, domain[0]), sunum)
                .build());
    }

    @Override
    public void onSaveRequest(SaveRequest request, SaveCallback callback) {
        callback.onSuccess();
    }

    /**
     * One dataset per chosen credential: the map holds fieldsPerDataset entries per dataset, in
     * order, keyed as SimpleAuthActivity.setPassword writes them; password hints get the password,
     * the other fields the user name.
     */
    public static FillResponse createResponse(Context context, LinkedHashMap<String, AutofillId> fields, int datasets, int fieldsPerDataset) {
        FillResponse.Builder response = new FillResponse.Builder();
        Iterator<Map.Entry<String, AutofillId>> it = fields.entrySet().iterator();
        // A single iterator is shared across datasets, so each dataset takes the next
        // fieldsPerDataset entries. For example, with 2 datasets and 2 fields each, entries 1–2
        // form the first dataset and entries 3–4 the second. The loop stops early when the map
        // runs out.
        for (int d = 0; d < datasets && it.hasNext(); d++) {
            Dataset.Builder dataset = null;
            for (int f = 0; f < fieldsPerDataset && it.hasNext(); f++) {
                Map.Entry<String, AutofillId> alan = it.next();
                Matcher m = ANAHTAR.matcher(alan.getKey());
                // A key that does not match still uses up one of the dataset's field slots.
                if (!m.matches())
                    continue;
                // The label comes from the first matching key. For example,
                // "Mail~~~~~~u1~~~~~~~p1~~~~~~password~~~~~~0" gives groups Mail, u1, p1 and
                // password, and the label "Mail (u1)".
                if (dataset == null)
                    dataset = new Dataset.Builder(sunum(context, m.group(1) + " (" + m.group(2) + ")"));
                // Group 4 is the field hint. A password hint receives group 3 (the password); any
                // other hint receives group 2 (the user name).
                dataset.setValue(alan.getValue(), AutofillValue.forText(sifreMi(m.group(4)) ? m.group(3) : m.group(2)));
            }
            // A dataset in which no key matched is dropped, not sent empty.
            if (dataset != null)
                response.addDataset(dataset.build());
        }
        return response.build();
    }

    static RemoteViews sunum(Context context, String metin) {
        RemoteViews sunum = new RemoteViews(context.getPackageName(), android.R.layout.simple_list_item_1);
        sunum.setTextViewText(android.R.id.text1, metin);
        return sunum;
    }

    static boolean sifreMi(String hint) {
        // Matches View.AUTOFILL_HINT_PASSWORD, which is "password", as well as any other hint that
        // contains "pass" in any case.
        return hint.toLowerCase().contains("pass");
    }

    /** Fills hint -> id for the user-name and password fields of the form; the web domain, if any, replaces the package name. */
    public static void alanlariBul(AssistStructure.ViewNode node, Map<String, AutofillId> alanlar, String[] domain) {
        // Each node with a non-empty web domain overwrites the value, so the last such node in
        // walk order wins.
        if (node.getWebDomain() != null && !node.getWebDomain().isEmpty())
            domain[0] = node.getWebDomain();
        String hint = hint(node);
        // The first field found for a hint is kept; a later field with the same hint, such as a
        // second password box, is skipped.
        if (hint != null && node.getAutofillId() != null && !alanlar.containsKey(hint))
            alanlar.put(hint, node.getAutofillId());
        for (int i = 0; i < node.getChildCount(); i++)
            alanlariBul(node.getChildAt(i), alanlar, domain);
    }

    private static String hint(AssistStructure.ViewNode node) {
        // Only text fields can be filled with the AutofillValue.forText values used here.
        if (node.getAutofillType() != View.AUTOFILL_TYPE_TEXT)
            return null;
        String[] hints = node.getAutofillHints();
        // A declared hint is used as it stands, so hints other than user name or password can also
        // enter the map.
        if (hints != null && hints.length > 0)
            return hints[0];
        // The variation bits tell a password input from plain text, whatever the field's id or
        // hint says.
        int variation = node.getInputType() & InputType.TYPE_MASK_VARIATION;
        if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD)
            return View.AUTOFILL_HINT_PASSWORD;
        // A missing id entry or hint joins the string as "null", which contains none of the words
        // searched for below.
        String ipucu = (node.getIdEntry() + " " + node.getHint()).toLowerCase();
        // Password words are checked first, so an id such as "user_password" counts as a password
        // field.
        if (ipucu.contains("pass") || ipucu.contains("sifre") || ipucu.contains("şifre") || ipucu.contains("parola"))
            return View.AUTOFILL_HINT_PASSWORD;
        if (ipucu.contains("user") || ipucu.contains("mail") || ipucu.contains("login") || ipucu.contains("kullanici") || ipucu.contains("kullanıcı"))
            return View.AUTOFILL_HINT_USERNAME;
        return null;
    }
}
