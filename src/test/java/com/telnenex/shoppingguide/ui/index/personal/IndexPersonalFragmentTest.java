/*
 * Checks the personal tab of IndexActivity against the test API server in api. Zero-filled files
 * written into the app cache dir give exact expected cache sizes. Robolectric shadows read back
 * what the tab starts: the intents of started activities, DownloadManager requests, the package's
 * versionCode and a WebView's last URL. Texts that depend on a server answer are awaited with
 * waitForText. Texts computed locally, such as the version name and the cache size, are asserted
 * right after the start.
 */
package com.telnenex.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ServerTestBase;
import com.telnenex.shoppingguide.ui.index.IndexActivity;
import com.telnenex.shoppingguide.util.common.DensityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexPersonalFragmentTest extends ServerTestBase {
    private Activity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Compares with expected.equals, so a text that is not there yet just keeps the wait going.
     */
    private void waitForText(int id, String expected) throws Exception {
        waitFor(() -> expected.equals(text(id)));
    }

    /**
     * The name may include a subfolder (as in "web/b.tmp"), hence mkdirs on the parent. The file
     * holds exactly size zero bytes, so the shown cache size is predictable.
     */
    private File cacheFile(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void openShowsVersionCacheSizeAndNewVersionNotification() throws Exception {
        cacheFile("a.tmp", 2048);
        activity = startOnTab(IndexActivity.TAB_PERSONAL);
        assertEquals("1.0.0", text(R.id.tv_personal_version_name_old));
        assertEquals("1.0.0", text(R.id.tv_personal_version_name_pro));
        // 2048 bytes / 1024 = 2, shown with two decimals as "2.00KB".
        assertEquals("2.00KB", text(R.id.tv_personal_cache_size));
        // Only this text is awaited, because it needs the server's version answer; the pro copy is
        // then asserted directly.
        waitForText(R.id.tv_personal_version_name_notification_old, "新版本 1.2.0");
        assertEquals("新版本 1.2.0", text(R.id.tv_personal_version_name_notification_pro));
        assertTrue(activity.findViewById(R.id.tv_personal_version_name_notification_pro).isShown());
    }

    @Test
    public void rowsOpenTheirPages() throws Exception {
        activity = startOnTab(IndexActivity.TAB_PERSONAL);
        // rows, titles and paths run in parallel: row i must open PersonalPageActivity with
        // titles[i] and api.url() + paths[i].
        int[] rows = {R.id.linear_to_myorder, R.id.linear_to_mycar, R.id.linear_to_logistics, R.id.linear_to_after_sale,
                R.id.linear_personal_foot, R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_about_us};
        String[] titles = {"我的订单", "购物车", "物流", "售后", "足迹", "意见反馈", "客服", "关于我们"};
        String[] paths = {"trade/order", "trade/cart", "trade/logistics", "trade/after-sale", "page/foot", "page/suggestion", "page/service", "page/about"};
        // Declared outside the loop so the intent from the last row, "关于我们", is used to build the
        // page below.
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PersonalPageActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra(PersonalPageActivity.EXTRA_TITLE));
            assertEquals(api.url() + paths[i], intent.getStringExtra(PersonalPageActivity.EXTRA_URL));
        }
        // The built page must take its title from EXTRA_TITLE and load EXTRA_URL into the WebView
        // that is the first child of its content view.
        Activity page = Robolectric.buildActivity(PersonalPageActivity.class, intent).setup().get();
        assertEquals("关于我们", page.getTitle().toString());
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(api.url() + "page/about", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void clearCacheDeletesTheFilesAndShowsTheNewSize() throws Exception {
        // 3 * 1024 * 1024 = 3145728 bytes, shown as "3.00MB". The subfolder makes clearing remove
        // nested files too.
        File file = cacheFile("web/b.tmp", 3 * 1024 * 1024);
        activity = startOnTab(IndexActivity.TAB_PERSONAL);
        assertEquals("3.00MB", text(R.id.tv_personal_cache_size));
        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        // Asserted with no wait, so the clear must delete files and update the size synchronously
        // within the click.
        assertFalse(file.exists());
        assertEquals("0B", text(R.id.tv_personal_cache_size));
    }

    @Test
    public void shareOpensTheChooserWithTheShareText() {
        activity = startOnTab(IndexActivity.TAB_PERSONAL);
        activity.findViewById(R.id.linear_personal_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that inner intent carries
        // the share text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.personal_share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void checkUpdateShowsNewVersionAndProRowDownloadsIt() throws Exception {
        activity = startOnTab(IndexActivity.TAB_PERSONAL);
        activity.findViewById(R.id.linear_personal_update_old).performClick();
        waitForText(R.id.tv_personal_version_name_remind_old, "发现新版本 1.2.0");
        // The pro row starts the download itself: status "正在下载", its version-name row hidden, and
        // exactly one DownloadManager request for the 1.2.0 apk under api.url().
        activity.findViewById(R.id.linear_personal_update_pro).performClick();
        waitForText(R.id.tv_personal_app_update_download_status, "正在下载");
        assertEquals("发现新版本 1.2.0", text(R.id.tv_personal_version_name_remind_pro));
        assertFalse(activity.findViewById(R.id.linear_version_name_pro).isShown());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(api.url() + "download/shoppingguide-1.2.0.apk", shadowOf(request).getUri().toString());
        // Marks the shadow request successful and sends the completion broadcast with id 0L; the
        // status text must then change to "下载完成".
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        waitForText(R.id.tv_personal_app_update_download_status, "下载完成");
    }

    @Test
    public void checkUpdateTellsLatestWhenEqualAndFailureWhenServerIsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed versionCode is changed to 3 before start. With it the pro check must
        // report "已是最新版本", keep the old notification hidden and enqueue no download.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 3;
        activity = startOnTab(IndexActivity.TAB_PERSONAL);
        activity.findViewById(R.id.linear_personal_update_pro).performClick();
        waitForText(R.id.tv_personal_version_name_remind_pro, "已是最新版本");
        assertFalse(activity.findViewById(R.id.tv_personal_version_name_notification_old).isShown());
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        // With the server down, the old row's check must end in "检查更新失败" instead of waiting
        // forever.
        api.stop();
        activity.findViewById(R.id.linear_personal_update_old).performClick();
        waitForText(R.id.tv_personal_version_name_remind_old, "检查更新失败");
    }

    @Test
    public void headerLogoZoomsWithThePull() {
        activity = startOnTab(IndexActivity.TAB_PERSONAL);
        View scroll = activity.findViewById(R.id.zoom_scroll_view_personal);
        View logo = activity.findViewById(R.id.image_personal_top_logo);
        // The logo's rest height is 150 dp converted to px through DensityUtil.
        int height = DensityUtil.dp2px(activity, 150.0);
        assertEquals(height, logo.getLayoutParams().height);
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moving from y 50 to y 250 is a 200 px pull, which must make the logo 100 px taller.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        assertEquals(height + 100, logo.getLayoutParams().height);
        // Releasing must put the logo straight back to its rest height, asserted with no wait.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 250, 0));
        assertEquals(height, logo.getLayoutParams().height);
    }
}
