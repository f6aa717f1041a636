/*
 * Builds the app's Compose top bars on top of the Material TopAppBar. The variants are a home bar
 * with a logo and a notification bell, a titled bar with a back arrow and optional filter and PDF
 * actions, a transparent bar with an info action, a generic back-navigation toolbar, and a toolbar
 * whose title font shrinks until it fits. Some back arrows forward to the OnBackPressedDispatcher
 * read from composition locals, while others call a lambda that the caller supplies. Only the
 * auto-sizing toolbar keeps remembered state, so callers change the other bars by recomposing them
 * with new arguments.
 */
package com.fenriria.tripturbo.android.component

import android.content.Intent
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Downloading
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R

/**
 * This method will generate Home Top Bar Layout
 *
 * @param controller - [NavHostController] manage navigation controller
 * @param title - This will be title of the page
 * @param onClickNotification - [()->Unit] -  Go to notification page
 */
@Composable
fun TopBar(
    controller: NavHostController?,
    title: String?,
    onClickNotification: () -> Unit
) {

    Column(
        modifier = Modifier.background(Color(R.color.colorPrimary)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title slot holds a full-width row so the logo and title group sit at its start,
        // while the bell goes in the separate actions slot at the far end.
        TopAppBar(
            title = {

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 0.dp),

                    ) {
                    /* Leading layout */
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The 40dp logo is clipped with a 20dp corner radius, which is half its
                        // side, so it renders as a circle. The border's RoundedCornerShape(100) is
                        // in percent and also yields a circle, so the white ring follows the
                        // clipped edge.
                        Image(
                            painter = painterResource(id = R.drawable.tt_vector),
                            contentDescription = "logo",
                            modifier = Modifier
                                .size(40.dp, 40.dp)
                                .clip(RoundedCornerShape(20.dp))
                                .background(Color.White)
                                .border(1.dp, colorResource(R.color.white), RoundedCornerShape(100))
                            ,
                            contentScale = ContentScale.Fit
                        )

                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier.padding(4.dp),
                        ) {
                            // A null title falls back to "Trip-Turbo". With maxLines = 2, a long
                            // title wraps onto a second line and is then cut off rather than
                            // growing the bar further.
                            Text(
                                text = title ?: "Trip-Turbo",
                                modifier = Modifier.padding(start = 8.dp),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 2
                            )
                        }
                    }
                }

            },
            actions = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A tap only invokes onClickNotification, so the caller decides where to
                    // navigate.
                    Icon(
                        imageVector = Icons.Filled.Notifications,
                        contentDescription = "Notification Icon",
                        modifier = Modifier
                            .clickable(enabled = true, onClick = onClickNotification),
                        tint = colorResource(id = R.color.white),
                    )

                    // The spacer keeps the bell 8dp away from the bar's end edge.
                    Spacer(modifier = Modifier.width(8.dp))
                }
            },
        )
    }
}

/**
 * This method will generate Home Top Bar Layout
 *
 * @param text - Text This will be title of the page
 */
@Composable
fun TopBar(
    text: String,
    showActionIcon: Boolean = false,
    showPdfButton: Boolean = false,
    showBackButton: Boolean = false,
    ticketUrl: String? = null,
) {

    // The context is captured during composition because the PDF click lambda runs outside
    // composition and cannot read composition locals itself.
    val context = LocalContext.current
    // The owner can be null when nothing in the hierarchy provides one. In that case the safe
    // calls below turn a back-arrow tap into a no-op instead of a crash.
    val backDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    val backPressedDispatcher:OnBackPressedDispatcher? = backDispatcherOwner?.onBackPressedDispatcher

    Column(
        modifier = Modifier.background(Color(R.color.colorPrimary)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This bar always shows the back arrow in its navigation slot. A tap goes through the
        // dispatcher, so any enabled back callbacks registered by screens run before the default
        // activity back handling.
        TopAppBar(
            title = {

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 0.dp)
                ) {
                    /* Leading layout */
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier.padding(4.dp),
                        ) {
                            Text(
                                text = text,
                                modifier = Modifier.padding(start = 8.dp),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }

            },
            navigationIcon = {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "icon",
                    modifier = Modifier
                        .clickable(onClick = {
                            backPressedDispatcher?.onBackPressed()
                        }),
                    tint = Color.White,
                )
            },
            actions = {
                if (showActionIcon) {
                    // The spacers on both sides give the 30dp filter image an 8dp gap from its
                    // neighbours. This keeps the gap even when the PDF button is also shown.
                    Spacer(modifier = Modifier.width(8.dp))

                    Image(
                        painter = painterResource(id = R.drawable.filter),
                        contentDescription = "logo",
                        modifier = Modifier
                            .size(30.dp)
                            .clickable(onClick = {
                            })
                    )

                    Spacer(modifier = Modifier.width(8.dp))
                }

                if (showPdfButton) {

                    Spacer(modifier = Modifier.width(8.dp))
                    // The icon appears whenever showPdfButton is true. A tap still does nothing
                    // while ticketUrl is null, because the intent is only built inside the let
                    // block.
                    Icon(
                        imageVector = Icons.Filled.Downloading,
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(onClick = {
                                ticketUrl?.let {
                                    // The intent opens PDFViewerActivity with the ticket URL
                                    // stored under the extra key "url". The receiving activity
                                    // must read the same key, so renaming it on one side breaks
                                    // the viewer.
                                    val intent = Intent(context, PDFViewerActivity::class.java)
                                    intent.putExtra("url", ticketUrl)
                                    context.startActivity(intent)
                                }
                            })
                    )

                    Spacer(modifier = Modifier.width(8.dp))
                }
            },
        )
    }
}


