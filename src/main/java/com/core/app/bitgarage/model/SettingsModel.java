/*
 * Holds one settings row: an icon resource, a label and an optional current value shown beside it.
 */
package com.core.app.bitgarage.model;

public class SettingsModel {

    int settingImage;
    String settingName;
    /**
     * Null for action rows such as Invite Friends or About Us.
     */
    String settingValue;

    public SettingsModel(int settingImage, String settingName, String settingValue) {
        this.settingImage = settingImage;
        this.settingName = settingName;
        this.settingValue = settingValue;
    }

    public int getSettingImage() {
        return settingImage;
    }

    public String getSettingName() {
        return settingName;
    }

    public String getSettingValue() {
        return settingValue;
    }
}
