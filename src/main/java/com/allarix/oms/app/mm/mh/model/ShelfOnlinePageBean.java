/*
 * Holds the online shelf home page. Announcements and recommendations can arrive under either of
 * two field names, and the getters return whichever one is present.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * 首页 上线书架
 */
public class ShelfOnlinePageBean {
    public List<Announce> announce;
    public List<Announce> announcement;
    public List<BaseBookComic> recommend_list;
    public List<BaseBookComic> recommend;

    public ShelfOnlinePageList list;


    public static class ShelfOnlinePageList extends PublicPage {
        public List<ShelfCollectOnlineBeen> list;
    }

    public List<Announce> getAnnouncement(){
        // Returns announce only when announcement is null, so an empty announcement list still
        // takes precedence.
        return announcement == null ? announce : announcement;
    }

    public List<BaseBookComic> getRecommendList(){
        // Returns recommend only when recommend_list is null.
        return recommend_list == null ? recommend : recommend_list;
    }

}
