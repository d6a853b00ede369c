/*
 * Holds a user's phone, room and remarks as plain strings.
 */
package com.lordevex.dabaisite.entity;

public class UserInfo {
    public String userPhone;
    public String userRoom;
    public String remarks;
}
