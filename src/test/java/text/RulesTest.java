/*
 * Pins the behaviour of helpers from other packages: which characters TextKt.trim removes, how
 * Version orders, bounds and prints itself, and which messages and top stack frames the Checks
 * exceptions carry.
 */
package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import nullchecks.Checks;
import kotlin.KotlinNullPointerException;
import version.Version;

/**
 * The rules beneath the app: trimming, version ordering and the null checks.
 */
public class RulesTest {

    @Test
    public void trimDropsWhitespaceAtBothEndsOnly() {
        assertEquals("a b", TextKt.trim(" \ta b\n ").toString());
        // A non-breaking space and an em space also count as whitespace, so trimming goes beyond
        // ASCII blanks.
        assertEquals("x", TextKt.trim("\u00a0x\u2003").toString());
        assertEquals("", TextKt.trim("   ").toString());
        assertEquals("", TextKt.trim("").toString());
    }

    @Test
    public void trimOfNullNamesTheMethodAndParameter() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> TextKt.trim(null));
        assertEquals("Parameter specified as non-null is null: method text.StringTrimmer.trimWhitespace, parameter receiver$0", e.getMessage());
        // The top frame must not be Checks, so the helper's own frame does not head the trace.
        assertNotEquals(Checks.class.getName(), e.getStackTrace()[0].getClassName());
    }

    @Test
    public void versionsOrderByMajorThenMinorThenPatch() {
        assertTrue(new Version(1, 3, 11).compareTo(new Version(1, 4, 0)) < 0);
        // 255 is accepted as a component, and a larger major still wins regardless of the lower
        // parts.
        assertTrue(new Version(2, 0, 0).compareTo(new Version(1, 255, 255)) > 0);
        assertTrue(new Version(1, 3, 12).compareTo(Version.CURRENT) > 0);
        assertEquals(Version.CURRENT, new Version(1, 3, 11));
        assertEquals(66315, Version.CURRENT.hashCode());
        assertEquals("1.3.11", Version.CURRENT.toString());
        // Components above 255, or negative ones, are rejected when the Version is built.
        assertThrows(IllegalArgumentException.class, () -> new Version(1, 256, 0));
        assertThrows(IllegalArgumentException.class, () -> new Version(-1, 0, 0));
        // A null argument to compareTo raises IllegalArgumentException, not NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> Version.CURRENT.compareTo(null));
    }

    @Test
    public void checksThrowTrimmedExceptions() {
        IllegalStateException state = assertThrows(IllegalStateException.class, () -> Checks.checkNotNull(null, "window"));
        assertEquals("window must not be null", state.getMessage());
        // The reported top frame is the caller, the test, rather than Checks.
        assertEquals(RulesTest.class.getName(), state.getStackTrace()[0].getClassName());
        // Non-null values pass both checks without throwing.
        Checks.checkNotNull("set", "window");
        Checks.checkParameterNotNull("set", "context");

        KotlinNullPointerException missing = assertThrows(KotlinNullPointerException.class, () -> Checks.throwNullException());
        // Because it is a NullPointerException, existing catches of NullPointerException also
        // catch it.
        assertTrue(missing instanceof NullPointerException);
        assertEquals(RulesTest.class.getName(), missing.getStackTrace()[0].getClassName());
    }
}
