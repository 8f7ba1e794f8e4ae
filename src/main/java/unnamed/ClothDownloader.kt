/*
 * Downloads and unpacks cloth archive packages, and merges concurrent requests for the same URL
 * into one ClothTask kept in downloadTasks. download checks for a cached task, gets the local
 * directory from LocalClothCache, then either unzips an archive already on disk or fetches it with
 * xUtils. Each successful path ends in unzip, which extracts the archive off the main thread and
 * reports back on it. Failures go through retryDownload, which either restarts download for the
 * same task or marks it failed once retryCount reaches 3, and downloadClothes spreads a list of
 * models over download and counts the outcomes.
 */
package unnamed

import android.annotation.SuppressLint
import com.ralrelio.xiaodupi.model.ClothModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.xutils.common.Callback
import org.xutils.http.RequestParams
import org.xutils.x

/**
 * Keeps one ClothTask per URL, so repeated requests for the same cloth share a single download
 * and its callbacks.
 */
object ClothDownloader {


    /**
     * Keyed by URL. No entry is removed in this object, so a success or a final failure stays
     * cached and later calls are answered straight from it.
     */
    val downloadTasks: MutableMap<String, ClothTask> = mutableMapOf()


    //下载成功回调方法传递的path，表示当前服装存储的具体路径
    //状态: 0 下载中, 1 下载成功, 2 下载失败
    fun download(
        url: String, suitId: String, clothId: String, fileName: String,
        onSuccess: ((path: String) -> Unit)?, onFail: ((e: Exception?) -> Unit)?
    ) {
        // A task with any other status falls through to the code below and is reused as it is,
        // without attaching the new callbacks.
        val existTask = downloadTasks[url]
        if (existTask != null && existTask.status == 1) {
            onSuccess?.invoke(existTask.path)
            Logger.debug("ClothDownloader", "已经下载直接返回：${url}")
            return
        }

        if (existTask != null && existTask.status == 2) {
            onFail?.invoke(existTask.error)
            Logger.debug("ClothDownloader", "下载失败直接返回：${url}")
            return
        }

        // While a download runs, later callers only join its callback lists and are told the
        // result through notifySuccess or notifyFailure.
        if (existTask != null && existTask.status == 0) {
            if (onSuccess != null) {
                existTask.successCallbacks.add(onSuccess)
            }
            if (onFail != null) {
                existTask.failCallbacks.add(onFail)
            }
            Logger.debug("ClothDownloader", "正在下载直接返回：${url}")
            return
        }

        // A new task puts itself in the map before any I/O, so a second call for the same URL made
        // during this one finds it.
        val task = existTask ?: ClothTask().apply {
            this.clothId = clothId
            this.suitId = suitId
            this.fileName = fileName
            this.url = url
            if (onSuccess != null) {
                this.successCallbacks.add(onSuccess)
            }
            if (onFail != null) {
                this.failCallbacks.add(onFail)
            }
            downloadTasks[url] = this
        }


        //利用xutils下载
        val clothFilePath =
            LocalClothCache.getSharedInstance().getClothFileDirectory(suitId, clothId, url)
        // The task is marked failed and only this caller's onFail runs. Callbacks held by the task
        // are not notified, and later calls for this URL get this cached error from the status
        // check above.
        if (clothFilePath.isEmpty()) {
            Logger.info("ClothDownloader", "衣服下载路径获取失败 $task")
            task.status = 2
            val exception = Exception("衣服路径获取失败")
            task.error = exception
            onFail?.invoke(exception)
            return
        }

        // An archive already on disk skips the network and goes straight to unzipping.
        val destFile = File(clothFilePath, fileName)
        if (destFile.exists()) {
            task.file = destFile
            task.path = clothFilePath
            unzip(task, clothFilePath);
            Logger.debug("ClothDownloader", "压缩包存在直接返回：${url}")
            return
        }

        Logger.debug("ClothDownloader", "downloadClothZip: ${destFile.path}")

        val params = RequestParams(url)
        params.isAutoRename = true
        params.saveFilePath = destFile.path
        // These callbacks run asynchronously. Each failure branch calls retryDownload first and
        // only notifies listeners when it gave up and set status 2.
        x.http().get(params, object : Callback.CommonCallback<File> {

            override fun onCancelled(cex: Callback.CancelledException?) {
                Logger.info("ClothDownloader", "download onCancelled: ${cex?.localizedMessage}")
                cex?.printStackTrace()
                retryDownload(task)
                if (task.status == 2) {
                    task.error = cex
                    task.notifyFailure()
                }
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                Logger.info("ClothDownloader", "download onError: ${ex?.localizedMessage}")
                //说明本地已经有服装包了.
                if (ex?.localizedMessage?.contains("download exists:") == true) {
                    // The library reports a target file that is already present as an error whose
                    // message contains "download exists:". That case is handled as a finished
                    // download.
                    task.path = clothFilePath
                    task.file = destFile
                    unzip(task, clothFilePath)
                    return
                }
                ex?.printStackTrace()
                retryDownload(task)
                if (task.status == 2) {
                    task.error = Exception(ex?.localizedMessage)
                    task.notifyFailure()
                }
            }

            override fun onFinished() {
                Logger.info("ClothDownloader", "download onFinished")
            }

            // Only a non-null file that exists leads to unzip. A null or missing file fails the
            // task without any retry.
            override fun onSuccess(result: File?) {
                if (result != null && result.exists()) {
                    Logger.info("ClothDownloader", "download onSuccess")
                    task.path = clothFilePath
                    task.file = result
                    unzip(task, clothFilePath)
                } else {
                    task.error = Exception("衣服文件获取失败")
                    task.notifyFailure()
                    Logger.info("ClothDownloader", "onSuccess: result为null")
                }
            }

        })


    }

