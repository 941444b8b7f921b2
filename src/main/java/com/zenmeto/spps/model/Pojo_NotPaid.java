/*
 * Describes one student row that carries an amount and a previous balance alongside registration,
 * class, blood group and two contact numbers, all stored as strings. Getters and setters copy
 * references in and out with no validation, so an unset field reads back as null.
 */
package com.zenmeto.spps.model;

public class Pojo_NotPaid {
	
	/**
	 * Amount and Prev_Balance are text, so any sum of them needs parsing by the caller. The ten
	 * fields are independent and none is computed from another.
	 */
	private String Student_Registration_Id, Student_Name, Student_Image,
			Amount, Prev_Balance, StandardName, DivisionName, Blood_Group_Name,Father_Moblie_No,Gardian_mob_no;
	
	/**
	 * Contact numbers are kept as strings, so a leading zero or a plus sign is preserved, which a
	 * numeric field would drop.
	 */
	public String getGardian_mob_no() {
		return Gardian_mob_no;
	}

	public void setGardian_mob_no(String gardian_mob_no) {
		Gardian_mob_no = gardian_mob_no;
	}

	public String getFather_Moblie_No() {
		return Father_Moblie_No;
	}

	public void setFather_Moblie_No(String father_Moblie_No) {
		Father_Moblie_No = father_Moblie_No;
	}

	public String getStudent_Registration_Id() {
		return Student_Registration_Id;
	}

	public void setStudent_Registration_Id(String student_Registration_Id) {
		Student_Registration_Id = student_Registration_Id;
	}

	public String getStudent_Name() {
		return Student_Name;
	}

	public void setStudent_Name(String student_Name) {
		Student_Name = student_Name;
	}

	public String getStudent_Image() {
		return Student_Image;
	}

	public void setStudent_Image(String student_Image) {
		Student_Image = student_Image;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getPrev_Balance() {
		return Prev_Balance;
	}

	public void setPrev_Balance(String prev_Balance) {
		Prev_Balance = prev_Balance;
	}

	public String getStandardName() {
		return StandardName;
	}

	public void setStandardName(String standardName) {
		StandardName = standardName;
	}

	public String getDivisionName() {
		return DivisionName;
	}

	public void setDivisionName(String divisionName) {
		DivisionName = divisionName;
	}

	public String getBlood_Group_Name() {
		return Blood_Group_Name;
	}

	public void setBlood_Group_Name(String blood_Group_Name) {
		Blood_Group_Name = blood_Group_Name;
	}
}
