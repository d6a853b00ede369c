/*
 * Deprecated page of ServiceOrderItem records together with a total count.
 */
package com.lordevex.dabaisite.entity;

import java.util.List;

/**
 * @deprecated
 */
@Deprecated
public class ServiceOrderList {
    public int totalCount;
    public List<ServiceOrderItem> recordList;
}
