package com.calroro.metrow10launcher.model;

/**
 * A page of the widgets pager: a built-in widget id (10001-10004) or an app widget id.
 */
public class WidgetItem {
    public int id1;

    public WidgetItem(int id1) {
        this.id1 = id1;
    }
}
