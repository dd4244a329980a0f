/*
 * Holds a code, a message and a list of named entries, each with an up_time string.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class ComicWeekly {

    public List<Data> data;
    public String msg;
    public int code;



    public static class Data {

        public String name;
        public String up_time;
    }
}
