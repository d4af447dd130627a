/*
 * Serializable holder of the agency policy text and its title.
 */
package com.app.jiaoji.bean.agency;

import java.io.Serializable;

public class AgencyPolicyData implements Serializable {
    public String agencyPolicy;
    public String agencyPolicyTitle;
}
