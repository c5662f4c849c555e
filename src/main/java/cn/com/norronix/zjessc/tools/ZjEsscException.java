/*
 * An unchecked exception that carries a string result code next to its message, with constants for
 * success, service error, expired session and version upgrade.
 */
package cn.com.norronix.zjessc.tools;

public class ZjEsscException extends RuntimeException {

    public static final String CODE_SUCCESS = "200";
    public static final String CODE_ERROR_SERVICE = "500";
    public static final String CODE_SESSION_INVALID = "401";
    public static final String CODE_ERROR_VERSION_UPGRADE = "505";

    /**
     * Public and mutable, set only by the constructors shown.
     */
    public String code;

    public ZjEsscException(String code, String message) {
        super(message);
        this.code = code;
    }

    public ZjEsscException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
