/*
 * Plain data holder pairing an express company's id with its name.
 */
package com.lordevex.dabaisite.entity;

/**
 * 快递公司JavaBean
 */
public class Express {

    public String expressId;
    public String expressName;
}
