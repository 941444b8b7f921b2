/*
 * Pairs a standard's name with its received amount, both held as strings and passed through
 * getters and setters unchanged.
 */
package com.zenmeto.spps.model;

public class Pojo_StdWiseCollection1 {
	private String Standard, ReceivedAmount;

	public String getStandard() {
		return Standard;
	}

	public void setStandard(String standard) {
		Standard = standard;
	}

	public String getReceivedAmount() {
		return ReceivedAmount;
	}

	public void setReceivedAmount(String receivedAmount) {
		ReceivedAmount = receivedAmount;
	}
}
