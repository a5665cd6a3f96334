/*
 * Outcome of a donation.
 */
package unnamed

enum class DonationStatus {
    SUCCESS,
    ERROR
}
