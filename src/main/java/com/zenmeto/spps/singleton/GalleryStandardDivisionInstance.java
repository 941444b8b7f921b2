/*
 * Holds a standard and a division as static strings, kept apart from the same-named fields in the
 * other classes; setting one changes what all callers read.
 */
package com.zenmeto.spps.singleton;

public class GalleryStandardDivisionInstance {
	private static String division = "";
	private static String standard = "";

	public static String getStandard() {
		return standard;
	}

	public static void setStandard(String standard) {
		GalleryStandardDivisionInstance.standard = standard;
	}

	public static String getDivision() {
		return division;
	}

	public static void setDivision(String division) {
		GalleryStandardDivisionInstance.division = division;
	}
}
