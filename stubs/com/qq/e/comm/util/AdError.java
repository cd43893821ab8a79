// Stand-in for the GDT (Tencent) ad SDK: answers at once with a placeholder ad; no network.
package com.qq.e.comm.util;

public class AdError {
    public static final int NO_AD = 5004;
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError check(String postId) {
        return postId == null || postId.isEmpty() ? new AdError(NO_AD, "no ad for an empty position id") : null;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return message;
    }
}
