/*
 * Narrows the inherited report to the logged-in user by returning their userId.
 */
package com.zenmeto.spps;

/**
 * The SMS sent to the logged-in user, listed as the SMS report lists the school's.
 */
public class SMS_InBox_Tab extends SMS_Report {

    @Override
    String reportUserId() {
        return userId;
    }
}
