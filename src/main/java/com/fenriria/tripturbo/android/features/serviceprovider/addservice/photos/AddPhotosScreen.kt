/*
 * Builds the Compose screen where the user picks photos of their place, and reacts to the view
 * model's loading, error and navigation flags. AddPhotosScreen collects the view model's UI state
 * and its StateFlows, wraps the state in a remembered getter lambda, and hands it to three
 * composables: one copies the incoming id into state, one shows a progress screen, an error dialog
 * or leaves for the next activity, and one draws the layout. Each picked image goes from the
 * system photo picker into the view model's addImage, and the grid reads the list back from the
 * photosUri flow. Removing a photo writes a filtered list straight into that flow. The hand-off to
 * BookingPolicyActivity reads serviceAndProviderId from the same state, so the extra carries
 * whatever id the state holds when routeToPricing becomes true.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.photos

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen.LoadSelectedImageFromCamera
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen.UploadPhotosButton
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.dashedBorder
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.photos.AddPhotosScreenState.GoToCustomScheduleorBooking
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.bookingpolicy.BookingPolicyActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Entry composable for the photos step. It subscribes to the view model's flows, then composes the
 * id setup, the flag handling and the layout in that order, all sharing one state getter.
 */
@Composable
fun AddPhotosScreen(
    navHostController: NavHostController,
    viewModel: AddPhotosVM,
    serviceAndProviderId: Long?
) {
    // The context is used to start activities and, through getActivity, to finish the hosting
    // activity on the way out.
    val context = LocalContext.current

    // collectAsState makes this composable recompose whenever the view model publishes a new state
    // object.
    val uiState = viewModel.uiStateUI.collectAsState()
    // These three are read from the current state object and collected separately, so a change to
    // any one flag recomposes the screen and reaches ManageScreenState as a plain value.
    val isLoading = uiState.value.isLoading.collectAsState()
    val isError = uiState.value.isError.collectAsState()
    val routeToPricing = uiState.value.routeToPricing.collectAsState()

    // To handle physical back button press
    BackHandler(enabled = false) {
        context.startActivity(
            Intent(
                context,
                BottomNavigationActivity::class.java
            )
        )
        context.getActivity()?.finish()
    }

    // Keyed on the State holder, so one lambda instance survives recompositions. Children that
    // call it read uiState.value at call time and always see the latest state object, not the one
    // captured at the last recomposition.
    val getUiState = remember(uiState) { { uiState.value } }

    // Runs first so the id from navigation lands in state before any later step reads it.
    InitDependency(
        uiState = getUiState,
        composeViewModel = viewModel.composeViewModel,
        context = context,
        serviceAndProviderId = serviceAndProviderId,
    )
    // Receives the already-unwrapped flag values; the getter is still passed for writes such as
    // resetting the error or the route flag.
    ManageScreenState(
        uiState = getUiState,
        composeViewModel = viewModel.composeViewModel,
        isError = isError.value,
        isLoading = isLoading.value,
        context = context,
        navHostController = navHostController,
        routeToPricing = routeToPricing.value

    )
    // The layout is composed on every pass whatever the flags say, so the progress screen and the
    // dialog draw over it rather than replacing it.
    ScaffoldScreen(
        context = context,
        uiState = getUiState,
        composeViewModel = viewModel.composeViewModel,
        navHostController = navHostController,
    )
}

/**
 * Lays out the toolbar, the instruction texts, two info cards and the photo area inside a
 * Scaffold. The Scaffold's inner padding is applied so content starts below the top bar.
 */
