package com.lordevex.dabaisite.entity;

public class PackageArea {

    /**
     * Storage partition of a site; areaType is kept as a string code.
     */
    public String partitionId;   // COMMENT '包裹分区ID',
    public String areaName;      // NOT NULL COMMENT '分区名称',
    public String areaType;      //  NOT NULL COMMENT '分区类型(0:普通/1:冰箱)',
}
