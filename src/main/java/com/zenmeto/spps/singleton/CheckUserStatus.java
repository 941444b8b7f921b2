/*
 * Keeps a status and an account status as static ints, shared by every caller through plain
 * getters and setters.
 */
package com.zenmeto.spps.singleton;

public class CheckUserStatus {
	/**
	 * Both read 0 until set.
	 */
	private static int accountStatus;
	private static int status;

	public static int getCheckUserStatus(){

		return status;
	}

	public static void setCheckUserStatus(int status){
		CheckUserStatus.status = status;

	}

	public static int getCheckUserAccountStatus(){

		return accountStatus;
	}

	public static void setCheckUserAccountStatus(int accountStatus){
		CheckUserStatus.accountStatus = accountStatus;

	}

}
