package com.alnedex.se.model.rss;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条SQL语句的绑定参数，按添加顺序对应语句中的 ?
 */
public class SqlInfo {

    private List<Object> bindArgs = new ArrayList<Object>();

    public void addValue(Object value) {
        bindArgs.add(value);
    }

    /**
     * A new array on each call, in the order the values were added.
     */
    public Object[] getBindArgsAsArray() {
        return bindArgs.toArray();
    }

    @Override
    public String toString() {
        return bindArgs.toString();
    }
}
