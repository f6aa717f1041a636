/*
 * Joins the URI and page index, so index 2 gives "<uri>-2".
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import android.net.Uri

class PdfPageLabel(val uri: Uri) : Function1<Int, String> {
    override operator fun invoke(index: Int) = "$uri-$index"
}
