/*
 * Holds member id, name and a Y/N member type string.
 */
package com.lordevex.dabaisite.entity;

public class UserMemberInfo {

    public String memberType;   // Y/N
    public String name;
    public String memberId;
}
