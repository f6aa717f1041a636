// Stand-in for KBarcode's BarcodeView (uk.co.brightec.kbarcode), which no registry serves. It holds only the members the
// app calls. There is no camera here: the view finds no barcode by itself; report(code) hands it a scanned code, as the
// camera and ML Kit would, and its barcodes observers receive it.
package uk.co.brightec.kbarcode

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import uk.co.brightec.kbarcode.camera.CameraException

class BarcodeView(context: Context) : FrameLayout(context), DefaultLifecycleObserver {
    private val liveBarcodes = MutableLiveData<List<Barcode>>()
    private var errorListener: ((CameraException) -> Unit)? = null
    var options: Options? = null
        private set

    val barcodes: LiveData<List<Barcode>> get() = liveBarcodes

    fun setOptions(options: Options) {
        this.options = options
    }

    fun setOnCameraErrorListener(listener: (CameraException) -> Unit) {
        errorListener = listener
    }

    /**
     * These do nothing here, unlike KBarcode, where they start, resume, pause and release the
     * camera.
     */
    fun start() {}
    fun resume() {}
    fun pause() {}
    fun release() {}

    /** Hands the view a scanned code, as the camera would. */
    fun report(code: String) {
        liveBarcodes.value = listOf(Barcode(code))
    }

    companion object {
        /** The last view made, so that a test can reach the scanner's view. */
        var last: BarcodeView? = null
            private set
    }

    init {
        last = this
    }
}

class Barcode(val displayValue: String?)
