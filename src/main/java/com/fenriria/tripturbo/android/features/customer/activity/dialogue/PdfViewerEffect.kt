/*
 * Renders one PDF page into a bitmap off the main thread and publishes it through bitmapState, as
 * the body of a DisposableEffect. Pages share one renderer, so the mutex lets only one page render
 * at a time. Disposal cancels the work.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.util.Log

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PdfViewerEffect(
    val imageLoadingScope: CoroutineScope,
    val width: Int,
    val height: Int,
    val mutex: Mutex,
    val uri: Uri,
    val index: Int,
    val pageCountState: State<Int>,
    val rendererState: State<PdfRenderer?>,
    val bitmapState: MutableState<Bitmap?>
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override operator fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult { // load the page in the background
        val job = imageLoadingScope.launch(Dispatchers.IO) {
            // Width and height must be positive, or createBitmap throws before any rendering.
            val bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )
            mutex.withLock {
                Log.d("PdfGenerator", "Loading PDF $uri - page $index/${pageCountState.value}")
                // A page whose effect was disposed while waiting for the lock returns here without
                // rendering or publishing.
                if (!coroutineContext.isActive) return@launch
                // With no renderer yet, rendering is skipped and the blank bitmap is still
                // published below.
                rendererState.value?.run {
                    try {
                        // Null rectangles scale the whole page to the full bitmap, and use closes
                        // the page before the lock is released.
                        openPage(index).use { it.render(bitmap, null, null, 1) }
                    } catch (e: Exception) {
                        return@launch
                    }
                }
            }
            bitmapState.value = bitmap
        }
        return disposableEffectScope.onDispose {
            job.cancel()
        }
    }
}
