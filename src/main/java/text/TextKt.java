/*
 * Public trim entry point that hands its argument to the whitespace trimmer.
 */
package text;

public final class TextKt extends TextBase {

    public static CharSequence trim(CharSequence str) {
        return StringTrimmer.trimWhitespace(str);

    }
}
