/*
 * Holds a numeric result code and a message as public fields.
 */
package com.m3839.sdk.common.bean;

public class BaseBean {

    public int code;
    public String msg;
}
