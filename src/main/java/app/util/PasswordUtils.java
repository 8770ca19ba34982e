/*
 * Rates a password as strong when it mixes at least three of four character classes: upper-case
 * ASCII letters, lower-case ASCII letters, digits and printable ASCII symbols. The length is never
 * checked.
 */
package app.util;

public class PasswordUtils {
    public static boolean isStrongPassword(String password) {
        // A null or empty password is never strong.
        if (password == null || password.length() == 0) {
            return false;
        }
        int index = 0;
        char[] characters = password.toCharArray();
        int count = 0;
        boolean capital = false;
        boolean lowercase = false;
        boolean number = false;
        boolean otherCharacters = false;
        while (index < characters.length) {
            // Each flag lets its class count only once, so count is the number of distinct classes
            // seen so far.
            if (!capital) {
                if (characters[index] >= 'A' && characters[index] <= 'Z') {
                    count++;
                    capital = true;
                }
            }
            if (!lowercase) {
                if (characters[index] >= 'a' && characters[index] <= 'z') {
                    count++;
                    lowercase = true;
                }
            }
            if (!number) {
                if (characters[index] >= '0' && characters[index] <= '9') {
                    count++;
                    number = true;
                }
            }
            if (!otherCharacters) {
                // The four ranges together cover the printable ASCII symbols from '!' to '~' that
                // are not letters or digits; a space or a non-ASCII character matches no class.
                if ((characters[index] >= '!' && characters[index] <= '/') || (characters[index] >= ':' && characters[index] <= '@') || (characters[index] >= '[' && characters[index] <= '`') || (characters[index] >= '{' && characters[index] <= '~')) {
                    count++;
                    otherCharacters = true;
                }
            }
            index++;
            // Checked after every character, so the scan stops early. Example: "abC1" reaches
            // count 3 at '1' and returns true, while "abcdef123" only reaches 2 and returns false.
            if (count >= 3) {
                return true;
            }
        }
        return false;
    }
}
