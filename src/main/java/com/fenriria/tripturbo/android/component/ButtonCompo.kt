/*
 * Provides the app's reusable Compose button styles: solid Material buttons, an outlined button
 * with a trailing icon, pill-shaped gradient buttons, compact text buttons, a translucent
 * clickable row with a right arrow, and a bordered category card. Each composable takes a label
 * and an onClick lambda and hands taps straight to that lambda, except ButtonCompo, which logs
 * through AppLogger first. Colors come from the Material theme, from color resources or from fixed
 * values in the code. The only state kept is ButtonCompo's per-instance label size, so the
 * composables can be called in any order. Two previews at the end render these styles on a 1024dp
 * square.
 */
package com.fenriria.tripturbo.android.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.shared.log.AppLogger

import com.fenriria.tripturbo.android.R

/**
 * Renders a full-width, 54dp Material button with a bold white label that shrinks until it fits on
 * one line. Each tap writes "onclicked" to AppLogger before running the caller's lambda.
 */
@Composable
fun ButtonCompo(
    label: String,
    backgroundColor: Color = MaterialTheme.colors.primary,
    padding: Dp = 0.dp,
    onClick: () -> Unit
) {
    // The 4dp padding comes after the fixed 54dp height and the full width in the chain, so it is
    // taken out of those bounds rather than added to them.
    Button(
        onClick = {
            AppLogger.log("onclicked")
            onClick.invoke()
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .padding(horizontal = 4.dp, vertical = 4.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor),
    ) {
        // The size is remembered per call site and starts at 18sp. It is not keyed on label, so a
        // size that has already shrunk stays small even if a shorter label arrives later.
        val textSize = remember { mutableStateOf(18.sp) }
        Text(
            label, color = Color.White, fontSize = textSize.value,
            fontWeight = FontWeight.Bold,
            softWrap = false,
            onTextLayout = { textLayoutResult ->
                // Shrink the label until it fits on a single line
                if (textLayoutResult.didOverflowWidth) {
                    // Writing the state makes the Text measure again, so it shrinks by 10% on each
                    // pass while layout reports overflow. For example, 18sp becomes 16.2sp and
                    // then 14.58sp. softWrap = false makes a long label overflow the width instead
                    // of wrapping, and that is what triggers this branch.
                    textSize.value = textSize.value * 0.9f
                }
            }
        )
    }
}

/**
 * Outlined, full-width, 48dp button with the label followed by icons. vector defaults to the Edit
 * icon, so callers must pass null to hide it. painter has no default. When both are non-null, both
 * icons are drawn, vector first.
 */
@Composable
fun OutlineButtonCompo(
    label: String,
    vector : ImageVector? = Icons.Outlined.Edit,
    painter: Painter?,
    onClick: () -> Unit,
    fontSize : TextUnit = 12.sp

) {
    // The 1dp border always uses the colorPrimary resource, whatever the theme's primary color is.
    OutlinedButton(
        onClick = {
            onClick.invoke()
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 4.dp, vertical = 4.dp),
        border = BorderStroke(1.dp, colorResource(id = R.color.colorPrimary))
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With Color.Unspecified, the label takes the content color that OutlinedButton
            // provides, not a fixed color.
            Text(
                label,
                color = Color.Unspecified,
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
            )
            // The 4dp gap is added even when both icons are null, so the label is never flush with
            // the end of the row.
            Spacer(modifier = Modifier.width(4.dp))
            vector?.let {
                Icon(imageVector = vector,
                    contentDescription = "",
                    tint = colorResource(id = R.color.colorPrimary)
                )
            }
            painter?.let {
                Icon(painter = painter,
                    contentDescription =  "",
                    tint = colorResource(id = R.color.colorPrimary)
                )
            }

        }
    }
}


/**
 * Unlike ButtonCompo, this one adds no size of its own: the caller's modifier decides width and
 * height. padding is applied on the outside of that modifier, and with the 0dp default it adds
 * nothing.
 */
