/*
 * Holds a run of text as either a styled AnnotatedString (Bold) or a plain String (Text).
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.ui.text.AnnotatedString

sealed class HTMLTextElement {
    data class Bold(val text: AnnotatedString) : HTMLTextElement()
    data class Text(val text: String) : HTMLTextElement()
}
