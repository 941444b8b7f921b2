/*
 * Pairs a user id with a user name, both strings that default to null and pass through plain
 * getters and setters.
 */
package com.zenmeto.spps.model;

public class User_Pojo {

	private String User_Id, User_Name;

	public String getUser_Id() {
		return User_Id;
	}

	public void setUser_Id(String user_Id) {
		User_Id = user_Id;
	}

	public String getUser_Name() {
		return User_Name;
	}

	public void setUser_Name(String user_Name) {
		User_Name = user_Name;
	}
}
