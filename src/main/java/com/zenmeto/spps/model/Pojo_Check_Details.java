/*
 * Holds one payment record of seven private Strings, reachable only through getters and setters,
 * with no constructor, so every field starts null.
 */
package com.zenmeto.spps.model;

public class Pojo_Check_Details {
    private String StudentId,StudentName,Standard,Division,ReceiptNo,Created_Date;
    /**
     * The paid amount is a String too, so sums or comparisons need parsing by the caller, where a
     * non-numeric value would fail.
     */
    private String PaidAmount;

    public String getCreated_Date() {
        return Created_Date;
    }

    /**
     * The date stays as text; nothing here parses it or checks its format.
     */
    public void setCreated_Date(String created_Date) {
        Created_Date = created_Date;
    }

    public String getReceiptNo() {
        return ReceiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        ReceiptNo = receiptNo;
    }

    public String getPaidAmount() {
        return PaidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        PaidAmount = paidAmount;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getStandard() {
        return Standard;
    }

    public void setStandard(String standard) {
        Standard = standard;
    }

    public String getDivision() {
        return Division;
    }

    public void setDivision(String division) {
        Division = division;
    }
}
