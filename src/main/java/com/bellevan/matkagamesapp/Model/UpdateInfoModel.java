/*
 * Holds one update record of seven private strings, up_id, version_code, version_name,
 * update_from, whats_new, package_name and u_date, which other classes can reach only through the
 * getters and setters.
 */
package com.bellevan.matkagamesapp.Model;

public class UpdateInfoModel {

    /**
     * Unlike the other models these fields are private, so other classes read or write them only
     * through the accessors below.
     */
    private String up_id;
    /**
     * A numeric comparison of version_code needs Integer.parseInt first, since as text "9" sorts
     * after "10"; a non-numeric value makes parseInt throw NumberFormatException.
     */
    private String version_code;
    private String version_name;
    private String update_from;
    private String whats_new;
    private String package_name;
    private String u_date;

    /**
     * Leaves every field null, so a getter called before any setter returns null.
     */
    public UpdateInfoModel() {
    }

    public UpdateInfoModel(String up_id, String version_code, String version_name, String update_from, String whats_new, String package_name, String u_date) {
        this.up_id = up_id;
        this.version_code = version_code;
        this.version_name = version_name;
        this.update_from = update_from;
        this.whats_new = whats_new;
        this.package_name = package_name;
        this.u_date = u_date;
    }

    public String getUp_id() {
        return up_id;
    }

    public void setUp_id(String up_id) {
        this.up_id = up_id;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getUpdate_from() {
        return update_from;
    }

    public void setUpdate_from(String update_from) {
        this.update_from = update_from;
    }

    public String getWhats_new() {
        return whats_new;
    }

    public void setWhats_new(String whats_new) {
        this.whats_new = whats_new;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getU_date() {
        return u_date;
    }

    public void setU_date(String u_date) {
        this.u_date = u_date;
    }
}
