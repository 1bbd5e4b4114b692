// Stand-in for the EasyUpiPayment library (com.shreyaspatil:EasyUpiPayment 3.0.0), which no registry here serves.
// A UPI payment needs a payment app and a bank: here every payment answers unpaid (FAILURE) through the listener,
// unless a test's own call to answerNextPaymentWith sets another status for the next payment.
package com.shreyaspatil.easyupipayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.shreyaspatil.easyupipayment.exception.AppNotFoundException;
import com.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import com.shreyaspatil.easyupipayment.model.PaymentApp;
import com.shreyaspatil.easyupipayment.model.TransactionDetails;
import com.shreyaspatil.easyupipayment.model.TransactionStatus;

public class EasyUpiPayment {

    private static TransactionStatus nextStatus = TransactionStatus.FAILURE;
    private PaymentStatusListener listener;

    public static void answerNextPaymentWith(TransactionStatus status) {
        nextStatus = status;
    }

    public void startPayment() {
        final TransactionStatus status = nextStatus;
        nextStatus = TransactionStatus.FAILURE;
        // The library opens a UPI app; here the result just reaches the listener on a later
        // main-thread turn, never onTransactionCancelled.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTransactionCompleted(new TransactionDetails(status));
                }
            }
        });
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Setters ignore their arguments and build never throws, unlike the library, which keeps the
     * payment's details.
     */
    public static class Builder {

        public Builder(Activity activity) {
        }

        public Builder setPayeeVpa(String vpa) {
            return this;
        }

        public Builder setPayeeName(String name) {
            return this;
        }

        public Builder setPayeeMerchantCode(String merchantCode) {
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            return this;
        }

        public Builder setTransactionRefId(String transactionRefId) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setAmount(String amount) {
            return this;
        }

        public Builder with(PaymentApp paymentApp) {
            return this;
        }

        public EasyUpiPayment build() throws AppNotFoundException {
            return new EasyUpiPayment();
        }
    }
}
