/*
 * Holds one cart entry in eight String fields with getters and setters, carrying the two panna
 * values and point but none of the digit fields of CartModel. It also has a cartId and lacks
 * ur_id, gm_id and p_time.
 */
package com.bellevan.matkagamesapp.Model.Cart;

public class CartSangamModel {
    /**
     * These fields are package-private, and point and playDate are kept as text, not numbers or
     * dates.
     */
    String cartId, game_type, openpanna,
            closepanna, point,mrk_id,gameName,playDate;

    /**
     * Leaves all eight fields null until setters fill them.
     */
    public CartSangamModel() {

    }

    /**
     * Stores the arguments as given, in field order; since every parameter is a String, swapped
     * arguments still compile.
     */
    public CartSangamModel(String cartId, String game_type, String openpanna, String closepanna, String point, String mrk_id, String gameName, String playDate) {
        this.cartId = cartId;
        this.game_type = game_type;
        this.openpanna = openpanna;
        this.closepanna = closepanna;
        this.point = point;
        this.mrk_id = mrk_id;
        this.gameName = gameName;
        this.playDate = playDate;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getOpenpanna() {
        return openpanna;
    }

    public void setOpenpanna(String openpanna) {
        this.openpanna = openpanna;
    }

    public String getClosepanna() {
        return closepanna;
    }

    public void setClosepanna(String closepanna) {
        this.closepanna = closepanna;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getMrk_id() {
        return mrk_id;
    }

    public void setMrk_id(String mrk_id) {
        this.mrk_id = mrk_id;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }
}
