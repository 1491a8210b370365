/*
 * Drives the 我的 tab: the version rows, an update check that can start a DownloadManager download
 * of the new APK, the cache size and cache clearing, a share chooser, and the web pages behind the
 * rows. initView must be called first, because it stores the host activity that every other method
 * reads, including packageInfo and the network callbacks. Each network job goes through
 * getLatestVersion, which signs an app/version request and delivers the result on the main thread;
 * the callers differ only in which rows they update.
 */
package com.telnenex.shoppingguide.ui.index.personal.presenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.model.response.ResponseAppVersion;
import com.telnenex.shoppingguide.net.ApiClient;
import com.telnenex.shoppingguide.net.RequestSigner;
import com.telnenex.shoppingguide.ui.index.personal.IndexPersonalView;
import com.telnenex.shoppingguide.ui.index.personal.PersonalPageActivity;
import com.telnenex.shoppingguide.util.common.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The 我的 tab: version rows and update check, cache size, share, and the pages of the rows.
 * Callbacks write to the views taken when the job started, so an answer after unbind is harmless.
 */
public class PersonalPresenterImpl implements PersonalPresenter {
    /**
     * Used directly for API requests, while pages and APK downloads go through baseUrl(), which a
     * system property can override.
     */
    private static final String BASE_URL = "http://api.shop.example/";

    private IndexPersonalView view;
    /**
     * Null until initView, which sets it from the view's host activity.
     */
    private Activity activity;

    public PersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void initView() {
        activity = view.getHostActivity();
        view.getVersionNameOldView().setText(packageInfo().versionName);
        view.getVersionNameProView().setText(packageInfo().versionName);
        // The cache size is the sum of the lengths of all files under getCacheDir, found
        // recursively; directories add nothing themselves.
        view.getCacheSizeView().setText(formatSize(sizeOf(activity.getCacheDir())));
    }

