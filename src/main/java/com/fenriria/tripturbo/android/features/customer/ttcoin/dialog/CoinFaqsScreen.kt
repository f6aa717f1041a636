/*
 * Draws the TT coin FAQs in a dialog: a bold header followed by one question-and-answer block per
 * entry, composed only while the caller's flag is set.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.fenriria.tripturbo.shared.dto.customer.CoinFAQs

/**
 * The TT coin questions and answers, in a dialog that closes through onDismiss.
 */
@Composable
fun CoinFaqsScreen(showDialog: Boolean, onDismiss: () -> Unit, allCoinFaqs: List<CoinFAQs>) {
    // When the flag is false nothing is composed; dismissing only calls onDismiss, so the caller
    // must turn showDialog off to close the dialog.
    if (showDialog) {
        Dialog(onDismissRequest = onDismiss) {
            LazyColumn(modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
                item { Text(text = "FAQs", fontSize = 18.sp, fontWeight = FontWeight.Bold) }
                // Each FAQ becomes one block; a missing question or answer shows as empty text,
                // and an empty list leaves just the header.
                items(allCoinFaqs) { faq ->
                    Column(modifier = Modifier.padding(vertical = 8.dp)) {
                        Text(text = faq.question ?: "", fontWeight = FontWeight.SemiBold)
                        Text(text = faq.answer ?: "")
                    }
                }
            }
        }
    }
}
