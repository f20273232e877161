/*
 * Declares an empty class with no fields or methods.
 */
package com.syvavel.red.main;

public class MainPlaceholder {
}
