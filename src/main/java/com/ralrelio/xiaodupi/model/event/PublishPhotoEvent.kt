/*
 * Pairs a photo list model with a scroll flag that defaults to true.
 */
package com.ralrelio.xiaodupi.model.event

import com.ralrelio.xiaodupi.model.photo.PhotoListModel

data class PublishPhotoEvent(val photoListModel: PhotoListModel, val scrollToShowPhotos: Boolean = true)
