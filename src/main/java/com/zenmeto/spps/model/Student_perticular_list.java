/*
 * Holds a student's registration id, name, image and a Msg_SentToMotherNO value, all as strings.
 */
package com.zenmeto.spps.model;

public class Student_perticular_list {
	
	/**
	 * These fields are public, so other code can read or change them directly as well as through
	 * the getters and setters below.
	 */
	public String Student_Registration_Id, Name,Msg_SentToMotherNO,Student_Image;

	public String getStudent_Registration_Id() {
		return Student_Registration_Id;
	}

	public void setStudent_Registration_Id(String student_Registration_Id) {
		Student_Registration_Id = student_Registration_Id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getMsg_SentToMotherNO() {
		return Msg_SentToMotherNO;
	}

	public void setMsg_SentToMotherNO(String msg_SentToMotherNO) {
		Msg_SentToMotherNO = msg_SentToMotherNO;
	}

	public String getStudent_Image() {
		return Student_Image;
	}

	public void setStudent_Image(String student_Image) {
		Student_Image = student_Image;
	}
}
