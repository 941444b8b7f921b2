/*
 * Holds one row of an SMS report as six plain strings, each set and read through its own accessor.
 * Nothing is checked or converted, so values are stored exactly as given. Any field that was never
 * set reads as null.
 */
package com.zenmeto.spps.model;

/**
 * One sent SMS: when, what, of which type, its delivery status and the number it went to.
 */
public class SMS_Report_Items {

    /**
     * The date stays a String, so any ordering or parsing of it is up to the code that reads it.
     */
    private String date, sms, msgType, id, smsStatus, mobileNo;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getsms() {
        return sms;
    }

    public void setsms(String sms) {
        this.sms = sms;
    }

    public String getmsgType() {
        return msgType;
    }

    public void setmsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getsmsStatus() {
        return smsStatus;
    }

    public void setsmsStatus(String smsStatus) {
        this.smsStatus = smsStatus;
    }

    public String getmobileNo() {
        return mobileNo;
    }

    public void setmobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
