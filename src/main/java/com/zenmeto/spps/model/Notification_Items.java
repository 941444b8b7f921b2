/*
 * Holds one attendance notification's values as text, passed from setter to getter with no
 * conversion. Every field is null until it is set.
 */
package com.zenmeto.spps.model;

/**
 * One attendance entry shown as a notification: the person's registration id, department and
 * designation, a title, the date, the in time with its status, the out time and a snapshot.
 */
public class Notification_Items {

    private String dept;
    private String des;
    private String regId;
    private String title;
    private String status;
    /**
     * The in time, the out time and the date are separate strings, and no order or format between
     * them is checked here.
     */
    private String time;
    private String outtime;
    private String attdate;
    /**
     * The snapshot is kept as whatever string the caller sets; nothing here loads or checks it.
     */
    private String snapImage;

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    /**
     * The title accessors are gettitle and settitle, in lower case after get and set.
     */
    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public String getAttdate() {
        return attdate;
    }

    public void setAttdate(String attdate) {
        this.attdate = attdate;
    }

    public String getSnapImage() {
        return snapImage;
    }

    public void setSnapImage(String snapImage) {
        this.snapImage = snapImage;
    }
}
