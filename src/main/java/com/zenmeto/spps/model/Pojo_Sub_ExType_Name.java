/*
 * Holds an id and name pair as strings; Pojo_markentry keeps a list of these alongside its marks.
 */
package com.zenmeto.spps.model;

public class Pojo_Sub_ExType_Name {

	private String Sub_ExType_Id,Sub_ExType_Name;

	public String getSub_ExType_Id() {
		return Sub_ExType_Id;
	}

	public void setSub_ExType_Id(String sub_ExType_Id) {
		Sub_ExType_Id = sub_ExType_Id;
	}

	public String getSub_ExType_Name() {
		return Sub_ExType_Name;
	}

	public void setSub_ExType_Name(String sub_ExType_Name) {
		Sub_ExType_Name = sub_ExType_Name;
	}
	
	
}
