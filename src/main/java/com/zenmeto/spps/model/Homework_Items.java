/*
 * Holds a homework row's text values for the list adapters. Each setter stores its argument as
 * given. A null passed in replaces the "" default, so the no-null guarantee holds only while
 * callers pass non-null values.
 */
package com.zenmeto.spps.model;

/**
 * One homework row of the teacher's and the parent's lists. Every value starts as "" so that the
 * adapters can test it without a null check. View_Homework and Submission_Status hold "true" or
 * "false".
 */
public class Homework_Items {
    /**
     * The list id, like every field here, is text and is never parsed.
     */
    private String ListId = "";
    private String FirstImagePath = "";
    private String subjectName = "";
    private String standard = "";
    private String division = "";
    private String teacherNames = "";
    private String homework = "";
    private String homeworkTitle = "";
    /**
     * Both dates are stored as the text received; no format is checked or parsed.
     */
    private String submissionDate = "";
    private String addedDate = "";
    /**
     * These two are strings, not booleans, so callers must compare text. Nothing here checks that
     * only "true" or "false" is set.
     */
    private String View_Homework = "";
    private String Submission_Status = "";

    public String getListId() {
        return ListId;
    }

    public void setListId(String listId) {
        this.ListId = listId;
    }

    public String getFirstImagePath() {
        return FirstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.FirstImagePath = firstImagePath;
    }

    /**
     * From here on the accessors continue in lower case after get and set, for example
     * getsubjectName, unlike getListId above.
     */
    public String getsubjectName() {
        return subjectName;
    }

    public void setsubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getstandard() {
        return standard;
    }

    public void setstandard(String standard) {
        this.standard = standard;
    }

    public String getdivision() {
        return division;
    }

    public void setdivision(String division) {
        this.division = division;
    }

    public String getteacherNames() {
        return teacherNames;
    }

    public void setteacherNames(String teacherNames) {
        this.teacherNames = teacherNames;
    }

    public String gethomework() {
        return homework;
    }

    public void sethomework(String homework) {
        this.homework = homework;
    }

    public String gethomeworkTitle() {
        return homeworkTitle;
    }

    public void sethomeworkTitle(String homeworkTitle) {
        this.homeworkTitle = homeworkTitle;
    }

    public String getsubmissionDate() {
        return submissionDate;
    }

    public void setsubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    public String getaddedDate() {
        return addedDate;
    }

    public void setaddedDate(String addedDate) {
        this.addedDate = addedDate;
    }

    public String getView_Homework() {
        return View_Homework;
    }

    public void setView_Homework(String View_Homework) {
        this.View_Homework = View_Homework;
    }

    public String getSubmission_Status() {
        return Submission_Status;
    }

    public void setSubmission_Status(String Submission_Status) {
        this.Submission_Status = Submission_Status;
    }
}
