/*
 * Reports whether pulling down or pulling up is currently possible.
 */
package com.allarix.oms.app.mm.mh.net;

public interface Pullable {
    public boolean canPullDown();

    public boolean canPullUp();
}
