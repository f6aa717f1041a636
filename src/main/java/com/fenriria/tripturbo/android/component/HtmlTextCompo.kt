/*
 * Renders HTML strings in Compose in two ways. HtmlTextCompo and HtmlText wrap a platform TextView
 * and let HtmlCompat convert the markup, and they differ only in the flags they pass. HTMLText
 * instead calls parseHTML, which splits the input into plain and <strong> pieces. It then rebuilds
 * those pieces into one AnnotatedString with bold spans, shown as Text, or as ClickableText when a
 * click handler is given.
 */
package com.fenriria.tripturbo.android.component

import android.widget.TextView
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

@Composable
fun HtmlTextCompo(html: String, modifier: Modifier = Modifier) {
    // The factory builds the TextView once, while update runs again on recomposition, so a changed
    // html string replaces the displayed text.
    AndroidView(
        factory = { context ->
            TextView(context)
        },
        modifier = modifier,
        update = { textView ->
            textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    )
}

@Composable
fun HtmlText(html: String, modifier: Modifier = Modifier) {
    // Same as HtmlTextCompo, except that the legacy and compact mode flags are combined with a
    // bitwise or.
    AndroidView(
        factory = { context ->
            TextView(context)
        },
        modifier = modifier,
        update = { textView ->
            textView.text =
                HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY or HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    )
}

/**
이 스니펫은 정규 표현식을 사용하여 전체 HTML 문자열에서 <strong> 태그를 찾습니다.
태그 내용과 태그 자체 모두에 대한 스타일을 지정할 수 있도록 처음부터 문자열의 일치하는 부분을 별도의 텍스트 요소로 분리합니다.
문자열을 처리한 후 다시 단일 AnnotatedString 으로 조립합니다.
 */
@Composable
fun HTMLText(htmlString: String, onClick: ((String) -> Unit)? = null) {
    val text = buildAnnotatedString {
        val parsed = parseHTML(htmlString)
        parsed.forEach {
            when (it) {
                is HTMLTextElement.Text -> append(it.text)
                is HTMLTextElement.Bold -> {
                    // The bold style is pushed before the text, and pop() closes it so the
                    // following pieces stay at normal weight.
                    pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                    append(it.text)
                    pop()
                }
            }
        }

    }
    if (onClick != null) {
        ClickableText(
            text = text,
            onClick = {
                // "a" 태그가 붙은 첫 주석만 클릭으로 전달합니다.
                val range = text.getStringAnnotations(it, it).firstOrNull()
                if (range != null) {
                    if (range.tag == "a") onClick(range.item)
                }
            }
        )
    } else {
        Text(text = text)

    }
}

fun parseHTML(html: String): List<HTMLTextElement> {
    // The lazy match pairs each opening tag with the nearest closing tag. Without DOTALL, content
    // that contains a line break is not matched and stays in the plain text.
    val regex = "<strong>(.*?)</strong>".toRegex(RegexOption.IGNORE_CASE)
    var cursor = 0
    val results = mutableListOf<HTMLTextElement>()
    regex.findAll(html).forEach { result ->
        val text = html.substring(cursor, result.range.first)
        if (text.length > 0) {
            results += HTMLTextElement.Text(text)
        }
        val content = result.groupValues[1]
        results += HTMLTextElement.Bold(AnnotatedString(content))
        // The match range is inclusive, so +1 moves past the closing tag; for example,
        // "a<strong>b</strong>c" yields Text("a"), Bold("b"), Text("c").
        cursor = result.range.last + 1
    }
    // This is the tail after the last match, or the whole string if nothing matched; an empty
    // input returns an empty list.
    val text = html.substring(cursor)
    if (text.length > 0) {
        results += HTMLTextElement.Text(text)
    }
    return results
}
