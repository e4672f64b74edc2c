/*
 * Describes an ad's priority, size, clickability, duration and source, and lets callers release
 * it.
 */
package ad.splash.ui;

public interface AdSpec {

  int getPriority();

  int getWidth();

  int getHeight();

  boolean isClickable();

  void release();

  int getDuration();

  int getAdSource();
}
