/*
 * Shares one static list of mark strings; getMarkList returns that list itself, so edits reach all
 * callers.
 */
package com.zenmeto.spps.singleton;

import java.util.ArrayList;
import java.util.List;

public class MarkEntrySingleton {
	private static List<String> markList = new ArrayList<>();

	public static List<String> getMarkList() {
		return markList;
	}

	public static void setMarkList(List<String> markList) {
		MarkEntrySingleton.markList = markList;
	}

}
