/*
 * Lets one row list mix section headers and apps, telling them apart by isSection.
 */
package com.calroro.metrow10launcher.listitem;

/**
 * An entry of an app-list row: a section header or an app.
 */
public interface ListEntry {
    boolean isSection();
}
