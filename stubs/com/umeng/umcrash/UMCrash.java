// Stand-in for the Umeng SDK: analytics and crash logs record nothing; no remote config can be had.
package com.umeng.umcrash;

public class UMCrash {
    public static void generateCustomLog(String message, String type) {
    }
}
