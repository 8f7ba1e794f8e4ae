/*
 * An empty final class; an instance carries no fields or methods.
 */
package com.ralrelio.zzfamily.model.pay;

public final class CheckFamilyOrderSuccessModel {
}
