/*
 * Fetches the list of receipts for a given month count in the background and passes it to a
 * listener only when it is non-empty. The request always uses Turkish as the language code,
 * whatever the device locale. A spinner covers the request and is dismissed before the result is
 * checked.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model.clsMakbuzBilgileri;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MakbuzBilgileriListesiGetir extends AsyncTask<String, Void, List<clsMakbuzBilgileri>> {
private Activity activity;
/**
 * Passed unchanged as the third tilde-separated field of the request.
 */
private int ay;
private CircularProgress cp;
private MakbuzBilgileriListesiGetirListener listener;

public MakbuzBilgileriListesiGetir(Activity activity,
                                   int ay, MakbuzBilgileriListesiGetirListener listener) {
        this.activity = activity;
        this.ay = ay;
        this.listener = listener;
        }

@Override
protected void onPreExecute() {
        // Always creates a new spinner without checking the shared one, so cp is set before
        // onPostExecute.
        this.cp = new CircularProgress(activity);
        this.cp.ShowCircularProgress();
        super.onPreExecute();

        }

@Override
protected List<clsMakbuzBilgileri> doInBackground(String... strings) {
        // Request body is ticket~userName~ay~TR, with the language fixed by clsEnumsDiller.TR.
        String param = Ticket.getWholeTicket(activity) + "~" + Ticket.getKullaniciAdi(activity)
        + "~" + ay + "~" + clsEnumsDiller.TR;
        String result = WebRequest.getInstance().makeWebServiceCall(
        ServiceUrls.getInstance().getMakbuzBilgileriListesiGetir(), param);
        List<clsMakbuzBilgileri> obj = new ArrayList<clsMakbuzBilgileri>();
        Type listType = new TypeToken<List<clsMakbuzBilgileri>>() {}.getType();
        // Gson returns null for a null response and throws JsonSyntaxException for malformed JSON.
        obj = new Gson().fromJson(result, listType);
        return obj;
        }

@Override
protected void onPostExecute(List<clsMakbuzBilgileri> result) {
        super.onPostExecute(result);
        this.cp.DismissCircularProgress();
        // A null or empty list triggers no callback, so the caller gets no signal in that case;
        // the listener must be non-null when the list has entries.
        if(result != null && result.size()> 0){
        listener.onSuccess(result);
        }
        }
        }
