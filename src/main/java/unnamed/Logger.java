/*
 * Declares name-based enable checks and leveled logging with an optional throwable.
 */
package unnamed;

public interface Logger {
   boolean isEnabled(String name);
   void log(int level, String message, Throwable trace);
}
