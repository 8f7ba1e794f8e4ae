/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.ralrelio.xiaodupi.model.im;

public final class ReceivePaymentOrder {
}
