/*
 * Holds three string values, configNum, num and numCode, with plain accessors and no parsing or
 * checks.
 */
package com.pingan.iTaizhou.book.entity;

/**
 * 已解锁章节配置
 */
public class DeblockingStatus {

    public String configNum;
    public String num;
    public String numCode;

    public String getConfigNum() {
        return configNum;
    }

    public String getNum() {
        return num;
    }

    public String getNumCode() {
        return numCode;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setNumCode(String numCode) {
        this.numCode = numCode;
    }

    /**
     * Quotes each value, so a null prints as 'null' inside the quotes and an empty string prints
     * as ''.
     */
    @Override
    public String toString() {
        return "DeblockingStatus{" +
                "configNum='" + configNum + '\'' +
                ", num='" + num + '\'' +
                ", numCode='" + numCode + '\'' +
                '}';
    }
}
