/*
 * A payment id paired with the name to show for it.
 */
package com.bellevan.matkagamesapp.Model;

public class UpiModel {
    String upi_id;
    String display_name;

    public String getUpi_id() {
        return upi_id;
    }

    public String getDisplay_name() {
        return display_name;
    }
}
