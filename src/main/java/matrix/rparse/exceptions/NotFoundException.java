/*
 * Checked exception that can be created with or without a message.
 */
package matrix.rparse.exceptions;

public class NotFoundException extends Exception {
    public NotFoundException() {
    }

    public NotFoundException(String message) {
        super(message);
    }
}
