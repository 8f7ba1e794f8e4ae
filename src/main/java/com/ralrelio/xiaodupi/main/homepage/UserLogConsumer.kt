/*
 * RxJava consumer that hands each user log it receives to the user log uploader.
 */
package com.ralrelio.xiaodupi.main.homepage

import com.ralrelio.dp_statistic.model.UploadUserLog
import unnamed.UserLogUploader
import io.reactivex.functions.Consumer

object UserLogConsumer : Consumer<UploadUserLog> {

    override fun accept(log: UploadUserLog) {
        UserLogUploader.upload(log)
    }
}
