/*
 * Holds a discover page's banner entries and its item list, with plain getters and setters that
 * neither copy nor check values.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class DiscoverComicData {

  public List<PublicIntent> banner;
  public DiscoverComicBean item_list;

  public List<PublicIntent> getBanner() {
    return banner;
  }

  public void setBanner(List<PublicIntent> banner) {
    this.banner = banner;
  }

  public DiscoverComicBean getItem_list() {
    return item_list;
  }

  public void setItem_list(DiscoverComicBean item_list) {
    this.item_list = item_list;
  }

}
