/*
 * Shows a list of clsDosyaMetaData items as RecyclerView rows with a file name and a date. Taps on
 * each row's more button go to the CustomClickListener given to the constructor, along with the
 * row position. The adapter keeps the caller's list reference rather than a copy, so the caller
 * must notify the adapter after changing that list.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDosyaMetaData;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;

public class AnswersAdapter  extends RecyclerView.Adapter<AnswersAdapter.ViewHolder>
{
/**
 * Same list object the caller passed in; its size is the row count and its order is the row order.
 */
private  ArrayList<clsDosyaMetaData> upload_requests;
private LayoutInflater layoutInflater;
private Activity activity;
private AnswersAdapter.CustomClickListener listener;
    public AnswersAdapter(Activity activity, ArrayList<clsDosyaMetaData> upload_requests,
                          AnswersAdapter.CustomClickListener listener)
    {
        this.activity = activity;
        layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.upload_requests = upload_requests;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return upload_requests.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AnswersAdapter.ViewHolder holder, final int position) {
        holder.g_filename_tv.setText(upload_requests.get(position).getDosyaAdi());
        holder.g_date_tv.setText(upload_requests.get(position).getTarih());
        // Raises the more button above overlapping views in the row so that it receives the tap.
        holder.moreButton.bringToFront();
        // The listener gets the position captured when this row was bound. It stays correct only
        // while every list change is followed by a notify that rebinds the rows.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailClick(v,position);
            }
        });
    }



    @NonNull
    @Override
    public AnswersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_for_upload_req_answers,parent,false);
        return  new ViewHolder(view);
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets text and
     * listeners.
     */
    public class  ViewHolder extends RecyclerView.ViewHolder
    {
        TextView g_filename_tv,g_date_tv;
        ImageButton moreButton;
        SquareImageView imageView;
        public  ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            g_filename_tv = itemView.findViewById(R.id.g_filename_tv);
            g_date_tv = itemView.findViewById(R.id.g_date_tv);
            moreButton = itemView.findViewById(R.id.detay);
            imageView = itemView.findViewById(R.id.dosyaturu);
        }

    }
    /**
     * Implemented by the screen that owns the list. It receives the tapped view and the bound
     * position.
     */
    public interface CustomClickListener {
        public void detailClick(View v, int position);
    }
}
