/*
 * Base type for loggable status results: a tag plus a text description.
 */
package app.status;

public abstract class StatusSource {
    public String tag;

    public abstract String describe();
}
