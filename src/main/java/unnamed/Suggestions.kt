/*
 * Autocomplete match strings that SuggestionApi.autocomplete returns inside an ApiDataResponse.
 */
package unnamed

data class Suggestions(val matches: List<String>)
