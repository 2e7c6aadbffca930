/*
 * Plain holder for one promoted entry's icon, name and link strings, filled from server JSON and
 * saved to preferences by Gson through these fields.
 */
package com.telvoria.multivideoeditor.SplashPackage;

public class PhotoItem {

    String icon,name,link;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
