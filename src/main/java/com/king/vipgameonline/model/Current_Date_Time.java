package com.king.vipgameonline.model;

// Gson fills this from the server answer; the app reads none of its members.
public class Current_Date_Time {
}
