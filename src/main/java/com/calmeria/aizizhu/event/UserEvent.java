package com.calmeria.aizizhu.event;

/**
 * Event carrying the edited name, phone number or gender of the signed-in staff member.
 */
public class UserEvent {
    /**
     * Fields left null, or sex left at 0, count as not set; the receiver sends only the first one
     * that is set.
     */
    public String name;
    public String mobileNumber;
    public int sex;
}
