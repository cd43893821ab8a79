/*
 * Maps string codes to fully qualified activity class names and hands the table to IntentRouter.
 * The map is filled in the static block when the class first loads, so calling registerActivities
 * always passes a fully populated table.
 */
package app.navigation;

import com.pingan.iTaizhou.adGoogle.google.RewadActivity;
import com.pingan.iTaizhou.book.ui.activity.CartoonClassActivity;
import com.pingan.iTaizhou.book.ui.activity.CartoonDetailsActivity;
import com.pingan.iTaizhou.book.ui.activity.CartoonImageActivity;
import com.pingan.iTaizhou.book.ui.activity.CartoonJumpActivity;
import com.pingan.iTaizhou.book.ui.activity.CartoonMoresActivity;
import com.pingan.iTaizhou.book.ui.activity.CartoonTitlesActivity;
import com.pingan.iTaizhou.game.activity.WebActivity;
import com.pingan.iTaizhou.main.ui.activity.MainActivity;

import app.core.IntentRouter;

import java.util.HashMap;

public class ActivityNames {

    //主Activity
    public static final String mainClassName = MainActivity.class.getName();
    public static final String webClassName = WebActivity.class.getName();
    public static final String rewardClassName = RewadActivity.class.getName();
    public static final String cartoonDetailsClassName = CartoonDetailsActivity.class.getName();
    public static final String cartoonImageClassName = CartoonImageActivity.class.getName();
    public static final String cartoonMoresClassName = CartoonMoresActivity.class.getName();
    public static final String cartoonClassClassName = CartoonClassActivity.class.getName();
    public static final String cartoonTitlesClassName = CartoonTitlesActivity.class.getName();
    public static final String cartoonJumpClassName = CartoonJumpActivity.class.getName();

    // code -> activity class name
    public static HashMap<String, String> activityByCode = new HashMap<>();
    static {
        activityByCode.put("1", mainClassName);
        activityByCode.put("2",webClassName);
        activityByCode.put("7",rewardClassName);
        activityByCode.put("45",cartoonDetailsClassName);
        activityByCode.put("46",cartoonImageClassName);
        activityByCode.put("48",cartoonMoresClassName);
        activityByCode.put("49",cartoonClassClassName);
        activityByCode.put("50",cartoonTitlesClassName);
        activityByCode.put("102",cartoonJumpClassName);
    }

    /**
     * The static block has already run by the time this executes, because calling a static method
     * loads the class. Each call passes the same map instance.
     */
    public static void registerActivities() {
        IntentRouter.registerActivities(activityByCode);
    }
}
