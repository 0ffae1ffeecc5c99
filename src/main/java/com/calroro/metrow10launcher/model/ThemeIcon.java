/*
 * Maps an app package to the drawable name that replaces its icon in the chosen theme.
 */
package com.calroro.metrow10launcher.model;

/**
 * One icon of the chosen theme package: the app it replaces and the theme drawable's name.
 */
public class ThemeIcon {
    public String pkg;
    public String iconName;

    public ThemeIcon(String pkg, String iconName) {
        this.pkg = pkg;
        this.iconName = iconName;
    }
}
