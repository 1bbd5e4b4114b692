/*
 * Stores three strings, spn_id, num and mx, each readable and replaceable.
 */
package com.bellevan.matkagamesapp.Model;

public class NumbersModel {

    String spn_id;
    /**
     * Kept as a String, so a numeric value must be parsed by the caller, and any leading zeros are
     * kept as they came.
     */
    String num;
    String mx;

    public NumbersModel() {
    }

    public NumbersModel(String spn_id, String num, String mx) {
        this.spn_id = spn_id;
        this.num = num;
        this.mx = mx;
    }

    public String getSpn_id() {
        return spn_id;
    }

    public void setSpn_id(String spn_id) {
        this.spn_id = spn_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMx() {
        return mx;
    }

    public void setMx(String mx) {
        this.mx = mx;
    }
}
