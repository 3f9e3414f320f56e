/*
 * Enumeration with one constant, PAY, and no fields or methods.
 */
package com.m3839.sdk.common.enumerate;

/**
 * 防沉迷环境
 */
public enum AntiEnvEnum {
    PAY
}
