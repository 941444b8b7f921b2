package com.zenmeto.spps;

/**
 * Sending an SMS composes and chooses receivers as Notification_Send does, and goes on to the
 * same user list; only its title (the manifest label) differs.
 */
public class New_Sms_Send extends Notification_Send {
}
