/*
 * Lists each game's name in a one-text row for whichever fragment built it. The holder is an inner
 * class so its click handler can read the shared list and the host fields. The game tapped is
 * looked up only at click time.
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
import com.king.vipgameonline.fragment.My_Playgame;
import com.king.vipgameonline.fragment.Result_History;
import com.king.vipgameonline.model.Play_game_Data;

import java.util.List;

public class Game_Name_Adapter extends RecyclerView.Adapter<Game_Name_Adapter.Object>{
    /**
     * Held by reference, and ids are read from it when a row is tapped, so it must still match the
     * displayed rows then.
     */
    List<Play_game_Data> data;
    Context context;
    My_Playgame my_playgame;
    Result_History result_history;

    /**
     * Only this constructor sets my_playgame, which a row click calls.
     */
    public Game_Name_Adapter(List<Play_game_Data> data, Context context, My_Playgame my_playgame) {
        this.data = data;
        this.context = context;
        this.my_playgame = my_playgame;
    }

    /**
     * Leaves my_playgame null, so a row click does nothing.
     */
    public Game_Name_Adapter(List<Play_game_Data> data, Context context, Result_History result_history) {
        this.data = data;
        this.context = context;
        this.result_history = result_history;
    }


    @NonNull
    @Override
    public Object onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same game_name_adapter row layout that Game_history_month_adapter inflates.
        return new Object(LayoutInflater.from(context).inflate(R.layout.game_name_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object holder, int position) {
        // Binds the name only; nothing about the game id is kept in the holder.
        holder.txt.setText(data.get(position).getgName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Inner so the listener reaches data and the host fragment fields.
     */
    public class Object extends RecyclerView.ViewHolder{
        TextView txt;
        public Object(@NonNull View itemView) {
            super(itemView);
            txt=itemView.findViewById(R.id.txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the tapped row's name and id, read at the holder's layout position, to
                    // My_Playgame; Result_History takes no game.
                    if (my_playgame != null)
                        my_playgame.getname(data.get(getLayoutPosition()).getgName(),data.get(getLayoutPosition()).getgId());
                }
            });
        }
    }
}
