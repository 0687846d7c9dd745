package version;

/**
 * Thrown by Checks.throwNullException when a value that must be set is null.
 */
public class NullCheckException extends NullPointerException {
}
