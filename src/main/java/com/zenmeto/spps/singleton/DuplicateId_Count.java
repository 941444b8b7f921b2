package com.zenmeto.spps.singleton;

import java.util.ArrayList;
import java.util.List;

public class DuplicateId_Count {
	private static List<String> duplicateIdDetailsList = new ArrayList<>();
	private static List<String> duplicateIdList = new ArrayList<>();

	/**
	 * Returns duplicateIdList itself, not a copy, so caller edits are seen everywhere.
	 */
	public  static List<String> getDuplicateIdListInstance() {
		return duplicateIdList;
	}

	public  static void setDuplicateIdListInstance(List<String> duplicateIdList) {
		DuplicateId_Count.duplicateIdList = duplicateIdList;
	}

	/**
	 * Returns duplicateIdDetailsList, under the same sharing rule.
	 */
	public  static List<String> getDuplicateIdDetailsInstance() {
		return duplicateIdDetailsList;
	}

	public  static void setDuplicateIdDetailsInstance(List<String> duplicateIdDetailsList) {
		DuplicateId_Count.duplicateIdDetailsList = duplicateIdDetailsList;
	}
}
