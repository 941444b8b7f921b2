/*
 * Holds one staff record as twelve public String fields, each paired with a getter and setter that
 * read or replace it with no checks or conversion.
 */
package com.zenmeto.spps.model;

public class All_Staff_Items {

    /**
     * Fields are public, so callers may write them directly and skip the setters; all start as
     * null, since no constructor sets them.
     */
    public String staffName;
    public String staffId;
    public String staffSwipeNo;
    /**
     * Kept as plain text: nothing here parses it as a date or checks its format.
     */
    public String staffDob;
    public String staffEmail;
    public String staffMob;
    public String staffRegId;
    public String staffGen;
    public String staffGroup;
    /**
     * Only the String is stored; no image is loaded or validated here.
     */
    public String staffProfileImage;
    public String staffDes;
    public String staffDept;

    public String getStaffName() {
        return staffName;
    }

    /**
     * Setters assign as given, so null or empty values pass through and a later getter returns
     * them as is.
     */
    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffId() {
        return staffId;
    }

    /**
     * No uniqueness is enforced; two objects may carry the same id.
     */
    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffSwipeNo() {
        return staffSwipeNo;
    }

    public void setStaffSwipeNo(String staffSwipeNo) {
        this.staffSwipeNo = staffSwipeNo;
    }

    public String getStaffDob() {
        return staffDob;
    }

    public void setStaffDob(String staffDob) {
        this.staffDob = staffDob;
    }

    public String getStaffEmail() {
        return staffEmail;
    }

    public void setStaffEmail(String staffEmail) {
        this.staffEmail = staffEmail;
    }

    public String getStaffMob() {
        return staffMob;
    }

    public void setStaffMob(String staffMob) {
        this.staffMob = staffMob;
    }

    public String getStaffRegId() {
        return staffRegId;
    }

    public void setStaffRegId(String staffRegId) {
        this.staffRegId = staffRegId;
    }

    public String getStaffGen() {
        return staffGen;
    }

    public void setStaffGen(String staffGen) {
        this.staffGen = staffGen;
    }

    public String getStaffGroup() {
        return staffGroup;
    }

    public void setStaffGroup(String staffGroup) {
        this.staffGroup = staffGroup;
    }

    public String getStaffProfileImage() {
        return staffProfileImage;
    }

    public void setStaffProfileImage(String staffProfileImage) {
        this.staffProfileImage = staffProfileImage;
    }

    public String getStaffDes() {
        return staffDes;
    }

    public void setStaffDes(String staffDes) {
        this.staffDes = staffDes;
    }

    public String getStaffDept() {
        return staffDept;
    }

    public void setStaffDept(String staffDept) {
        this.staffDept = staffDept;
    }
}
