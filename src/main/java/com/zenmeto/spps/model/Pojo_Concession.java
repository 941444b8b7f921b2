/*
 * Holds one receipt line with concession data as eleven private Strings, each with a getter and
 * setter and all null until set, since there is no constructor.
 */
package com.zenmeto.spps.model;

public class Pojo_Concession {

    /**
     * Amounts, including Concession, are Strings stored side by side; no arithmetic links them, so
     * Balance is not recomputed when Paid_Amount or Concession changes.
     */
    private String ReceiptNo, Student_Id, Month, Feetype, Paid_Amount, Balance, Penality, GrandTotal, Concession, Student_Image, Student_Name;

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

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getFeetype() {
        return Feetype;
    }

    /**
     * Feetype is free text; no allowed set is enforced.
     */
    public void setFeetype(String feetype) {
        Feetype = feetype;
    }

    public String getPaid_Amount() {
        return Paid_Amount;
    }

    public void setPaid_Amount(String paid_Amount) {
        Paid_Amount = paid_Amount;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getPenality() {
        return Penality;
    }

    public void setPenality(String penality) {
        Penality = penality;
    }

    public String getGrandTotal() {
        return GrandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        GrandTotal = grandTotal;
    }

    public String getConcession() {
        return Concession;
    }

    /**
     * Setters accept any String, null or non-numeric included; errors from bad amounts surface
     * only where a caller parses them.
     */
    public void setConcession(String concession) {
        Concession = concession;
    }

    public String getStudent_Image() {
        return Student_Image;
    }

    public void setStudent_Image(String student_Image) {
        Student_Image = student_Image;
    }

    public String getStudent_Name() {
        return Student_Name;
    }

    public void setStudent_Name(String student_Name) {
        Student_Name = student_Name;
    }

}
