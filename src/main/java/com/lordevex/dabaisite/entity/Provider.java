/*
 * Plain data holder for a provider's identity, zone, contact details and other string attributes,
 * all public fields with no checks.
 */
package com.lordevex.dabaisite.entity;

public class Provider {

    public String providerId;
    public String providerCode;
    public String providerName;
    public String providerZone;
    public String providerRma;
    public String contact;
    public String contactPhone;
    public String dscd;
}
