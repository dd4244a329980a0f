/*
 * Holds a possition value with top and bottom heights as public ints; toString prints all three on
 * one line.
 */
package com.allarix.oms.app.mm.mh.model;

public class ComicLookImageHeigth {
    public int possition;
    public int HeigthTop;
    public int HeigthBottom;

    @Override
    public String toString() {
        return "ComicLookImageHeigth{" +
                "possition=" + possition +
                ", HeigthTop=" + HeigthTop +
                ", HeigthBottom=" + HeigthBottom +
                '}';
    }
}
