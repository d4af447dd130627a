package com.app.jiaoji.bean;

import java.io.Serializable;

/**
 * The server's answer envelope. success is true only with stateCode "0000"; now is the server time in ms.
 */
public class BaseData<T> implements Serializable {
    public boolean success;
    public String stateCode;
    public String description;
    public T data;
    public long now;
}
