/*
 * Drives the main screen's 秘籍, 我的 and 设置 pages under Robolectric and checks the screens their rows
 * and buttons open. Each test starts the app through App.start, moves to a page with App.tab,
 * clicks a row or view, then inspects the next started screen through App.next or the raw intent
 * queue through nextIntent. Toasts are read back through ShadowToast. The icon test renders real
 * bitmaps so it can compare pixel colours.
 */
package com.zenroto.disanban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroto.disanban.activity.CheatsItemActivityK;
import com.zenroto.disanban.activity.FeedBackActivity;
import com.zenroto.disanban.activity.IntructionDetailActivityK;
import com.zenroto.disanban.activity.MainActivity;
import com.zenroto.disanban.activity.NoticeActivityK;
import com.zenroto.disanban.activity.SettingDetailActivityK;
import com.zenroto.disanban.tab.SegmentTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The pages 秘籍, 我的 and 设置 and the screens their rows open. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Page indices of the main ViewPager; index 0 is the home page, which no test here opens.
     */
    private static final int TIPS = 1, MINE = 2, SETTINGS = 3;

    /** Taps row i of 我的 (the header is row 0). */
    private static void tapMine(MainActivity activity, int row) {
        App.tab(activity, MINE);
        ListView list = activity.findViewById(R.id.frag_five_lv);
        // A null view is allowed here; position and id are both the row index, so row 0 is the
        // header and row 1 is the first real entry.
        list.performItemClick(null, row, row);
    }

    private static String text(Activity activity, int id) {
        // Fails with ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextIntent() {
        // Each call removes the intent it returns from the application's queue, and it returns
        // null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tipContentRowOpensItsTextAndTitleRowOpensNothing() {
        MainActivity activity = App.start();
        App.tab(activity, TIPS);
        ListView tips = activity.findViewById(R.id.frag_seven_lv);
        // Row 0 is a section title, so the click must queue no screen.
        tips.performItemClick(null, 0, 0);
        assertNull(nextIntent());

        tips.performItemClick(null, 7, 7);
        CheatsItemActivityK item = App.next(CheatsItemActivityK.class);
        assertEquals("定额投注", text(item, R.id.cheats_item_title_tv));
        // Row 7 is a content row, and its text must arrive unchanged in the item screen.
        assertEquals("每期投入固定金额，不因输赢而改变。", text(item, R.id.cheats_item_context_tv));
        item.findViewById(R.id.iv_toolbar_left).performClick();
        assertTrue(item.isFinishing());
    }

    @Test
    public void playHelpListsSixRules() {
        MainActivity activity = App.start();
        tapMine(activity, 2);
        ListView rules = App.next(IntructionDetailActivityK.class).findViewById(R.id.detail_lv);
        assertEquals(6, rules.getAdapter().getCount());

        App.tab(activity, SETTINGS);
        // This 设置 entry must open the same rules screen as row 2 of 我的.
        activity.findViewById(R.id.frag_four_lay2).performClick();
        App.next(IntructionDetailActivityK.class);
    }

    @Test
    public void noticesAndLettersOpenTheirOwnDetail() {
        MainActivity activity = App.start();
        tapMine(activity, 4);
        // The queued intent is built by hand rather than through App.next so the controller is
        // kept for the recreate below; setup() runs the activity up to resumed.
        ActivityController<NoticeActivityK> controller = Robolectric.buildActivity(NoticeActivityK.class, nextIntent()).setup();
        NoticeActivityK notices = controller.get();
        ViewPager pager = notices.findViewById(R.id.notice_vp);
        // Relies on the pager's child order matching page order: child 0 is the notice list and
        // child 1 is the letter list.
        ListView noticeList = (ListView) pager.getChildAt(0);
        assertEquals(8, noticeList.getAdapter().getCount());

        // A finished swipe moves notice_tab3; a tap on another bar moves the pages.
        pager.setCurrentItem(1, false);
        assertEquals(1, ((SegmentTabLayout) notices.findViewById(R.id.notice_tab3)).getCurrentTab());
        ((SegmentTabLayout) notices.findViewById(R.id.notice_tab3)).getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        ((SegmentTabLayout) notices.findViewById(R.id.notice_tab1)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        ListView letters = (ListView) pager.getChildAt(1);
        assertEquals(3, letters.getAdapter().getCount());

        letters.performItemClick(null, 1, 1);
        SettingDetailActivityK detail = App.next(SettingDetailActivityK.class);
        assertEquals("站内通知信", text(detail, R.id.setting_detail_title_tv));
        assertEquals("发布内容：您的意见反馈已收到，感谢支持。", text(detail, R.id.setting_detail_tv1));
        assertEquals("发布时间：2017-09-21", text(detail, R.id.setting_detail_tv2));
        detail.findViewById(R.id.setting_detail_btn).performClick();
        assertTrue(detail.isFinishing());

        // Recreated (a rotation, say), the restored pages keep their rows and titles.
        pager = controller.recreate().get().findViewById(R.id.notice_vp);
        pager.setCurrentItem(1, false);
        // The pager is restored onto page 0, so it is moved to page 1 and left idle before its
        // second child is read.
        App.idle();
        letters = (ListView) pager.getChildAt(1);
        letters.performItemClick(null, 0, 0);
        assertEquals("发布内容：欢迎使用本应用，祝您生活愉快。", text(App.next(SettingDetailActivityK.class), R.id.setting_detail_tv1));
    }

    @Test
    public void routeSelectionToastsTheChosenRouteAndCloses() {
        MainActivity activity = App.start();
        tapMine(activity, 5);
        ListView mine = activity.findViewById(R.id.frag_five_lv);
        // Adapter rows are maps keyed by "name", which confirms that position 5 is the route entry
        // tapped above.
        assertEquals("线路选择", ((Map<?, ?>) mine.getAdapter().getItem(5)).get("name"));
        SettingDetailActivityK routes = App.next(SettingDetailActivityK.class);
        ListView list = routes.findViewById(R.id.setting_detail_lv);
        assertEquals(6, list.getAdapter().getCount());
        // Position 2 is the third route, so the toast names 线路03.
        list.performItemClick(null, 2, 2);
        assertEquals("已切换为线路03", ShadowToast.getTextOfLatestToast());
        assertTrue(routes.isFinishing());
    }

    @Test
    public void versionRowsShowTheVersionName() {
        MainActivity activity = App.start();
        tapMine(activity, 3);
        // The 我的 toast and the 设置 label must show the same version name, 1.0.
        assertEquals("当前即为最新版本 1.0", ShadowToast.getTextOfLatestToast());
        App.tab(activity, SETTINGS);
        assertEquals("V 1.0", text(activity, R.id.frag_four_version));
    }

    /**
     * Returns the ARGB value of the middle pixel, for example (24, 24) of a 48×48 bitmap, or 0 for
     * any drawable that is not a BitmapDrawable.
     */
    private static int centre(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowIconsAreTintedWithTheAccentColour() throws Exception {
        MainActivity activity = App.start();
        int accent = activity.getResources().getColor(R.color.colorAccent);
        App.tab(activity, MINE);
        ListView mine = activity.findViewById(R.id.frag_five_lv);
        // Starts at 1 to skip the header row.
        for (int row = 1; row < mine.getChildCount(); row++) {
            ImageView icon = mine.getChildAt(row).findViewById(R.id.list_six_item_url);
            // Each iteration's icon is captured separately by the lambda handed to App.waitFor.
            App.waitFor(() -> centre(icon.getDrawable()) == accent);
        }
        // Checked after the loop so that a short list cannot make the loop pass on fewer rows.
        assertEquals(6, mine.getChildCount());
        for (int id : new int[]{R.id.frag_four_iv1, R.id.frag_four_iv2, R.id.frag_four_iv3}) {
            ImageView icon = activity.findViewById(id);
            App.waitFor(() -> centre(icon.getDrawable()) == accent);
        }
    }

    @Test
    public void feedbackOpensWithNetworkAndToastsWithout() {
        MainActivity activity = App.start();
        tapMine(activity, 1);
        FeedBackActivity feedback = App.next(FeedBackActivity.class);
        // With empty text, the send button toasts and keeps the screen open.
        feedback.findViewById(R.id.feedback_btn).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("希望增加更多彩种");
        feedback.findViewById(R.id.feedback_btn).performClick();
        assertTrue(feedback.isFinishing());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        App.tab(activity, SETTINGS);
        activity.findViewById(R.id.frag_four_lay1).performClick();
        assertEquals("请优先检查网络连接!", ShadowToast.getTextOfLatestToast());
        // With no network, the 设置 feedback entry only toasts and starts no screen.
        assertNull(nextIntent());
    }
}
