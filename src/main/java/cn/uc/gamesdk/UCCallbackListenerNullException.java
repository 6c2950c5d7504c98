/*
 * Checked exception that only carries a message, for a callback listener that is null.
 */
package cn.uc.gamesdk;

/**
 * 回调侦听器为空异常
 */
public class UCCallbackListenerNullException extends Exception {

    private static final long serialVersionUID = 1L;

    public UCCallbackListenerNullException(String msg) {
        super(msg);
    }
}
