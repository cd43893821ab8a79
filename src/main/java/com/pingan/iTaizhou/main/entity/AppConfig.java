package com.pingan.iTaizhou.main.entity;

import com.pingan.iTaizhou.adGoogle.entity.AdvPostConfig;
import com.pingan.iTaizhou.adGoogle.entity.MobSdk;
import com.pingan.iTaizhou.adGoogle.entity.Tips;
import com.pingan.iTaizhou.window.GlobalConfig;

import java.util.List;

/**
 * 应用配置 (服务端下发)
 */
public class AppConfig {
    public String is_majia;//"1" 进入游戏页
    public String is_youxun;
    public String main_play_reward_video_enable;
    public String show_main_position;//默认选中的底部导航
    public String close_available;
    public String close_available2;
    public String super_user_tips;
    public String super_user_tips2;
    public String super_user_price2;
    public String super_user_price3;
    public String init_number_people;//n1,n2,n3
    public String game_url;
    public List<String> index_category_config;//分类页分类
    public List<TabTarget> main_content;//底部导航
    public MobSdk mob_sdk;//广告 SDK id
    public VipNumConfig vip_num_config;
    public Tips video_ad_popup;
    public ConfigActivity book_activity_config;
    public DownloadConfig down_info;
    public CoustomConfig youxun_dingzhi_config;
    public ConfiBackgroundAd change_app_ad_config;
    public ConfigAdScene insert_ad_scene;
    public GlobalConfig cpl_ad;
    public AdvPostConfig ad_config;//广告位配置

    public String getIs_majia() {
        return is_majia;
    }

    public String getIs_youxun() {
        return is_youxun;
    }

    public String getMain_play_reward_video_enable() {
        return main_play_reward_video_enable;
    }

    public String getShow_main_position() {
        return show_main_position;
    }

    public String getClose_available() {
        return close_available;
    }

    public String getClose_available2() {
        return close_available2;
    }

    public String getSuper_user_tips() {
        return super_user_tips;
    }

    public String getSuper_user_tips2() {
        return super_user_tips2;
    }

    public String getSuper_user_price2() {
        return super_user_price2;
    }

    public String getSuper_user_price3() {
        return super_user_price3;
    }

    public String getInit_number_people() {
        return init_number_people;
    }

    public String getGame_url() {
        return game_url;
    }

    public List<String> getIndex_category_config() {
        return index_category_config;
    }

    public List<TabTarget> getMain_content() {
        return main_content;
    }

    public MobSdk getMob_sdk() {
        return mob_sdk;
    }

    public VipNumConfig getVip_num_config() {
        return vip_num_config;
    }

    public Tips getVideo_ad_popup() {
        return video_ad_popup;
    }

    public ConfigActivity getBook_activity_config() {
        return book_activity_config;
    }

    public DownloadConfig getDown_info() {
        return down_info;
    }

    public CoustomConfig getYouxun_dingzhi_config() {
        return youxun_dingzhi_config;
    }

    public ConfiBackgroundAd getChange_app_ad_config() {
        return change_app_ad_config;
    }

    public ConfigAdScene getInsert_ad_scene() {
        return insert_ad_scene;
    }

    public GlobalConfig getCpl_ad() {
        return cpl_ad;
    }

    public AdvPostConfig getAd_config() {
        return ad_config;
    }
}
