/*
 * Immutable email and password pair with value equality from the data class.
 */
package org.cyvolor.mobile.service

data class LoginRequest(val email: String, val password: String)
