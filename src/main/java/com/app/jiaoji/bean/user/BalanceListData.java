package com.app.jiaoji.bean.user;

import java.io.Serializable;

/**
 * One balance change; date is epoch ms as a numeric string.
 */
public class BalanceListData implements Serializable {
    public String date;
    public String balance;
    public String val;
    public String type;
}
