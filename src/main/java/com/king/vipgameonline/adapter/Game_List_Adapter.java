/*
 * Binds each game row to its name, an "open - close" label and a slot that reads Close, Play Game
 * or Time out with a matching background. The slot state is worked out on every bind from the
 * device clock. The open, close and current times of day, parsed with one 12-hour pattern, pick
 * one of three branches. Each branch then rebuilds full date-time stamps from today's date, those
 * times and the row's result_date day offset. The slot text is the only state the click handler
 * reads, so only a row last bound as Play Game opens Game_Activity, and a row's state changes only
 * when it is rebound.
 */
package com.king.vipgameonline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.king.vipgameonline.Game_Activity;
import com.king.vipgameonline.R;
import com.king.vipgameonline.model.Play_game_Data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The list is held by reference and read again at click time, so it must match what the
 * RecyclerView shows whenever a row is tapped.
 */
public class Game_List_Adapter extends RecyclerView.Adapter<Game_List_Adapter.Object>{

    List<Play_game_Data> data;
    Context context;

    public Game_List_Adapter(List<Play_game_Data> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public Object onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Object(LayoutInflater.from(context).inflate(R.layout.game_list,parent,false));
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull Object holder, int position) {
        // The clock time is formatted to the same hh:mmaa text the rows use, so after parsing all
        // three times land on the epoch day and compare as times of day only.
        Calendar c = Calendar.getInstance();

        DateFormat df = new SimpleDateFormat("hh:mmaa", Locale.getDefault());
        String formattedDate = df.format(c.getTime());
        String openText = data.get(position).getOpenTime();
        String closeText = data.get(position).getCloseTime();
        String result_date=data.get(position).getResult_date();
        // A result_date that is not a whole number makes the bind throw NumberFormatException
        // here, before any view is set.
        int res=Integer.parseInt(result_date);
        DateFormat dtFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        SimpleDateFormat sdf=new SimpleDateFormat("hh:mmaa", Locale.getDefault());
        // Each stays null until parsed; a ParseException ends the try at the first bad string, so
        // that one and every one after it stay null, and the check below then shows Close.
        Date closeTime = null,openTime = null,midnight = null, current = null;
        try {
            current = sdf.parse(formattedDate);
            closeTime = sdf.parse(closeText);
            openTime = sdf.parse(openText);
             // With hh, 12 AM parses as hour 0, so this is midnight where the default locale's AM
             // marker is AM. midnight.before(current) then holds at every time but exactly midnight.
             midnight=sdf.parse("12:00Am");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Today's date as text; each branch joins it, or a day moved by result_date, to a time
        // string and reparses the result with sdf2 to get stamps that carry real days.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        String currentDate_time = dateFormat.format(date);


        // Any status other than "1" shows Close without looking at the times, and so does a row
        // whose times did not parse (another AM/PM marker, say): no slot can be worked out for it.
        if (data.get(position).getStatus().equals("1") && current != null && closeTime != null && openTime != null && midnight != null) {
            // Current time, formatted with the full date, once it has been parsed
            String formattedCurrent = "";
             // First branch: the time of day is past the open time and not exactly midnight. Here
             // the start is today's open and the end is the close moved result_date days forward.
             if (closeTime != null && openTime!=null && current!=null && current.after(openTime) && midnight!=null && midnight.before(current)) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd:hh:mmaa", Locale.getDefault());
                    Log.d("ldkfl", "if" + position);
                    Calendar calendar = Calendar.getInstance();
                    // Example: open 10:00PM, close 02:00AM, result_date 1, read at 11:00PM. The
                    // end is the next day at 02:00AM, and now is after start and before end, so
                    // the row shows Play Game. With result_date 0, a game from 08:00PM to 09:00PM
                    // read at 10:00PM ends today at 09:00PM and shows Time out.
                    calendar.add(Calendar.DATE, Integer.parseInt(data.get(position).getResult_date()));
                    Date result_date1 = calendar.getTime();
                    SimpleDateFormat df4=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String getCurrentTime=currentDate_time+":"+formattedDate;
                    String getOpenTime=currentDate_time+":"+sdf.format(openTime);
                    String getTestTime=df4.format(result_date1)+":"+sdf.format(closeTime);
                    Log.d("dfsf", getCurrentTime);
                    Date end = null,start = null,now = null;
                    try {
                        end = sdf2.parse(getTestTime);
                        start = sdf2.parse(getOpenTime);
                        now = sdf2.parse(getCurrentTime);

                        Log.d("sddsf",sdf2.format(end)+sdf2.format(start)+sdf2.format(now));

                    } catch (ParseException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    sdf2.format(start);

                    Log.d("sbhgsdhfg", getCurrentTime + "," + getOpenTime);

                    // The string match covers the exact opening minute: then now and start are
                    // equal Dates, and after() alone would be false.
                    if (getCurrentTime.equals(getOpenTime)||now.after(start)) {
                        Log.d("dssds", "asd");
                        if (now!=null && now.before(end)) {
                            holder.slot.setBackground(ContextCompat.getDrawable(context, R.drawable.button_grad));
                            Log.d("Return", "getTestTime less than getCurrentTime ");
                            holder.slot.setText("Play Game");
                        } else {
                            holder.slot.setBackground(ContextCompat.getDrawable(context, R.drawable.timeout));
                            holder.slot.setText("Time out");
                        }


                    } else {
                        holder.slot.setBackground(ContextCompat.getDrawable(context, R.drawable.timeout));
                        holder.slot.setText("Time out");
                    }


                }
             else  if(current.after(midnight) && current.before(closeTime)){
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd:hh:mmaa", Locale.getDefault());
                    Log.d("ldkfl", "else" + position);
                    Calendar calendar = Calendar.getInstance();
                    // Example: open 10:00PM, close 02:00AM, result_date 1, read at 01:00AM. The
                    // start is the previous day at 10:00PM and the end is today at 02:00AM, so
                    // Play Game. A game from 10:00AM to 05:00PM with result_date 0 read at 09:00AM
                    // has not reached its start and shows Time out.
                    calendar.add(Calendar.DATE, -Integer.parseInt(data.get(position).getResult_date()));
                    Date result_date1 = calendar.getTime();
                 SimpleDateFormat df4=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String getCurrentTime=currentDate_time+":"+formattedDate;
                String getCloseTime=currentDate_time+":"+sdf.format(closeTime);
                // getTestTime is today's unshifted open, used only for the exact-minute string
                // match; getTestTime1 is the shifted start that after() tests.
                String getTestTime=currentDate_time+":"+sdf.format(openTime);
                String getTestTime1=df4.format(result_date1)+":"+sdf.format(openTime);
                Log.d("dfsf", getCurrentTime);
                    Date start = null,end = null,now = null;
                    try {
                        start = sdf2.parse(getTestTime1);
                        end = sdf2.parse(getCloseTime);
                        now = sdf2.parse(getCurrentTime);
                        formattedCurrent = sdf2.format(now);
                        Log.d("sddsf",sdf2.format(end)+sdf2.format(start)+sdf2.format(now));

                    } catch (ParseException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    Log.d("dsfhgdf", formattedCurrent);

                    String s = sdf2.format(current);
                    Log.d("sbhgsdhfg", getCurrentTime + "," + getTestTime);

                    if (getCurrentTime.equals(getTestTime)||now.after(start)) {
                        Log.d("dssds", "asd");
                        if (now.before(end)) {
                            Log.d("ddfsdf", "dfds");
                            holder.slot.setBackground(ContextCompat.getDrawable(context, R.drawable.button_grad));
                            Log.d("Return", "getTestTime less than getCurrentTime ");
                            holder.slot.setText("Play Game");
                        } else {
                            holder.slot.setBackground(ContextCompat.getDrawable(context, R.drawable.timeout));
                            holder.slot.setText("Time out");
                        }


                    } else {
                        holder.slot.setBackground(ContextCompat.getDrawable(context, R.drawable.timeout));
                        holder.slot.setText("Time out");
                    }


                }

                else {
                 SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd:hh:mmaa", Locale.getDefault());
                 Log.d("ldkfl", "else" + position);
                 Calendar calendar = Calendar.getInstance();
                 calendar.add(Calendar.DATE, -Integer.parseInt(data.get(position).getResult_date()));
                 Date result_date1 = calendar.getTime();
                 SimpleDateFormat df4=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                 String getCurrentTime=currentDate_time+":"+formattedDate;
                 String getCloseTime=currentDate_time+":"+sdf.format(closeTime);
                 String getTestTime=currentDate_time+":"+sdf.format(openTime);
                 String getTestTime1=df4.format(result_date1)+":"+sdf.format(openTime);
                 Log.d("dfsf", getCurrentTime);
                 Date start = null,end = null,now = null;
                 try {
                     start = sdf2.parse(getTestTime1);
                     end = sdf2.parse(getCloseTime);
                     now = sdf2.parse(getCurrentTime);
                     formattedCurrent = sdf2.format(now);
                     Log.d("sddsf",sdf2.format(end)+sdf2.format(start)+sdf2.format(now));

                 } catch (ParseException e) {
                     e.printStackTrace();
                 }
                 Log.d("dsfhgdf", formattedCurrent);

                 String s = sdf2.format(current);
                 Log.d("sbhgsdhfg", getCurrentTime + "," + getTestTime);

                 if (getCurrentTime.equals(getTestTime)||now.after(start)) {
                     Log.d("dssds", "asd");
                     if (now!=null && now.before(end)) {
                         Log.d("ddfsdf", "dfds");
                         holder.slot.setBackground(ContextCompat.getDrawable(context, R.drawable.button_grad));
                         Log.d("Return", "getTestTime less than getCurrentTime ");
                         holder.slot.setText("Play Game");
                     } else {
                         holder.slot.setBackground(ContextCompat.getDrawable(context, R.drawable.timeout));
                         holder.slot.setText("Time out");
                     }


                 } else {
                     holder.slot.setBackground(ContextCompat.getDrawable(context, R.drawable.timeout));
                     holder.slot.setText("Time out");
                 }
             }



        }
        else {
            holder.slot.setBackground(ContextCompat.getDrawable(context,R.drawable.close));
            holder.slot.setText("Close");
        }
        // Passed on click as the Date.toString text of the parsed close, which carries the epoch
        // day rather than today; a close that did not parse gives the text "null".
        holder.ClosingTime= String.valueOf(closeTime);
        holder.name.setText(data.get(position).getgName());
        // Built from the raw strings, so the label appears even for rows whose times did not
        // parse.
        String timeText=data.get(position).getOpenTime()+" - "+data.get(position).getCloseTime();

        holder.time.setText(timeText);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Inner, not static, so the click handler can reach the adapter's data and context.
     */
    public class Object extends RecyclerView.ViewHolder{
        TextView name,time,slot;
        /**
         * Set on every bind, so it belongs to the row last bound into this holder.
         */
        String ClosingTime = null;
        public Object(@NonNull View itemView) {
            super(itemView);

            name=itemView.findViewById(R.id.name);
            time=itemView.findViewById(R.id.time);
            slot=itemView.findViewById(R.id.slot);

            // The slot text written by bind is the gate, and the tapped row is read from data at
            // the holder's current layout position.
            itemView.setOnClickListener(v -> {
                if ((slot.getText().toString().equals("Play Game"))) {
                    Intent intent = new Intent(context, Game_Activity.class);
                    intent.putExtra("id",data.get(getLayoutPosition()).getgId());
                    intent.putExtra("Closing_Time",ClosingTime);
                    intent.putExtra("game_name",name.getText().toString().trim());
                    context.startActivity(intent);
                }
            });

        }
    }
}
