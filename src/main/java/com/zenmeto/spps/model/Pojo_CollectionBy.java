/*
 * Holds one row of receipt, student and amount data as nine private Strings behind getters and
 * setters, with no constructor, so each starts null.
 */
package com.zenmeto.spps.model;

public class Pojo_CollectionBy {

    private String StudentImage;

    /**
     * Grandtotal, Paid_amount, Bal and Panelty are stored independently: nothing here derives Bal
     * from the other amounts or keeps them consistent, so a caller changing one must update the
     * rest itself.
     */
    private String ReceiptNo, Student_Id, StudentName, Paid_Month, Grandtotal, Paid_amount, Bal, Panelty;

    public String getStudentImage() {
        return StudentImage;
    }

    /**
     * Only the String is held; the image itself is never loaded here.
     */
    public void setStudentImage(String studentImage) {
        StudentImage = studentImage;
    }

    public String getReceiptNo() {
        return ReceiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        ReceiptNo = receiptNo;
    }

    public String getStudent_Id() {
        return Student_Id;
    }

    public void setStudent_Id(String student_Id) {
        Student_Id = student_Id;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    /**
     * The month is plain text with no range or format check.
     */
    public String getPaid_Month() {
        return Paid_Month;
    }

    public void setPaid_Month(String paid_Month) {
        Paid_Month = paid_Month;
    }

    public String getGrandtotal() {
        return Grandtotal;
    }

    public void setGrandtotal(String grandtotal) {
        Grandtotal = grandtotal;
    }

    public String getPaid_amount() {
        return Paid_amount;
    }

    public void setPaid_amount(String paid_amount) {
        Paid_amount = paid_amount;
    }

    public String getBal() {
        return Bal;
    }

    public void setBal(String bal) {
        Bal = bal;
    }

    public String getPanelty() {
        return Panelty;
    }

    public void setPanelty(String panelty) {
        Panelty = panelty;
    }
}
