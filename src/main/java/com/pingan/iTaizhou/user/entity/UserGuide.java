/*
 * Holds a guide's text content and its is_guide flag, both as strings, with plain getters and
 * setters and no checks.
 */
package com.pingan.iTaizhou.user.entity;

public class UserGuide {
    public String content;
    public String is_guide;

    public String getContent() {
        return content;
    }

    public String getIs_guide() {
        return is_guide;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_guide(String is_guide) {
        this.is_guide = is_guide;
    }
}
