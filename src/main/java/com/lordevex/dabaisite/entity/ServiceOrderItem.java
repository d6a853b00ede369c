/*
 * Deprecated, serializable full service order holding ids, service, contact, provider, timing,
 * status and amounts. Every time and amount is a string, so comparing or adding them needs parsing
 * first.
 */
package com.lordevex.dabaisite.entity;

import java.io.Serializable;

/**
 * 服务单完整结构
 * @deprecated use {@link ServiceNewItem}
 */
@Deprecated
public class ServiceOrderItem implements Serializable{
    public String orderId;

    public String orderNumber;

    public String serviceId;

    public String serviceName;
    public String serviceType;

    public String contact;
    public String contactPhone;
    public String contactAddress;

    public String startTime;

    public String endTime;

    public String orderTime;// 下单时间

    public String updateTime;
    public String status;

    public String realPrice; // 付款金额

    public String serviceFinishTime;

    public String providerId;

    public String providerName;

    public String providerPhone;

    public String summoney;// 标准金额
}
