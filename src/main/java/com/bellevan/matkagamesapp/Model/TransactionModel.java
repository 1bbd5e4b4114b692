/*
 * Holds one transaction record of twelve string fields, tr_id, ur_id, particuler, crdr, tr_date,
 * crm_date, tr_time, amount, balance, status, txnid and from_where, with a getter and setter for
 * each. Nothing is validated or computed here.
 */
package com.bellevan.matkagamesapp.Model;

public class TransactionModel {
    String tr_id;
    String ur_id;
    /**
     * Spelled particuler here but perticuler in TmpPlayModel, so code copying between the two
     * classes must use each class's own accessor name.
     */
    String particuler;
    String crdr;
    /**
     * tr_date and crm_date are two separate date strings; neither is parsed, so callers decide
     * which one to sort or filter by.
     */
    String tr_date;
    String crm_date;
    String tr_time;
    /**
     * amount and balance are text; "9.5" and "10" compare as text with "9.5" last, so parse them
     * before comparing or summing.
     */
    String amount;
    String balance;
    String status;
    String txnid;
    String from_where;

    public TransactionModel() {
    }

    /**
     * Parameters follow field declaration order, and since all are Strings the compiler cannot
     * catch two swapped arguments.
     */
    public TransactionModel(String tr_id, String ur_id, String particuler, String crdr, String tr_date, String crm_date, String tr_time, String amount, String balance, String status, String txnid, String from_where) {
        this.tr_id = tr_id;
        this.ur_id = ur_id;
        this.particuler = particuler;
        this.crdr = crdr;
        this.tr_date = tr_date;
        this.crm_date = crm_date;
        this.tr_time = tr_time;
        this.amount = amount;
        this.balance = balance;
        this.status = status;
        this.txnid = txnid;
        this.from_where = from_where;
    }

    public String getTr_id() {
        return tr_id;
    }

    public void setTr_id(String tr_id) {
        this.tr_id = tr_id;
    }

    public String getUr_id() {
        return ur_id;
    }

    public void setUr_id(String ur_id) {
        this.ur_id = ur_id;
    }

    public String getParticuler() {
        return particuler;
    }

    public void setParticuler(String particuler) {
        this.particuler = particuler;
    }

    public String getCrdr() {
        return crdr;
    }

    public void setCrdr(String crdr) {
        this.crdr = crdr;
    }

    public String getTr_date() {
        return tr_date;
    }

    public void setTr_date(String tr_date) {
        this.tr_date = tr_date;
    }

    public String getCrm_date() {
        return crm_date;
    }

    public void setCrm_date(String crm_date) {
        this.crm_date = crm_date;
    }

    public String getTr_time() {
        return tr_time;
    }

    public void setTr_time(String tr_time) {
        this.tr_time = tr_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTxnid() {
        return txnid;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public String getFrom_where() {
        return from_where;
    }

    public void setFrom_where(String from_where) {
        this.from_where = from_where;
    }
}
