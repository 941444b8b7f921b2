/*
 * Two static lists shared by every screen in the process, one of mobile numbers and one of student
 * ids. Both start empty.
 */
package com.zenmeto.spps.singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The PTA members ticked for a message: their mobile numbers, and the ids of their children, to
 * whom the notification goes. Static, as the screen reads it through a reference it never sets.
 */
public class Check_Student_Staff_For_Sms {
	private static List<String> PtaMobileList = new ArrayList<>();
	private static List<String> StudentList = new ArrayList<>();

	/**
	 * Returns the live list rather than a copy, so whatever a caller adds or clears is seen by
	 * every other reader.
	 */
	public static List<String> getPtaMobileListInstance() {
		return PtaMobileList;
	}

	/**
	 * Replaces the reference, so lists handed out before this call are no longer the shared one.
	 */
	public static void setPtaMobileListInstance(List<String> PtaMobileList) {
		Check_Student_Staff_For_Sms.PtaMobileList = PtaMobileList;
	}

	public static List<String> getStudentListInstance() {
		return StudentList;
	}

	public static void setStudentListInstance(List<String> StudentList) {
		Check_Student_Staff_For_Sms.StudentList = StudentList;
	}
}
