package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * The welfare page: today's sign card, the user's gold and the task groups.
 */
public class WelfareBean {
    public Sign sign;
    public User user;
    public List<WelfareTasksBean> tasks;

    public static class Sign {
        public String sign_word;
        public String sign_tips;
        /**
         * 0: not signed today.
         */
        public int sign_status;
    }

    public static class User {
        /**
         * Text as the server formats it, not a number.
         */
        public String goldRemain;
        public String title;
    }
}
