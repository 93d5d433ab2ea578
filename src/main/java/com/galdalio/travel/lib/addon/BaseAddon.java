/*
 * Holds the descriptive fields shared by catalogue addons and promos: identifiers, type, display
 * names, description and image addresses. Every field starts as an empty string and has a final
 * getter and setter, so subclasses cannot override the accessors, and nothing is validated or
 * derived.
 */
package com.galdalio.travel.lib.addon;

import java.io.Serializable;

@SuppressWarnings("serial")
public abstract class BaseAddon implements Serializable {

    /*  Getters & Setters */
    private String sku = "";
    public final void setSku(String sku) {
        this.sku = sku;
    }
    public final String getSku() {
        return sku;
    }

    /**
     * The key that Addon.save and AddonLoader.mergeAddons match on. A null set here on a parsed
     * entry makes mergeAddons throw NullPointerException when it calls equals.
     */
    private String packageId = "";
    public final void setPackageId(String packageId) {
        this.packageId = packageId;
    }
    public final String getPackageId() {
        return packageId;
    }

    private String addonType = "";
    public final void setAddonType(String addonType) {
        this.addonType = addonType;
    }
    public final String getAddonType() {
        return addonType;
    }

    private String name = "";

    public final String getName() {
        return name;
    }
    public final void setName(String name) {
        this.name = name;
    }

    private String nameAlt = "";
    public final String getNameAlt() {
        return nameAlt;
    }
    public final void setNameAlt(String nameAlt) {
        this.nameAlt = nameAlt;
    }

    private String description = "";
    public final String getDescription() {
        return description;
    }
    public final void setDescription(String description) {
        this.description = description;
    }

    private String iconUrl = "";
    public final String getIconUrl() {
        return iconUrl;
    }
    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private String iconSmall = "";
    public final String getIconSmall() {
        return iconSmall;
    }
    public final void setIconSmall(String iconSmall) {
        this.iconSmall = iconSmall;
    }

    private String coverImg = "";
    public final String getCoverImg() {
        return coverImg;
    }
    public final void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }
}
