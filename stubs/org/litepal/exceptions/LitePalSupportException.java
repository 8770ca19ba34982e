// Stand-in for LitePal's LitePalSupportException (org.litepal, not served): thrown when a save, find, update or delete fails.
package org.litepal.exceptions;

public class LitePalSupportException extends RuntimeException {

    public LitePalSupportException(String message) {
        super(message);
    }

    public LitePalSupportException(String message, Throwable cause) {
        super(message, cause);
    }
}
