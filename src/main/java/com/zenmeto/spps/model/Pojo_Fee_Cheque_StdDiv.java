/*
 * Holds one fee receipt row that puts cheque details next to the student's id, name, standard,
 * division and image. Every value is a string set and read through plain getters and setters.
 * Nothing is parsed or checked, so amounts and dates keep whatever text the caller stored, and
 * each field reads as null until it is set.
 */
package com.zenmeto.spps.model;

public class Pojo_Fee_Cheque_StdDiv {
	
	/**
	 * All thirteen fields start as null. PaidAmount, Bal and ChecqueAmount are strings, so any
	 * arithmetic on them needs parsing by the caller, and no field here is derived from another.
	 */
	private String ReceiptNo, PaidAmount, Bal, Cheque_No, Bank_Name, Branch,
			StudentId, StudentName, Standard, Division, StudentImage,
			ChequeDate, ChecqueAmount;

	public String getChequeDate() {
		return ChequeDate;
	}

	public void setChequeDate(String chequeDate) {
		ChequeDate = chequeDate;
	}

	public String getChecqueAmount() {
		return ChecqueAmount;
	}

	public void setChecqueAmount(String checqueAmount) {
		ChecqueAmount = checqueAmount;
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

	public String getStudentImage() {
		return StudentImage;
	}

	public void setStudentImage(String studentImage) {
		StudentImage = studentImage;
	}

	public String getReceiptNo() {
		return ReceiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		ReceiptNo = receiptNo;
	}

	public String getGrand_Total() {
		return Grand_Total;
	}

	public void setGrand_Total(String grand_Total) {
		Grand_Total = grand_Total;
	}

	/**
	 * Grand_Total is declared apart from the other string fields but works the same way: it starts
	 * as null and is reached through the two accessors just above.
	 */
	private String Grand_Total;

	public String getPaidAmount() {
		return PaidAmount;
	}

	public void setPaidAmount(String paidAmount) {
		PaidAmount = paidAmount;
	}

	public String getBal() {
		return Bal;
	}

	public void setBal(String bal) {
		Bal = bal;
	}

	public String getCheque_No() {
		return Cheque_No;
	}

	/**
	 * The parameter has the same name as the field, so this. is required here. Without it the
	 * assignment would write the parameter to itself and leave the field null.
	 */
	public void setCheque_No(String Cheque_No) {
		this.Cheque_No = Cheque_No;
	}

	public String getBank_Name() {
		return Bank_Name;
	}

	public void setBank_Name(String bank_Name) {
		Bank_Name = bank_Name;
	}

	public String getBranch() {
		return Branch;
	}

	public void setBranch(String branch) {
		Branch = branch;
	}
}
