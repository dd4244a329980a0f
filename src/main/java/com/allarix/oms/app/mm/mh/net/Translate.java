/*
 * Declares an empty public class with no fields or methods.
 */
package com.allarix.oms.app.mm.mh.net;

public class Translate {
}
