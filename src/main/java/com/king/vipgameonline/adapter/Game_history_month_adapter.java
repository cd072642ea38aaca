/*
 * Lists entries by name in the game-name row layout and reports a tapped entry's name and id to
 * Result_History through its getmonth method.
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
import com.king.vipgameonline.fragment.Result_History;
import com.king.vipgameonline.model.Model1;

import java.util.List;

public class Game_history_month_adapter extends RecyclerView.Adapter<Game_history_month_adapter.Objct>{
    List<Model1> datal;
    Context context;
    /**
     * Must not be null: the click calls it with no check, so a null host makes a tap throw
     * NullPointerException.
     */
    Result_History result_history;

    public Game_history_month_adapter(List<Model1> datal, Context context, Result_History result_history) {
        this.datal = datal;
        this.context = context;
        this.result_history = result_history;
    }

    @NonNull
    @Override
    public Objct onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Objct(LayoutInflater.from(context).inflate(R.layout.game_name_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Objct holder, int position) {
        // Only the name is bound; the id is read from datal at tap time.
        holder.txt.setText(datal.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return datal.size();
    }

    public class Objct extends RecyclerView.ViewHolder{
        TextView txt;
        public Objct(@NonNull View itemView) {
            super(itemView);
            txt=itemView.findViewById(R.id.txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the holder's current layout position, so the entry sent is the one
                    // shown there when tapped.
                    result_history.getmonth(datal.get(getLayoutPosition()).getName(),datal.get(getLayoutPosition()).getId());
                }
            });
        }
    }
}
