/*
 * Serializable holder of three phone numbers kept as strings.
 */
package com.app.jiaoji.bean.order;

import java.io.Serializable;

public class ContactPhoneData implements Serializable {
    public String senderPhone;
    public String sitePhone;
    public String contactPhone;
}
