/*
 * Shows one played-game record per row: the game, the ah, bh and no fields, the amount and the win
 * amount, each copied as text into its own view.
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
import com.king.vipgameonline.model.My_Play_game_data;

import java.util.List;

public class My_Playgame_Adapter extends RecyclerView.Adapter<My_Playgame_Adapter.Object>{
    List<My_Play_game_data> data;
    Context context;

    public My_Playgame_Adapter(List<My_Play_game_data> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public Object onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Object(LayoutInflater.from(context).inflate(R.layout.playgame,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object holder, int position) {
        // An empty ah, bh or no string shows "-" so the cell is not left blank. Both branches set
        // the text, so a recycled holder never keeps an old value, and a null string would throw
        // from isEmpty.
        if (data.get(position).getAh().isEmpty()){
            holder.ah.setText("-");
        }
        else {

            holder.ah.setText(data.get(position).getAh());
        }
        if (data.get(position).getBh().isEmpty()){
            holder.bh.setText("-");
        }
        else {
            holder.bh.setText(data.get(position).getBh());
        }
        if (data.get(position).getNo().isEmpty()){
            holder.no.setText("-");
        }
        else {
            holder.no.setText(data.get(position).getNo());
        }

        // Game, amount and win amount are shown as given, with no dash for empty text.
        holder.game.setText(data.get(position).getGame());

        holder.amt.setText(data.get(position).getAmt());
        holder.winamt.setText(data.get(position).getWinAmt());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static: rows take no clicks, so the holder needs nothing from the adapter.
     */
    public static class Object extends RecyclerView.ViewHolder{
        TextView game,ah,bh,no,amt,winamt;
        public Object(@NonNull View itemView) {
            super(itemView);

            game=itemView.findViewById(R.id.game);
            ah=itemView.findViewById(R.id.ah);
            bh=itemView.findViewById(R.id.bh);
            no=itemView.findViewById(R.id.no);
            amt=itemView.findViewById(R.id.amt);
            winamt=itemView.findViewById(R.id.winamt);
        }
    }
}
