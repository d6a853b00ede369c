/*
 * One page of ServiceNewItem records together with a total count.
 */
package com.lordevex.dabaisite.entity;

import java.util.List;

/**
 * 分页信息
 */
public class ServiceListEntry {

    public int totalCount;
    public List<ServiceNewItem> recordList;
}
