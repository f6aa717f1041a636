/*
 * Holds four fixed composable lambdas as top-level values: an icon drawn from the ic_scan
 * drawable, a notice that the company section must be finished before the service section, and two
 * bold 14sp labels reading "Help And Support" and "Quit Now". The first two take no receiver,
 * while the last two run inside a RowScope, so they fit only where row content is expected.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

@kotlin.jvm.JvmField
val lambda_1: @androidx.compose.runtime.Composable () -> kotlin.Unit = {
                androidx.compose.material.Icon(painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_scan), contentDescription = "QR Scanner")
            }

/**
 * The notice spans the full available width with 8dp padding on every side.
 */
@kotlin.jvm.JvmField
val lambda_2: @androidx.compose.runtime.Composable () -> kotlin.Unit = {
                androidx.compose.material.Text(text = "You need to complete the company section before you go for the service section.", modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .padding(8.dp), fontSize = 16.sp)
            }

@kotlin.jvm.JvmField
val lambda_3: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.RowScope.() -> kotlin.Unit = {
                androidx.compose.material.Text(text = "Help And Support", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }

@kotlin.jvm.JvmField
val lambda_4: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.RowScope.() -> kotlin.Unit = {
                androidx.compose.material.Text(text = "Quit Now", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
