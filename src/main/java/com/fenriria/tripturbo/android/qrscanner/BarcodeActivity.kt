/*
 * Runs a full-screen camera screen that scans barcodes with the kbarcode BarcodeView and hands the
 * decoded text back to the caller as an activity result. onCreate inflates the view binding, hides
 * the status bar and then builds the scanner, so binding is set before any other method touches
 * the layout. The BarcodeView is created once in initBarcode and then driven by the activity
 * lifecycle callbacks below. The first batch of detected barcodes is joined into one string,
 * stored under KEY_RESULT with RESULT_OK, and the activity finishes.
 */
package com.fenriria.tripturbo.android.qrscanner

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.fenriria.tripturbo.android.databinding.BarcodeNewBinding
import com.fenriria.tripturbo.shared.log.AppLogger
import uk.co.brightec.kbarcode.BarcodeView
import uk.co.brightec.kbarcode.Options
import uk.co.brightec.kbarcode.camera.CameraException
import uk.co.brightec.kbarcode.processor.sort.CentralBarcodeComparator
import kotlin.math.roundToInt

class BarcodeActivity : AppCompatActivity() {
    private lateinit var binding: BarcodeNewBinding

    /**
     * Assigned only in initBarcode, so the start, resume, pause and release overrides depend on
     * onCreate having run it first.
     */
    private lateinit var barcodeView: BarcodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = BarcodeNewBinding.inflate(layoutInflater).also {
            binding = it
        }.root
        setContentView(view)
        setFullScreen()
        initView()
    }

    @Suppress("deprecation")
    fun setFullScreen() {
        // Android 11 (API 30) and later hide the status bar through WindowInsetsController, which
        // the safe call skips when it is null. Older versions fall back to the deprecated
        // FLAG_FULLSCREEN, which is why the method suppresses deprecation warnings.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    fun initView() {
        startLineAnimation()
        startLine1Animation()
        initBarcode()

        binding.ivClose.setOnClickListener {
            finish()
        }
    }

    /**
     * Makes an indicator line blink by fading its alpha from 0 to 1 and back again forever, 200 ms
     * per fade after a 20 ms offset. Because line1 uses 150 ms, the two lines drift out of step.
     */
    fun startLineAnimation() {
        val animation = AnimationSet(true)

        val alphaAnimation =
            AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = 200L
        alphaAnimation.startOffset = 20L
        alphaAnimation.repeatMode = Animation.REVERSE
        alphaAnimation.repeatCount = Animation.INFINITE

        animation.addAnimation(alphaAnimation)
        binding.line.startAnimation(animation)
    }

    fun startLine1Animation() {
        val animation = AnimationSet(true)

        val alphaAnimation =
            AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = 150L
        alphaAnimation.startOffset = 20L
        alphaAnimation.repeatMode = Animation.REVERSE
        alphaAnimation.repeatCount = Animation.INFINITE

        animation.addAnimation(alphaAnimation)
        binding.line1.startAnimation(animation)
    }

    fun initBarcode() {
        barcodeView = BarcodeView(this)
        val options = Options.Builder()
            .cameraFacing(CameraCharacteristics.LENS_FACING_BACK)
            .cameraFlashMode(CameraCharacteristics.FLASH_MODE_OFF)
            // QR code
            .barcodeFormats(256).barcodesSort(
                CentralBarcodeComparator()
            )
            .previewScaleType(1).clearFocusDelay(5000L).build()
        barcodeView.setOptions(options)
        binding.frameContainer.addView(barcodeView)
        lifecycle.addObserver(barcodeView)

        // observe barcode detections
        barcodeView.barcodes.observe(this, { list ->
            val builder = StringBuilder()
            // Display values are concatenated with no separator, so codes "AB" and "CD" come back
            // as "ABCD". An empty list gives an empty string and still ends the screen.
            for (barcode in list) {
                builder.append(barcode.displayValue)
            }
            val intent = Intent()
            intent.putExtra(KEY_RESULT, builder.toString())
            // The caller reads the text from the result intent under KEY_RESULT. Finishing right
            // after the first emission means only one result is ever returned.
            setResult(RESULT_OK, intent)
            this@BarcodeActivity.finish()
        })
        barcodeView.setOnCameraErrorListener { exception: CameraException ->
            AppLogger.log("oncameraerror : " + exception.message)
        }
    }

    /**
     * Divides pixels by the screen density and rounds. At density 2.0, 300 px becomes 150; at
     * 2.625 it becomes 114, since 114.28 rounds down.
     */
    protected fun pixelToDp(context: Context, px: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return ((px / displayMetrics.density).roundToInt())
    }

    fun scannerFrame() {
        val dpToPx = pixelToDp(this, 300)
        AppLogger.log("width is $dpToPx")
        val layoutParams = RelativeLayout.LayoutParams(dpToPx, 160)
        binding.scannerFrame.layoutParams = layoutParams
    }

    override fun onStart() {
        super.onStart()
        // The start here pairs with release in onStop, so each visible period begins from a fresh
        // start call.
        barcodeView.start()
    }

    override fun onResume() {
        super.onResume()
        barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeView.pause()
    }

    override fun onStop() {
        super.onStop()
        barcodeView.release()
    }

    companion object {
        /**
         * Extra key under which the joined barcode text is put in the result intent.
         */
        val KEY_RESULT = "KEY_RESULT"
        val KEY_RESULT_CODE = 400
    }
}
