/*
 * Binds a list of Home_result_model entries to game_list rows, one row per entry in list order.
 * Each row shows the game name, its result and its time, and the result field gets the button_grad
 * background on every bind.
 */
package com.king.vipgameonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.king.vipgameonline.R;
import com.king.vipgameonline.model.Home_result_model;

import java.util.List;

/**
 * Home screen result rows: game name, its result and the result time, in the game list row layout.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.Object>{
    /**
     * Its size is the row count, and each position reads the entry at the same index.
     */
    List<Home_result_model> data;
    Context context;

    public Adapter(List<Home_result_model> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public Object onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Object(LayoutInflater.from(context).inflate(R.layout.game_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object holder, int position) {
        holder.name.setText(data.get(position).getGame());
        holder.slot.setText(data.get(position).getResult());
        // the row's slot has white text, shown on a background as in Game_List_Adapter
        holder.slot.setBackground(ContextCompat.getDrawable(context, R.drawable.button_grad));
        holder.time.setText(data.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * This holder is named Object, so inside this adapter Object means this class rather than
     * java.lang.Object, including in the generic parameter above.
     */
    public static class Object extends RecyclerView.ViewHolder{
        TextView name,time,slot;
        public Object(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            time=itemView.findViewById(R.id.time);
            slot=itemView.findViewById(R.id.slot);
        }
    }
}
