/*
 * Shows each Cross entry as a cross row with its number and price. The adapter never changes data
 * itself. A delete tap passes the row position and the price, parsed to an int, to
 * Game_Activity.setCross_data.
 */
package com.king.vipgameonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.king.vipgameonline.Game_Activity;
import com.king.vipgameonline.R;
import com.king.vipgameonline.model.Cross;

import java.util.List;

/**
 * Crossing and number-to-number rows: number and amount, with a delete button. The list is the
 * activity's own cross_data, so the delete is left to Game_Activity.setCross_data, which removes
 * the row from that list, recomputes the total and sets a new adapter.
 */
public class Cross_Adapter extends RecyclerView.Adapter<Cross_Adapter.Object>{
    List<Cross> data;
    Context context;
    Game_Activity game_activity;

    public Cross_Adapter(List<Cross> data, Context context, Game_Activity game_activity) {
        this.data = data;
        this.context = context;
        this.game_activity = game_activity;
    }

    @NonNull
    @Override
    public Object onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Object(LayoutInflater.from(context).inflate(R.layout.cross,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object holder, int position) {
        holder.number.setText(data.get(position).getNumber());
        holder.amount.setText(data.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Not static, so the delete listener can read the adapter's data and game_activity.
     */
    public class Object extends RecyclerView.ViewHolder{
        TextView number,amount;
        ImageView delete;
        public Object(@NonNull View itemView) {
            super(itemView);
            number=itemView.findViewById(R.id.number);
            amount=itemView.findViewById(R.id.amount);
            delete=itemView.findViewById(R.id.delete);

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position in the current layout, which selects both the entry to delete and
                    // the price passed along with it.
                    int position=getLayoutPosition();
                    // The price must parse as an int; for example, "50" passes 50, while text that
                    // is not a whole number makes parseInt throw.
                    game_activity.setCross_data(position,Integer.parseInt(data.get(position).getPrice()));
                }
            });
        }
    }
}
