/*
 * Shows a full-screen dialog that scans Code 128 barcodes with a kbarcode BarcodeView and reports
 * each detection to the ScannerListener given to the constructor. The style is applied in onCreate
 * and the title bar is removed in onCreateDialog. The view is inflated in onCreateView, and the
 * scanner is built and started from onViewCreated once binding exists. The dialog does not close
 * itself on a detection; the listener receives the dialog so it can dismiss it.
 */
package com.fenriria.tripturbo.android.qrscanner

import android.app.Dialog
import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.databinding.BarcodeScannerBinding
import uk.co.brightec.kbarcode.BarcodeView
import uk.co.brightec.kbarcode.Options

class BarcodeScannerDialog(
    var listener: ScannerListener
) : DialogFragment() {
    lateinit var binding: BarcodeScannerBinding

    private lateinit var barcodeView: BarcodeView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BarcodeScannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs here, before onCreateDialog builds the dialog, so that MyDialog applies to
        // it.
        setStyle(STYLE_NORMAL, R.style.MyDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The window is stretched to MATCH_PARENT in onStart because the dialog's window
            // exists by then; the !! assumes the dialog always has a window.
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    fun initView() {
        initBarcode()
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    fun initBarcode() {
        barcodeView = BarcodeView(requireContext())
        val options = Options.Builder()
            .cameraFacing(CameraCharacteristics.LENS_FACING_BACK)
            .cameraFlashMode(CameraCharacteristics.FLASH_MODE_OFF)
            // Code 128
            .barcodeFormats(1)
        barcodeView.setOptions(
            options.barcodesSort(null)
                .previewScaleType(1).clearFocusDelay(5000L).build()
        )
        binding.frameContainer.addView(barcodeView)
        lifecycle.addObserver(barcodeView)

        // observe barcode detections
        barcodeView.barcodes.observe(this, { list ->
            val builder = StringBuilder()
            for (barcode in list) {
                builder.append(barcode.displayValue)
            }
            // Called on every emission with the display values joined without a separator, so
            // repeated detections call the listener again until something dismisses the dialog.
            listener.onDetected(this@BarcodeScannerDialog, builder.toString())
        })
        // start is called directly here, in addition to the lifecycle observer registered above.
        barcodeView.start()
    }

    interface ScannerListener {
        fun onDetected(dialog: BarcodeScannerDialog, barcode: String)
    }
}
