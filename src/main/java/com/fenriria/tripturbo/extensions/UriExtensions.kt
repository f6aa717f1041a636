/*
 * Copies a Uri's content into the app cache directory and looks up file names and MIME types.
 * getFile takes the file name from getRealName's display-name query and builds a cache file under
 * that name. It checks that the resolved path stays inside cacheDir, then streams the descriptor's
 * bytes into the file. getMimeType maps the file's extension to a MIME type.
 */
package com.fenriria.tripturbo.extensions

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.io.copyTo

fun Uri.getRealName(context: Context): String? {
    val contentResolver = context.contentResolver
    val cursor = contentResolver.query(this, null, null, null, null)

    // Only the first row of the query result is read for the display name.
    if (cursor != null && cursor.moveToFirst()) {
        val displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
        cursor.close()
        return displayName
    }

    return null
}

@Throws(IOException::class)
fun Uri.getFile(context: Context): File? {
    val pfd = context.contentResolver.openFileDescriptor(this, "r", null) ?: return null //Get a pfd using uri, in read mode

    // File(...).name keeps only the last path segment, so a display name of a/b.jpg becomes b.jpg.
    val fileName = File(this.getRealName(context)!!).name
    val file = File(context.cacheDir, fileName)   //Create a file object using cacheDir & fileName
    // Rejects any name whose canonical path leaves cacheDir, such as "..", and closes the
    // descriptor before throwing.
    if (!file.canonicalPath.startsWith(context.cacheDir.canonicalPath + File.separator)) {
        pfd.close()
        throw IOException("Invalid file name: $fileName")
    }
    val fos = file.outputStream() //Create a file output stream using file object
    val fis = FileInputStream(pfd.fileDescriptor)
    fis.copyTo(fos)

    fos.close()
    pfd.close()

    return file
}

fun File.getMimeType(): String? {
    // For photo.jpg the extension is jpg, and the result is null when the extension is unknown.
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
}
