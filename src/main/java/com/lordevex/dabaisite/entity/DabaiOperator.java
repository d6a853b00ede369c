package com.lordevex.dabaisite.entity;

import com.lordevex.dabaisite.util.StringUtils;

import java.util.regex.Pattern;

/**
 * 操作人
 */
public class DabaiOperator {
    /**
     * getCode returns the strings hasAppMenu looks for inside appMenu.
     */
    public enum AppMenuItemType {
        PACKAGE_CHECKIN("EXPRESS_DELIVERY"), PACKAGE_TAKE_ORDER("GET_ORDER"), PACKAGE_MINE("ALREADY_GET_ORDER"),
        PACKAGE_DONE("SIGN"), PACKAGE_LIST("PACKAGES_LIST"), PACKAGE_SELF_PICKUP("SELF_PICKUP"), // 自提上传
        POST_ANNOUCEMENT("TODO"), PACKAGE_USER_INFO_EDIT("SUPPLEMENTARY_INFORMATION"),            // 后期维护
        GENERAL_PAY("GENERAL_COLLECTION"), F2F_GATHERING("CHECK_CODE_PAY"), PAYMENT_GATHERING("HOME_PAY"), // 收款
        SERVICE_LIST("SERVICE_LIST"); // 服务单列表
        private String mCode;
        AppMenuItemType(String pCode) {
            mCode = pCode;
        }

        public String getCode() {
            return mCode;
        }
    }

    public String operatorId;    // NOT NULL COMMENT '操作人ID',
    public String operatorName;  // NOT NULL COMMENT '操作人',
    public String operatorPhone; // NOT NULL COMMENT '操作人手机号',
    public String operatorType;  // NOT NULL COMMENT '操作人类型(0代表运维人员，1代表站点/网点，2是单聚合商 )',
    public String cityId;        //  COMMENT '站点/网点所属城市',
    public String providerName;  // COMMENT '单聚合商名称',
    public String cityName;      // COMMENT '站点/网点名称',
    public String siteId;        //  COMMENT '关联的站点/网点',
    public String appMenu;       // COMMENT '快递员APP显示的菜单',

    public DabaiSiteSysConfig mDabaiSiteConfig;
    /**
     * 判断是否存在指定的菜单
     * @param pMenuType 被判断的menu 类型
     * @return 是否存在
     */
    public boolean hasAppMenu(AppMenuItemType pMenuType) {
        // A code counts only as a whole word, so appMenu holding only ALREADY_GET_ORDER does not
        // match PACKAGE_TAKE_ORDER (GET_ORDER). A blank appMenu means no menus.
        return !StringUtils.isBlank(appMenu) && Pattern.compile("\\b" + pMenuType.getCode() + "\\b").matcher(appMenu).find();
    }
}
