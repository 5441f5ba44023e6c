package cn.bmob.v3.exception;

/**
 * Stand-in for Bmob's BmobException: the error a backend call answers with.
 */
public class BmobException extends Exception {
    public BmobException(String message) {
        super(message);
    }
}
