/*
 * Holds one homework entry for a student as nine public String fields, each with a getter and
 * setter that pass the value through unchanged.
 */
package com.zenmeto.spps.model;

public class Homework_student_details {

    public String id;
    public String Homework_Title;
    public String Homework_Description;
    /**
     * Both dates are kept as text, so comparing them as Strings orders them correctly only if
     * their format happens to sort that way.
     */
    public String Created_Date;
    /**
     * A String, not a number: callers must parse it before any arithmetic, and a non-numeric value
     * fails there, not here.
     */
    public String Upload_Length;
    public String Subject_Name;
    public String Subject_Id;
    public String submission_Date;
    public String Student_Id;

    public String getUpload_Length() {
        return Upload_Length;
    }

    public void setUpload_Length(String upload_Length) {
        Upload_Length = upload_Length;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // The parameter shadows the field, so this is required; the same holds for the submission
        // date setter below.
        this.id = id;
    }

    public String getHomework_Title() {
        return Homework_Title;
    }

    public void setHomework_Title(String homework_Title) {
        Homework_Title = homework_Title;
    }

    public String getHomework_Description() {
        return Homework_Description;
    }

    public void setHomework_Description(String homework_Description) {
        Homework_Description = homework_Description;
    }

    public String getCreated_Date() {
        return Created_Date;
    }

    public void setCreated_Date(String created_Date) {
        Created_Date = created_Date;
    }

    public String getSubject_Name() {
        return Subject_Name;
    }

    public void setSubject_Name(String subject_Name) {
        Subject_Name = subject_Name;
    }

    public String getSubject_Id() {
        return Subject_Id;
    }

    public void setSubject_Id(String subject_Id) {
        Subject_Id = subject_Id;
    }

    public String getSubmission_Date() {
        return submission_Date;
    }

    public void setSubmission_Date(String submission_Date) {
        this.submission_Date = submission_Date;
    }

    public String getStudent_Id() {
        return Student_Id;
    }

    public void setStudent_Id(String student_Id) {
        Student_Id = student_Id;
    }
}
