/*
 * Shows the result names of one date as custom_result_history cells, one per Model entry. flag
 * picks the cell style: black text on history_tab_background_white, or white text on
 * history_tab_background.
 */
package com.king.vipgameonline.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.king.vipgameonline.R;
import com.king.vipgameonline.model.Model;

import java.util.List;

/**
 * The results of one date, side by side. flag is true on the even date rows of
 * Result_history_Adapter and picks the same colours it gives the date.
 */
public class Custom_Gmae_History extends RecyclerView.Adapter<Custom_Gmae_History.Object>{
    List<Model> data;
    Context context;
    /**
     * Fixed for the adapter's lifetime, so every cell of one date gets the same style.
     */
    boolean flag;

    public Custom_Gmae_History(List<Model> data, Context context, boolean flag) {
        this.data = data;
        this.context = context;
        this.flag = flag;
    }

    @NonNull
    @Override
    public Object onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Object(LayoutInflater.from(context).inflate(R.layout.custom_result_history,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object holder, int position) {
        holder.result.setText(data.get(position).getName());
        // Both branches set the text colour and the background, so a recycled cell never keeps the
        // other style.
        if (flag) {
            holder.result.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black)));
            holder.gzb.setBackgroundResource(R.drawable.history_tab_background_white);
        }
        else
        {
            holder.result.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.white)));
            holder.gzb.setBackgroundResource(R.drawable.history_tab_background);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Named Object, so in this adapter the name means this holder, not java.lang.Object.
     */
    public static class Object extends RecyclerView.ViewHolder{
        TextView result;
        LinearLayout gzb;
        public Object(@NonNull View itemView) {
            super(itemView);
            result=itemView.findViewById(R.id.result);
            gzb=itemView.findViewById(R.id.gzb);
        }
    }
}
