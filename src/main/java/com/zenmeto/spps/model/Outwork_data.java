/*
 * Holds one outwork position as text values set one by one. Nothing is converted or checked, and
 * every field is null until it is set.
 */
package com.zenmeto.spps.model;

/**
 * One recorded outwork position of a staff member: when, where and the place name found for it.
 */
public class Outwork_data {

    /**
     * Latitude and longitude stay strings and are not parsed here. location_name is set on its
     * own, so nothing ties it to the coordinates beside it.
     */
    private String location_date, location_time, userName, userId, lati, longi, location_name;

    public String getLocation_date() {
        return location_date;
    }

    public void setLocation_date(String location_date) {
        this.location_date = location_date;
    }

    public String getLocation_time() {
        return location_time;
    }

    public void setLocation_time(String location_time) {
        this.location_time = location_time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLati() {
        return lati;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }
}
