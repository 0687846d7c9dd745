/*
 * Collapses runs of slashes to one, except directly after a colon.
 */
package tordania.eununca.br.ui;

public class UrlUtils {
    public static String normalizeSlashes(String str) {
        return str.replaceAll("(?<!:)/{2,}", "/");
    }
}