@Composable
internal fun ScaffoldScreen(
    context: Context,
    uiState: () -> AddPhotosState,
    composeViewModel: IAddPhotosVM,
    navHostController: NavHostController,
) {
    // ToolBar receives the NavHostController along with the fixed title.
    Scaffold(topBar = {
        ToolBar(
            navHostController,
            "Add Photos"
        )
    }) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(colorResource(id = R.color.my_background_color)),
            contentAlignment = Alignment.TopStart,
        ) {



            // The launcher is registered once per composition of this box and shared by the grid
            // and the extra add button. PickVisualMedia returns a null uri when the user backs out
            // without choosing, and that null is dropped.
            val photoPicker = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.PickVisualMedia(),
                onResult = { uri -> uri?.let { composeViewModel.addImage(it) } }
            )

            // The whole page scrolls as one column, so a long row of photos or extra cards can
            // push the closing text below the fold without being clipped.
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.white))
                    .verticalScroll(rememberScrollState())
                    .padding(start = 16.dp, end = 16.dp, top = 10.dp)
                    .fillMaxSize()
            )
            {
                // The inner column groups the heading, the cards and the photo area; the closing
                // instruction text sits after it in the outer column.
                Column() {
                    Text(
                        text = "What does your place looks like?",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    // Two spans in one Text: the red semibold sentence sets the minimum target of
                    // 4 photos, and the black sentence that follows keeps the regular weight.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = colorResource(id = R.color.text_color_red),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,

                                    )
                            ) {
                                append("Try to upload at least 4 photos of your property. ")
                            }
                            withStyle(style = SpanStyle(color = colorResource(id = R.color.black),
                                fontSize = 12.sp,
                            )) {
                                append("The more you upload, the more likely you are to get bookings. You can add more later. ")
                            }

                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                    )


                    // In this card's row the text column takes weight 1f, so the Start button
                    // keeps its fixed 70 by 35 dp size at the right edge and the text wraps in
                    // whatever width is left.
                    CommonCard(
                        content = {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Column(
                                    modifier = Modifier.weight(1f),
                                ) {
                                    Text(
                                        text = "or answer a few quick questions for our managed",
                                        style = MaterialTheme.typography.body1.copy(
                                            fontWeight = FontWeight.Normal,
                                            color = colorResource(id = R.color.text_color_dark_gray),
                                            fontSize = 12.sp,

                                            )
                                    )
                                    Text(
                                        text = "upload",
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold,

                                        )
                                }
                                Button(
                                    onClick = {},
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = colorResource(id = R.color.text_color_red),
                                        disabledBackgroundColor = colorResource(id = R.color.disable_gray)
                                    ),
                                    elevation = ButtonDefaults.elevation(
                                        defaultElevation = 3.dp,
                                    ),
                                    modifier = Modifier
                                        .size(
                                            width = 70.dp,
                                            height = 35.dp
                                        ),
                                ) {
                                    Text(
                                        text = "Start",
                                        color = Color.White,
                                        style = MaterialTheme.typography.h6,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                        fontSize = 10.sp,

                                        )
                                }
                            }
                        },

                        )

                    // The same text layout as the card above, without a button, so the text column
                    // fills the whole row.
                    CommonCard(
                        content = {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Column(
                                    modifier = Modifier.weight(1f),
                                ) {
                                    Text(
                                        text = "upload 7 photos of your place for a boost in the listing detail layout",
                                        style = MaterialTheme.typography.body1.copy(
                                            fontWeight = FontWeight.Normal,
                                            color = colorResource(id = R.color.text_color_dark_gray),
                                            fontSize = 12.sp,

                                            )
                                    )
                                    Text(
                                        text = "photos",
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold,

                                        )
                                }
                            }
                        },

                        )


                    // Dashed box holding the picked photos
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                            .dashedBorder(2.dp, Color.Black, cornerRadius = 6.dp, dash = 6.dp),
                        content = {
                            photoGridContent(
                                uiState = uiState,
                                photoPicker = photoPicker
                            )
                        }

                    )

                    // Extra add button once at least one photo is picked
                    if(uiState().photosUri.collectAsState().value?.isNotEmpty()==true)
                    // This card appears only when photosUri holds a non-empty list. Its button
                    // shares the grid's launcher, so a pick from either place goes through the
                    // same addImage callback.
                    Card(modifier = Modifier
                        .padding(4.dp)
                        .border(BorderStroke(1.dp, Color.Red), RoundedCornerShape(4.dp)),
                             content = {
                        addPhotosButton(
                            photoPicker = photoPicker
                        )
                    })
                }

                // Three spans so that only the word "photos" is red and semibold; the words before
                // and after stay black at the same 12 sp.
                Text(
                    text =buildAnnotatedString {
                        withStyle(style = SpanStyle(color = colorResource(id = R.color.black),
                            fontSize = 12.sp,
                        )) {
                            append("Choose ")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = R.color.text_color_red),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,

                                )
                        ) {
                            append("photos")
                        }
                        withStyle(style = SpanStyle(color = colorResource(id = R.color.black),
                            fontSize = 12.sp
                        )) {
                            append(" that makes a good first impression.")
                        }

                    },
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp)
                )
            }
        }

    }
}


