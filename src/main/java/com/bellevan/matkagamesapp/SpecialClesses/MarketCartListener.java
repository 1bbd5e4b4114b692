/*
 * Callback for removing the cart entry at a given position.
 */
package com.bellevan.matkagamesapp.SpecialClesses;

public interface MarketCartListener {
    void DeleteCarts(int position);
}
