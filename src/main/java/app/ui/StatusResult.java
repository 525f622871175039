/*
 * Mutable holder of an int code and message, with three named code constants.
 */
package app.ui;

public class StatusResult {
    
    public static final int CODE_OK = 0;
    public static final int CODE_FAILED = -1;
    public static final int CODE_CANCELED = -2;
    public int code;
    public String message;
}
