/*
 * Holds an id, a name and a description for one theme. The constructor sets all three once, and
 * with no setters the getters only read them back.
 */
package com.jalnoto.ninjago7.model;

/**
 * Theme entry with a name and a description.
 */
public class ThemeItem {
    private int mThemeId;
    private String theme_name, theme_description;

    public ThemeItem(int id, String name, String description){
        mThemeId = id;
        theme_name = name;
        theme_description = description;
    }

    public int getThemeId() {
        return mThemeId;
    }

    public String getThemeName() {
        return theme_name;
    }

    public String getThemeDescription() {
        return theme_description;
    }
}
