/*
 * Holds the fields of one drawer row, and each setter returns the same instance so that a row is
 * built in one chained expression. Text fields start as "" and iconRes as 0, so a getter returns
 * null only after its setter was given null. The tests read types such as "category", "channel",
 * "default" and "title", with their slugs, from MainActivity.drawerItems.
 */
package com.galdalio.travel.lib;

/**
 * One navigation drawer row. The type tells how it is drawn and handled; the slug is the category,
 * channel or action it stands for; subtitle and description carry image URLs for channel and
 * add-on rows.
 */
public final class MenuItemBuilder {
    private String type = "";
    private String slug = "";
    private String label = "";
    /**
     * Stays 0 when no icon is set.
     */
    private int iconRes;
    private String subtitle = "";
    private String description = "";

    public MenuItemBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        return type;
    }

    public MenuItemBuilder setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    public String getSlug() {
        return slug;
    }

    public MenuItemBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public MenuItemBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public MenuItemBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public MenuItemBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDescription() {
        return description;
    }
}
