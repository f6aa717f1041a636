/*
 * Two composables each draw one passenger-type row for an availability dialog: a two-line label, a
 * price column and a minus/count/plus stepper. The count lives in a MutableStateFlow the caller
 * owns. These functions only read it through collectAsState and never write it, so the add and
 * remove callbacks must update that flow before the shown number changes. Prices appear only when
 * discount is non-null. A positive discount shows the struck original price above the reduced one.
 * Inside each Row, the label takes 30% of the width, the price column takes 40% of what is left,
 * and the stepper fills the rest: for 300dp that is 90, 84 and 126dp.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.FormatPrice

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Child row. It greys the minus icon at a count of zero or less and adds a spacer both above and
 * below the row.
 */
@Composable
fun ChildPassenger(
    noOfChildPassenger: MutableStateFlow<Int>,
    removePassenger: () -> Unit,
    addPassenger: () -> Unit,
    label: String,
    price: Double?,
    currency: String,
    discount: Int?
) {
    // A Spacer with only vertical padding still takes up height: 8dp above plus 8dp below gives a
    // 16dp gap.
    Spacer(
        modifier = Modifier.padding(vertical = 8.dp)
    )
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment =
        Alignment.CenterVertically){


        // The label and the age hint share one Text as two styled spans, and the "\n" at the start
        // of the second span pushes the hint onto its own line.
        Text(
            text = buildAnnotatedString {

                withStyle(
                    style = SpanStyle(
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                ) {
                    append("$label Child")
                }
                withStyle(
                    style = SpanStyle(
                        color = Color.LightGray,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append("\nUnder 12 yrs")
                }
            },
            modifier = Modifier.fillMaxWidth(0.3f),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth(0.4f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment =Alignment.Start
        ) {
            // A null discount leaves the column empty, so no price is shown at all, not even the
            // undiscounted one.
            if (discount != null) {
                if (discount > 0 ) {
                    // The discount is subtracted as an absolute amount, not a percentage. With
                    // price 50.0 and discount 5, FormatPrice.formatPrice gets 50.0 for this struck
                    // line and 45.0 for the next. A null price is formatted as 0.0 on both lines.
                    Text(
                        text ="$currency ${FormatPrice.formatPrice(price ?: 0.0)} ",
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 14.sp,
                        textDecoration = TextDecoration.LineThrough,
                        textAlign = TextAlign.End
                    )
                    // The trailing "X" reads as a multiplier against the count in the stepper
                    // beside it.
                    Text(
                        text = "$currency ${FormatPrice.formatPrice((price?.minus(discount) ?: 0.0))} X",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 14.sp,
                        textAlign = TextAlign.End
                    )
                } else {
                    // Reached when the discount is zero or negative, so the plain price is shown
                    // without a strikethrough.
                    Text(
                        text = "$currency ${FormatPrice.formatPrice(price ?: 0.0)} X",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 14.sp,
                        textAlign = TextAlign.End
                    )
                }
            }

        }
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .border(1.dp, colorResource(R.color.border), RoundedCornerShape(4.dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button is always enabled and calls removePassenger at any count. The tint below
            // only changes the icon colour, so the callback itself has to enforce the lower bound.
            IconButton(
                onClick = removePassenger,
            ) {
                Icon(
                    imageVector = Icons.Default.Remove,
                    "icon",
                    tint = if (noOfChildPassenger.collectAsState().value <= 0)
                        Color.LightGray else Color.Black
                )
            }
            // Reading the flow with collectAsState makes this text recompose whenever the caller
            // emits a new count.
            Text(
                text = noOfChildPassenger.collectAsState().value.toString(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            IconButton(
                onClick = addPassenger,
            ) {
                Icon(imageVector = Icons.Default.Add, "icon")
            }
        }
    }

    Spacer(
        modifier = Modifier.padding(vertical = 8.dp)
    )
}

/**
 * Adult row with the same structure as the child row, but its parameters are in a different order,
 * so callers must pass them by name or in this order. Compared with the child row, it greys the
 * minus icon at a count of one or less, uses SpaceEvenly, pads the price column by 6dp at the end
 * and has no trailing spacer.
 */
@Composable
fun AdultPassenger(
    addPassenger: () -> Unit,
    removePassenger: () -> Unit,
    noOfAdultPassenger: MutableStateFlow<Int>,
    label: String,
    price: Double?,
    currency: String,
    discount: Int?
) {
    Spacer(
        modifier = Modifier.padding(vertical = 8.dp)
    )
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment =
        Alignment.CenterVertically){
        Text(
            text = buildAnnotatedString {

                withStyle(
                    style = SpanStyle(
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                ) {
                    append("$label Adult")
                }
                withStyle(
                    style = SpanStyle(
                        color = Color.LightGray,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append("\n12 yrs & above")
                }
            },
            modifier = Modifier.fillMaxWidth(0.3f),
        )

        // The 6dp end padding sits inside the 40% width, so it narrows the price text rather than
        // the stepper.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.4f)
                .padding(end = 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment =Alignment.Start
        ) {
            if (discount != null) {
                if (discount > 0 ) {
                    Text(
                        text = "$currency ${FormatPrice.formatPrice(price?: 0.0)}",
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 14.sp,
                        textDecoration = TextDecoration.LineThrough,
                        textAlign = TextAlign.End
                    )
                    Text(
                        text = "$currency ${FormatPrice.formatPrice((price?.minus(discount) ?: 0.0))}  X ",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 14.sp,
                        textAlign = TextAlign.End
                    )
                } else {
                    // Unlike the child row, the undiscounted text puts the currency and the amount
                    // on separate lines, with the "X" attached directly to the amount.
                    Text(
                        text = "$currency \n${FormatPrice.formatPrice(price?: 0.0)}X",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 14.sp,
                        textAlign = TextAlign.End
                    )
                }
            }

        }
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .border(1.dp, colorResource(R.color.border), RoundedCornerShape(4.dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The minus icon greys at one instead of zero, which suggests at least one adult. That
            // minimum is again only visual, so removePassenger must keep the count from going
            // lower.
            IconButton(onClick = removePassenger) {
                Icon(imageVector = Icons.Default.Remove, "icon",
                    tint = if (noOfAdultPassenger.collectAsState().value <= 1)
                        Color.LightGray else Color.Black)
            }
            Text(
                text = noOfAdultPassenger.collectAsState().value.toString(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            IconButton(onClick = addPassenger) {
                Icon(imageVector = Icons.Default.Add, "icon")
            }
        }
    }
}
