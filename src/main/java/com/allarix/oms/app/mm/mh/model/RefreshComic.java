/*
 * Carries one Comic with an ADD value, a Comic list, or a flag; each constructor sets only its own
 * fields.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class RefreshComic {

    /**
     * Stays -1 unless the single-Comic constructor sets it.
     */
    public int ADD = -1;

    public boolean flag;
    public Comic baseComic;
    public List<Comic> baseComics;
    public RefreshComic(Comic baseComic, int ADD) {
        this.baseComic = baseComic;
        this.ADD = ADD;
    }

    public RefreshComic(List<Comic> baseBooks) {
        this.baseComics = baseBooks;
    }

    public RefreshComic(boolean flag) {
        this.flag = flag;
    }

}
