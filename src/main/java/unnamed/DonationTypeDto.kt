/*
 * Donation frequency: one time or monthly.
 */
package unnamed

enum class DonationTypeDto {
    ONCE, MONTHLY
}
