package com.app.jiaoji.bean.user;

import java.io.Serializable;

/**
 * One bonus point record; addTime is epoch ms as a numeric string, bonuspoint the user's total.
 */
public class BonusListData implements Serializable {
    public String consumePoint;
    public String bonuspointType;
    public String priceActual;
    public String addTime;
    public String bonuspoint;
}
