/*
 * Holds one student's row in a homework report as ten public String fields, with getters and
 * setters that read and replace them directly.
 */
package com.zenmeto.spps.model;

public class Homework_report {
    /**
     * Field names mix capitalisation, and most setters take a lower-case parameter that differs
     * from its capitalised field, so plain assignment reaches the field without this.
     */
    public String Homework_ID;
    public String Standard;
    public String division;
    public String Subject;
    /**
     * Status is free text; no set of allowed values is checked here.
     */
    public String Status;
    public String Stud_HomeworkID;
    public String Student_Image;
    public String Roll_No;
    public String Student_ID;
    public String studentName;

    public String getHomework_ID() {
        return Homework_ID;
    }

    public void setHomework_ID(String homework_ID) {
        Homework_ID = homework_ID;
    }

    public String getStandard() {
        return Standard;
    }

    public void setStandard(String standard) {
        Standard = standard;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        // Here the parameter shares the field's exact name, so this is needed; without it the
        // parameter would be assigned to itself and the field would stay unchanged.
        this.division = division;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStud_HomeworkID() {
        return Stud_HomeworkID;
    }

    public void setStud_HomeworkID(String stud_HomeworkID) {
        Stud_HomeworkID = stud_HomeworkID;
    }

    public String getStudent_Image() {
        return Student_Image;
    }

    public void setStudent_Image(String student_Image) {
        Student_Image = student_Image;
    }

    public String getRoll_No() {
        return Roll_No;
    }

    public void setRoll_No(String roll_No) {
        Roll_No = roll_No;
    }

    public String getStudent_ID() {
        return Student_ID;
    }

    public void setStudent_ID(String student_ID) {
        Student_ID = student_ID;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

}
