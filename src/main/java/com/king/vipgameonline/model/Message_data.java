/*
 * Read-only holder pairing a result string with a list of Message_res items under message.
 */
package com.king.vipgameonline.model;

import java.util.List;

public class Message_data {
    private String result;
    private List<Message_res> message;

    public String getResult() {
        return result;
    }

    public List<Message_res> getMessage() {
        return message;
    }
}
