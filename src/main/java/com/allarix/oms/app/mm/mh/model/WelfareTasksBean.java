package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * One group of welfare tasks (daily, new user...).
 */
public class WelfareTasksBean {
    public String title;
    /**
     * Tasks in server order within this group.
     */
    public List<WelfareTaskListBean> list;
}
