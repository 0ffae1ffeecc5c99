/*
 * Holds the id of one widget page.
 */
package com.calroro.metrow10launcher.model;

/**
 * A page of the widgets pager: a built-in widget id (10001-10004) or an app widget id.
 */
public class WidgetItem {
    public int widgetId;

    public WidgetItem(int widgetId) {
        this.widgetId = widgetId;
    }
}
