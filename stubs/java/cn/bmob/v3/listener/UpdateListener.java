package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for Bmob's UpdateListener: receives null when the update was written, or the error.
 */
public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
