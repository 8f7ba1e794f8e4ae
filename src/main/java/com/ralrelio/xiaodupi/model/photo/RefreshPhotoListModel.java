/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralrelio.xiaodupi.model.photo;

public final class RefreshPhotoListModel {
}
