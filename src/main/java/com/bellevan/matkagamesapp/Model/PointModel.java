/*
 * Holds add_point and withdraw_point as strings; nothing here checks that they are numbers or
 * non-negative, so callers parse them and handle bad text.
 */
package com.bellevan.matkagamesapp.Model;

public class PointModel {

    String add_point;
    String withdraw_point;

    /**
     * Both values stay null until set.
     */
    public PointModel() {
    }

    public PointModel(String add_point, String withdraw_point) {
        this.add_point = add_point;
        this.withdraw_point = withdraw_point;
    }

    public String getAdd_point() {
        return add_point;
    }

    public void setAdd_point(String add_point) {
        this.add_point = add_point;
    }

    public String getWithdraw_point() {
        return withdraw_point;
    }

    public void setWithdraw_point(String withdraw_point) {
        this.withdraw_point = withdraw_point;
    }
}
