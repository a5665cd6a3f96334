/*
 * Serializable value pairing a city with a country, compared by value.
 */
package unnamed

import java.io.Serializable

data class Address(val city: String, val country: String) : Serializable
