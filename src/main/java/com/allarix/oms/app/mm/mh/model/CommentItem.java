/*
 * Adds a comment list to the paging fields it inherits.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class CommentItem extends PublicPage {
    public List<Comment> list;
}
