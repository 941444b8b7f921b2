/*
 * Location update timings in milliseconds: ten-second interval, five-second fastest.
 */
package com.zenmeto.spps.gps_service;

public class Constants
{
    public static final int LOCATION_INTERVAL = 1000 * 10;
    public static final int FASTEST_LOCATION_INTERVAL = 1000 * 5;
}
