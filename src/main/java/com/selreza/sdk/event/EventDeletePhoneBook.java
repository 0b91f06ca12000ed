/*
 * Carries no data; receiving an instance is itself the whole signal.
 */
package com.selreza.sdk.event;

public class EventDeletePhoneBook {

	public EventDeletePhoneBook() {
	}
}
