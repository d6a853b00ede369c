/*
 * One page of PackageListItem records together with a total count.
 */
package com.lordevex.dabaisite.entity;

import java.util.List;

/**
 * 分页信息
 */
public class PackageListEntity {

    public int totalCount;
    public List<PackageListItem> recordList;
}
