/*
 * Wrapper holding the list of events that a search or category lookup returns.
 */
package org.cyvolor.mobile.service.event

data class EventResults(val items: List<Event>)
