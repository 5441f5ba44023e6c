package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for Bmob's FindListener: receives the rows a query found, or the error.
 */
public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
