/*
 * A resolved deep link kind plus its parameters, which are empty when the kind takes none.
 */
package org.cyvolor.mobile.ui.deeplink

data class IntentResult(val type: IntentType, val params: Map<String, Any?> = emptyMap())
