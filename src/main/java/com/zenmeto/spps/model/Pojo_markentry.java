/*
 * Represents one student's mark-entry row for a subject: name, id, roll number and TotalPassM_Id
 * as strings, plus integer standard, division and subject ids. It also holds a list of
 * Pojo_markentry2 marks and a list of Pojo_Sub_ExType_Name entries. Both lists are stored by
 * reference, not copied, so changes to a caller's list show through the getters.
 */
package com.zenmeto.spps.model;

import java.util.List;

public class Pojo_markentry {
    private String StudentName, Student_Id,TotalPassM_Id, RollNo;
    
	/**
	 * Standard, division and subject ids are primitive ints and can never be null, unlike the
	 * string ids above, which arrive as text.
	 */
	private int  Standard_Id,Division_Id,Subject_Id;

	private List<Pojo_markentry2> obtainMarks;
	/**
	 * This list is not a constructor argument, so it stays null after construction until
	 * setSub_ExType_Name is called. Code that iterates it must check for null first.
	 */
	private List<Pojo_Sub_ExType_Name> Sub_ExType_Name;

	public Pojo_markentry(String studentName, String student_Id,String totalPassM_Id, String rollNo,
			int standard_Id, int division_Id, int subject_Id,
			List<Pojo_markentry2> obtainMarks) {
		super();
		StudentName = studentName;
		Student_Id = student_Id;
		TotalPassM_Id = totalPassM_Id;
		RollNo = rollNo;
		Standard_Id = standard_Id;
		Division_Id = division_Id;
		Subject_Id = subject_Id;
		this.obtainMarks = obtainMarks;
	}

	public int getStandard_Id() {
		return Standard_Id;
	}

	public void setStandard_Id(int standard_Id) {
		Standard_Id = standard_Id;
	}

	public int getDivision_Id() {
		return Division_Id;
	}

	public void setDivision_Id(int division_Id) {
		Division_Id = division_Id;
	}

	public int getSubject_Id() {
		return Subject_Id;
	}

	public void setSubject_Id(int subject_Id) {
		Subject_Id = subject_Id;
	}

	public String getRollNo() {
		return RollNo;
	}

	public void setRollNo(String rollNo) {
		RollNo = rollNo;
	}

	public String getStudentName() {
		return StudentName;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public String getStudent_Id() {
		return Student_Id;
	}

	public void setStudent_Id(String student_Id) {
		Student_Id = student_Id;
	}

	public String getTotalPassM_Id() {
		return TotalPassM_Id;
	}

	public void setTotalPassM_Id(String totalPassM_Id) {
		TotalPassM_Id = totalPassM_Id;
	}

	public List<Pojo_markentry2> getObtainMarks() {
		return obtainMarks;
	}

	public void setObtainMarks(List<Pojo_markentry2> obtainMarks) {
		this.obtainMarks = obtainMarks;
	}

	public List<Pojo_Sub_ExType_Name> getSub_ExType_Name() {
		return Sub_ExType_Name;
	}

	public void setSub_ExType_Name(List<Pojo_Sub_ExType_Name> sub_ExType_Name) {
		Sub_ExType_Name = sub_ExType_Name;
	}
	
}
