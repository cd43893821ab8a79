/*
 * Pairs a display name with a data_type string. The constructor takes data_type first and name
 * second, so swapped arguments are stored without any error.
 */
package com.pingan.iTaizhou.book.entity;

/**
 * 搜索 选择类型
 */
public class ClassType {
    public String name;
    public String data_type;

    public ClassType(String data_type, String name) {
        this.data_type = data_type;
        this.name = name;
    }

    public String getData_type() {
        return data_type;
    }

    public String getName() {
        return name;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
