/*
 * Serializable invitation record: an action code, the invited user's name and a date string.
 */
package com.app.jiaoji.bean.user;

import java.io.Serializable;

public class InviteListData implements Serializable {
    public int objectAction;
    public String objectUserName;
    public String addDateStr;
}
