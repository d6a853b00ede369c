package com.lordevex.dabaisite.entity;

import java.io.Serializable;

public class PackageListItem implements Serializable{

    public String pkgReceiveId;     // COMMENT '分段ID',
    public String expressId;        //  COMMENT '快递公司ID',
    public String orderId;          // COMMENT '代收代存订单ID',
    public String bill;             //  COMMENT '快递单号',
    public String receiverAddress;  //  COMMENT '收件人地址',
    public String receiverPhone;    // COMMENT '收件人手机号',
    public String storeTime;        // COMMENT '入库时间',
    public String takenTime;        //  COMMENT '被领取时间',
    public String deliveryBookTime; // COMMENT '智能派送预约时间',
    public String status;           // COMMENT '包裹状态(UNTREAD,SIGNED,APPOINTMENT,STORAGE,TAKEN)',
    public String partitionId;      // COMMENT '分区ID',
    public String remark;           //  COMMENT '包裹备注',
    public String roomNumber;       // COMMENT '房间号',
    /**
     * UI selection flag; equality ignores it.
     */
    public boolean mIsSelected;

    public String expressName;
    public String signType;         // COMMENT '签收类型',
    public String selfTakeImgUrl;   // COMMENT '自提照',
    public String[] listStoreImgUrl;
    public String[] listStoreOrgImgUrl;// 未缩略的图片

    public String memberType;       // 是否是会员, Y/N
    public String areaName;         // 存放区名称
    public String completeDeliverTime; //  COMMENT '完成派送时间',

    public String storePrice;	// 收费信息
    public String storeType;	// 收费类型 是否收费 FREE,CHANGEABLE/UNLIMITED/LIMITED_DAY/LIMITED_COUNT/FULL/
    public double charge;	// 每次存取费用
    public int freeStoreDates;	// 免费存放天数
    public int days;	// 已存天数
    public double dailyExpense;	// 每天收费金额

    /**
     * 测试Package是否相等
     */
    @Override
    public boolean equals(Object o) {
       // Equal only when both bills are non-null and equal. With a null bill, even the same object
       // is not equal to itself. The selection state and all other fields are ignored.
       return  o instanceof  PackageListItem && bill != null ? bill.equals(((PackageListItem) o).bill) : false;
    }

    @Override
    public int hashCode() {
        return bill != null ? bill.hashCode() : 0;
    }
}
