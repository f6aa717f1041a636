/*
 * Stand-in for HtmlText of the htmlcompose library (com.ireward.htmlcompose), which no registry serves:
 * Text of the HTML parsed by androidx.core's HtmlCompat, its bold, italic and underline spans kept.
 * Only the parameters the app passes.
 */
package com.ireward.htmlcompose

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.core.text.HtmlCompat

@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    val annotated = remember(text) {
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).toAnnotatedString()
    }
    Text(text = annotated, modifier = modifier, style = style, fontSize = fontSize)
}

private fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    val plain = this@toAnnotatedString.toString().trimEnd()
    append(plain)
    for (span in getSpans(0, length, Any::class.java)) {
        val start = getSpanStart(span).coerceAtMost(plain.length)
        val end = getSpanEnd(span).coerceAtMost(plain.length)
        // Spans other than bold, italic and underline, links among them, fall through here and are
        // dropped, while the library also renders links and reports clicks on them.
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC -> addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
            }
            is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
        }
    }
}