/**
 * Turns the three flags into UI. Loading shows a progress screen, an error shows a dialog, and a
 * route request starts BookingPolicyActivity. Each check treats a null flag like one whose run is
 * false.
 */
@Composable
internal fun ManageScreenState(
    uiState: () -> AddPhotosState,
    composeViewModel: IAddPhotosVM,
    isError: ScreenState.ERROR?,
    isLoading: ScreenState.LOADING?,
    context: Context,
    navHostController: NavHostController,
    routeToPricing: GoToCustomScheduleorBooking?
) {
    if (isLoading?.run == true) {
        // Drawn on top of the layout for as long as the loading flag's run stays true; nothing
        // here clears it.
        ProgressScreen(navHostController, stringResource(R.string.sending_request))
    }
    // The dialog stays up until its cancel action writes ERROR(false) back into the flow. The
    // collected value then turns false and this branch leaves composition.
    if (isError?.run == true) {

        // The error is logged each time this branch recomposes, not only once per error.
        val err = isError.error
        AppLogger.log("show error message : $err")
        // Inside this branch run is already true, so the dialog is passed as open whenever it is
        // composed.
        val showError = isError.run
        DialogMessage(
            isDialogMessageOpen = showError,
            message = err.toString(),
            onClickOK = {},
            onClickCancel = remember(uiState) {
                { uiState().isError.value = ScreenState.ERROR(false) }
            }
        )
    }

    // While the flag stays true this branch stays in composition, and LaunchedEffect(Unit) runs
    // its block once. If the flag drops to false and later turns true again, the branch re-enters
    // and the block runs again.
    if (routeToPricing?.run == true) {
// Call LaunchedEffect to run navigation logic in a Composable context
        LaunchedEffect(Unit) {
            // The id is read at launch time from shared state. InitDependency has filled it by
            // then when navigation supplied one; otherwise it holds whatever value the state
            // already had.
            val intent = Intent(context, BookingPolicyActivity::class.java).apply {
                putExtra("serviceAndProviderId", uiState().serviceAndProviderId.value)
            }
            context.startActivity(intent)
            // The flag is reset after starting the next activity, so a later recomposition of this
            // screen does not start BookingPolicyActivity a second time.
            uiState().routeToPricing.value = GoToCustomScheduleorBooking(false)

            // Safely finish the activity
            context.getActivity()?.finish()
        }
    }
}



/**
 * Copies the id passed by navigation into shared state once per entry into composition. Because
 * the effect is keyed on Unit, a new parameter value on a later recomposition is not copied again.
 */
@Composable
internal fun InitDependency(
    uiState: () -> AddPhotosState,
    composeViewModel: IAddPhotosVM,
    context: Context,
    serviceAndProviderId: Long?
) {
    LaunchedEffect(Unit) {
        // A null id leaves the state's current value untouched instead of clearing it.
        if (serviceAndProviderId != null) {
            uiState().serviceAndProviderId.value = serviceAndProviderId // Update state
        }
    }
}

/** The picked photos in a row (a tap previews one), or, before the first pick, the button that opens the picker. */
@Composable
private fun photoGridContent(
    uiState: () -> AddPhotosState,
    photoPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) {
    // Reading the list here makes this composable recompose on each change to photosUri, whether
    // from the picker or from a removal.
    val images = uiState().photosUri.collectAsState().value
    // Null and empty lists are handled the same way: only the padded upload button is shown, and
    // it opens the shared picker.
    if (images.isNullOrEmpty()) {
        Box(modifier = Modifier.padding(64.dp)) { UploadPhotosButton(photoPicker) }
    } else {
        // Removal replaces the list instead of changing it in place. For example, with three
        // photos and index 1 tapped for removal, [a, b, c] becomes [a, c]. The flow then holds a
        // new list and the grid recomposes with it.
        LoadSelectedImageFromCamera(images, removeImage = { index ->
            uiState().photosUri.value = images.filterIndexed { i, _ -> i != index }
        })
    }
}

/**
 * A thin wrapper around UploadPhotosButton, so the extra add card opens the same launcher as the
 * empty-grid button.
 */
@Composable
private fun addPhotosButton(photoPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) {
    UploadPhotosButton(photoPicker)
}