@Composable
fun ButtonCompo2(
    label: String,
    backgroundColor: Color = MaterialTheme.colors.primary,
    padding: Dp = 0.dp,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.padding(padding),
        enabled = true,
        shape = MaterialTheme.shapes.medium,
    ) {
        // The size follows the theme's subtitle1 style and the color follows the button's content
        // color, so both change with the theme.
        Text(
            label, color = Color.Unspecified, fontSize = MaterialTheme.typography.subtitle1.fontSize,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Pill-shaped button with a diagonal gradient fill. disable maps directly to enabled = !disable.
 * The gradient and the white label are set without regard to that flag.
 */
@Composable
fun GradientButton(
    label: String,
    disable: Boolean = false,
    onClick: () -> Unit
) {
    val modifier = Modifier
        .fillMaxWidth()
        .height(56.dp)
    // The same shape is used for the button and for the gradient background, so the fill's corners
    // match the button's outline.
    val circleShape = CircleShape
    // A transparent background and empty contentPadding let the inner Box paint the gradient edge
    // to edge. With the default padding, a transparent band would show around it.
    Button(
        onClick = onClick,
        enabled = !disable,
        modifier = modifier,
        shape = circleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues()
    ) {
        // linearGradient with no start or end runs from the top-left corner to the bottom-right.
        // The four stops put the first color at both ends and the second across the middle.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF7B4397),
                            Color(0xFFDC2430),
                            Color(0xFFDC2430),
                            Color(0xFF7B4397)
                        )
                    ),
                    shape = circleShape
                )
                .padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = label,
                color = Color.White,
                fontSize = 20.sp
            )
        }
    }
}


/**
 * This overload differs from the one above in its reversed gradient, and it is always enabled.
 * Kotlin prefers a candidate that needs no default arguments, so calls that omit disable end up
 * here.
 */
@Composable
fun GradientButton(
    label: String,
    onClick: () -> Unit,
) {
    val modifier = Modifier
        .fillMaxWidth()
        .height(56.dp)
    val circleShape = CircleShape
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = circleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues()
    ) {
        // The same four stops in swapped order, so the middle and ends change places compared with
        // the overload above.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFDC2430),
                            Color(0xFF7B4397),
                            Color(0xFF7B4397),
                            Color(0xFFDC2430)
                        )
                    ),
                    shape = circleShape
                )
                .padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = label,
                color = Color.White,
                fontSize = 20.sp
            )
        }
    }
}


/**
 * Compact 40dp button with 8dp rounded corners. It wraps its content width, so it grows with the
 * label. Default colors come from the colorPrimary and white resources.
 */
@Composable
fun TextCompo(
    label: String,
    backgroundColor: Color = colorResource(id = R.color.colorPrimary),
    textColor: Color = colorResource(id = R.color.white),
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier.height(40.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor
        )
    ) {
        // The Box adds 8dp on each side on top of the Button's own content padding.
        Box(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                label, color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Smaller 32dp variant of TextCompo with a 12sp label in the bundled poppins_bold font. The 32dp
 * height is appended after the caller's modifier, not placed before it.
 */
@Composable
fun BookNowTextCompo(
    modifier : Modifier = Modifier,
    label: String,
    onClick: () -> Unit,
    backgroundColor: Color = colorResource(id = R.color.colorPrimary),
    textColor: Color = colorResource(id = R.color.white)
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(32.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor
        )
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                label, color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Full-width 40dp row made clickable through a modifier rather than a Button, with a centered
 * label and a right-pointing arrow.
 */
@Composable
fun GreyTextCompo(
    label: String,
    onClick: () -> Unit
) {
    // clip comes before background, so the half-transparent white fill takes the 8dp rounded
    // corners. clickable is last in the chain, so the whole clipped row receives taps.
    val modifier = Modifier
            .fillMaxWidth()
        .clip(RoundedCornerShape(8.dp))
        .background(color = Color.White.copy(alpha = .5f))
        .shadow(elevation = 4.dp, spotColor = Color.White.copy(alpha = .5f))
        .height(40.dp)
        .clickable { onClick.invoke() }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The 8dp bottom padding leaves a 32dp content area at the top of the row, so centered
        // content sits 4dp above the row's middle.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 8.dp),
            contentAlignment = Alignment.TopStart)
        {
            // Text and Icon share this Box. The text spans the full width with centered alignment,
            // while the 16dp arrow is pinned to the right edge.
            Text(label, color = Color.Black,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center)
            Icon(imageVector = Icons.Filled.ArrowForwardIos,
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterEnd),
                tint = Color.Black)
        }
    }
}


