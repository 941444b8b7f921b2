/*
 * Keeps one static boolean shared by all callers; it is true until setisGpsTurnOn changes it.
 */
package com.zenmeto.spps.singleton;

public class Staff_Tracker_Instance {
	private static boolean isGpsTurnOn=true;

	public static boolean getisGpsTurnOn() {
		return isGpsTurnOn;
	}

	public static void setisGpsTurnOn(boolean isGpsTurnOn) {
		Staff_Tracker_Instance.isGpsTurnOn = isGpsTurnOn;
	}
}
