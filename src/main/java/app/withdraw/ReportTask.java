/*
 * Abstract task contract: execute, fail and update must be implemented, while reset defaults to
 * doing nothing.
 */
package app.withdraw;

public abstract class ReportTask {
    public abstract void execute();

    public abstract void fail(String message);

    public void reset() {
    }

    public abstract void update(float progress, int step);
}
