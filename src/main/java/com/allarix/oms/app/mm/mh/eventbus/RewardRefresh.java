/*
 * Empty class; receiving an instance is the whole message.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class RewardRefresh {
}
