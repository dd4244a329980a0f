/*
 * Serializable message group with a title, an unread count and a type string.
 */
package com.allarix.oms.app.mm.mh.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class MessageGroup implements Serializable {
    public String title;
    public int unread_count;
    public String type;

    /**
     * Prints all three fields; title and type are wrapped in single quotes, and a null shows as
     * null.
     */
    @NonNull
    @Override
    public String toString() {
        return "MessageGroup{" +
                "title='" + title + '\'' +
                ", unread_count=" + unread_count +
                ", type='" + type + '\'' +
                '}';
    }
}
