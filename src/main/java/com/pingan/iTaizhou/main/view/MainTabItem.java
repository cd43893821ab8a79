/*
 * Builds one bottom-bar tab from an inflated layout that holds a text view and a GIF-capable icon,
 * and switches how it looks when selected. setTab picks one of two icon modes. When both remote
 * icon URLs are non-empty, it stores them and loads the normal one through ImageLoader. Otherwise
 * it uses a local selector drawable chosen by target id. setTabSelected reads the stored URLs to
 * decide between reloading a remote GIF and toggling the views' selected state.
 */
package com.pingan.iTaizhou.main.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.main.entity.MainTab;

import app.config.ImageLoader;

import pl.droidsonroids.gif.GifImageView;

public class MainTabItem extends LinearLayout {

    /**
     * Remote icon URLs for the two states; when either is empty, setTabSelected treats the tab as
     * using a local selector drawable.
     */
    public String normalIcon;
    public String selectedIcon;

    public MainTabItem(Context context) {
        this(context, null);
    }

    public MainTabItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view itself, so every findViewById in the setters finds
        // the text and icon children.
        View.inflate(context, R.layout.o_view_main_tab_item_layout, this);
    }

    public void setTabTitleAndIcon(String title, String targetId) {
        ((TextView) findViewById(R.id.view_tab_text)).setText(title);
        setTargetIdIcon(targetId);
    }

    public void setTabTextAndNetIcons(String title, String normalIcon, String selectedIcon) {
        ((TextView) findViewById(R.id.view_tab_text)).setText(title);
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        setNetNormalIcon(normalIcon);
    }

    public void setLocalIcon(@DrawableRes int icon) {
        ((GifImageView) findViewById(R.id.view_tab_icon)).setImageResource(icon);
    }

    /**
     * Also overwrites normalIcon, so the URL loaded here is the one shown again when the tab is
     * later deselected in remote mode.
     */
    public void setNetNormalIcon(String url) {
        normalIcon = url;
        ImageLoader.getInstance().loadGif((GifImageView) findViewById(R.id.view_tab_icon), url);
    }

    public void setNetTextIcon(String title) {
        ((TextView) findViewById(R.id.view_tab_text)).setText(title);
    }

    /**
     * 设置tab
     */
    public void setTab(MainTab tab) {
        // Remote mode needs both URLs; with only one of them the tab uses the local drawable for
        // its target id.
        if (!TextUtils.isEmpty(tab.getNormal_icon()) && !TextUtils.isEmpty(tab.getSelect_icon())) {
            setTabTextAndNetIcons(tab.getText(), tab.getNormal_icon(), tab.getSelect_icon());
        } else {
            setTabTitleAndIcon(tab.getText(), tab.getTarget_id());
        }
    }

    public void setTabSelected(boolean selected) {
        ((TextView) findViewById(R.id.view_tab_text)).setSelected(selected);
        // In local mode the icon is a selector drawable, so flipping its selected state swaps the
        // image. In remote mode the matching GIF is loaded instead; for example, selected true
        // with both URLs set loads selectedIcon.
        if (TextUtils.isEmpty(normalIcon) || TextUtils.isEmpty(selectedIcon)) {
            ((GifImageView) findViewById(R.id.view_tab_icon)).setSelected(selected);
        } else {
            ImageLoader.getInstance().loadGif((GifImageView) findViewById(R.id.view_tab_icon), selected ? selectedIcon : normalIcon);
        }

    }

    public void setTargetIdIcon(String targetId) {

        GifImageView tabIcon = findViewById(R.id.view_tab_icon);
        // A switch on a null String throws NullPointerException; any id other than "1" to "4" gets
        // the same drawable as "1".
        switch (targetId) {
            case "1":
                tabIcon.setImageResource(R.drawable.tab_index_selector);
                break;
            case "2":
                tabIcon.setImageResource(R.drawable.tab_welfare_selector);
                break;
            case "3":
                tabIcon.setImageResource(R.drawable.tab_collect_selector);
                break;
            case "4":
                tabIcon.setImageResource(R.drawable.tab_mine_selector);
                break;
            default:
                tabIcon.setImageResource(R.drawable.tab_index_selector);
                break;
        }
    }


}
