/*
 * Shares a standard and a division as static strings across the program; each setter overwrites
 * the single copy that every getter returns.
 */
package com.zenmeto.spps.singleton;

public class StandardDivisionInstance {
	private static String division ="";
	private static String standard ="";

	public static String getStandard() {
		return standard;
	}

	public static void setStandard(String standard) {
		StandardDivisionInstance.standard = standard;
	}

	public static String getDivision() {
		return division;
	}

	public static void setDivision(String division) {
		StandardDivisionInstance.division = division;
	}
}
