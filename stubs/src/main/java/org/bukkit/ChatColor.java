// Stand-in for Bukkit's ChatColor: only the translation of alternate colour codes.
package org.bukkit;

public final class ChatColor {
	private static final String codes = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

	// The given char followed by a colour or format code becomes the section sign and the code in lower case
	public static String translateAlternateColorCodes(char alt_char, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == alt_char && codes.indexOf(chars[i + 1]) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
