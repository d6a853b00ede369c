package com.lordevex.dabaisite.entity;

/**
 * 站点参数配置
 */
public class DabaiSiteSysConfig {
    public String sysConfigId;  // NOT NULL COMMENT '系统参数ID',
    public String siteId;       //  NOT NULL COMMENT '站点ID',
    /**
     * Fees and day counts arrive as strings and must be parsed before any arithmetic.
     */
    public String dailyKeepFee; // COMMENT '每日保管费',
    public String freeKeepDays; // COMMENT '免费保管天数',
    public String deliveryFee;  // COMMENT '派送费用'
}
