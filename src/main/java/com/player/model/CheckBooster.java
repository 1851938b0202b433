/*
 * Serializable holder of four independent on/off flags named for media, phone, notification and
 * alarm. All four are set together through the constructor and can be changed one at a time
 * through the setters.
 */
package com.player.model;

import java.io.Serializable;

public class CheckBooster implements Serializable {

    private boolean isCheckMedia;
    private boolean isCheckPhone;
    private boolean isCheckNotify;
    private boolean isCheckAlarm;

    /**
     * There is no no-argument constructor, so each instance must be created with all four flags
     * given in the order media, phone, notify, alarm.
     */
    public CheckBooster(boolean isCheckMedia,boolean isCheckPhone,boolean isCheckNotify,boolean isCheckAlarm){
        this.isCheckMedia = isCheckMedia;
        this.isCheckPhone = isCheckPhone;
        this.isCheckNotify = isCheckNotify;
        this.isCheckAlarm = isCheckAlarm;
    }

    public boolean isCheckMedia() {
        return isCheckMedia;
    }

    public void setCheckMedia(boolean checkMedia) {
        isCheckMedia = checkMedia;
    }

    public boolean isCheckPhone() {
        return isCheckPhone;
    }

    public void setCheckPhone(boolean checkPhone) {
        isCheckPhone = checkPhone;
    }

    public boolean isCheckNotify() {
        return isCheckNotify;
    }

    public void setCheckNotify(boolean checkNotify) {
        isCheckNotify = checkNotify;
    }

    public boolean isCheckAlarm() {
        return isCheckAlarm;
    }

    public void setCheckAlarm(boolean checkAlarm) {
        isCheckAlarm = checkAlarm;
    }
}
