package ad.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pingan.iTaizhou.Cartoon;
import com.pingan.iTaizhou.adGoogle.google.ForegStartActivity;
import com.pingan.iTaizhou.adGoogle.google.RewadActivity;

/**
 * 奖励页面启动器类
 * 负责启动奖励页面，管理页面启动前的检查和回调处理
 */
public final class RewardLauncher {
    // 单例实例
    public static volatile RewardLauncher instance;
    // 标记是否正在执行奖励流程
    public boolean rewarding;
    // 奖励结果回调接口
    public RewardResultCallback callback;

    /**
     * 获取单例实例
     * 使用双重检查锁定确保线程安全
     *
     * @return RewardLauncher实例
     */
    public static RewardLauncher getInstance() {
        if (instance == null) {
            synchronized (RewardLauncher.class) {
                if (instance == null) {
                    instance = new RewardLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * 检查当前是否正在执行奖励流程
     *
     * @return true表示正在进行奖励流程，false表示空闲状态
     */
    public boolean isRewarding() {
        return rewarding;
    }

    /**
     * 通知奖励结果
     * 调用注册的回调接口，传递奖励结果
     *
     * @param rewarded 是否成功获得奖励
     * @param clicked  广告是否被点击过
     */
    public void notifyCallback(boolean rewarded, boolean clicked) {
        if (null != callback) {
            callback.onResult(rewarded, clicked);
        }
    }

    /**
     * 设置奖励进行状态
     *
     * @param playing 是否正在播放/进行奖励
     */
    public void setRewarding(boolean playing) {
        this.rewarding = playing;
    }

    /**
     * 启动奖励页面
     * 根据传入的参数启动对应的奖励页面
     *
     * @param context  上下文对象
     * @param type     奖励类型
     * @param scene    场景标识
     * @param callback 奖励结果回调
     */
    public void startRewardActivity(Context context, String type, String scene, RewardResultCallback callback) {
        if (null != context) {
            if (TextUtils.isEmpty(type)) {
                return;
            }
            this.callback = callback;

            Intent rewardIntent = new Intent(context, RewadActivity.class);
            rewardIntent.putExtra("type", type);
            rewardIntent.putExtra("scene", scene);
            rewardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(rewardIntent);
        }
    }

    /**
     * 使用应用上下文启动奖励页面
     *
     * @param type     奖励类型
     * @param scene    奖励场景
     * @param callback 奖励回调
     */
    public void startRewardFromApp(String type, String scene, RewardResultCallback callback) {
        Context context = Cartoon.getInstance().getContext();
        startRewardActivity(context, type, scene, callback);
    }

    /**
     * 启动前台Activity
     *
     * @param context  应用程序上下文
     * @param callback 启动结果回调
     */
    public void startForegroundActivity(Context context, RewardResultCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(context, ForegStartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 奖励结果回调接口
     * 用于通知调用方奖励流程的结果
     */
    public interface RewardResultCallback {
        /**
         * 奖励结果回调
         *
         * @param rewarded 是否成功获得奖励
         * @param clicked  广告是否被点击过
         */
        void onResult(boolean rewarded, boolean clicked);
    }

}
