// Stand-in for the EasyUpiPayment library's transaction details (see EasyUpiPayment.java).
package com.shreyaspatil.easyupipayment.model;

public class TransactionDetails {

    private final TransactionStatus transactionStatus;

    public TransactionDetails(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }
}
