// Stand-in for the Bukkit server API: only the members that the LevelHearts plugin and the stand-in server call.
package org.bukkit;

/** The chat colours the plugin uses; each prints as the section sign and its code. */
public enum ChatColor {
    BLUE('9'), DARK_GRAY('8'), GOLD('6'), RED('c');

    public static final char COLOR_CHAR = '\u00A7';

    private final String code;

    ChatColor(char code) {
        this.code = new String(new char[] {COLOR_CHAR, code});
    }

    @Override
    public String toString() {
        return code;
    }

    /** Removes every colour code from the text. */
    public static String stripColor(String text) {
        return text.replaceAll(COLOR_CHAR + ".", "");
    }
}