/**
 * This method will generate Home Top Bar Layout
 *
 * @param text - Text This will be title of the page
 */
@Composable
fun TTCoinTopBar(
    text: String,
    onClickInfo: () -> Unit,
) {
    // This performs the same dispatcher lookup as the titled bar, so the back arrow here also
    // honours registered back callbacks and does nothing when no owner exists.
    val backDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    val context = LocalContext.current
    val backPressedDispatcher: OnBackPressedDispatcher? = backDispatcherOwner?.onBackPressedDispatcher

    // The TopAppBar is used without a wrapping Column. Its transparent background and zero
    // elevation let whatever the parent draws show through with no shadow, which is why the title
    // text is coloured white explicitly.
    TopAppBar(
        title = {

            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 0.dp)
            ) {
                /* Leading layout */
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.padding(4.dp),
                    ) {
                        Text(
                            text = text,
                            color = Color.White,
                            modifier = Modifier.padding(start = 8.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }

        },
        modifier = Modifier,
        navigationIcon = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                modifier = Modifier
                    .clickable(onClick = {
                        backPressedDispatcher?.onBackPressed()
                    }),
                tint = Color.White,
            )
        },
        actions = {

            Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .clickable(onClick = {
                        onClickInfo()
                    })
            )
        },
        backgroundColor =  Color.Transparent,
        elevation = 0.dp // The elevation of this TopAppBar. This controls the size of the shadow below the app bar.
    )
}


/**
 * Stacks three bars in one column so their layouts can be compared: the home bar with no
 * controller, the coin bar with empty callbacks, and the titled bar built from the app name.
 */
@Composable
fun TopBarPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Kotlin resolves this call to the home-bar overload because the named onClickNotification
        // parameter exists only there. The positional title is accepted because it sits in its
        // declared position after the named controller argument.
        TopBar(
            controller = null,
            "Northwind Tours",
            onClickNotification = {},
        )

        // The empty info lambda means tapping the info icon here has no effect.
        TTCoinTopBar(
            "Northwind Tours",
            onClickInfo = {},
        )

        // A single String argument matches only the second TopBar overload, since the first
        // requires onClickNotification. Its defaults leave the filter and PDF actions hidden.
        TopBar(
            stringResource(id = R.string.app_name)
        )
    }
}

/** This method will create re-useable toolbar in whole app.
 * @param title - This will be title of the toolbar.
 * @param  onBackPressed - This action will represent user click on back press icon.
 */
@Composable
fun CommonToolBar(
    title: String = "",
    onBackPressed: () -> Unit,
) {

    val backDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    val backPressedDispatcher = backDispatcherOwner?.onBackPressedDispatcher

    // This modifier stretches the bar across the full width and paints a transparent background
    // beneath whatever colour TopAppBar draws itself.
    val modifier = Modifier
        .background(Color.Transparent)
        .fillMaxWidth()

    // Setting contentColor to white makes TopAppBar provide white as the local content colour. The
    // title Text, which sets no colour of its own, picks that up, and the arrow icon is tinted
    // white explicitly.
    TopAppBar(
        modifier = modifier,
        title = {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                textAlign = TextAlign.Start,
            )
        },
        navigationIcon = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                modifier = Modifier
                    .clickable(onClick = { onBackPressed() }),
                tint = Color.White,
            )
        },
        contentColor = Color.White
    )
}

/**
 * This method will responsible to create toolbar title and handle
 * back pressed click.
 * @param title - This title hold to auto adjustable text.
 * @param onNavBackClick - This event will handle back press click.
 */
@Composable
fun AutoTextSizeAdjustableToolBar(
    title: String,
    onNavBackClick: () -> Unit,
) {

    // The back arrow here calls onNavBackClick directly instead of using the dispatcher, so the
    // caller controls what a back tap does.
    TopAppBar(
        title = {

            var textResizeState by remember {
                // The title starts at 18sp. Because remember has no key, a shrunken size is kept
                // across recompositions, including when the title later changes to shorter text.
                mutableStateOf(18.sp)
            }

            Text(
                text = title,
                modifier = Modifier.padding(start = 0.dp),
                color = Color.White,
                fontSize = textResizeState,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                softWrap = false,
                onTextLayout = { textLayoutResult ->
                    // shrink the text until it fits into the available width
                    if (textLayoutResult.didOverflowWidth) {
                        // Each layout that overflows the width shrinks the font by 10 percent,
                        // which triggers a recomposition and a new layout pass, so for example
                        // 18sp becomes 16.2sp and then 14.58sp until the text fits. softWrap =
                        // false is what makes overflow appear as width overflow instead of
                        // wrapping onto a second line.
                        textResizeState = textResizeState * 0.9f
                    }
                },
            )

        },
        navigationIcon = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "notification_icon",
                modifier = Modifier
                    .padding(4.dp)
                    .clickable(onClick = { onNavBackClick() }),
                tint = colorResource(
                    id = R.color.white
                )
            )
        },
        backgroundColor = colorResource(id = R.color.colorPrimary)
    )
}
