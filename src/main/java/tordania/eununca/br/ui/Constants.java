/*
 * Holds one public static string key shared across the ui package.
 */
package tordania.eununca.br.ui;

public class Constants {
    public static String tabIconKey = "SET_ICON_TABLAYOUT";
}
