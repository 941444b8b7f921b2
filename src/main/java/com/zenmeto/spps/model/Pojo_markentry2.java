/*
 * Holds one mark record: obtained and total marks, a record id, an exam type id, and a sub exam
 * type id and name, all strings. The only constructor sets them together, and setters can change
 * them later. Pojo_markentry collects these as its list of obtained marks.
 */
package com.zenmeto.spps.model;

public class Pojo_markentry2 {
    /**
     * Obtain_Marks and Total_Marks are text, so comparing or summing them needs parsing by the
     * caller. The constructor accepts null for any of the six.
     */
    private String Obtain_Marks,Id,ExamType_Id,Sub_ExType_Name,Sub_ExType_Id,Total_Marks;

	public Pojo_markentry2(String obtain_Marks, String id, String examType_Id,
			String sub_ExType_Name, String sub_ExType_Id, String total_Marks) {
		super();
		Obtain_Marks = obtain_Marks;
		Id = id;
		ExamType_Id = examType_Id;
		Sub_ExType_Name = sub_ExType_Name;
		Sub_ExType_Id = sub_ExType_Id;
		Total_Marks = total_Marks;
	}

	public String getTotal_Marks() {
		return Total_Marks;
	}

	public void setTotal_Marks(String total_Marks) {
		Total_Marks = total_Marks;
	}

	public String getExamType_Id() {
		return ExamType_Id;
	}

	public void setExamType_Id(String examType_Id) {
		ExamType_Id = examType_Id;
	}

	public String getSub_ExType_Id() {
		return Sub_ExType_Id;
	}

	public void setSub_ExType_Id(String sub_ExType_Id) {
		Sub_ExType_Id = sub_ExType_Id;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getSub_ExType_Name() {
		return Sub_ExType_Name;
	}

	public void setSub_ExType_Name(String sub_ExType_Name) {
		Sub_ExType_Name = sub_ExType_Name;
	}

	public String getObtain_Marks() {
		return Obtain_Marks;
	}

	public void setObtain_Marks(String obtain_Marks) {
		Obtain_Marks = obtain_Marks;
	}
}
