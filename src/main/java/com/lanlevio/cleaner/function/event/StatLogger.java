/*
 * Declares an empty public class with no members of its own.
 */
package com.lanlevio.cleaner.function.event;

public class StatLogger {
}
