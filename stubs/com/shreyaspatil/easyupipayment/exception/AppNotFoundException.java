// Stand-in for the EasyUpiPayment library's exception (see EasyUpiPayment.java).
package com.shreyaspatil.easyupipayment.exception;

public class AppNotFoundException extends Exception {
}
