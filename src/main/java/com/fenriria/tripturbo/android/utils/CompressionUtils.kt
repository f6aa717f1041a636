/*
 * Re-encodes images behind URIs into smaller files in a folder under the public Downloads
 * directory. Each compress function resolves the URI to a File and decodes it to a Bitmap. It then
 * reads the EXIF orientation, turns the pixels upright with rotateBitmap, and writes the result on
 * the IO dispatcher as PNG or JPEG, as chosen by compressFormat. Sizes before and after are logged
 * through getFileSizeInMb. The single-URI functions return a File or a FileInfo, while the list
 * function collects one FileInfo per URI that succeeds.
 */
package com.fenriria.tripturbo.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import com.fenriria.tripturbo.extensions.getFile
import com.fenriria.tripturbo.extensions.getMimeType
import com.fenriria.tripturbo.extensions.getRealName
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.log.AppLogger
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object CompressionUtils {

    /**
     * Returns null when the URI gives no file or the file cannot be decoded; it has no try block,
     * so exceptions from EXIF reading or writing reach the caller. Quality only matters for JPEG,
     * since Android ignores it for lossless PNG.
     */
    suspend fun compressUriToFile(context: Context, uri: Uri, quality: Int = 80): File? {
        val fileName = uri.getRealName(context)
        val fileFromUri = uri.getFile(context) ?: return null
        val originalBitmap = BitmapFactory.decodeFile(fileFromUri.absolutePath) ?: return null
        val ei = ExifInterface(fileFromUri)
        val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        val rotatedBitmap = rotateBitmap(originalBitmap, orientation)
        val downloadDir = getDownloadOutputDirectory()
        // The millisecond timestamp keeps outputs from the same source name apart, unless two of
        // them start in the same millisecond.
        val outputFile = File(downloadDir, "compressed_${System.currentTimeMillis()}_${fileName}")

        val fileSizeBefore = getFileSizeInMb(fileFromUri)
        AppLogger.log("before compression file size(MB) $fileSizeBefore")
        // Only the write runs on Dispatchers.IO; decoding and rotation above run on the caller's
        // dispatcher.
        withContext(Dispatchers.IO) {
            val fileOutputStream = FileOutputStream(outputFile)
            val format = // Determine the compression format based on the file type
                compressFormat(context, uri)

            rotatedBitmap.compress(format, quality, fileOutputStream)
            fileOutputStream.close()
            // The size is read after close, so it counts all written bytes.
            val fileSizeAfter = getFileSizeInMb(outputFile)
            AppLogger.log("after compression file size(MB) $fileSizeAfter")
        }
        return outputFile
    }

    suspend fun compressUriToFileInfo(
        context: Context,
        uri: Uri,
        quality: Int = 80
    ): FileInfo? {
        val fileName = uri.getRealName(context)

        try {
            val fileFromUri = uri.getFile(context) ?: return null
            AppLogger.log("path of uri ${uri.path}, ${uri.lastPathSegment}, $fileName")
            // There is no null check here: a null bitmap fails Kotlin's non-null parameter check
            // in rotateBitmap, and the catch below turns that into a null return.
            val originalBitmap = BitmapFactory.decodeFile(fileFromUri.absolutePath)
            val ei = ExifInterface(fileFromUri)
            val orientation = ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            val rotatedBitmap = rotateBitmap(originalBitmap, orientation)
            val downloadDir = getDownloadOutputDirectory()
            val outputFile = File(downloadDir, "compressed_${System.currentTimeMillis()}_${fileName}")

            val fileSizeBefore = getFileSizeInMb(fileFromUri)
            AppLogger.log("before compression file size(MB) $fileSizeBefore")
            withContext(Dispatchers.IO) {
                val fileOutputStream = FileOutputStream(outputFile)
                val format = // Determine the compression format based on the file type
                    compressFormat(context, uri)

                rotatedBitmap.compress(format, quality, fileOutputStream)
                fileOutputStream.close()
            }
            val fileSizeAfter = getFileSizeInMb(outputFile)
            AppLogger.log("after compression file size(MB) $fileSizeAfter")
            return FileInfo().apply {
                fileType = outputFile.getMimeType()
                name = outputFile.name
                path = outputFile.absolutePath
                sizeInMb = fileSizeAfter
            }.also {
                AppLogger.log("compressed fileInfo :  ${Json.encodeToString(it)}")
            }

        } catch (e: Exception) {
            // Any failure, whether resolving, decoding, reading EXIF or writing, ends in a printed
            // stack trace and a null result.
            e.printStackTrace()
            return null
        }
    }

    /**
     * Works through URIs one by one in input order and leaves out any that fail, so result indices
     * may not match the input list; empty input gives an empty list.
     */
    suspend fun compressUrisToFileInfo(
        context: Context,
        uris: List<Uri>,
        quality: Int = 80
    ): ArrayList<FileInfo> {
        val compressedFileInfos = arrayListOf<FileInfo>()

        uris.forEach { uri ->
            val fileName = uri.getRealName(context)
            try {
                // return@forEach skips only this URI and carries on with the next one.
                val fileFromUri = uri.getFile(context) ?: return@forEach
                AppLogger.log("path of uri ${uri.path}, ${uri.lastPathSegment}, $fileName")
                val originalBitmap = BitmapFactory.decodeFile(fileFromUri.absolutePath)
                val ei = ExifInterface(fileFromUri)
                val orientation = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                val rotatedBitmap = rotateBitmap(originalBitmap, orientation)
                val downloadDir = getDownloadOutputDirectory()
                val outputFile =
                    File(downloadDir, "compressed_${System.currentTimeMillis()}_${fileName}")

                val fileSizeBefore = getFileSizeInMb(fileFromUri)
                AppLogger.log("before compression file size(MB) $fileSizeBefore")
                withContext(Dispatchers.IO) {
                    val fileOutputStream = FileOutputStream(outputFile)
                    val format = // Determine the compression format based on the file type
                        compressFormat(context, uri)

                    rotatedBitmap.compress(format, quality, fileOutputStream)
                    fileOutputStream.close()
                }
                val fileSizeAfter = getFileSizeInMb(outputFile)
                AppLogger.log("after compression file size(MB) $fileSizeAfter")
                // Only this function fills uriString, here with a file URI of the output.
                val compressedFileUri = Uri.fromFile(outputFile)
                FileInfo().apply {
                    fileType = outputFile.getMimeType()
                    name = outputFile.name
                    path = outputFile.absolutePath
                    sizeInMb = fileSizeAfter
                    uriString = compressedFileUri.toString()
                }.let {
                    AppLogger.log("compressed fileInfo :  ${Json.encodeToString(it)}")
                    compressedFileInfos.add(it)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return compressedFileInfos
    }

    suspend fun getFileSizeInMb(file: File): Double {
        // Integer division truncates to whole KiB before the final division, e.g. 1,572,863 bytes
        // gives 1535 KiB, which is 1.499 MB, and anything under 1024 bytes gives 0.0.
        return file.length() / 1024 / 1024.0
    }

    private fun getDownloadOutputDirectory(): File {
        val outputDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
        val file = File(outputDir, "tripturbo_compressed_pic")
        // Creates the folder and any parents on first use; later calls reuse it.
        if (file.exists().not()) file.mkdirs()
        return file
    }

    /**
     * Only the three pure rotation tags change the matrix; mirrored, transposed or unknown values
     * fall to else and give an unrotated copy. For example, ROTATE_90 on a 4000x3000 bitmap yields
     * 3000x4000, and filter=true smooths the resampling.
     */
    fun rotateBitmap(source: Bitmap, orientation: Int): Bitmap {
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> {}
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            else -> {}
        }
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

     /**
      * Only a resolver type of exactly "image/png" keeps PNG; every other type, including a null
      * type, is written as JPEG.
      */
     suspend fun compressFormat(context: Context, uri: Uri) =
        when (context.contentResolver.getType(uri)) {
            "image/png" -> Bitmap.CompressFormat.PNG
            else -> Bitmap.CompressFormat.JPEG
        }

}
