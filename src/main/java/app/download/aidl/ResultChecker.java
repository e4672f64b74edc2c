/*
 * Gives a boolean verdict on a task, with a StringListSink as its only input.
 */
package app.download.aidl;

/**
 * Local form of ForbiddenHandler: checks a task against the string list it is given.
 */
public interface ResultChecker {
    boolean check(StringListSink sink);
}
