/*
 * Holds two composable lambdas, each drawing the same "How it works" panel: a black semibold
 * heading, then three icon-and-text rows on earning TT coins, spending them and levelling up
 * tiers. Neither lambda takes parameters or reads state, so each one draws the same fixed content
 * wherever it is called. Both are mutable fields, so a caller that reassigns one changes what
 * later calls draw.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.StartImageAndText

internal object ComposableSingletonsTTCoinScreenKt {
    @JvmField
    var lambda1: @Composable () -> Unit =
        @Composable {
            // wrapContentSize lets the column size itself to its children. The 8dp horizontal
            // padding sits outside the rows, so the heading's own 8dp start padding puts its text
            // 16dp in from the column's edge.
            Column(
                modifier = Modifier.wrapContentSize().padding(horizontal = 8.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // fillMaxWidth stretches the heading across the column, and its 8dp bottom padding
                // separates it from the first row.
                Text(
                    text = "How it works",
                    modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
                // Each row passes an empty onclick lambda, so tapping a row does nothing.
                StartImageAndText(
                    selectedText = "You can earn TT coins for every booking you complete on TT",
                    icon = painterResource(R.drawable.star),
                    onclick = {},
                )
                StartImageAndText(
                    selectedText = "Use TT coin to redeem amazing deals and promotions",
                    icon = painterResource(R.drawable.gift),
                    onclick = {},
                )
                StartImageAndText(
                    selectedText = "Earn enough tier points to level up and recieve exclusive benefits",
                    icon = painterResource(R.drawable.crown),
                    onclick = {},
                )
            }
        }

    /**
     * This has the same layout, text and icons as lambda1, so an edit to one panel must be
     * repeated here to keep them matching.
     */
    @JvmField
    var lambda2: @Composable () -> Unit =
        @Composable {
            Column(
                modifier = Modifier.wrapContentSize().padding(horizontal = 8.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "How it works",
                    modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
                StartImageAndText(
                    selectedText = "You can earn TT coins for every booking you complete on TT",
                    icon = painterResource(R.drawable.star),
                    onclick = {},
                )
                StartImageAndText(
                    selectedText = "Use TT coin to redeem amazing deals and promotions",
                    icon = painterResource(R.drawable.gift),
                    onclick = {},
                )
                StartImageAndText(
                    selectedText = "Earn enough tier points to level up and recieve exclusive benefits",
                    icon = painterResource(R.drawable.crown),
                    onclick = {},
                )
            }
        }
}
