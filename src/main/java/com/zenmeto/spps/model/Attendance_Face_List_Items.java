/*
 * Carries one snapshot row's values as plain strings from setter to getter, with no conversion or
 * checks. Every field is null until it is set.
 */
package com.zenmeto.spps.model;

/**
 * One face snapshot taken by a school camera: the device, the id of the face or person, the time,
 * the snapshot picture and, for a registered face, its registered picture.
 */
public class Attendance_Face_List_Items {

    private String deviceId;
    private String id;
    /**
     * The snapshot time is kept as the text received and is never parsed here.
     */
    private String snapTime;
    private String imagePath;
    private String picName;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSnapTime() {
        return snapTime;
    }

    public void setSnapTime(String snapTime) {
        this.snapTime = snapTime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }
}
