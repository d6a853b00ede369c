/*
 * One page of Provider records together with a total count.
 */
package com.lordevex.dabaisite.entity;

import java.util.List;

public class ProviderListEntity {

    public int totalCount;
    public List<Provider> recordList;
}
