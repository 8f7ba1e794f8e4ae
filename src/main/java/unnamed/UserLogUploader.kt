/*
 * Parses the date range, collects the log paths of both log prefixes for each day in it, and posts
 * the files that exist as one multipart form, together with the upload id and the system
 * parameters; a failed request shows no toast.
 */
package unnamed

import com.ralrelio.dp_statistic.model.UploadUserLog
import com.ralrelio.zztcp.ZLog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TreeMap
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Sends the app's log files to the server when the user page asks for them (upload_user_log):
 * the files of each day from the begin date to the end date ("yyyy-MM-dd"), under its upload id.
 */
object UserLogUploader {
    private const val DAY_SECONDS = 24 * 60 * 60L

    @JvmStatic
    fun upload(log: UploadUserLog) {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // A missing or unparsable begin date sends nothing; a missing or unparsable end date means
        // the begin day alone.
        val begin = log.beginDate?.let { runCatching { format.parse(it) }.getOrNull() } ?: return
        val end = log.endDate?.let { runCatching { format.parse(it) }.getOrNull() } ?: begin
        val paths = LinkedHashSet<String>()
        var day = begin.time / 1000
        // Steps in seconds, one day at a time: a begin and end one day apart run the loop twice,
        // and an end before the begin runs it not at all.
        while (day <= end.time / 1000) {
            paths.addAll(ZLog.getFilePathsByTime(ZLog.NAME_PREFIX_ZZ, day))
            paths.addAll(ZLog.getFilePathsByTime(ZLog.NAME_PREFIX_ZZ_IM, day))
            day += DAY_SECONDS
        }
        val files = paths.map { File(it) }.filter { it.isFile }
        if (files.isEmpty()) return
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for (file in files) {
            builder.addFormDataPart("log[]", file.name,
                RequestBody.create(MediaType.parse("multipart/form-data"), file))
        }
        val params = TreeMap<String, Any>()
        params["upload_id"] = log.uploadId ?: ""
        ApiParams.addSystemParams(params)
        for ((key, value) in params) {
            builder.addFormDataPart(key, value.toString())
        }
        val request = ApiClient.getInstance().getApi().uploadUserAnrLog(builder.build())
        request.setToastOnError(false)
        request.execute()
    }
}
