/*
 * Holds a user's invitation code as its only field.
 */
package com.lordevex.dabaisite.entity;

/**
 * 大白用户
 */
public class UserCenterEntity{

    public String invitationCode ;
}
