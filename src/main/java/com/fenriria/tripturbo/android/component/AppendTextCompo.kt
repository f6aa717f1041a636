/*
 * Builds styled text for screens from one or two strings or from fixed legal wording, and shows it
 * with Compose Text, ClickableText, Row and Column. Most helpers use buildAnnotatedString with
 * withStyle, so each appended piece keeps its own span style and the pieces are joined with no
 * separator. Colors and fonts are read from app resources through colorResource and Font, so every
 * function must run inside composition. Only ExpandableText keeps remembered state, and only
 * TermsAndConditionsText maps a tap back to the annotated label under it.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.East
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Draws subTitle first at 14sp and title after it at 12sp, both black, in one Text with nothing
 * between them; for example, title "km" and subTitle "12" render as "12km", so callers must add
 * any spacing to the strings. The four padding values default to zero and are applied after
 * fillMaxWidth, so they inset the text inside the full-width box.
 */
@Composable
fun AppendTextCompo(title: String, subTitle : String, paddingTop : Dp = 0.dp, paddingStart : Dp = 0.dp, paddingBottom : Dp = 0.dp, paddingEnd : Dp = 0.dp) {
    val modifier = Modifier.fillMaxWidth().padding(start = paddingStart, top = paddingTop, end = paddingEnd, bottom = paddingBottom)
        val annotatedString = buildAnnotatedString {
            withStyle(
                style = SpanStyle(color = colorResource(id = R.color.black), fontSize = 14.sp, fontStyle = FontStyle(R.font.roboto))
            ) {
                append(subTitle)
            }

            withStyle(
                style = SpanStyle(color = colorResource(id = R.color.black), fontSize = 12.sp, fontStyle = FontStyle(R.font.roboto))
            ) {
                append(title)
            }
        }
    Text(text = annotatedString, modifier = modifier)
}

/**
 * Joins title and subTitle into one Text, each with its own color, weight, family and size;
 * TextUnit.Unspecified leaves that span's size to the Text default, and the empty-string defaults
 * let either part be left out.
 */
@Composable
fun AnnotatedStringWithModifications(
    modifier: Modifier = Modifier,
    title: String = "",
    subTitle: String = "",
    titleColor: Color = colorResource(id = R.color.colorPrimary),
    subTitleColor: Color = colorResource(id = R.color.colorPrimary),
    titleFontWeight: FontWeight = FontWeight.Normal,
    subTitleFontWeight: FontWeight = FontWeight.Normal,
    titleFontFamily: FontFamily = FontFamily.Default,
    subTitleFontFamily: FontFamily = FontFamily.Default,
    titleFontSize: TextUnit = TextUnit.Unspecified,
    subTitleFontSize: TextUnit = TextUnit.Unspecified,
) {
    val annotatedString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = titleColor,
                fontSize = titleFontSize,
                fontWeight = titleFontWeight,
                fontFamily = titleFontFamily
            )
        ) {
            append(title)
        }

        withStyle(
            style = SpanStyle(
                color = subTitleColor,
                fontSize = subTitleFontSize,
                fontWeight = subTitleFontWeight,
                fontFamily = subTitleFontFamily
            )
        ) {
            append(subTitle)
        }
    }

    Text(text = annotatedString, modifier = modifier)
}

@Composable
fun TermsAndConditionsText(onClickTerms: () -> Unit, onClickPrivacyPolicy: () -> Unit) {
    val tnc = "Terms and Condition"
    val privacyPolicy = "Privacy policy"
    val termsAndConditionsText = buildAnnotatedString {
        append("By continuing, you agree to our ")

        withStyle(
            style = SpanStyle(
                color = colorResource(id = R.color.colorPrimary),
                textDecoration = TextDecoration.Underline
            )
        ) {
            // Tag and item are both the visible label, and the tap handler below compares only the
            // item against tnc and privacyPolicy, so these literals must stay equal to those two
            // values.
            pushStringAnnotation("Terms and Condition", "Terms and Condition")
            append("Terms and Condition")
        }

        append(" and have read our ")

        withStyle(
            style = SpanStyle(
                color = colorResource(id = R.color.colorPrimary),
                textDecoration = TextDecoration.Underline
            )
        ) {
            pushStringAnnotation("Privacy policy", "Privacy policy")
            append("Privacy policy")
        }

        append(".")
    }
    // Keyed on the built text and both callbacks, so the tap lambda is rebuilt when a caller
    // passes new callbacks instead of calling stale ones; getStringAnnotations(offset, offset)
    // returns the annotations whose range covers the tapped character, and a tap on plain wording
    // yields null and does nothing.
    val onClick : (Int) -> Unit = remember(termsAndConditionsText, tnc, onClickTerms, privacyPolicy, onClickPrivacyPolicy) {
        { offset : Int ->
            val clickedItem = termsAndConditionsText.getStringAnnotations(offset, offset).firstOrNull()
            clickedItem?.let {
                // The first matching annotation decides the action; an item equal to neither label
                // still reaches the log line but fires no callback.
                if (clickedItem.item == tnc) {
                    onClickTerms()
                } else if (clickedItem.item == privacyPolicy){
                    onClickPrivacyPolicy()
                }
                AppLogger.log("CLICKED ITEM == ${it.item}")
            }
        }
    }
    ClickableText(text = termsAndConditionsText, onClick = onClick)
}

