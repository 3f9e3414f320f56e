/*
 * Parcelable holder for a popup button's name, func, url and target strings.
 */
package com.m3839.sdk.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PopButtonInfo implements Parcelable {
    public String name;
    public String func;
    public String url;

    /**
     * Short form sets url and target to empty strings, not null.
     */
    public PopButtonInfo(String name, String func) {
        this(name, func, "", "");
    }

    public PopButtonInfo(String name, String func, String url, String target) {
        this.name = name;
        this.func = func;
        this.url = url;
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public String getFunc() {
        return func;
    }

    public String getUrl() {
        return url;
    }

    public String getTarget() {
        return target;
    }

    public String target;

    /**
     * Reads the fields in the same order writeToParcel writes them: name, func, url, target.
     * Changing either side alone shifts every later field.
     */
    public PopButtonInfo(Parcel in) {
        name = in.readString();
        func = in.readString();
        url = in.readString();
        target = in.readString();
    }

    /**
     * Lets the Android framework rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PopButtonInfo> CREATOR = new Creator<PopButtonInfo>() {
        @Override
        public PopButtonInfo createFromParcel(Parcel in) {
            return new PopButtonInfo(in);
        }

        @Override
        public PopButtonInfo[] newArray(int size) {
            return new PopButtonInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order.
        dest.writeString(name);
        dest.writeString(func);
        dest.writeString(url);
        dest.writeString(target);
    }
}
