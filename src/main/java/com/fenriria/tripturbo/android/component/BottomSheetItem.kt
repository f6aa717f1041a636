/*
 * Holds one bottom sheet entry: an optional id, title text and vector icon.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomSheetItem(var id: Int? = 0, var title: String? = "", var icon: ImageVector? = null)
