/*
 * Callback for removing the cart row at a given adapter position.
 */
package com.bellevan.matkagamesapp.SpecialClesses;

public interface CartListner {
    void DeleteCart(int position);
}
