/*
 * Plain holder of version and update fields; the two int fields are raw codes that nothing here
 * interprets.
 */
package com.app.jiaoji.bean.info;

public class UpdateData {

    public String version;
    public int thirdAccountLogin;
    public String description;
    public int updateMode;
    public String downloadLink;
    public String updateLink;
    public String updateVersion;
}
