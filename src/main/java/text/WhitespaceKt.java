package text;

public final class WhitespaceKt {

    private WhitespaceKt() {
    }

    /**
     * Java's whitespace and Unicode space separators alike, so a no-break space counts too.
     */
    public static boolean isWhitespace(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }
}
