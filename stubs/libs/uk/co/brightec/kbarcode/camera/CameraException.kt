// Stand-in for KBarcode's CameraException (uk.co.brightec.kbarcode.camera).
package uk.co.brightec.kbarcode.camera

class CameraException(message: String? = null) : Exception(message)
