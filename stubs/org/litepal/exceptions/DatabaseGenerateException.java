// Stand-in for LitePal's DatabaseGenerateException (org.litepal, not served): thrown when the database or a table cannot be made.
package org.litepal.exceptions;

public class DatabaseGenerateException extends RuntimeException {

    public DatabaseGenerateException(String message) {
        super(message);
    }

    public DatabaseGenerateException(String message, Throwable cause) {
        super(message, cause);
    }
}
