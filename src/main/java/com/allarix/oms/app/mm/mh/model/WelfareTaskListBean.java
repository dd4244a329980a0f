package com.allarix.oms.app.mm.mh.model;

/**
 * One welfare task: what to do (action), its reward and whether it is done.
 */
public class WelfareTaskListBean {
    public String title;
    public String desc;
    public String award;
    public String action;
    public String button;
    /**
     * 0: not done yet.
     */
    public int completed;
}
