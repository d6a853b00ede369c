/*
 * Plain data holder with public fields and no logic.
 */
package com.lordevex.dabaisite.entity;

/**
 * 最新版本信息
 */
public class Version {
    public int versionCode;
    public String versionName;
    public String downloadUrl;
    public String description;
}
