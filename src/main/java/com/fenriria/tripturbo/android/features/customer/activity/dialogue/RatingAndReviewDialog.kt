/*
 * Shows a full-window rating dialog for a service and hands the chosen stars, review text and
 * service id back to the caller. The star and review states live in the outer composable and are
 * passed down to the form, whose callback objects write them on each tap or keystroke and read
 * them on submit. The caller controls visibility: the dialog renders only while showDialogue is
 * true, and it reports dismissal through onClickCancel.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.component.RatingBarCompo
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityBookingList
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceAndProviderDetailResponse

@Composable
fun RatingAndReviewDialog(
    showDialogue: Boolean,
    onClickCancel: () -> Unit,
    serviceDetail: ServiceAndProviderDetailResponse?,
    booking: PaginatedActivityBookingList.Result? = null,
    onReviewSubmit: (star: Int, review: String, serviceId: Int) -> Unit,
) {
    // Starts at one star, so a rating exists before any tap. Both states are remembered outside
    // the showDialogue check, so hiding and reopening the dialog keeps the last stars and text for
    // as long as this composable stays composed.
    val star = remember { mutableIntStateOf(1) }
    val review = remember { mutableStateOf("") }


    if (showDialogue) {

        // Back press calls onClickCancel, but taps outside do not dismiss. With the platform
        // default width turned off, the fillMaxSize surface covers the whole window.
        Dialog(
            onDismissRequest = { onClickCancel() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            ),
        ) {
            // Read inside the Dialog content, so it is the focus manager of the dialog's own
            // window, where the text field lives.
            val focusManager: FocusManager = LocalFocusManager.current
            Surface(
                color = Color.White,
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // Tapping outside the input fields dismisses the keyboard
                        detectTapGestures(onTap = {
                            focusManager.clearFocus(true)
                        })
                    },
                shape = RoundedCornerShape(5.dp),
            ) {
                RatingAndReviewContent(booking, serviceDetail, star, review, onReviewSubmit, focusManager)
            }

        }

    }


}

/**
 * The rating form: the service's name, the stars, the review text and the submit button.
 */
@Composable
internal fun RatingAndReviewContent(
    booking: PaginatedActivityBookingList.Result?,
    serviceDetail: ServiceAndProviderDetailResponse?,
    star: MutableIntState,
    review: MutableState<String>,
    onReviewSubmit: (star: Int, review: String, serviceId: Int) -> Unit,
    focusManager: FocusManager
) {
    Column(modifier = Modifier.padding(16.dp)) {
        // The title prefers the service detail's name, falls back to the booking's service, and is
        // empty when both are null.
        Text(
            text = serviceDetail?.ofService ?: booking?.bookingOf?.service ?: "",
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
        // A tap at index 2 without the flag sets the rating to 3, and the new value redraws the
        // bar through star.intValue.
        RatingBarCompo(rating = star.intValue, onSelectStar = StarRatingChanged(star))
        // Each keystroke replaces the review state. Done only clears focus to drop the keyboard
        // and does not submit.
        OutlinedTextField(
            value = review.value,
            onValueChange = ReviewTextChanged(review),
            modifier = Modifier.fillMaxWidth(),
            label = { Text(text = "Review") },
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
        )
        // Disabled while the service id is null, so the action's non-null assertion on the id is
        // reached only when an id is present.
        Button(
            onClick = ReviewSubmitAction(star, review, onReviewSubmit, serviceDetail?.id),
            enabled = serviceDetail?.id != null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
        ) {
            Text(text = "Submit")
        }
    }
}
