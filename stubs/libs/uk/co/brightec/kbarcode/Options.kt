// Stand-in for KBarcode's Options (uk.co.brightec.kbarcode): the builder calls the app makes, kept and unused.
package uk.co.brightec.kbarcode

import uk.co.brightec.kbarcode.processor.sort.CentralBarcodeComparator

class Options private constructor(val barcodeFormats: IntArray) {
    class Builder {
        private var formats = IntArray(0)
        /**
         * These ignore their arguments, unlike KBarcode, whose Options apply them.
         */
        fun cameraFacing(facing: Int) = this
        fun cameraFlashMode(mode: Int) = this
        fun barcodeFormats(vararg formats: Int) = apply { this.formats = formats }
        fun barcodesSort(comparator: CentralBarcodeComparator?) = this
        fun previewScaleType(type: Int) = this
        fun clearFocusDelay(delay: Long) = this
        fun build() = Options(formats)
    }
}
