package com.m3839.sdk.common.view.richtext;

import android.text.Spanned;
import android.util.Log;

import java.lang.reflect.Field;

import org.xml.sax.XMLReader;

/**
 * This class contains helper functions to handle custom html tags
 */
public final class HtmlTagHelper {
    public static final String TAG = "HtmlTagHelper";
    /**
     * Get the last span of the given type
     */
    public static <T> T getLast(Spanned text, Class<T> kind) {
        // Searches the whole text. Returns null when no span of the kind exists.
        T[] objs = text.getSpans(0, text.length(), kind);
        return (objs.length == 0) ? null : objs[objs.length - 1];
    }

    /**
     * Get html attribute value by name
     */
    public static String getAttribute(XMLReader xmlReader, String name) {
        return getAttribute(xmlReader, name, null);
    }


    /**
     * Get html attribute value by name
     */
    public static String getAttribute(XMLReader xmlReader, String name, String defaultValue) {
        try {
            // Reads private parser fields by reflection: theNewElement, then theAtts, then data
            // and length. These names must match the XMLReader in use.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);

            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);

            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            for (int i = 0; i < len; i++) {
                // Each attribute takes 5 strings; index 1 holds the name and index 4 the value
                if (name.equals(data[i * 5 + 1])) {
                    // The first match wins, and names are compared case-sensitively.
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception e) {
            // A missing field, null element or failed cast ends here, and the default is returned.
            Log.e(TAG, "handleTag: ", e);
        }
        return defaultValue;
    }

}
