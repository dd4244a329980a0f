/*
 * Flat holder for one book's ticket data: cover, name, counts such as user_remain and can_vote,
 * and rule and tip texts.
 */
package com.allarix.oms.app.mm.mh.model;

public class MonthTicketInfoBean {
    public String cover;
    public String name;
    public int user_remain;
    public int can_vote;
    public String ticket_rule;
    public long book_id;
    public String rank_tips;
    public String monthly_tips;
    public String last_distance;
    public String current_month_get;

}
