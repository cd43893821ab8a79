// Stand-in for the Umeng SDK: analytics and crash logs record nothing; no remote config can be had.
package com.umeng.crash;

public class Api {
}
