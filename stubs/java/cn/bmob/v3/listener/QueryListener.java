package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for Bmob's QueryListener: receives the object fetched by id, or the error.
 */
public abstract class QueryListener<T> {
    public abstract void done(T object, BmobException e);
}
