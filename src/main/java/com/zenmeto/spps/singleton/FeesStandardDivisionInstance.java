/*
 * Stores one selected standard and division as static strings, so whatever one caller sets is what
 * every later getter call returns.
 */
package com.zenmeto.spps.singleton;

public class FeesStandardDivisionInstance {
	private static String division = "";
	private static String standard = "";

	public static String getStandard() {
		return standard;
	}

	public static void setStandard(String standard) {
		FeesStandardDivisionInstance.standard = standard;
	}

	public static String getDivision() {
		return division;
	}

	public static void setDivision(String division) {
		FeesStandardDivisionInstance.division = division;
	}
}
