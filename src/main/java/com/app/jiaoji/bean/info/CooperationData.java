/*
 * Plain holder of two string values, with public fields and no behaviour.
 */
package com.app.jiaoji.bean.info;

public class CooperationData {

    public String contact_setup_shop;
    public String contact_proxy;

}
