/*
 * Shows short toasts from any thread and posts to the main thread through HandlerUtils when called
 * from another thread. The one-argument form uses the CommonMananger context and skips empty text
 * or a missing context.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.m3839.sdk.common.CommonMananger;

public class ToastUtil {

    /**
     * 文本弹窗提示
     */
    public static void showToast(String rText){
        if(TextUtils.isEmpty(rText)){
            return;
        }
        Context context = CommonMananger.getInstance().getContext();
        if(context == null)
            return ;

        showToast(context, rText);
    }

    /**
     * Unlike the one-argument form, this does not check for empty text or a null context.
     */
    public static void showToast(Context context,String rText){
        if (HandlerUtils.isMainThread()) {
            Toast.makeText(context, rText, Toast.LENGTH_SHORT).show();
        } else {
            HandlerUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, rText, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
