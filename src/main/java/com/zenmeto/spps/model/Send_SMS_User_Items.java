/*
 * Holds one person offered as a message recipient as four strings with accessors. No field is
 * validated, and any field left unset reads as null.
 */
package com.zenmeto.spps.model;

/**
 * A student or staff member who can be picked to receive a notification or SMS.
 */
public class Send_SMS_User_Items {

    /**
     * The id and mobileNo are kept side by side, so one picked entry can serve both a notification
     * by id and an SMS by number.
     */
    private String name, id, firstImagePath, mobileNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getmobileNo() {
        return mobileNo;
    }

    public void setmobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
