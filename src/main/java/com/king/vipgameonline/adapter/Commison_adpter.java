/*
 * Binds a list of Commission_res entries to commision rows, one row per entry in list order. Each
 * row shows the referred user's name, the amount played and the commission earned.
 */
package com.king.vipgameonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.king.vipgameonline.R;
import com.king.vipgameonline.model.Commission_res;

import java.util.List;

/**
 * Commission rows: the referred user, the amount that user played and the commission earned on it.
 */
public class Commison_adpter extends RecyclerView.Adapter<Commison_adpter.Object>{
    List<Commission_res> data;
    Context context;

    public Commison_adpter(List<Commission_res> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public Object onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Object(LayoutInflater.from(context).inflate(R.layout.commision,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object holder, int position) {
        holder.reffer_1.setText(data.get(position).getName());
        holder.ref_amnt.setText(data.get(position).getAmount());
        holder.com_amnt.setText(data.get(position).getCommission());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Named Object, so inside this adapter the name refers to this holder, not java.lang.Object.
     */
    public static class Object extends RecyclerView.ViewHolder{
        TextView com_amnt,ref_amnt,reffer_1;
        public Object(@NonNull View itemView) {
            super(itemView);
            com_amnt=itemView.findViewById(R.id.com_amnt);
            ref_amnt=itemView.findViewById(R.id.ref_amnt);
            reffer_1=itemView.findViewById(R.id.reffer_1);
        }
    }
}
