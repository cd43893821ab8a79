package com.pingan.iTaizhou.book.ui;

import static com.mental.betrayal.swerve.AppHarness.find;
import static com.mental.betrayal.swerve.AppHarness.tab;
import static com.mental.betrayal.swerve.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mental.betrayal.swerve.AppHarness;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.CartoonIndex;
import com.pingan.iTaizhou.book.entity.CartoonItem;
import com.pingan.iTaizhou.book.ui.activity.CartoonClassActivity;
import com.pingan.iTaizhou.book.ui.activity.CartoonDetailsActivity;
import com.pingan.iTaizhou.book.ui.activity.CartoonJumpActivity;
import com.pingan.iTaizhou.book.ui.activity.CartoonMoresActivity;
import com.pingan.iTaizhou.book.ui.activity.CartoonTitlesActivity;
import com.pingan.iTaizhou.book.ui.adapter.CartoonTabsAdapter;
import com.pingan.iTaizhou.book.ui.fragment.CartoonCategoryFragment;
import com.pingan.iTaizhou.book.ui.fragment.CartoonFollowFragment;
import com.pingan.iTaizhou.book.ui.fragment.CartoonFragment;
import com.pingan.iTaizhou.book.ui.view.CartoonHeader;
import com.pingan.iTaizhou.book.ui.view.CartoonsVertical;
import com.pingan.iTaizhou.book.ui.view.RecommendCartoons;
import com.pingan.iTaizhou.adGoogle.google.RewadActivity;
import com.pingan.iTaizhou.main.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppUtils;
import app.popup.dialog.RewardDialog;
import app.user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class BookListsTest {
    /** Scrolls the list to its end and taps its "next" footer. */
    private static void clickNext(View root) throws Exception {
        RecyclerView recycler = root.findViewById(R.id.recycler_view);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        AppHarness.settle(100);
        root.findViewById(R.id.tv_more).performClick();
    }

    @Test
    public void homeShowsTheHeaderAndSectionsRefreshesAndOpensACartoon() throws Exception {
        MainActivity main = AppHarness.startMain();
        final CartoonFragment home = tab(main, CartoonFragment.class);
        waitUntil(() -> home.adapter.getData().size() >= 4);
        int banners = 0, lists = 0, ads = 0;
        for (CartoonIndex index : home.adapter.getData()) {
            if (index.getItemType() == CartoonIndex.DATA_ITEM_BANNER) banners++;
            if (index.getItemType() == CartoonIndex.DATA_ITEM_VER || index.getItemType() == CartoonIndex.DATA_ITEM_HOR) lists++;
            if (index.getItemType() == CartoonIndex.DATA_ITEM_AD) ads++;
        }
        assertEquals(1, banners);
        assertEquals(3, lists);
        assertEquals("the home section's stream-ad config adds a feed-ad row", 1, ads);
        final CartoonHeader header = find(home.getView(), CartoonHeader.class);
        final RecyclerView tabs = find(header, RecyclerView.class) == null ? null : (RecyclerView) header.getChildAt(1);
        waitUntil(() -> tabs.getAdapter().getItemCount() == 4);
        assertEquals("Action", ((CartoonTabsAdapter) tabs.getAdapter()).getData().get(0).getTitle());

        AppHarness.pullToRefresh(home.swipeLayout);
        waitUntil(() -> !home.swipeLayout.isRefreshing());

        CartoonsVertical section = find(home.getView(), CartoonsVertical.class);
        RecyclerView books = find(section, RecyclerView.class);
        View first = books.getChildAt(0);
        first.performClick();
        Intent intent = AppHarness.nextStarted();
        assertEquals(CartoonDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(((CartoonItem) first.getTag()).getId(), intent.getStringExtra("id"));
        View jumping = books.getChildAt(2);
        assertEquals("103", ((CartoonItem) jumping.getTag()).getId());
        jumping.performClick();
        intent = AppHarness.nextStarted();
        assertEquals(com.pingan.iTaizhou.game.activity.WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppHarness.server().url() + "h5.html", intent.getStringExtra("url"));
    }

    @Test
    public void categoriesFilterCountGridNextPageAndEmptyState() throws Exception {
        MainActivity main = AppHarness.startMain();
        final CartoonCategoryFragment categories = tab(main, CartoonCategoryFragment.class);
        categories.onVisible();
        waitUntil(() -> categories.classAdapter.getData().size() == 18);
        assertEquals("Action", categories.selectedCategory);
        assertEquals(3, categories.layoutManager.getSpanCount());
        assertEquals(1, categories.classAdapter.getFooterLayoutCount());
        TextView total = (TextView) categories.getView().findViewById(R.id.tv_total);
        assertEquals(String.format(AppUtils.getInstance().getStrings().getText_total_cartoon(), 20), total.getText().toString());
        clickNext(categories.getView());
        waitUntil(() -> categories.classAdapter.getData().size() == 2);
        assertEquals("the short last page removes the next footer", 0, categories.classAdapter.getFooterLayoutCount());

        categories.loadCartoons("Nothing", categories.selectedClassType);
        waitUntil(() -> categories.statusView.getVisibility() == View.VISIBLE && !categories.listPresenter.isLoading());
        assertEquals(AppUtils.getInstance().getStrings().getRequst_empty(), categories.statusView.getMessage());
    }

    @Test
    public void followsShowTheFollowedCartoonsAfterASyncAndRecommendations() throws Exception {
        MainActivity main = AppHarness.startMain();
        final CartoonFollowFragment follows = tab(main, CartoonFollowFragment.class);
        waitUntil(() -> !follows.presenter.isLoading());
        assertTrue(follows.adapter.getData().isEmpty());
        assertEquals(View.VISIBLE, follows.emptyStatusView.getVisibility());
        AppHarness.follow("110");
        app.core.StorageManager.getInstance().notifyObservers("d");
        waitUntil(() -> follows.adapter.getData().size() == 1);
        assertEquals("110", follows.adapter.getData().get(0).getId());
        final RecyclerView liked = follows.recommendView.findViewById(R.id.view_like_recycler);
        waitUntil(() -> liked.getAdapter() != null && liked.getAdapter().getItemCount() == 6);
        for (CartoonItem item : ((com.chad.library.adapter.base.BaseQuickAdapter<CartoonItem, ?>) liked.getAdapter()).getData()) {
            assertTrue("scene 1 recommends Action", item.getCategory().stream().anyMatch(c -> "Action".equals(c.getTitle())));
        }
    }

    @Test
    public void aCategoryTabOpensItsClassListWithCountGridAndNextPage() throws Exception {
        MainActivity main = AppHarness.startMain();
        CartoonFragment home = tab(main, CartoonFragment.class);
        final CartoonHeader header = find(home.getView(), CartoonHeader.class);
        final RecyclerView tabs = (RecyclerView) header.getChildAt(1);
        waitUntil(() -> tabs.getChildCount() == 4);
        tabs.getChildAt(1).performClick();
        Intent intent = AppHarness.nextStarted();
        assertEquals("Romance", intent.getStringExtra("title"));
        final CartoonClassActivity list = AppHarness.launch(intent);
        waitUntil(() -> list.adapter.getData().size() == 18);
        assertEquals(String.format(AppUtils.getInstance().getStrings().getText_total_cartoon(), 20),
                ((TextView) list.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(3, list.layoutManager.getSpanCount());
        clickNext(list.getWindow().getDecorView());
        waitUntil(() -> list.adapter.getData().size() == 2);
        list.findViewById(R.id.tv_more).performClick();
        waitUntil(() -> !list.presenter.isLoading());
        assertEquals("an empty page past the end is asked for again, not skipped", 2, list.page);
        ((android.view.ViewGroup) list.findViewById(R.id.title_view)).getChildAt(0).performClick();
        assertTrue("the back arrow leaves", list.isFinishing());
    }

    @Test
    public void theMoreListAppendsPagesStopsAtTheEndAndCarriesFeedAds() throws Exception {
        AppHarness.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonMoresActivity.class);
        intent.putExtra("title", "New arrivals");
        intent.putExtra("data_type", "1");
        final CartoonMoresActivity more = AppHarness.launch(intent);
        final RecyclerView recycler = more.findViewById(R.id.cat_recycler_view);
        waitUntil(() -> recycler.getAdapter().getItemCount() > 12);
        int ads = 0;
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData()) {
            if (((CartoonItem) item).getItemType() == CartoonItem.DATA_ITEM_AD) ads++;
        }
        assertEquals(1, ads);
        for (int i = 0; i < 6; i++) {
            recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
            AppHarness.settle(200);
        }
        int books = 0;
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData()) {
            if (((CartoonItem) item).getItemType() == CartoonItem.DATA_ITEM_BOOK) books++;
        }
        assertEquals(40, books);
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData();
        assertEquals("the end of the list ends load-more", data.size(), recycler.getAdapter().getItemCount());
    }

    @Test
    public void theTopicGateGivesNonVipUsersTheVipDialogAndVipUsersAVideoThenTheTitles() throws Exception {
        AppHarness.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonJumpActivity.class);
        AppHarness.launch(intent);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);

        UserManager.getInstance().setIsBookVip("1");
        CartoonJumpActivity gate = AppHarness.launch(intent);
        RewadActivity video = AppHarness.launch(AppHarness.nextStarted());
        AppHarness.destroy(video);
        Intent titles = AppHarness.nextStarted();
        assertEquals(CartoonTitlesActivity.class.getName(), titles.getComponent().getClassName());
        assertTrue(gate.isFinishing());
        final CartoonTitlesActivity list = AppHarness.launch(titles);
        waitUntil(() -> list.titlesAdapter.getData().size() > 0);
    }
}
