/*
 * Holds one banner value, an int.
 */
package com.bellevan.matkagamesapp.Model;

public class SliderModel {
    int banner;

    public int getBanner() {
        return banner;
    }
}
