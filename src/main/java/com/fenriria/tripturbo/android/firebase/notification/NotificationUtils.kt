/*
 * Carries the fields of a push message and helps post it. NotificationPayload holds the texts and
 * icon URLs, loadBitmap fetches an icon over the network, and notify posts the built notification.
 */
package com.fenriria.tripturbo.android.firebase.notification

import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import java.io.IOException
import java.net.URL

/** The data of a push as AppFCMService reads it from the message's data map. */
class NotificationPayload {
    var title: String? = null
    var body: String? = null
    var modalObj: String? = null
    var smallIconUrl: String? = null
    var largeIconUrl: String? = null
    var clickAction: String? = null
}

/** Posting a push's notification, and the icons it names by URL. */
object NotificationUtils {
    /** Each notification gets a new id (the time), so it adds to those shown rather than replacing one. */
    fun notify(manager: NotificationManager?, builder: NotificationCompat.Builder) {
        // toInt keeps only the low 32 bits of the millisecond clock, and a null manager posts
        // nothing.
        manager?.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    /** Null when the image can't be fetched or decoded. */
    fun loadBitmap(url: String): Bitmap? = try {
        // This is a blocking network read, so it must not run on the main thread. use closes the
        // stream, and decodeStream returns null for data that is not an image.
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        null
    }
}
