/*
 * Maps each form or login validation failure to the string resource holding its message, exposed
 * through resource.
 */
package org.cyvolor.mobile.ui

import org.cyvolor.mobile.R

enum class Error(val resource: Int) {
    BLANK_FIELD(R.string.error_required_field),
    WRONG_ANSWER(R.string.error_wrong_answer),
    LOGIN_SERVICE(R.string.error_login),
    EMAIL_FORMAT(R.string.error_email_format),
    PASSWORDS_DOES_NOT_MATCH(R.string.error_passwords_does_not_match),
    LOWER_OR_EQUALS_TO_ZERO(R.string.error_lower_or_equals_to_zero),
}
