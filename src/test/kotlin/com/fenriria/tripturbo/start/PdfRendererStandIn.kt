/*
 * Replaces PdfRenderer's methods under Robolectric with a reader that finds pages in the raw PDF
 * text. The constructor reads the whole file, keeps each page's width and height in sizes and
 * closes the descriptor. getPageCount and openPage then answer from that list. openPage creates a
 * PdfRenderer.Page through Robolectric and fills the nested Page shadow with its index and size,
 * which its getters return. Rendering and closing do nothing.
 */
package com.fenriria.tripturbo.start

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import java.io.FileInputStream

/**
 * A stand-in for Android's PDF renderer (android.graphics.pdf.PdfRenderer), whose native part Robolectric does not
 * have: the file's pages are its `/Type /Page` objects, each a blank page of its MediaBox's size (A4 without one).
 * Nothing is drawn on the app's bitmap.
 */
@Implements(PdfRenderer::class)
class PdfRendererStandIn {
    /**
     * The renderer whose methods this shadow answers for; it is handed to each new Page.
     */
    @RealObject private lateinit var real: PdfRenderer
    /**
     * Width and height of each page, in file order and in PDF units. Empty until the constructor
     * runs.
     */
    private var sizes = emptyList<Pair<Int, Int>>()

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // ISO-8859-1 maps each byte to one char, so binary streams in the file cannot break the
        // text search.
        val pdf = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        input.close()  // the renderer owns the file descriptor
        // Captures the four MediaBox numbers, which may be negative or decimal. A box of [0 0 612
        // 792] gives 612 to 792, and fractions are cut toward zero.
        val box = Regex("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)")
        // Finds each object's body between obj and endobj. DOT_MATCHES_ALL lets a body span lines,
        // and the lazy match stops at the first endobj. The page filter skips /Pages, since its
        // lookahead rejects a letter after /Page.
        sizes = Regex("obj\\b(.*?)\\bendobj", RegexOption.DOT_MATCHES_ALL).findAll(pdf).map { it.groupValues[1] }
            .filter { Regex("/Type\\s*/Page(?![A-Za-z])").containsMatchIn(it) }
            .map { page -> box.find(page)?.destructured?.let { (x0, y0, x1, y1) -> (x1.toDouble() - x0.toDouble()).toInt() to (y1.toDouble() - y0.toDouble()).toInt() } ?: (595 to 842) }
            .toList()
    }

    @Implementation
    protected fun getPageCount() = sizes.size

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        // An index outside the pages throws IllegalArgumentException.
        require(index in sizes.indices) { "Invalid page index" }
        // Built through Robolectric, so the Page constructor that runs is the shadow's empty one.
        val page = Shadow.newInstance(PdfRenderer.Page::class.java, arrayOf(PdfRenderer::class.java, Int::class.java), arrayOf(real, index))
        // The shadow carries the index and size that the Page's getters return.
        Shadow.extract<Page>(page).let { it.pageIndex = index; it.size = sizes[index] }
        return page
    }

    @Implementation
    protected fun close() {}

    @Implements(PdfRenderer.Page::class)
    class Page {
        /**
         * Set by openPage right after the page is created.
         */
        var pageIndex = 0
        var size = 0 to 0

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {}

        @Implementation
        protected fun getIndex() = pageIndex

        @Implementation
        protected fun getWidth() = size.first

        @Implementation
        protected fun getHeight() = size.second

        @Implementation
        protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {}

        @Implementation
        protected fun close() {}
    }
}
