/*
 * Holds one menu entry: a name, two drawable resource ids and an active flag. The active flag is
 * the only field that can change after construction, through setActiveMenu.
 */
package com.core.app.bitgarage.model;

public class MenuModel {

    /**
     * Default image; imageMenuColorResourceId below holds a second, colour variant.
     */
    int imageMenuDefaultResourceId;
    int imageMenuColorResourceId;
    String textMenuName;
    boolean activeMenu;

    public MenuModel(int imageMenuDefaultResourceId, int imageMenuColorResourceId, String textMenuName, boolean activeMenu) {
        this.imageMenuDefaultResourceId = imageMenuDefaultResourceId;
        this.imageMenuColorResourceId = imageMenuColorResourceId;
        this.textMenuName = textMenuName;
        this.activeMenu = activeMenu;
    }

    public int getImageMenuDefaultResourceId() {
        return imageMenuDefaultResourceId;
    }

    public int getImageMenuColorResourceId() {
        return imageMenuColorResourceId;
    }

    public String getTextMenuName() {
        return textMenuName;
    }

    public boolean isActiveMenu() {
        return activeMenu;
    }

    public void setActiveMenu(boolean activeMenu) {
        this.activeMenu = activeMenu;
    }
}
