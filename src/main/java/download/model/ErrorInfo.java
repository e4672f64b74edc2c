/*
 * Carries one error message, read only through getMessage.
 */
package download.model;

public class ErrorInfo {
    private String message;

    public String getMessage() {
        return message;
    }
}
