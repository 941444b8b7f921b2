/*
 * Holds one PTA member row's text values with the row's selection flag, set one by one and read
 * back unchanged.
 */
package com.zenmeto.spps.model;

/**
 * One PTA member: a parent, with the child whose id the member's notifications go to. The
 * checkbox state is kept here so that a recycled or filtered row shows it again.
 */
public class PTA_Member_Items {

    /**
     * Every text field is null until set and is stored exactly as given.
     */
    private String memberName, mobileNo, post, studentId, studentName, standard, division;
    /**
     * Starts false, so a newly built member row is unselected until setSelected is called.
     */
    private boolean selected;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
