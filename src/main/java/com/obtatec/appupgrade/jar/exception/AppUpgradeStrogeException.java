/*
 * Storage-failure exception that carries an integer code. getMessage turns the two storage codes
 * into fixed texts and falls back to the parent message for any other code.
 */
package com.obtatec.appupgrade.jar.exception;

public class AppUpgradeStrogeException extends AppUpgradeException {
    private int mCode = -1;

    public AppUpgradeStrogeException(int code){
        this.mCode = code;
    }

    public int getErrorCode() {
        return mCode;
    }

    @Override
    public String getMessage() {
        switch (mCode) {
            case STROGE_CREATE_PARENT_ERROR:
                return "create parent file error!";
            case STROGE_NO_ENOUGH_SPACE_ERROR:
                return "There is no enough space!";
            default:
                // This branch is reached for any code other than 10 or 11, because only the
                // constructor sets the code.
                return super.getMessage();
        }
    }
    
    /**create parent file error*/
    public static final int STROGE_CREATE_PARENT_ERROR = 10;
    
    /**There is no enough space for storage*/
    public static final int STROGE_NO_ENOUGH_SPACE_ERROR = 11;
}
