/*
 * Provides medium-weight text composables that share a Poppins regular font resource. They differ
 * in size (16sp or 14sp), in how spacing is supplied (padding values or a caller's Modifier) and
 * in whether a colour is set.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * Default padding is 8dp on the start, top and bottom and 0dp on the end, so consecutive texts sit
 * flush against whatever follows them.
 */
@Composable
fun MediumTextFont16(text : String,
                     fontFamily: FontFamily = FontFamily(Font(R.font.poppins_regular)),
                     paddingTop: Dp = 8.dp, paddingBottom: Dp = 8.dp, paddingStart: Dp = 8.dp, paddingEnd: Dp = 0.dp) {
    // The four padding values are combined into a single padding modifier, so callers cannot pass
    // other modifiers.
    Text(
        /* text */
        text = text,
        /* modifier = */ modifier = Modifier.padding( start = paddingStart, top = paddingTop, end = paddingEnd, bottom = paddingBottom),
        /* fontSize = */ fontSize = (16).sp,
        /* fontWeight = */ fontWeight = FontWeight.Medium,
        /* fontFamily = */ fontFamily = fontFamily
    )
}
/**
 * The modifier has no default, so each caller must supply one, even if it is only Modifier.
 */
@Composable
fun MediumTextFont14(text : String,
                     fontFamily: FontFamily = FontFamily(Font(R.font.poppins_regular)), modifier: Modifier) {
    Text(
        /* text */ text,
        /* modifier = */ modifier,
        /* fontSize = */ fontSize = (14).sp,
        /* fontWeight = */ fontWeight = FontWeight.Medium,
        /* fontFamily = */ fontFamily = fontFamily
    )
}

/**
 * Medium-weight 14sp text in the given colour.
 */
@Composable
fun MediumTextFont(text: String, color: Color) {
    // The font family is fixed here rather than a parameter, unlike the other two variants.
    Text(
        text = text,
        color = color,
        fontSize = (14).sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(Font(R.font.poppins_regular))
    )
}
