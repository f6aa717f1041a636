/*
 * Shows a card that greets a user whose registration is incomplete and offers two choices:
 * continue the enrollment or exit. The message is one annotated string made of styled spans, built
 * from string resources, fixed brand text and the first name of the current session's user. Both
 * buttons only call the lambdas the caller passes in, and the card keeps no state, so showing it,
 * dismissing it and what each choice does are all up to the caller. It must only be composed while
 * a session with a user and user detail exists, because the name lookup uses non-null assertions.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.getSession

/**
 * Invokes onClick when "Continue Enrollment" is tapped and onExit when "Exit" is tapped; neither
 * button hides the card itself.
 */
@Composable
fun DialogContinueEnrollment(
    onClick: () -> Unit,
    onExit: () -> Unit
) {
    // The 16dp horizontal padding insets the card from its parent's edges, and the white Column
    // background covers the light_red card colour wherever the Column reaches.
    Card(
        modifier = Modifier
            .background(Color.Transparent)
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        shape = RoundedCornerShape(5),
        backgroundColor = colorResource(R.color.light_red),
        elevation = 5.dp
    ) {
        Column(
            modifier = Modifier
                .background(colorResource(R.color.white))
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Has no children, so it draws only a full-width 20dp band in card_border colour
            // across the top of the card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(colorResource(R.color.card_border))
                    .padding(bottom = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top

            ) {
                // The null contentDescription leaves the warning icon out of accessibility
                // services. CenterVertically overrides the Row's Top alignment for this child
                // only, and the tint matches the top band.
                Icon(
                    painter = painterResource(id = R.drawable.ic_incomplete_warning),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 30.dp)
                        .size(50.dp)
                        .align(Alignment.CenterVertically),
                    tint = colorResource(R.color.card_border)
                )
                // The spans are appended in order, so their sequence is the reading order: title,
                // greeting, welcome line, the two-colour brand name, "!", then the instruction.
                Text(
                    text = buildAnnotatedString {
                        withStyle(style = SpanStyle(
                            color = Color.Black,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 16.sp
                        )

                        ) {
                            append(stringResource(R.string.text_incomplete_registration))
                        }

                        withStyle(
                            SpanStyle(
                                color = Color.Black,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 14.sp
                            )
                        ) {
                            // The non-null assertions throw a NullPointerException during
                            // composition if the session, its user or the user detail is null. The
                            // trailing newline puts the welcome text on the next line.
                            append("Dear ${getSession()!!.user!!.userDetail!!.firstName}, \n")
                        }
                        withStyle(
                            SpanStyle(
                                color = Color.Black,
                                fontWeight = FontWeight.Normal,
                                fontSize = 14.sp
                            )
                        ) {
                            append(stringResource(R.string.text_welcome_to))
                        }
                        withStyle(
                            SpanStyle(
                                color = Color.Black,
                                fontWeight = FontWeight.Normal,
                                fontSize = 14.sp
                            )
                        ) {
                            // "Trip" and "Turbo" are separate spans so that only "Turbo" can be
                            // drawn in red and semibold.
                            append("Trip")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(R.color.red),
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 14.sp
                            )
                        ) {
                            append("Turbo")
                        }


                        withStyle(
                            style = SpanStyle(
                                color = Color.Black,
                                fontSize = 13.sp,
                            )
                        ) {
                            // The exclamation mark is a 13sp span, and its newline starts the
                            // instruction text on its own line.
                            append("!\n")
                        }

                        withStyle(
                            style = SpanStyle(
                                color = Color.Black,
                                fontSize = 14.sp,
                            )
                        ) {
                            append(stringResource(R.string.text_please_complete_your_registration_by_tapping_continue_enrollment))
                        }
                    },
                    modifier = Modifier.padding(top = 20.dp),
                    textAlign = TextAlign.Start,
                )
            }

            // The children get their widths in order, so each button's fraction applies to the
            // width still left in the Row.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Takes 70% of the space inside the 8dp padding. For example, with 300dp available
                // this button gets 210dp.
                Button(
                    onClick = { onClick() },
                    modifier = Modifier.fillMaxWidth(.70f),
                    content = {
                        Text("Continue Enrollment")
                    }
                )
                // fillMaxWidth(1f) fills whatever the first button left. In the 300dp example it
                // gets the remaining 90dp, of which 4dp is the start padding.
                Button(
                    onClick = { onExit() },
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(start = 4.dp),
                    content = {
                        Text("Exit")
                    }
                )
            }

        }

    }
}

/**
 * Takes no parameters and emits no UI.
 */
@Composable
fun DescriptionDialog(

) {
}

/**
 * Renders the dialog with no-op callbacks, so taps do nothing, but it still reads the session for
 * the user's name and needs that data to be present.
 */
@Composable
fun PreviewDialog() {
    DialogContinueEnrollment({}, onExit = {})
}
