/*
 * Trims leading and trailing whitespace from a character sequence by walking one index inward from
 * each end.
 */
package text;

import kotlin.text.CharsKt;
import nullchecks.Checks;

class StringTrimmer extends TextCore {

    // Skips whitespace at the start first, then at the end, and returns what lies between
    public static CharSequence trimWhitespace(CharSequence receiver) {
        // A null receiver throws IllegalArgumentException before any index is read.
        Checks.checkParameterNotNull(receiver, "receiver$0");
        int endIndex = receiver.length() - 1;
        int startIndex = 0;
        int startFound = 0;

        while (startIndex <= endIndex) {
            int index = startFound == 0 ? startIndex : endIndex;
            boolean whitespace = CharsKt.isWhitespace(receiver
                    .charAt(index));

            if (startFound == 0) {
                if (!whitespace) {
                    startFound = 1;
                    continue;
                }

                ++startIndex;
                continue;
            }

            if (!whitespace) {
                break;
            }

            --endIndex;
        }

        // Example: for "  ab " startIndex stops at 2 and endIndex falls from 4 to 3, giving
        // subSequence(2, 4) = "ab"; empty or all-whitespace input returns an empty sequence.
        return receiver.subSequence(startIndex, endIndex + 1);
    }
}
