package com.zenmeto.spps.singleton;

import java.util.ArrayList;
import java.util.List;

public class DuplicateId_Count {
	private static List<String> absentList = new ArrayList<>();
	private static List<String> presentList = new ArrayList<>();

	/**
	 * Returns presentList itself, not a copy, so caller edits are seen everywhere.
	 */
	public  static List<String> getDuplicateIdListInstance() {
		return presentList;
	}

	public  static void setDuplicateIdListInstance(List<String> presentList) {
		DuplicateId_Count.presentList = presentList;
	}

	/**
	 * Returns absentList, under the same sharing rule.
	 */
	public  static List<String> getDuplicateIdDetailsInstance() {
		return absentList;
	}

	public  static void setDuplicateIdDetailsInstance(List<String> absentList) {
		DuplicateId_Count.absentList = absentList;
	}
}