/**
 * Bordered card with an icon from a drawable resource id next to an optional title. The outer
 * padding defaults to 8dp on every side.
 */
@Composable
fun AllCategoriesButton(
    @DrawableRes image : Int,
    title : String = "",
    padding : PaddingValues  = PaddingValues(8.dp),
    onClick: () -> Unit
) {

    // padding comes before clip and border, so the gray outline and the rounded corners are drawn
    // inside the padded area.
    val modifier = Modifier.
    fillMaxWidth()
        .padding(padding)
        .clip(RoundedCornerShape(8.dp))
        .border(
            BorderStroke(1.dp, colorResource(id = R.color.gray_light)),
            RoundedCornerShape(8.dp)
        )

    // clickable is appended after the padding, so taps register only inside the border and not in
    // the surrounding margin.
    Card(
        modifier = modifier.clickable { onClick.invoke() },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.shaded_white)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // size(32.dp) followed by 6dp horizontal padding leaves a 20dp-wide by 32dp-tall area
            // for the image.
            Image(painter = painterResource(id = image),
                contentDescription = "category image",
                modifier = Modifier
                    .size(32.dp)
                    .padding(horizontal = 6.dp)
            )
            // The 10dp vertical padding on the title sets the row's height whenever it is taller
            // than the image.
            Text(
                text = title,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(vertical = 10.dp),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                textAlign = TextAlign.Center
            )
        }
    }
}


/**
 * Static preview of most of the button styles stacked in one column at 1024 by 1024dp, without
 * system UI.
 */
@Preview(
    showBackground = true,
    name = "Login Header",
    widthDp = 1024,
    heightDp = 1024,
    showSystemUi = false,
    fontScale = 1.0f
)
@Composable
fun ButtonCompoPreview() {
    val itemSpacing = 16.dp

    val eventItemList = listOf(
        Color(0xFF7B4397),
        Color(0xFFDC2430),
    )

    Column(
        modifier = Modifier ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start)
    {
        ButtonCompo(
            label = "Save",
        ) {

        }

        // With disable omitted, this call binds to the always-enabled GradientButton overload, not
        // the one with the flag.
        GradientButton("Book Now ") {

        }

        ButtonCompo2(
            label = "Edit",
            modifier = Modifier,
        ) {

        }

        // Passing disable binds to the first overload, so this shows the disabled state of the
        // original gradient order.
        GradientButton("Book Now ", disable = true) {

        }

        ButtonCompo2(
            label = "Edit",
            modifier = Modifier,
        ) {

        }

        TextCompo(label = "Book Now ") {

        }

        GreyTextCompo(label = "Book Now ") {

        }

        ButtonCompo2(
            label = "Edit",
            modifier = Modifier,
        ) {

        }
    }
}

/**
 * Previews the category card with the bundled category drawable and the all_categories string,
 * with system UI shown.
 */
@Preview(
    showBackground = true,
    name = "Full ticket with thankyou message",
    widthDp = 1024,
    heightDp = 1024,
    showSystemUi = true,
    fontScale = 1.0f
)
@Composable
fun AllCategoriesPreview() {
    AllCategoriesButton(image = R.drawable.category,
        title =stringResource(id = R.string.all_categories)
    ){

    }
}
