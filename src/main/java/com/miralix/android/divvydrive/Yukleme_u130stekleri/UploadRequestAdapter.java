/*
 * Lists upload requests in a RecyclerView. Each row shows a name, a creation date and either a
 * countdown, an expiry note or an end date, and its background is highlighted when the item is in
 * the shared selection list. Row taps, long taps and the detail icon all go to CustomClickListener
 * with a position. The adapter never edits the selection itself; refreshAdapter swaps in new lists
 * and rebinds everything. The countdown is worked out in onBindViewHolder from the last_download
 * date against the current time, and a date containing "2100" counts as unlimited.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Utils.DateStringFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UploadRequestAdapter  extends RecyclerView.Adapter<UploadRequestAdapter.ViewHolder>
{

    private List<Upload> selectedList;
    private ArrayList<Upload> upload_requests;
    /**
     * Scratch field that each bind overwrites. After a bind it holds the last item bound, not any
     * particular row.
     */
    private Upload upload;
    private LayoutInflater layoutInflater;
    private  CustomClickListener listener;
    private  Activity activity;
    private Sneaker sneaker;
    public  boolean isMultiSelect = false;
    public static boolean clickable = true;
    public UploadRequestAdapter(Activity activity, List<Upload> selectedList,ArrayList<Upload> upload_requests,CustomClickListener listener)
    {
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.selectedList = selectedList;
        this.upload_requests = upload_requests;
        this.sneaker = new Sneaker(activity);
        this.listener = listener;
    }
    /**
     * The id equals the position, so it identifies a slot rather than an item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemCount()
    {
        if(upload_requests.size() >0)
            return upload_requests.size();
        else
            return 0;
    }
    /**
     * Replaces both list references and redraws every row. Callers pass the new data here rather
     * than editing the old lists.
     */
    public void refreshAdapter(ArrayList<Upload> upload_requests,List<Upload> selectedList) {
        this.upload_requests = upload_requests;
        this.selectedList = selectedList;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position)
    {
        upload = upload_requests.get(position);
        holder.detay.bringToFront();
        String created_date = CommonFeaturesController.createStringDate(upload.getCreated_date());
       String last_download_long = CommonFeaturesController.createDateFormat(upload.getLast_download(),
               "dd.MM.yyyy HH:mm");
        String kalan_sure = "";
        String last_download = CommonFeaturesController.createDateFormat(upload.getLast_download());
        // A formatted date containing "2100" stands for no expiry. It shows the unlimited text and
        // skips both the countdown and the expiry check.
        if(last_download.contains("2100"))
        {
            last_download = activity.getString(R.string.unlimited);
        }
        else
        {
            // The current time is formatted and parsed back with the same pattern, so both dates
            // lose their seconds and the difference is in whole minutes. If last_download is not
            // in this pattern, the parse throws and the catch leaves kalan_sure empty.
            SimpleDateFormat myFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            String now_date = myFormat.format(new Date());
            try
            {
                Date dates = new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(last_download);
                Date date2 = new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(now_date);
                long diff = dates.getTime() - date2.getTime();
                if (diff > 0)
                {
                    // Each value is the whole difference in its unit, not a remainder. For a
                    // difference of 2 days and 3 hours, gun is 2, saat is 51 and dakika is 3060.
                    int gun = Integer.parseInt("" + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
                    int saat = Integer.parseInt(""+TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS));
                    int dakika = Integer.parseInt("" + TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS));


                    // Days map to a single unit. For example, 400 days gives 400/365 = 1 year, 30
                    // days gives 30/7 = 4 weeks, 364 days gives 52 weeks, and 7 days stays "7 gün"
                    // because weeks need more than 7 days.
                    if (gun > 0)
                    {
                        if(gun > 364)
                        {
                            gun =gun/365;
                            kalan_sure = gun +" yıl kaldı";
                        }
                        else if(gun > 7 && gun < 365)
                        {
                            gun =gun/7;
                            kalan_sure = gun +" hafta kaldı";
                        }
                        else
                            kalan_sure = gun + " gün kaldı";
                    }
                   else if (gun < 1 && saat > 0)
                    {
                        kalan_sure = saat + " saat kaldı";
                    }
                    else if (dakika > 0 && saat < 1)
                    {
                        kalan_sure = dakika + " dakika kaldı";
                    }

                }
                else
                    {
                        kalan_sure = "";
                    }
            }
            catch (Exception e)
            {
                kalan_sure = "";
            }

            // DateCompare on the full date and time decides whether the request has expired. When
            // it has, the expired text replaces any countdown.
            boolean order_completed = new DateStringFormat().DateCompare(CommonFeaturesController.createDateFormat(upload.getLast_download(),
                    "dd.MM.yyyy HH:mm"));
            if(order_completed == false)
            {
                last_download = "Geçerlilik süresi dolmuştur.";
            }
            else
            {
                // An empty countdown, for example after a parse failure, falls back to "ends on"
                // followed by the full date.
                if(!kalan_sure.equals(""))
                    last_download = ""+ kalan_sure;
                else
                    last_download = last_download_long + " tarihinde sona erecek";
            }


        }

        // This uses the position captured at bind time, while the row's own clicks ask the holder
        // for its current position.
        holder.detay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailClick(v,position);
            }
        });
        holder.olusturma_Tarih.setText(created_date + " tarihinde oluşturuldu");
        holder.kalan_sure.setText(last_download);
        // getCategory() must be non-null here, and an empty category shows the placeholder name.
        if(upload.getCategory().equals(""))
        {
            holder.istek_adi.setText(activity.getString(R.string.request_name_empty));
        }
        else
            holder.istek_adi.setText(upload.getCategory());


        // Upload has no equals override, so this matches only when the selection list holds the
        // same instance as upload_requests.
        if (selectedList.contains(upload))
        {
            holder.relativeLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_softblue_rounded_gray));
        } else
            {
            holder.relativeLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_white_rounded_gray));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_request_row,parent,false);
        return  new ViewHolder(view);
    }

    public class  ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener
    {
        TextView olusturma_Tarih, kalan_sure,istek_adi;
        RelativeLayout relativeLayout;
        ImageView detay;
        public  ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            olusturma_Tarih = itemView.findViewById(R.id.olusturma_tarihi);
            kalan_sure = itemView.findViewById(R.id.kalan_sure);
            istek_adi= itemView.findViewById(R.id.istek_adi);
            relativeLayout = itemView.findViewById(R.id.request_rl);
            detay = itemView.findViewById(R.id.detay);
            // The whole row handles taps and long taps. The detail icon has its own listener set
            // in onBindViewHolder.
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() can return RecyclerView.NO_POSITION (-1) while the holder is
            // being removed, and the listener receives whatever value it returns.
            int clickedPosition = this.getAdapterPosition();
            listener.itemClick(v,clickedPosition);
        }

        @Override
        public boolean onLongClick(View v) {
            int clickedPosition = this.getAdapterPosition();
            listener.onItemLongClick(clickedPosition);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
    public interface CustomClickListener {
        public void detailClick(View v, int position);
        public void onItemLongClick( int position);
        public void itemClick(View v, int position);
    }
}
