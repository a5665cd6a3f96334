/*
 * Serializable donation record with a BigDecimal amount, its currency, type and status, and a
 * nullable remoteId.
 */
package unnamed

import java.io.Serializable
import java.math.BigDecimal

data class Donation(
    val token: String,
    val id: String,
    val currency: String,
    val type: DonationTypeDto,
    val amount: BigDecimal,
    val donor_name: String,
    val result: DonationStatus,
    val userId: String,
    val remoteId: String?
) : Serializable
