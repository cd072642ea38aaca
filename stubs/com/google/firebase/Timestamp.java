// Stand-in for Firebase's com.google.firebase.Timestamp: only the Date constructor the app calls.
package com.google.firebase;

import java.util.Date;

public class Timestamp {

    private final long time;

    public Timestamp(Date date) {
        time = date.getTime();
    }
}
