/*
 * Plain mutable pair with public fields and no checks; either field may be null.
 */
package app.tracker.core;

/**
 * One key/value pair of the settings' entry list, the value kept as text.
 */
public class Entry {
    public String key;
    public String value;
}
