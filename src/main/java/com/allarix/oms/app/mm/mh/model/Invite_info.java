/*
 * Serializable holder of three invite strings, read and written as public fields.
 */
package com.allarix.oms.app.mm.mh.model;

import java.io.Serializable;

public class Invite_info implements Serializable {
    //邀请码
    public String my_code;
    //邀请描述
    public String desc;
    //二维码地址
    public String qr_code;
}
