// Stands in for LitePal's LitePalSupportException: a create/read/update/delete step failed.
package org.litepal.exceptions;

public class LitePalSupportException extends RuntimeException {

    public LitePalSupportException(String message, Throwable cause) {
        super(message, cause);
    }
}
