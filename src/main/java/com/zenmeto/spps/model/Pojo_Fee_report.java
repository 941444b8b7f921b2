/*
 * Carries one row of a fee report: student identity, standard and division, amounts, date, receipt
 * number, payment mode and image, all kept as plain strings. Each field is read and written only
 * through its getter and setter, with no checks or conversion.
 */
package com.zenmeto.spps.model;

public class Pojo_Fee_report {

	/**
	 * Amount, Paid_Amount and Date stay in whatever text form the caller supplied, and nothing
	 * here parses or compares them.
	 */
	private String StudentId, Name, Standard, Amount, Division, Date, ReceiptNo,
			Paid_Amount, StudentImage;

	public String getStudentImage() {
		return StudentImage;
	}

	public void setStudentImage(String studentImage) {
		StudentImage = studentImage;
	}

	public String getPaid_Amount() {
		return Paid_Amount;
	}

	public void setPaid_Amount(String paid_Amount) {
		Paid_Amount = paid_Amount;
	}

	public String getDivision() {
		return Division;
	}

	public void setDivision(String division) {
		Division = division;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getStudentId() {
		return StudentId;
	}

	public void setStudentId(String studentId) {
		StudentId = studentId;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getReceiptNo() {
		return ReceiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		ReceiptNo = receiptNo;
	}

	public String getStandard() {
		return Standard;
	}

	public void setStandard(String standard) {
		Standard = standard;
	}

	/**
	 * GrandTotal and PaymentMode are declared apart from the first group but follow the same
	 * pattern and default to null.
	 */
	private String GrandTotal, PaymentMode;

	public String getGrandTotal() {
		return GrandTotal;
	}

	public void setGrandTotal(String grandTotal) {
		GrandTotal = grandTotal;
	}

	public String getPaymentMode() {
		return PaymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		PaymentMode = paymentMode;
	}

}
