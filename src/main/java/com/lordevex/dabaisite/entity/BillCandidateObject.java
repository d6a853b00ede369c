/*
 * Candidate package matched by bill number; toString shows only the bill, printing "null" when it
 * is unset.
 */
package com.lordevex.dabaisite.entity;

public class BillCandidateObject {
    public String bill;
    public String roomNumber;
    public String expressName;
    public String pkgReceiveId;
    public String receiverPhone;

    @Override
    public String toString() {
        return bill + "";
    }
}
