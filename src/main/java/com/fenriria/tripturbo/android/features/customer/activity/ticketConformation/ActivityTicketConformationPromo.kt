/*
 * Renders two sections of a ticket confirmation screen from a State<UIState> that the caller owns.
 * Both composables read uiState.value during composition, so each new UIState recomposes them.
 * Neither writes to that state: each tap only calls components, and the screen changes once the
 * resulting state arrives. PromoDetails chooses between an applied-code summary and an entry form,
 * and TicketConfirmationPrice lists passenger counts and an optional discount. Fields are read
 * through null-safe chains, so while data is null the entry form and a price block with
 * placeholder text are shown rather than a crash.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation
import android.content.Context
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.PassengerData
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.component.ButtonCompo
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.res.stringResource
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.FormatPrice
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.fenriria.tripturbo.android.component.HorizontalText
import com.fenriria.tripturbo.android.component.HorizontalLine
import androidx.compose.material.Checkbox
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.log.AppLogger
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import com.fenriria.tripturbo.android.component.DropDownMenuCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.width
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import android.os.CountDownTimer

// The promo-code and price-summary sections of another version of this screen: they take that
// version's ComposeViewmodel and UIState and its buttons, which this app does not declare, and
// nothing here calls them. Kept apart from ActivityTicketConformationScreen.kt so that it builds.

/**
 * Promo code section: either the applied code with a Remove action, or a text field plus
 * selectable voucher chips. Both paths go through the view model.
 */
@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
@Composable
fun PromoDetails(
    components: ComposeViewmodel,
    uiState: State<UIState>
) {

    // The typed code lives only in this composable. remember keeps it across recompositions but
    // not across a configuration change. Apply and the chips read it without clearing it.
    var promoCode by remember { mutableStateOf("") }

    // An applied code swaps the entry form for a read-only summary with a Remove button. Otherwise
    // the entry form and voucher chips are shown.
    if (uiState.value.data?.isPromoCodeApplied == true) {
        // Summary layout: a caption label, the applied code in bold, then the Remove button,
        // stacked inside 8dp of padding.
        Column(Modifier.fillMaxWidth().padding(8.dp)) {
            // The caption and the bold code below it each fill the width, so a long code wraps
            // instead of pushing anything sideways, and the button stays stacked underneath.
            Text(
                text = stringResource(id = R.string.promo_code_),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.caption
            )

            // The code is wrapped with a leading space, so a promoCode of SAVE10 shows " SAVE10
            // Applied"; a null promoCode would read " null Applied".
            Text(
                text = " ${uiState.value.data?.promoCode} Applied",
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body2,
                fontWeight = FontWeight.Bold
            )

            // Remove only forwards to removePromoCode and hides nothing itself; the entry form
            // returns once a UIState arrives whose isPromoCodeApplied is no longer true. Because
            // promoCode is remembered above this if, text typed before the code was applied is
            // still in the field when the form comes back.
            RoundedCornerButton(
                text = stringResource(id = R.string.remove),
                colorButton = Color.White,
                colorText = colorResource(id = R.color.theme_blue),
                onClick = {
                    components.removePromoCode()
                }
            )
        }
    } else {
        // Entry layout: a header row with the label and Apply, the text field, then the
        // sideways-scrolling voucher chips. Apply's enabled state depends on the voucher list, not
        // on the typed text, so an empty field can still be submitted whenever vouchers exist.
        Column(Modifier.fillMaxWidth().padding(8.dp)) {
            // SpaceBetween pushes Apply to the far end of the full-width row, into whatever width
            // the label leaves.
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // Fixed at 70% of the row, so long label text wraps in place and Apply is measured
                // in the remaining 30%.
                Text(
                    text = stringResource(id = R.string.enter_promo_code),
                    modifier = Modifier
                        .padding(horizontal = 4.dp, vertical = 4.dp)
                        .fillMaxWidth(0.7f),
                    style = MaterialTheme.typography.body2
                )

                // Enabled only when there is at least one voucher code. Null data or a null list
                // counts as empty and leaves the button disabled.
                RoundedCornerButton(
                    enable = uiState.value.data?.voucherCodeList?.isNotEmpty() ?: false,
                    text = stringResource(id = R.string.apply),
                    colorButton = colorResource(id = R.color.colorPrimary),
                    colorText = Color.White,
                    onClick = {
                        components.applyCodeClicked(promoCode)
                    })

            }
            // Every keystroke replaces promoCode, and Apply sends that value to applyCodeClicked
            // exactly as typed, without trimming or a change of case, so whatever this keyboard's
            // sentence capitalization and autocorrect produce is what the view model receives.
            OutlinedTextFieldCompo(
                value = promoCode,
                inputType = FormEditTextType.OTHER,
                onValueChanged = { promoCode = it },
                keyboardOptions = KeyboardOptions(
                    KeyboardCapitalization.Sentences,
                    autoCorrect = true,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
            )

            // Chips are laid out lazily from the start, so a long voucher list scrolls sideways
            // instead of wrapping; no key is given, so items are identified by their position.
            LazyRow(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The lambda's promoCode shadows the typed promoCode state, so tapping a chip
                // applies that chip's code and ignores the text field. Null data or a null list
                // shows no chips; the else branch is also reached when data is null, because
                // isPromoCodeApplied == true is then false.
                itemsIndexed(uiState.value.data?.voucherCodeList.orEmpty()) { _, promoCode ->
                    OutlineButton(
                        text = promoCode,
                        textStyle = MaterialTheme.typography.body2,
                        color = colorResource(id = R.color.colorPrimary),
                        onClick = {
                            components.applyCodeClicked(promoCode)
                        })
                }
            }
        }
    }
}

