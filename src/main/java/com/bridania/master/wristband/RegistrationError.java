package com.bridania.master.wristband;

/**
 * Why a registration failed: the request did not complete, or the server refused it.
 */
enum RegistrationError {
	NETWORK,
	REFUSED
}
