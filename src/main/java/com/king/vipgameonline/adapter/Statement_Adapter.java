/*
 * Shows each wallet-history entry as date, description and amount. The amount's sign and the color
 * of description and amount are chosen from the exact description text.
 */
package com.king.vipgameonline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.king.vipgameonline.R;
import com.king.vipgameonline.model.Wallet_History_data;

import java.util.List;

public class Statement_Adapter extends RecyclerView.Adapter<Statement_Adapter.Object>{
    List<Wallet_History_data> data;
    Context context;

    public Statement_Adapter(List<Wallet_History_data> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public Object onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Object(LayoutInflater.from(context).inflate(R.layout.statement,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Object holder, int position) {

        holder.date.setText(data.get(position).getDate());
        holder.desc.setText(data.get(position).getDescription());
        // Any other description shows the amount without a sign, in the plain color of the date.
        holder.amount.setText(data.get(position).getAmount());
        // Both colors are reset to the date's colors first because holders are reused: a row that
        // was red or green would otherwise pass its color to the next entry bound there.
        holder.desc.setTextColor(holder.date.getTextColors());
        holder.amount.setTextColor(holder.date.getTextColors());

        // Play Game and Withdrawal show in red with a minus, so an amount of 50 becomes -50; the
        // match is exact and case-sensitive.
        if (data.get(position).getDescription().equals("Play Game")||data.get(position).getDescription().equals("Withdrawal")){
            holder.desc.setTextColor(Color.RED);
            holder.amount.setTextColor(Color.RED);
            holder.amount.setText("-"+data.get(position).getAmount());
        }

        // Win Amount, Recharge and Commission show in green #4c8252 with a plus, for example +50.
        // The two tests check different strings, so at most one applies.
        if (data.get(position).getDescription().equals("Win Amount")||data.get(position).getDescription().equals("Recharge")||data.get(position).getDescription().equals("Commission")){
            holder.desc.setTextColor(Color.parseColor("#4c8252"));
            holder.amount.setTextColor(Color.parseColor("#4c8252"));
            holder.amount.setText("+"+data.get(position).getAmount());
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static: rows take no clicks and need nothing from the adapter.
     */
    public static class Object extends RecyclerView.ViewHolder{
        TextView date,desc,amount;
        public Object(@NonNull View itemView) {
            super(itemView);
            date=itemView.findViewById(R.id.date);
            desc=itemView.findViewById(R.id.desc);
            amount=itemView.findViewById(R.id.amount);

        }
    }
}
