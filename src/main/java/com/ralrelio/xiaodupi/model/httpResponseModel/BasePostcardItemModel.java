/*
 * Empty base type that PostcardInfo extends; it declares no fields or methods.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

public class BasePostcardItemModel {
}
