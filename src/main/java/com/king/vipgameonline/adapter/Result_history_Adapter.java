/*
 * Shows one row per inner list of history entries. Each row has the date from its first entry and
 * a horizontal nested list of every entry's result, drawn by Custom_Gmae_History. Rows alternate
 * two date styles by position, and a flag tells the nested adapter which style applies.
 */
package com.king.vipgameonline.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.vipgameonline.R;
import com.king.vipgameonline.model.Game_history_data;
import com.king.vipgameonline.model.Model;

import java.util.ArrayList;
import java.util.List;

public class Result_history_Adapter extends RecyclerView.Adapter<Result_history_Adapter.Object>{

    List<List<Game_history_data>> data;
    Context context;
    Custom_Gmae_History custom_gmae_history;
    List<Model> models;

    public Result_history_Adapter(List<List<Game_history_data>> data, Context context) {
        this.data = data;
        this.context = context;
    }



    @NonNull
    @Override
    public Object onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Object(LayoutInflater.from(context).inflate(R.layout.result_history,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object holder, int position) {
        // A new layout manager and nested adapter are set on each bind, so a recycled holder's
        // inner list is replaced, not updated.
        holder.game_name_recy.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        // models is a field rebuilt on each bind, so it holds the results of the last row bound,
        // while each nested adapter gets its own new list.
        models=new ArrayList<>();
        models=new ArrayList<>();
        for (int i = 0; i < data.get(position).size(); i++) {
            models.add(new Model(data.get(position).get(i).getResult()));
        }
        // The date comes from get(0), so each inner list needs at least one entry or this throws
        // IndexOutOfBoundsException.
        holder.date.setText(data.get(position).get(0).getDate());
        boolean flag = false;
        // Even positions get black text on the white tab background and flag true; odd positions
        // get white text on the other tab background and flag false.
        if (position%2==0) {
            holder.date.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black)));
            holder.date.setBackgroundResource(R.drawable.history_tab_background_white);
            flag = true;
        }
        else
        {
            holder.date.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.white)));
            holder.date.setBackgroundResource(R.drawable.history_tab_background);
        }

        custom_gmae_history=new Custom_Gmae_History(models,context,flag);
        holder.game_name_recy.setAdapter(custom_gmae_history);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Object extends RecyclerView.ViewHolder{
        TextView gali,gzb,fb,dswr,ke,pod,date;
        RecyclerView game_name_recy;
        public Object(@NonNull View itemView) {
            super(itemView);
           date=itemView.findViewById(R.id.date);
            game_name_recy=itemView.findViewById(R.id.game_name_recy);
        }
    }
}
