/*
 * Shows a list of Model names as RecyclerView rows, each inflated from the game_name_adapter
 * layout with the name in its txt view. The list and the Wallet fragment come in through the
 * constructor and are held by reference. A tap on a row passes that row's name to
 * Wallet.payment_mode.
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
import com.king.vipgameonline.fragment.Wallet;
import com.king.vipgameonline.model.Model;

import java.util.List;

public class payment_adapter extends RecyclerView.Adapter<payment_adapter.Object> {

    List<Model> data;
    Context context;
    Wallet wallet;

    public payment_adapter(Context context,List<Model> data,Wallet wallet){
        this.context=context;
        this.data=data;
        this.wallet=wallet;
    }

    @NonNull
    @Override
    public Object onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Object(LayoutInflater.from(context).inflate(R.layout.game_name_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object holder, int position) {
        holder.txt.setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holder for one row; its click listener is set once here rather than in onBindViewHolder, so
     * a recycled holder keeps a single listener.
     */
    public class Object extends RecyclerView.ViewHolder{

        TextView txt;

        public Object(@NonNull View itemView) {
            super(itemView);
            txt=itemView.findViewById(R.id.txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the name sent matches the item the
                    // holder shows now.
                    wallet.payment_mode(data.get(getLayoutPosition()).getName());
                }
            });
        }
    }

}
