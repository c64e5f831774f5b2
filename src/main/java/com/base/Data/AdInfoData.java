/*
 * Holds one advertisement's settings as a plain mutable bean: a display address, a name, a package
 * download address and package name, a time value, a version code and a status, each read and
 * written through its own getter and setter with no checks or conversion.
 */
package com.base.Data;

public class AdInfoData {
    private String ad_url;
    private String ad_name;
    private String apk_url;
    private String apk_package;
    private int adTime;
    /**
     * The version code is a long while adTime and adstatus are ints; any field never set stays 0
     * or null.
     */
    private long ver_code;
    private int adstatus;

    public int getAdstatus() {
        return adstatus;
    }

    public void setAdstatus(int adstatus) {
        this.adstatus = adstatus;
    }

    public long getVer_code() {
        return ver_code;
    }

    public void setVer_code(long ver_code) {
        this.ver_code = ver_code;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getApk_package() {
        return apk_package;
    }

    public void setApk_package(String apk_package) {
        this.apk_package = apk_package;
    }

    public void setAdTime(int adTime) {
        this.adTime = adTime;
    }

    public int getAdTime() {
        return adTime;
    }
}
