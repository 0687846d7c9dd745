package version.internal.nullchecks;

/**
 * Only tells constructor overloads apart; callers pass null.
 */
public final class Marker {
    private Marker() {
    }
}
