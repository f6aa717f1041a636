/*
 * Starts downloads through the system DownloadManager, optionally with a bearer token, and manages
 * the files they produce. The overload that takes a listener saves into the app's own external
 * Downloads folder and immediately starts a coroutine that polls the manager once a second,
 * reporting percent, completion or failure. The overload without a listener saves into the shared
 * public Downloads folder and only returns the id. The file helpers rebuild the app-folder path
 * using the same Android-version rule as the listener overload, so the two must stay in step.
 */
package com.fenriria.tripturbo.android.utils

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.fenriria.tripturbo.shared.log.AppLogger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DownloadUtils {

    companion object {
        /**
         * Subfolder name used under Downloads on Android Q and above; earlier versions save
         * straight into Downloads.
         */
        val DIR_ROOT = "trip_turbo"

        /**
         * Returns the DownloadManager id and starts progress polling before returning, so listener
         * callbacks can arrive as soon as the download makes progress.
         */
        fun downloadFile(
            context: Context,
            downloadUrl: String,
            token: String? = null,
            listener: DownlaodListener?
        ): Long {
            // The last path segment of the URL becomes both the file name and the title, so a URL
            // ending in "/docs/ticket.pdf" saves as "ticket.pdf".
            val splitData: List<String> = downloadUrl.split("/")
            val fileName = splitData[splitData.size - 1]//file name like shoes.png
            val title = splitData[splitData.size - 1]
            var downloadId: Long = 0

            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val uri = Uri.parse(downloadUrl)

            val request = DownloadManager.Request(uri)
            request.setTitle(title)
            // No system notification is shown for this download; progress reaches the caller only
            // through the listener.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
            if (token != null) {
                request.addRequestHeader("Authorization", "Bearer $token")
            }
            // The destination must match the folder that getPicFile and deleteFile compute,
            // otherwise those helpers will not find the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                request.setDestinationInExternalFilesDir(
                    context,
                    Environment.DIRECTORY_DOWNLOADS,
                    "/$DIR_ROOT/$fileName"
                )
            } else {
                request.setDestinationInExternalFilesDir(
                    context,
                    Environment.DIRECTORY_DOWNLOADS,
                    "/$fileName"
                )
            }

            downloadId = downloadManager.enqueue(request)
            AppLogger.log("enque id $downloadId")
            // Passes the bare file name, not a full path, so onCompleted receives "ticket.pdf" and
            // the caller resolves it with getPicFile.
            downloadProgress(context, downloadId, listener, fileName)
            return downloadId
        }

        /**
         * Fire-and-forget variant: nothing is polled and the caller only gets the id back.
         */
        fun downloadFile(context: Context, downloadUrl: String, token: String? = null): Long {
            val splitData: List<String> = downloadUrl.split("/")
            val fileName = splitData[splitData.size - 1]//file name like shoes.png
            // Unlike the listener overload, the title is the second-to-last segment, so a URL
            // ending in "/docs/ticket.pdf" gets the title "docs" while the file is still
            // "ticket.pdf".
            val title = splitData[splitData.size - 2]
            var downloadId: Long = 0
            AppLogger.log("title $title")
            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val uri = Uri.parse(downloadUrl)

            val request = DownloadManager.Request(uri)
            request.setTitle(title)
            // The system shows a notification that stays after completion, since there is no
            // listener to report the outcome.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            if (token != null) {
                request.addRequestHeader("Authorization", "Bearer $token")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Saves into the shared public Downloads folder rather than the app-specific one,
                // so getPicFile and deleteFile do not point at these files.
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    "/$DIR_ROOT/$fileName"
                )
            } else {
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    "/$fileName"
                )
            }

            downloadId = downloadManager.enqueue(request)
            return downloadId
        }

        /**
         * Without a listener there is no one to report to, so no polling coroutine is started.
         */
        fun downloadProgress(
            context: Context,
            enqueueId: Long,
            listener: DownlaodListener?,
            path: String
        ) {
            if (listener == null) {
                return

            }
            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadQuery = DownloadManager.Query()
            downloadQuery.setFilterById(enqueueId)
            // Kept outside the loop so the total is read once it becomes positive and is then
            // reused on every later poll.
            var totalByte = 0

            // Polls the download once a second until it is complete or has failed
            CoroutineScope(Dispatchers.IO).launch {
                if (enqueueId <= 0) {
                    return@launch
                }
                try {
                    // The first query is delayed a second to give the manager time to register the
                    // request.
                    delay(1000)
                    while (true) {
                        val cursor: Cursor = downloadManager.query(downloadQuery)
                        if (cursor.moveToFirst()) {
                            val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                            if (cursor.getInt(statusIndex) == DownloadManager.STATUS_FAILED) {
                                cursor.close()
                                listener.onException(Exception("Download failed"))
                                return@launch
                            }
                            // The total may not be known on early polls; it is re-read while it is
                            // still not positive.
                            if (totalByte <= 0) {
                                val totalIndex =
                                    cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                                totalByte = cursor.getInt(totalIndex)
                                AppLogger.log("total$totalByte")
                            }
                            val dlIndex =
                                cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)

                            val bytesDownloaded = cursor.getInt(dlIndex)

                            if (totalByte > 0 && bytesDownloaded > 0) {
                                // Rounds to a whole percent, for example 512 of 2048 bytes gives
                                // 25.
                                val percent: Long =
                                    Math.round((bytesDownloaded.toDouble() / totalByte) * 100)
                                listener.onProgress(percent)
                            }
                            // Completion is judged by byte counts; a failed status, a missing
                            // download or an exception also end the loop.
                            if (bytesDownloaded == totalByte && totalByte > 0) {
                                AppLogger.log("on download Completed")
                                listener.onCompleted(path)
                                return@launch
                            }
                        } else {
                            cursor.close()
                            listener.onException(Exception("Download not found"))
                            return@launch
                        }
                        cursor.close()
                        if (enqueueId <= 0) {
                            return@launch
                        }
                        delay(1000)
                    }
                } catch (e: Exception) {
                    listener.onException(e)
                }
            }
        }

        fun getPicFile(context: Context, fileName: String): File? {
            var picFoler: File? = null
            picFoler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/" + DIR_ROOT + "/")
            } else {
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/")
            }
            AppLogger.log("FileName: $fileName")
            if (!picFoler!!.exists()) {
                return null
            }
            val file = File(picFoler, fileName)
            AppLogger.log("file $picFoler")
            return file
        }

        fun deleteFile(context: Context, fileName: String) {
            try {
                var picFoler: File? = null
                picFoler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/" + DIR_ROOT + "/")
                } else {
                    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/")
                }
                if (!picFoler!!.exists()) {
                    return
                }
                val file = File(picFoler, fileName)
                AppLogger.log("delete $picFoler")
                file.delete()
            } catch (e: Exception) {
                AppLogger.log("file ${e.localizedMessage}")
                e.printStackTrace()
            }

        }
    }

    interface DownlaodListener {
        fun onProgress(progress: Long)
        fun onCompleted(path: String)
        fun onException(e: Exception)
    }
}
