/*
 * Holds a rule, a title and body content as plain public strings.
 */
package com.allarix.oms.app.mm.mh.model;

public class TitleContent {
    public String rule;
    public String title;
    public String content;
}
