/*
 * View contract: says whether it is finishing and can show a network-failure dialog.
 */
package com.m3839.sdk.common.interfaces;

public interface IBaseView {

    boolean isFinishing();

    void showNetworkBadDialog();
}
