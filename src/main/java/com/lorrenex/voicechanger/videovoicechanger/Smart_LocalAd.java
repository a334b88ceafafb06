/*
 * Plain mutable holder with no validation. All three fields are null until a setter runs, and each
 * getter returns exactly what was last set.
 */
package com.lorrenex.voicechanger.videovoicechanger;

/**
 * One app of the server's list: its name, icon URL and link.
 */
public class Smart_LocalAd {
    private String localAdName;
    private String localAdIcon;
    /**
     * Smart_Host prints this value next to each name shown in the start screen's grid.
     */
    private String localAdLink;

    public String getLocalAdName() {
        return localAdName;
    }

    public void setLocalAdName(String localAdName) {
        this.localAdName = localAdName;
    }

    public String getLocalAdIcon() {
        return localAdIcon;
    }

    public void setLocalAdIcon(String localAdIcon) {
        this.localAdIcon = localAdIcon;
    }

    public String getLocalAdLink() {
        return localAdLink;
    }

    public void setLocalAdLink(String localAdLink) {
        this.localAdLink = localAdLink;
    }
}
