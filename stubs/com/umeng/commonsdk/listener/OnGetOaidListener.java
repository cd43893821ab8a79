// Stand-in for the Umeng SDK: analytics and crash logs record nothing; no remote config can be had.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
