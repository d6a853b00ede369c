/*
 * Pairs a responser id and name with a taken count.
 */
package com.lordevex.dabaisite.entity;

public class PkgTakenSwitcherItem {

    public int takenCount;
    public String responserId;
    public String responserName;
}
