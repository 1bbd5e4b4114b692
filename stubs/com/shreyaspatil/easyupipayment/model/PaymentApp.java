// Stand-in for the EasyUpiPayment library's payment apps (see EasyUpiPayment.java).
package com.shreyaspatil.easyupipayment.model;

public enum PaymentApp {
    PAYTM, PHONE_PE, GOOGLE_PAY, AMAZON_PAY
}
