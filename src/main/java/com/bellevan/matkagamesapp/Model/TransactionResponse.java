/*
 * Wraps the transactionModelList array of transactions.
 */
package com.bellevan.matkagamesapp.Model;

import java.util.List;

public class TransactionResponse {
    List<TransactionModel> transactionModelList;

    public List<TransactionModel> getTransactionModelList() {
        return transactionModelList;
    }
}
