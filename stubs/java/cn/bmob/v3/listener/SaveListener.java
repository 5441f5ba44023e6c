package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for Bmob's SaveListener: receives what a save gave (the new objectId) or the signed-up or
 * signed-in user, or the error.
 */
public abstract class SaveListener<T> {
    public abstract void done(T result, BmobException e);
}
