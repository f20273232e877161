/*
 * Holds the short error codes that the activities and the login request show in toasts when keys,
 * the network or a request fail.
 */
package com.free.delivery;

public class ErrorMessages {
	public static String appIdEmptyError = "Key-Error-0001";
	public static String appKeyEmptyError = "Key-Error-0002";
	public static String unknownKeyError = "Key-Error-0003";
	public static String networkError = "Net-Error-0002";
	public static String networkTimeoutError= "Net-Time-Out-003";
}
