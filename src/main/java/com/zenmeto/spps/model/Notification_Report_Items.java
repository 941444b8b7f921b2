/*
 * Holds one notification report row: an id, user id, content and creation date, plus a status,
 * mobile number and devmodel for each of father, mother and guardian. All thirteen values are
 * public Strings with plain getters and setters.
 */
package com.zenmeto.spps.model;

public class Notification_Report_Items {

    /**
     * One declaration creates every field; each starts null until set, and the setters accept any
     * value, null included.
     */
    public String ID, user_id, content, father_status, mother_status,guardian_status,
            father_mobileno,mother_mobileno,guardian_mobileno,father_devmodel, mother_devmodel, guard_devmodel, Created_Date;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        // this is needed because the parameter has the field's name; dropping it would leave the
        // field null.
        this.ID = ID;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFather_status() {
        return father_status;
    }

    public void setFather_status(String father_status) {
        // Each parent status is free text with no allowed set checked here.
        this.father_status = father_status;
    }

    public String getMother_status() {
        return mother_status;
    }

    public void setMother_status(String mother_status) {
        this.mother_status = mother_status;
    }

    public String getGuardian_status() {
        return guardian_status;
    }

    public void setGuardian_status(String guardian_status) {
        this.guardian_status = guardian_status;
    }

    public String getFather_mobileno() {
        return father_mobileno;
    }

    public void setFather_mobileno(String father_mobileno) {
        this.father_mobileno = father_mobileno;
    }

    public String getMother_mobileno() {
        return mother_mobileno;
    }

    public void setMother_mobileno(String mother_mobileno) {
        this.mother_mobileno = mother_mobileno;
    }

    public String getGuardian_mobileno() {
        return guardian_mobileno;
    }

    public void setGuardian_mobileno(String guardian_mobileno) {
        this.guardian_mobileno = guardian_mobileno;
    }

    public String getFather_devmodel() {
        return father_devmodel;
    }

    public void setFather_devmodel(String father_devmodel) {
        this.father_devmodel = father_devmodel;
    }

    public String getMother_devmodel() {
        return mother_devmodel;
    }

    public void setMother_devmodel(String mother_devmodel) {
        this.mother_devmodel = mother_devmodel;
    }

    /**
     * The guardian's devmodel field and accessors use the shorter guard_ prefix, unlike
     * guardian_status and guardian_mobileno.
     */
    public String getGuard_devmodel() {
        return guard_devmodel;
    }

    public void setGuard_devmodel(String guard_devmodel) {
        this.guard_devmodel = guard_devmodel;
    }

    public String getCreated_Date() {
        return Created_Date;
    }

    public void setCreated_Date(String created_Date) {
        // The parameter's lower-case first letter keeps it distinct from the field, so this
        // assignment works without this.
        Created_Date = created_Date;
    }
}
