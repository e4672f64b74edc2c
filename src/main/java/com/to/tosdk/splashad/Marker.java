/*
 * Declares an empty public class with no fields or methods.
 */
package com.to.tosdk.splashad;

public class Marker {
}
