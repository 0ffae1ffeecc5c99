/*
 * Holds the label that marks an app as hidden.
 */
package com.calroro.metrow10launcher.data;

/**
 * An app hidden from the app list, matched by its label.
 */
public class HiddenApp {
    public String name;

    public HiddenApp(String name) {
        this.name = name;
    }
}