    /**
     * Shows the notification on both version rows when the server has a newer version.
     */
    @Override
    public void loadData() {
        final TextView old = view.getVersionNameNotificationOldView();
        final TextView pro = view.getVersionNameNotificationProView();
        getLatestVersion(new Action1<ResponseAppVersion>() {
            @Override
            public void call(ResponseAppVersion response) {
                // Nothing is shown when the server version is not newer, and a failure is only
                // logged, so the notification rows keep whatever state they had.
                if (isNewer(response.getData())) {
                    String text = activity.getString(R.string.personal_version_notification, response.getData().getVersion_name());
                    old.setText(text);
                    old.setVisibility(View.VISIBLE);
                    pro.setText(text);
                    pro.setVisibility(View.VISIBLE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                LogUtil.log("PersonalPresenterImpl-loadData-->" + e);
            }
        });
    }

    @Override
    public void openTradePage(int code) {
        openWebPage(code);
    }

    @Override
    public void openPage(int code) {
        openWebPage(code);
    }

    /**
     * Opens the web page of the code; R.array.personal_pages holds "code|title|path" under the API's address.
     */
    private void openWebPage(int code) {
        // Every entry is scanned and each one whose code matches starts an activity, so a
        // duplicated code opens several pages and an unknown code opens none. For example, with
        // "3|About|about.html" and code 3, the page titled About opens at baseUrl() +
        // "about.html".
        for (String page : activity.getResources().getStringArray(R.array.personal_pages)) {
            String[] parts = page.split("\\|");
            // parseInt throws NumberFormatException when an entry's first field is not a number;
            // an entry with fewer than three fields throws at parts[1] or parts[2], but only when
            // its code matches.
            if (Integer.parseInt(parts[0]) == code) {
                Intent intent = new Intent(activity, PersonalPageActivity.class);
                intent.putExtra(PersonalPageActivity.EXTRA_TITLE, parts[1]);
                intent.putExtra(PersonalPageActivity.EXTRA_URL, baseUrl() + parts[2]);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void clearCache() {
        // Only the contents of the cache directory are deleted and the directory itself stays;
        // listFiles returns null when the directory cannot be listed, and then nothing is removed.
        File[] files = activity.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
        // The size is measured again after deleting, so any file that could not be deleted still
        // counts.
        view.getCacheSizeView().setText(formatSize(sizeOf(activity.getCacheDir())));
    }

    @Override
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.personal_share_text));
        // createChooser shows the system chooser with personal_share as its title.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.personal_share)));
    }

    @Override
    public void checkUpdateOld() {
        final TextView remind = view.getVersionNameRemindOldView();
        getLatestVersion(new Action1<ResponseAppVersion>() {
            @Override
            public void call(ResponseAppVersion response) {
                showCheckResult(remind, response.getData());
            }
        }, checkFailed(remind));
    }

    /**
     * As checkUpdateOld; a newer version is downloaded, the row showing the download's status in
     * place of the version name.
     */
    @Override
    public void checkUpdatePro() {
        final TextView remind = view.getVersionNameRemindProView();
        final View versionName = view.getVersionNameProLayout();
        final View downloadStatus = view.getDownloadStatusLayout();
        final TextView status = view.getAppUpdateDownloadStatusView();
        getLatestVersion(new Action1<ResponseAppVersion>() {
            @Override
            public void call(ResponseAppVersion response) {
                // The download starts only when showCheckResult found a newer version, and the
                // version name row is swapped for the status row before the first status is
                // written.
                if (showCheckResult(remind, response.getData())) {
                    versionName.setVisibility(View.GONE);
                    downloadStatus.setVisibility(View.VISIBLE);
                    download(response.getData(), status);
                }
            }
        }, checkFailed(remind));
    }

    /**
     * Shared failure handler for both checks: the remind row shows the failure text and the
     * Throwable itself is dropped.
     */
    private Action1<Throwable> checkFailed(final TextView remind) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                remind.setText(R.string.personal_version_check_failed);
            }
        };
    }

    /**
     * Needs activity from initView for signing; every call creates a new client and subscription,
     * and none is kept or cancelled.
     */
    private void getLatestVersion(Action1<ResponseAppVersion> onNext, Action1<Throwable> onError) {
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("app/version"));
        ApiClient.create(BASE_URL).getAppVersion(RequestSigner.sign(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Tells in remind whether latest is newer than the app; returns true when it is.
     */
    private boolean showCheckResult(TextView remind, ResponseAppVersion.Data latest) {
        if (!isNewer(latest)) {
            remind.setText(R.string.personal_version_latest);
            return false;
        }
        remind.setText(activity.getString(R.string.personal_version_found, latest.getVersion_name()));
        return true;
    }

    private boolean isNewer(ResponseAppVersion.Data latest) {
        // Compares version codes, not names: server 12 against installed 11 counts as newer, while
        // equal codes do not.
        return latest.getVersion_code() > packageInfo().versionCode;
    }

    private void download(ResponseAppVersion.Data latest, final TextView status) {
        // The receiver is registered on the application context, so it is tied to the application
        // rather than to the activity.
        final Context context = activity.getApplicationContext();
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The APK path is appended to baseUrl(), in the same way as the web page paths.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(baseUrl() + latest.getApk()));
        request.setTitle(activity.getString(R.string.app_name) + " " + latest.getVersion_name());
        // The id returned by enqueue serves both for status queries and for picking this
        // download's broadcast out of others.
        final long id = manager.enqueue(request);
        // Shows the state right after enqueueing, and again when the completion broadcast arrives.
        showDownloadStatus(manager, id, status);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // ACTION_DOWNLOAD_COMPLETE is sent for other downloads too; those broadcasts are
                // ignored and leave the receiver registered.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == id) {
                    context.unregisterReceiver(this);
                    showDownloadStatus(manager, id, status);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private static void showDownloadStatus(DownloadManager manager, long id, TextView status) {
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        // When the query finds no row, for example because the download was removed, the download
        // counts as failed.
        int state = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : DownloadManager.STATUS_FAILED;
        cursor.close();
        if (state == DownloadManager.STATUS_SUCCESSFUL) {
            status.setText(R.string.personal_download_done);
        } else if (state == DownloadManager.STATUS_FAILED) {
            status.setText(R.string.personal_download_failed);
        } else {
            status.setText(R.string.personal_download_running);
        }
    }

    private PackageInfo packageInfo() {
        try {
            // Queries the app's own package; a NameNotFoundException is rethrown as an unchecked
            // exception.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String baseUrl() {
        // The system property named by ApiClient.BASE_URL_PROPERTY overrides BASE_URL, and
        // BASE_URL is used when the property is unset.
        return System.getProperty(ApiClient.BASE_URL_PROPERTY, BASE_URL);
    }

    private static long sizeOf(File file) {
        // A file contributes its length. A plain file's listFiles is null, so the recursion stops
        // there, while a directory's children are summed.
        long size = file.isFile() ? file.length() : 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children are deleted first because File.delete removes a directory only when it is
        // empty; failed deletions are ignored.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Uses binary units with two decimals: 512 gives "512B", 1536 gives "1.50KB" and 3145728 gives
     * "3.00MB"; Locale.US keeps the decimal separator a dot.
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }
}
