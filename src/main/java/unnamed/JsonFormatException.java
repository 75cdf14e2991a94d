package unnamed;

/**
 * Malformed JSON text, or a JSON value read as a type it does not have.
 */
public class JsonFormatException extends Exception {
    public JsonFormatException(String message) {
        super(message);
    }
}
