/*
 * Serializable row of the service order list: who ordered, where, when, which service, its status
 * and a detail URL, all as strings.
 */
package com.lordevex.dabaisite.entity;

import java.io.Serializable;

/**
 * 外快服务列表实体
 */
public class ServiceNewItem implements Serializable {
    public String serviceOrderId;
    public String roomNum;
    public String userName;
    public String userPhone;
    public String userAddress;
    public String orderTime;
    public String orderStatus;	// 状态
    public String serviceName;	// 服务名称
    public String detailUrl;
}
