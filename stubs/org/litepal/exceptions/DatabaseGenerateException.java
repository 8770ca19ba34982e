// Stands in for LitePal's DatabaseGenerateException: the database or a table could not be made.
package org.litepal.exceptions;

public class DatabaseGenerateException extends RuntimeException {

    public DatabaseGenerateException(String message, Throwable cause) {
        super(message, cause);
    }
}
