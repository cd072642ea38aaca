package com.king.vipgameonline.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.king.vipgameonline.Game_Activity;
import com.king.vipgameonline.R;
import com.king.vipgameonline.model.Model;
import com.king.vipgameonline.model.playgame_data;

import java.util.List;

/**
 * Number grid of one game type: "jantri" (01 to 100), "andr" or "bhr" (1 to 9 and 0). An amount
 * typed under a number is kept in Game_Activity.game_data under type + number, with the type as
 * its name, which is what checkNewBhav reads; an empty amount removes the entry. After each change
 * the sum of this type goes to the matching total of the activity.
 */
public class Game_Adapter extends RecyclerView.Adapter<Game_Adapter.Object>{
    List<Model> data;
    Context context;
    Game_Activity game_activity;
    String type;

    public Game_Adapter(List<Model> data, Context context, Game_Activity game_activity, String type) {
        this.data = data;
        this.context = context;
        this.game_activity = game_activity;
        this.type = type;
    }

    @NonNull
    @Override
    public Object onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Object(LayoutInflater.from(context).inflate(R.layout.game,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object holder, int position) {
        holder.number.setText(data.get(position).getName());
        // A recycled row shows the amount saved for its new number; the watcher is off meanwhile so
        // that this setText is not taken as typing.
        playgame_data saved = Game_Activity.game_data.get(type + data.get(position).getName());
        holder.ed.removeTextChangedListener(holder.watcher);
        holder.ed.setText(saved == null ? "" : saved.getAmount());
        holder.ed.addTextChangedListener(holder.watcher);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    void setamount(String number, String amount) {
        String key = type + number;
        if (amount.isEmpty()) {
            Game_Activity.game_data.remove(key);
        } else {
            Game_Activity.game_data.put(key, new playgame_data(type, number, amount));
        }

        int sum = 0;
        for (playgame_data playData : Game_Activity.game_data.values()) {
            if (playData.getName().equals(type)) {
                sum = sum + Integer.parseInt(playData.getAmount());
            }
        }

        if (type.equals("jantri")) {
            game_activity.totalamount("" + sum);
        } else if (type.equals("andr")) {
            game_activity.andrtotal("" + sum);
        } else {
            game_activity.bhrtotal("" + sum);
        }
    }

    public class Object extends RecyclerView.ViewHolder{
        TextView number;
        EditText ed;
        TextWatcher watcher;
        public Object(@NonNull View itemView) {
            super(itemView);
            number=itemView.findViewById(R.id.number);
            ed=itemView.findViewById(R.id.ed);

            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int position = getLayoutPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        setamount(data.get(position).getName(), s.toString());
                    }
                }
            };
            ed.addTextChangedListener(watcher);
        }
    }
}
