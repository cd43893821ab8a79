/*
 * Describes one tab entry holding text, icon and image fields plus a list of child entries of the
 * same type, so entries form a tree. Accessors only read or assign.
 */
package com.pingan.iTaizhou.main.entity;

import java.util.List;

public class TabTarget {
    public String target_id;
    public String img_url;
    public String icon;
    public String icon_check;
    public String text;
    public String type;
    /**
     * height, width and show_index are Strings, so any text is accepted and parsing into numbers
     * falls to the caller.
     */
    public String height;
    public String width;
    public String show_index;

    /**
     * Child entries. A null or empty list leaves this entry with no children.
     */
    public List<TabTarget> son_page;

    public String getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_check() {
        return icon_check;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getShow_index() {
        return show_index;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this entry.
     */
    public List<TabTarget> getSon_page() {
        return son_page;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_check(String icon_check) {
        this.icon_check = icon_check;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setSon_page(List<TabTarget> son_page) {
        this.son_page = son_page;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
