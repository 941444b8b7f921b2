/*
 * Holds one entry of a student list with registration id, image value, name, standard and
 * division, each a string passed straight through its getter and setter.
 */
package com.zenmeto.spps.model;

public class Pojo_Nil_Payment_List {

	/**
	 * All five fields start as null and accept any string, including an empty one, since the
	 * setters do no checks.
	 */
	private String Student_Registration_Id,Student_Image,Student_Name,StandardName,DivisionName;

	public String getStudent_Registration_Id() {
		return Student_Registration_Id;
	}

	public void setStudent_Registration_Id(String student_Registration_Id) {
		Student_Registration_Id = student_Registration_Id;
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
	
}
