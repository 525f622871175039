package com.shoveller.wxclean.bean;

import java.util.ArrayList;

/**
 * The WeChat files of one day (time = start of the day); two beans are equal when their day is.
 */
public class TimeListBean {
    private long time;
    private final ArrayList<PhotoBean> photoList = new ArrayList<>();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ArrayList<PhotoBean> getPhotoList() {
        return photoList;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TimeListBean && ((TimeListBean) o).time == time;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(time);
    }
}
