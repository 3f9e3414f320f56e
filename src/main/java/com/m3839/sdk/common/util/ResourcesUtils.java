/*
 * Thin wrappers over Resources.getIdentifier for styles, layouts and ids.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

/**
 * Looks resources up by name in the context's package; 0 when there is none.
 */
public class ResourcesUtils {

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // The package name comes from the context, so names are matched against the running app's
        // merged resources, not a fixed library package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
