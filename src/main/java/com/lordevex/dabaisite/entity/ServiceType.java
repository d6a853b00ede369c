/*
 * Describes a service order type by code, name and count, with three known codes as constants.
 */
package com.lordevex.dabaisite.entity;

import java.io.Serializable;

/**
 * 服务单类型
 */
public class ServiceType implements Serializable {
    public static final String CODE_PKG_RECEIVE = "PKG_RECEIVE";

    public static final String CODE_PKG_SEND = "PKG_SEND";

    public static final String CODE_WATER_DELIVER = "WATER_DELIVER";

    /**
     * 服务单类型编码
     */
    public String serviceCode;

    public String serviceName;

    public int serviceNum;

    /**
     * Builds a fresh package-receiving type on each call; serviceNum stays 0.
     */
    public static ServiceType getDefaultType(){
        ServiceType defType = new ServiceType();
        defType.serviceCode = CODE_PKG_RECEIVE;
        defType.serviceName = "快递代收";
        return defType;
    }

}
