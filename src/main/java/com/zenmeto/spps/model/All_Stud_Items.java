/*
 * Holds one student record as eleven public String fields, each with a getter and setter that pass
 * values through untouched.
 */
package com.zenmeto.spps.model;

public class All_Stud_Items {

    /**
     * All fields start null, because there is no constructor, and may be written directly as well
     * as through the setters.
     */
    public String studName;
    public String studRegId;
    public String studStdName;
    public String studDivName;
    /**
     * Only the String is held; this class never loads or checks a photo.
     */
    public String studPhoto;
    public String studGen;
    public String studGrNo;
    /**
     * Stored as text; no date parsing or format check happens in this class.
     */
    public String studDob;
    public String studEmail;
    public String studSwipeNo;
    /**
     * A String, so any ordering of these values is textual unless the caller parses them: "10"
     * sorts before "9".
     */
    public String studRollNo;

    public String getStudName() {
        return studName;
    }

    /**
     * Each setter stores its argument unchanged, including null, and the matching getter returns
     * that same reference.
     */
    public void setStudName(String studName) {
        this.studName = studName;
    }

    public String getStudRegId() {
        return studRegId;
    }

    public void setStudRegId(String studRegId) {
        this.studRegId = studRegId;
    }

    public String getStudStdName() {
        return studStdName;
    }

    public void setStudStdName(String studStdName) {
        this.studStdName = studStdName;
    }

    public String getStudDivName() {
        return studDivName;
    }

    public void setStudDivName(String studDivName) {
        this.studDivName = studDivName;
    }

    public String getStudPhoto() {
        return studPhoto;
    }

    public void setStudPhoto(String studPhoto) {
        this.studPhoto = studPhoto;
    }

    public String getStudGen() {
        return studGen;
    }

    public void setStudGen(String studGen) {
        this.studGen = studGen;
    }

    public String getStudGrNo() {
        return studGrNo;
    }

    public void setStudGrNo(String studGrNo) {
        this.studGrNo = studGrNo;
    }

    public String getStudDob() {
        return studDob;
    }

    public void setStudDob(String studDob) {
        this.studDob = studDob;
    }

    public String getStudEmail() {
        return studEmail;
    }

    public void setStudEmail(String studEmail) {
        this.studEmail = studEmail;
    }

    public String getStudSwipeNo() {
        return studSwipeNo;
    }

    public void setStudSwipeNo(String studSwipeNo) {
        this.studSwipeNo = studSwipeNo;
    }

    public String getStudRollNo() {
        return studRollNo;
    }

    public void setStudRollNo(String studRollNo) {
        this.studRollNo = studRollNo;
    }
}
