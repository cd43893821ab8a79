package com.android.net.entity;

import java.util.List;

/**
 * 列表数据: {"list":[…]}
 */
public class ResultList<T> {
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
