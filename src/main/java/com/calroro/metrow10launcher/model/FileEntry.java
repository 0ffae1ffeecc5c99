/*
 * Wraps a File path with a selection flag for the file list.
 */
package com.calroro.metrow10launcher.model;

import java.io.File;

/**
 * One row of the file list. Two entries are equal when they name the same path.
 */
public class FileEntry {
    private final File path;
    private boolean selected;

    public FileEntry(String absolutePath) {
        // The path is fixed when the entry is built; only the selection changes later.
        this.path = new File(absolutePath);
    }

    public File getPath() {
        return path;
    }

    public String getName() {
        return path.getName();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // Selection is left out on purpose of both equals and hashCode, so a selected entry and an
        // unselected entry for the same path match.
        return o instanceof FileEntry && path.equals(((FileEntry) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