/**
 * Shows text collapsed to four lines with an ellipsis, plus a link that flips the remembered
 * expanded flag; the flag survives recomposition but not leaving the composition.
 */
@Composable
fun ExpandableText(
    text: String,
    modifier: Modifier = Modifier) {

    var expanded by remember {
        mutableStateOf(false)
    }
    var textOverflow by remember { mutableStateOf(false) }

    // Int.MAX_VALUE removes the line limit while expanded; the same value is reused by
    // onTextLayout below, so the comparison there always uses the limit that is in force.
    val maxLines = if (expanded) Int.MAX_VALUE else 4
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.black),
            fontSize = 14.sp,
            fontWeight = FontWeight.Black,
            fontFamily = FontFamily(Font(R.font.poppins_light)),
            textAlign = TextAlign.Justify,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            onTextLayout = { textLayoutResult ->
                textOverflow = textLayoutResult.lineCount > maxLines
            }
        )

        // textOverflow is only logged here; it does not decide which link is shown.
        AppLogger.log("TEXT OVERFLOW = $textOverflow")

        // The "Read more" link appears whenever the text is collapsed, including text that already
        // fits in four lines, and tapping it recomposes with the full text and swaps in "Read
        // less".
        if (!expanded) {
            Text(
                text = "Read more",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        expanded = true
                    },
                color = colorResource(id = R.color.colorPrimary),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                overflow = TextOverflow.Ellipsis
            )
        } else {
            Text(
                text = "Read less",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        expanded = false
                    },
                color = colorResource(id = R.color.colorPrimary),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Shows the fixed consent sentence with both labels in semi-bold black; it uses plain Text with
 * 12dp padding, so the annotations are kept in the string but taps on them have no effect.
 */
@Composable
fun TermsAndPrivacyPolicyText(modifier: Modifier = Modifier) {
    val annotatedString = buildAnnotatedString {
        append("By continuing, you agree to our ")

        // Pushing the annotation before the styled block and popping it after means its range
        // covers exactly the label's characters, for example only "Terms & Conditions" and not the
        // words around it.
        pushStringAnnotation("TermsAndConditions", "Terms & Conditions")
        withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.SemiBold,
                color = Color.Black
            )
        ) {
            append("Terms & Conditions")
        }
        pop()

        append(" and have read our ")

        pushStringAnnotation("PrivacyPolicy", "Privacy Policy")
        withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.SemiBold,
                color = Color.Black
            )
        ) {
            append("Privacy Policy")
        }
        pop()

        append(".")
    }

    Text(
        text = annotatedString,
        modifier = Modifier.padding(12.dp)
    )
}

/**
 * Draws a right-pointing arrow before title in a Row with 6dp vertical padding; the 18dp icon box
 * includes 4dp end padding, which leaves 14dp for the glyph and puts a gap before the text.
 */
@Composable
fun AppendTextCompoIcon(title: String) {
    val modifier = Modifier.padding(vertical = 6.dp)
    Row(modifier = modifier) {
        Icon(
            imageVector = Icons.Filled.East,
            contentDescription = "",
            modifier = Modifier
                .size(18.dp)
                .padding(end = 4.dp),
            tint = Color.Black
        )
        // The span sets black 14sp, and the Roboto family is passed to Text itself, so both apply
        // to the whole title.
        val annotatedString = buildAnnotatedString {
            withStyle(
                style = SpanStyle(color = colorResource(id = R.color.Black), fontSize = 14.sp)
            ) {
                append(title)
            }
        }
        Text(
            text = annotatedString,
            modifier = Modifier.fillMaxWidth(),
            fontFamily = FontFamily(Font(R.font.roboto))
        )
    }
}

/**
 * Lays out title and subTitle side by side, with the subtitle style end-aligned by default; the
 * default TextStyles call colorResource, which works because default arguments of a composable are
 * evaluated during composition.
 */
@Composable
fun HorizontalText(
    title: String,
    subTitle: String,
    titleTextStyle: TextStyle = TextStyle(
        color = colorResource(id = R.color.black),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.poppins_light))
    ),
    subTitleTextStyle: TextStyle = TextStyle(
        color = colorResource(id = R.color.black),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.poppins_light)),
        textAlign = TextAlign.End
    )
) {
    // Both children take weight 1f, so together they fill the width left after the 4dp horizontal
    // padding, and SpaceEvenly has no spare space to spread; long text wraps inside its own half
    // rather than pushing the other half aside.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Title text (half of the row width)
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = titleTextStyle
        )

        // Subtitle text (half of the row width)
        Text(
            text = subTitle,
            modifier = Modifier.weight(1f),
            style = subTitleTextStyle
        )
    }
}
