// Stand-in for the EasyUpiPayment library's listener (see EasyUpiPayment.java).
package com.shreyaspatil.easyupipayment.listener;

import com.shreyaspatil.easyupipayment.model.TransactionDetails;

public interface PaymentStatusListener {
    void onTransactionCompleted(TransactionDetails transactionDetails);

    void onTransactionCancelled();
}
