/*
 * Keeps a result status string and a percentage as static fields; status stays null and percent
 * 0.0 until their setters run.
 */
package com.zenmeto.spps.singleton;

public class Result_Status_Percent {
	private static String status;
	private static double percent;

	public static double getPercent() {
		return percent;
	}

	public static String getStatus() {
		return status;
	}

	public static void setPercent(double resultPercent) {
		percent = resultPercent;
	}
	public static void setStatus(String resultStatus) {
		status = resultStatus;
	}
}
