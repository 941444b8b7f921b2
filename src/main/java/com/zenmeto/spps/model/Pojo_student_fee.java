/*
 * Carries one fee payment record: receipt number, student identity, standard, division, Gr_No,
 * grand total, paid amount, balance, payment mode, penalty, created date and image, every one a
 * string. Getters and setters pass values through unchanged. Nothing computes Balance from
 * Grandtotal and Paid_Amount, so the caller must keep them consistent.
 */
package com.zenmeto.spps.model;

public class Pojo_student_fee {

	/**
	 * All thirteen fields start as null. penalty is the only lower-case name, which is why its
	 * setter below needs this. to reach the field.
	 */
	private String Receipt_No, Division, StudentName, StudentId, Standard,
			Gr_No, Grandtotal, Paid_Amount, Balance, Payment_Mode, penalty,
			Created_Date,StudentImage;

	public String getStudentImage() {
		return StudentImage;
	}

	public void setStudentImage(String studentImage) {
		StudentImage = studentImage;
	}

	public String getCreated_Date() {
		return Created_Date;
	}

	/**
	 * Created_Date is stored exactly as given, with no date format enforced or checked.
	 */
	public void setCreated_Date(String created_Date) {
		Created_Date = created_Date;
	}

	public String getReceipt_No() {
		return Receipt_No;
	}

	public void setReceipt_No(String receipt_No) {
		Receipt_No = receipt_No;
	}

	public String getPenalty() {
		return penalty;
	}

	public void setPenalty(String penalty) {
		this.penalty = penalty;
	}

	public String getGrandtotal() {
		return Grandtotal;
	}

	public void setGrandtotal(String grandtotal) {
		Grandtotal = grandtotal;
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

	public String getPayment_Mode() {
		return Payment_Mode;
	}

	public void setPayment_Mode(String payment_Mode) {
		Payment_Mode = payment_Mode;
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

	public String getGr_No() {
		return Gr_No;
	}

	public void setGr_No(String gr_No) {
		Gr_No = gr_No;
	}
}
