package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

/**
 * One element of the issue-ticket reply. No field of it is read, so unknown keys are skipped.
 */
@Serializable
class TicketIssueResponse
