package com.shoveller.wxclean.bean;

/**
 * One file found by the WeChat clean scan: its path, name, size, the day it was modified, and whether it is
 * chosen for deletion.
 */
public class PhotoBean {
    private long time;
    private String path;
    private String name;
    private long size;
    private boolean selected;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
