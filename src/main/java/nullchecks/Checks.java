/*
 * Builds null-related exceptions and throws them after cutting their stack traces, so each trace
 * starts at the code that called into this class instead of inside it. Each throwing path creates
 * the exception, passes it through trimStackTrace to drop the frames of this class, then throws
 * it. Parameter failures also name the calling method and the parameter in the message.
 */
package nullchecks;

import java.util.Arrays;
import java.util.List;

import kotlin.KotlinNullPointerException;

public class Checks {

    private Checks() {
    }

    private static <T extends Throwable> T trimStackTrace(T e) {
        stripStackTo(e, Checks.class.getName());
        return e;
    }

    // Drops every stack frame up to and including the last one of the given class
    static <T extends Throwable> T stripStackTo(final T e, String thisClass) {
        StackTraceElement[] stack = e.getStackTrace();
        // Stays -1 when no frame matches, so index becomes 0 and the whole stack is kept; e.g.
        // frames [Checks, Checks, Caller] give overlap 1 and keep only Caller.
        int overlap = -1;
        int length = stack.length;

        for (int i = 0; i < length; i++) {
            if (thisClass.equals(stack[i].getClassName())) {
                overlap = i;
            }
        }

        int index = overlap + 1;
        List<StackTraceElement> res = Arrays.asList(stack).subList(index, length);
        e.setStackTrace(res.toArray(new StackTraceElement[res.size()]));
        return e;
    }

    public static void throwNullException() {

        KotlinNullPointerException exception = new KotlinNullPointerException();
        Checks.trimStackTrace(exception);
        throw exception;

    }

    public static void checkNotNull(Object value, String name) {

        if (value == null) {

            IllegalStateException exception = new IllegalStateException(name + " must not be null");
            Checks.trimStackTrace(exception);
            throw exception;
        }
    }

    private static void throwParamNull(String name) {
        // Reads the frame three levels up the current stack and reports it as the method whose
        // parameter was null, so this only gives the right name when reached through
        // checkParameterNotNull.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();

        IllegalArgumentException ex = new IllegalArgumentException("Parameter specified as non-null is null: " +
                "method " + className + "." + methodName + ", parameter " + name);
        Checks.trimStackTrace(ex);
        throw ex;
    }

    public static void checkParameterNotNull(Object value, String name) {

        if (value == null) {
            throwParamNull(name);
        }
    }

}
