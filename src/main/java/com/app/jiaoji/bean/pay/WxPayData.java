/*
 * Serializable WeChat pay order: the trade number plus the parameters that payment needs to start.
 */
package com.app.jiaoji.bean.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxPayData implements Serializable {
    public String orderTradeNo;
    public ParamEntity param;

    public static class ParamEntity implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * package is a Java keyword, so Gson maps the JSON key "package" onto packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
