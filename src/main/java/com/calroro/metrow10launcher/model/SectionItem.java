/*
 * The header entry of an app-list row, carrying the letter it stands for.
 */
package com.calroro.metrow10launcher.model;

import com.calroro.metrow10launcher.listitem.ListEntry;

/**
 * The letter header of an app-list row.
 */
public class SectionItem implements ListEntry {
    private final String alphabet;

    public SectionItem(String alphabet) {
        this.alphabet = alphabet;
    }

    public String getAlphabet() {
        return alphabet;
    }

    @Override
    public boolean isSection() {
        // Always true, which is how lists tell a header from an AppInfo.
        return true;
    }
}
