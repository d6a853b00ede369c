/*
 * Candidate recipient pairing a phone number with a room number.
 */
package com.lordevex.dabaisite.entity;

public class PhoneCandidateObject {
    public String phone;
    public String roomNumber;
}
