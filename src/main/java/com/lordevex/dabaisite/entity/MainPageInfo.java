/*
 * Holds two public counters for the main page; both default to zero.
 */
package com.lordevex.dabaisite.entity;

public class MainPageInfo {
    public int pkReceiceCount;
    public int orderCount;
}
