/*
 * Declares control over a task by id: pause, resume, state queries and a check.
 */
package app.callback;

public interface TaskController {
    long getTaskId();

    void setTaskId(long id);

    boolean isPaused();

    void pause();

    boolean isRunning();

    void resume();

    boolean checkTask(int action, String uuid, boolean close, long id);

}
