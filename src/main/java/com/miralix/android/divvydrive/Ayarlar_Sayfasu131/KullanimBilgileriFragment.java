/*
 * Full-screen dialog that shows storage usage: a pie chart of file counts per category and a quota
 * bar with free and used texts. onCreateView starts two independent AsyncTasks, each with its own
 * progress indicator. DosyaIstatistikleriniGetir builds the chart, and GetQuotaInfo fills the bar
 * and texts. Both write to views looked up in onCreateView. A static instance serves as a shared
 * singleton, and either the back icon or a left swipe dismisses the dialog.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Pie;
import com.anychart.enums.Align;
import com.anychart.enums.LegendLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.Kota;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.OnSwipeTouchListener;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsDosyaIstatistikleri;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KullanimBilgileriFragment extends DialogFragment {
    private View view;
    private Pie pie;
    private AnyChartView anyChartView;
    private ProgressBar kullanim_progress;
    private TextView bosAlan;
    private TextView doluAlan;
    /**
     * Created by getInstance on its first call; every later call returns the same object.
     */
    public static KullanimBilgileriFragment instance = null;
    public KullanimBilgileriFragment(){

    }
    public static KullanimBilgileriFragment getInstance(){
        if (instance == null){
            instance = new KullanimBilgileriFragment();
        }
        return instance;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, styled with the bottom-sheet dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.kullanim_bilgileri_dialog, null);
        // Started before the views below are looked up. That is fine because onPostExecute runs on
        // the main thread only after onCreateView has returned.
        new DosyaIstatistikleriniGetir().execute();

        anyChartView = (AnyChartView) view.findViewById(R.id.any_chart_view);
        anyChartView.setProgressBar(view.findViewById(R.id.progress_bar));
        kullanim_progress = (ProgressBar) view.findViewById(R.id.progressBar);
        bosAlan = (TextView) view.findViewById(R.id.bos_alan);
        doluAlan = (TextView) view.findViewById(R.id.dolu_alan);

        new GetQuotaInfo().execute();

        ImageView getBack = (ImageView) view.findViewById(R.id.back);
        getBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        // A left swipe dismisses the dialog, the same as the back icon.
        view.setOnTouchListener(new OnSwipeTouchListener(getActivity()){
            @Override
            public void onSwipeLeft() {
                getDialog().dismiss();
            }
        });
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports a dialog event to AppConnectController under the given name string on each
        // resume.
        AppConnectController.getInstance().dialogFragmentEvent( getActivity(), "KlasorPaylasFragment" );
    }
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The window exists by onStart, so the layout is applied here to make the dialog fill
            // the screen in both directions.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
    private class DosyaIstatistikleriniGetir extends AsyncTask<String, Void, String> {
        /**
         * Each task owns its own progress indicator, so the two requests can run at the same time
         * without sharing one.
         */
        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(KullanimBilgileriFragment.this.getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Request string: ticket, schema parameters and the TR language enum joined by "~".
            String wholeTicket = Ticket.getWholeTicket(getActivity()) + "~" + CommonFeaturesController.getSchema_param() + "~" + clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaIstatistikleriniGetir(), wholeTicket);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first, so the indicator goes away whether or not the response parses.
            cp.DismissCircularProgress();

            List<DataEntry> data = new ArrayList<>();
            // An empty response leaves data empty, and an empty pie is still drawn below.
            if (!result.equals("")) {
                List<clsDosyaIstatistikleri> lstDosyaIstatistikleri = new ArrayList<>();
                try {
                    // Malformed JSON is caught and treated as an empty list, giving an empty
                    // chart.
                    lstDosyaIstatistikleri = new Gson().fromJson(result, new TypeToken<List<clsDosyaIstatistikleri>>() {}.getType());
                } catch (JsonSyntaxException ex) {
                    lstDosyaIstatistikleri = new ArrayList<>();
                }
                if (lstDosyaIstatistikleri.size() > 0) {
                    for (clsDosyaIstatistikleri istatistik : lstDosyaIstatistikleri) {
                        // Each category becomes one slice with the label "description (count)" and
                        // the count as its value, e.g. a description of "Images" with a count of
                        // 12 gives "Images (12)" with value 12.
                        data.add(new ValueDataEntry(istatistik.getAciklama() + " (" + istatistik.getSayisi() + ")", Integer.valueOf(istatistik.getSayisi())));
                    }
                }
            }

            pie = AnyChart.pie();
            pie.data(data);
            // Legend at the bottom, centred, laid out horizontally and expandable, and not
            // draggable.
            pie.legend().position("bottom").drag(false).itemsLayout(LegendLayout.HORIZONTAL_EXPANDABLE).align(Align.CENTER);
            pie.container("container");
            pie.credits(false);
            pie.tooltip(false);
            pie.animation(true);
            // The chart is set on every path, including an empty data list.
            anyChartView.setChart(pie);
            // Hides the chart's own loading bar, which was registered with anyChartView in
            // onCreateView.
            view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        }
    }

    public class GetQuotaInfo extends AsyncTask<String, Void, String> {

        private CircularProgress cp;
        /**
         * Read when the task object is built in onCreateView, not when doInBackground runs. It is
         * then added to the request as its string form.
         */
        JSONObject divvydrive_params = CommonFeaturesController.getSchema_param();

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... bilgiler) {

            // Request string: ticket and schema parameters JSON joined by "~".
            String wholeTicket = Ticket.getWholeTicket(getActivity()) + "~"+divvydrive_params;

            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKotaBilgileriGetir_url(), wholeTicket);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            cp.DismissCircularProgress();

            Kota kota = new Kota();
            // Gson returns null for empty input, which the null check below covers. Malformed JSON
            // is caught and treated the same way.
            try {
                kota = new Gson().fromJson(result, new TypeToken<Kota>() {
                }.getType());
            } catch (JsonSyntaxException ex) {
                kota = null;
            }
            if (kota != null) {
                try {
                    // The UI is updated only when the free-space text is non-empty and a
                    // percentage is present. Otherwise the views keep their layout state, and
                    // kullanim_progress is made visible only inside this branch.
                    if (kota.getBosKotaAciklama() != null && !kota.getBosKotaAciklama().equals("") && kota.getYuzde() != null){
                        // A percentage of "37" gives bar progress 37 and the text "% 37" followed
                        // by the usage label.
                        int yuzde = Integer.parseInt(kota.getYuzde());
                        bosAlan.setText(kota.getBosKotaAciklama() + " " + getString(R.string.quota_empty_info));
                        kullanim_progress.setVisibility(View.VISIBLE);
                        kullanim_progress.setProgress(yuzde);
                        doluAlan.setText("% "+ yuzde + " "+ getString(R.string.quota_usage));
                    }
                } catch (Exception ex) {
                    bosAlan.setText("");
                    kullanim_progress.setProgress(0);
                    doluAlan.setText("");
                }
            }
        }
    }


}
