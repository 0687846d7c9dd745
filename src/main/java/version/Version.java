/*
 * Immutable three-part version; each part must be in 0..255, and the parts are packed into one int
 * that alone drives ordering, equality and hashing. CURRENT holds 1.3.11.
 */
package version;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nullchecks.Checks;

public final class Version implements Comparable<Version> {
    private final int major;
    private final int minor;
    private final int patch;
    private final int code;

    static {
        new Companion(null);
    }

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.code = pack(major, minor, patch);
    }

    /**
     * Example: 1.3.11 packs to 65536 + 768 + 11 = 66315; a part out of range throws before any
     * shifting.
     */
    private int pack(int major, int minor, int patch) {
        if (!(0 <= major && major <= 255 &&
                0 <= minor && minor <= 255 &&
                0 <= patch && patch <= 255)) {
            throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);
        }

        return (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Version other) {
        Checks.checkParameterNotNull(other, "other");
        // Codes lie between 0 and 16777215, so the subtraction cannot overflow and its sign gives
        // the order.
        return this.code - other.code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        Version other = o instanceof Version ? (Version) o : null;
        // Null or a non-Version object gives false; two versions are equal exactly when their
        // packed codes match.
        return other != null ? this.code == other.code : false;

    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }

    public static final Version CURRENT = new Version(1, 3, 11);

    /**
     * Has no members; the static block creates one instance and discards it.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
