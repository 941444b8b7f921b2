/*
 * Keeps three static string lists that callers fetch or replace. Each getter returns the stored
 * list object itself, so an edit through one caller shows up for all, while a setter swaps the
 * list for every later getter.
 */
package com.zenmeto.spps.singleton;

import java.util.ArrayList;
import java.util.List;

public class Send_Notification_Check_User {
	private static List<String> noList = new ArrayList<String>();
	private static List<String> idList = new ArrayList<String>();
	private static List<String> PtaMobileList = new ArrayList<>();

	/**
	 * @return the noList
	 */
	public static List<String> getNoList() {
		return noList;
	}

	/**
	 * @param noList the noList to set
	 */
	public static void setNoList(List<String> noList) {
		Send_Notification_Check_User.noList = noList;
	}
	/**
	 * @return the idList
	 */
	public static List<String> getIdList() {
		return idList;
	}

	/**
	 * @param idList the idList to set
	 */
	public static void setIdList(List<String> idList) {
		Send_Notification_Check_User.idList = idList;
	}

	public static List<String> getPtaMobileListInstance() {
		return PtaMobileList;
	}

	/**
	 * Storing null here makes getPtaMobileListInstance return null afterward.
	 */
	public static void setPtaMobileListInstance(List<String> PtaMobileList) {
		Send_Notification_Check_User.PtaMobileList = PtaMobileList;
	}
}