    /**
     *
     * 批量下载衣服.
     */
    fun downloadClothes(
        clothModes: List<ClothModel>,
        onComplete: (() -> Unit)?,
        onFailed: ((result: List<ClothModel>) -> Unit)?
    ) {
        // Each model decrements the count once, whether it was skipped, downloaded or failed, and
        // the last one to do so triggers the report. With an empty list the loop never runs, so no
        // callback fires.
        var countDownCount = clothModes.size
        val result = mutableListOf<ClothModel>()
        clothModes.forEach { model ->
            if (model.needDownload) {
                val url = model.downloadUrl
                val urlParts = url.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val fileName = urlParts[urlParts.size - 1]
                ClothDownloader.download(url, model.suitId, model.clothId, fileName, {
                    model.needDownload = false
                    countDownCount--
                    if (countDownCount <= 0) {
                        onComplete?.invoke()
                        if (result.size > 0) {
                            onFailed?.invoke(result)
                        }
                    }
                }) {
                    // Failed models are collected so that the final report lists every model that
                    // did not download.
                    countDownCount--
                    result.add(model)
                    if (countDownCount <= 0) {
                        onFailed?.invoke(result)
                    }
                }
            } else {
                // Which callback fires depends on which model finishes last. This branch and the
                // success callback report both completion and the failures collected so far.
                countDownCount--
                if (countDownCount <= 0) {
                    onComplete?.invoke()
                    if (result.size > 0) {
                        onFailed?.invoke(result)
                    }
                }
            }
        }
    }

    /**
     * A retry goes through download with null callbacks, so the listeners the task already holds
     * are still the ones notified.
     */
    private fun retryDownload(task: ClothTask) {
        if (task.retryCount >= 3) {
            task.status = 2
        } else {
            task.reset()
            ClothDownloader.download(
                task.url, task.suitId, task.clothId, task.fileName, null, null
            )
        }

    }

    @SuppressLint("CheckResult")
    private fun unzip(task: ClothTask, path: String) {
        // The map step runs on the io scheduler and the result is handled on the Android main
        // thread, so the task's callbacks run there.
        Observable.just("")
            .subscribeOn(Schedulers.io())
            .map {
                val url = task.url
                val hashUrl = Md5Utils.md5(url)
                val tempPassword =
                    if (EnvConfig.instance.getEnvironment() == 1) "ZIP_PASSWORD_PLACEHOLDER" else "123456"
                // The password is md5Hex of md5Hex(md5(url)) joined with a suffix chosen by
                // EnvConfig's environment, so each URL gets its own password.
                val password: String = Md5Utils.md5Hex(Md5Utils.md5Hex(hashUrl) + tempPassword)
                // Throwing sends a failed extraction to the error handler below, which retries it
                // the same way as a failed download.
                if (!ZipUtils.compressWithPassword(task.file, path, password)) {
                    throw Exception("解压失败~")
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger.info("ClothDownloader", "unzip onComplete: ${task.fileName}")
                // Status is set to 1 before notifying, so a download call made from inside a
                // callback gets the cached path.
                task.status = 1
                task.notifySuccess()
            }, {
                it.printStackTrace()
                Logger.info("ClothDownloader", "unzip onError: ${it.localizedMessage}")
                retryDownload(task)
                if (task.status == 2) {
                    task.error = Exception("解压失败~")
                    task.notifyFailure()
                }

            })
    }

}