/**
 * Price summary listing passenger counts and, when a voucher applies, the discount. The breakdown
 * itself is handled by the view model.
 */
@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
@Composable
fun TicketConfirmationPrice(
    components: ComposeViewmodel,
    uiState: State<UIState>
) {
    // The price block: a header row, the adult line, the optional child line and the optional
    // discount row, in that order, inside 8dp of padding.
    Column(Modifier.fillMaxWidth().padding(8.dp)) {
        // SpaceBetween puts the title at the start and the breakdown link at the end of the
        // full-width row.
        Row(
            Modifier.fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.ticket_prices),
                color = colorResource(id = R.color.colorPrimary),
                modifier = Modifier,
                style = MaterialTheme.typography.h6,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // Only this text is clickable; the rest of the header row does nothing on tap.
            Text(
                text = stringResource(R.string.view_breakdown),
                modifier = Modifier.clickable { components.viewBreakDownClicked() },
                style = MaterialTheme.typography.body2,
                textDecoration = TextDecoration.Underline,
                color = colorResource(id = R.color.shimmer_color)
            )
        }

        // Calling toString on a nullable value yields "null", so this reads "x null" until data is
        // loaded.
        Text(
            modifier = Modifier
                .padding(vertical = 4.dp)
                .fillMaxWidth(1f),
            text = stringResource(R.string.adult) + "  x ${uiState.value.data?.adultPassenger.toString()}",
            style = MaterialTheme.typography.body2
        )


        // A null data or null count is treated as 0, and the child line is hidden unless there is
        // at least one child.
        if ((uiState.value.data?.childrenPassenger ?: 0) > 0) {
            // Same format as the adult line, so two children read as the child label followed by "
            // x 2"; the check above has already found a count above zero, so "null" cannot appear
            // here.
            Text(
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .fillMaxWidth(1f),
                text = stringResource(R.string.child) + "  x ${uiState.value.data?.childrenPassenger.toString()}",
                style = MaterialTheme.typography.body2
            )
        }

        // The discount row appears only when a voucher is applied. The amount is prefixed with
        // "-", so a discount of 150 shows as "-150".
        if (uiState.value.data?.isVoucherCodeApplied == true) {
            // The discount row keys off isVoucherCodeApplied, a separate flag from the
            // isPromoCodeApplied that PromoDetails checks, so each section follows its own flag.
            // If activityTotalAmountTicket or its discount is null the amount reads "-null"; the
            // value is printed through toString with no currency.
            Row(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .fillMaxWidth(1f)
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(0.7f),
                    text = stringResource(R.string.discount_voucher_),
                    style = MaterialTheme.typography.body2
                )
                // weight(1f) takes whatever the 70%-wide label leaves, and the amount is
                // right-aligned in that space.
                Text(
                    modifier = Modifier.weight(1f),
                    text = "-" + uiState.value.data?.activityTotalAmountTicket?.discount.toString(),
                    style = MaterialTheme.typography.body2,
                    textAlign = TextAlign.End
                )
            }
        }

    }
}
