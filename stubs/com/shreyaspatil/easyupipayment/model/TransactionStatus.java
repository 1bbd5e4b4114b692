// Stand-in for the EasyUpiPayment library's transaction status (see EasyUpiPayment.java).
package com.shreyaspatil.easyupipayment.model;

public enum TransactionStatus {
    SUCCESS, FAILURE, SUBMITTED
}
