/*
 * Result of listing one folder: its child entries, and a flag for the folder's .nomedia file.
 */
package com.calroro.metrow10launcher.model;

import java.util.List;

/**
 * The entries of one folder, and whether the folder holds a .nomedia file.
 */
public class DirectoryListing {
    /**
     * Kept as the caller's list, not copied.
     */
    private final List<FileEntry> children;
    private final boolean excludeFromMedia;

    public DirectoryListing(List<FileEntry> children, boolean excludeFromMedia) {
        this.children = children;
        this.excludeFromMedia = excludeFromMedia;
    }

    public List<FileEntry> getChildren() {
        return children;
    }

    public boolean isExcludeFromMedia() {
        return excludeFromMedia;
    }
}
