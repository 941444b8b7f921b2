/*
 * Holds one leave entry's values as text, set one by one and read back unchanged. Every field is
 * null until it is set.
 */
package com.zenmeto.spps.model;

/**
 * One leave entry of the logged-in user.
 */
public class Leave_Items {

    /**
     * noOfDays is stored beside the dates, not worked out from them, so nothing here makes it
     * agree with fromDate and toDate.
     */
    private String leaveType, fromDate, toDate, noOfDays, reason, status;

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
