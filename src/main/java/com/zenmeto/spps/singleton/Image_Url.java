/*
 * Supplies a fixed base URL; the private field has no setter.
 */
package com.zenmeto.spps.singleton;

public class Image_Url {
	private static String url = "http://schoolportal.example/API/";

	public static String getUrl() {
		return url;
	}
}
