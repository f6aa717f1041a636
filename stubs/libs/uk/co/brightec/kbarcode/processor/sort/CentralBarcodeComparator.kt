// Stand-in for KBarcode's CentralBarcodeComparator (uk.co.brightec.kbarcode.processor.sort): one barcode is reported at a time here.
package uk.co.brightec.kbarcode.processor.sort

import uk.co.brightec.kbarcode.Barcode

class CentralBarcodeComparator : Comparator<Barcode> {
    /**
     * Always 0, unlike KBarcode's ordering by nearness to centre.
     */
    override fun compare(o1: Barcode, o2: Barcode): Int = 0
}
