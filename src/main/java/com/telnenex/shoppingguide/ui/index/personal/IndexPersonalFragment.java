/*
 * Runs the personal page of the index screen. It inflates fragment_index_personal, has its views
 * bound through the binder above, routes taps on its rows to a PersonalPresenter, and exposes the
 * views that presenter needs through the IndexPersonalView getters. initView needs both the view
 * binding and createPresenter to have run. It registers the click listener, calls the presenter's
 * initView, marks the fragment prepared and tries lazyLoad, which loads data only when the page is
 * also visible. onVisible and onInvisible report page start and end to two statistics services.
 */
package com.telnenex.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.ui.fragment.base.BaseFragment;
import com.telnenex.shoppingguide.ui.index.personal.presenter.PersonalPresenter;
import com.telnenex.shoppingguide.ui.index.personal.presenter.PersonalPresenterImpl;
import com.telnenex.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;
import com.telnenex.shoppingguide.util.common.DensityUtil;
import com.telnenex.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * The fragment is both the click listener for its rows and the view object handed to its
 * presenter, so the presenter reaches the widgets through this fragment's getters.
 */
public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, IndexPersonalView {
    /**
     * The fields are package-private so the binder in the same package can assign them and later
     * null them.
     */
    @Bind(R.id.zoom_scroll_view_personal)
    PullToZoomScrollViewEx zoomScrollViewPersonal;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;

    //版本--检查更新--
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    /**
     * The Old and Pro groups are parallel: each has a clickable update row, a version-name layout,
     * and remind, name and notification text views. Each update row triggers its own check method
     * in onClick.
     */
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;

    //版本--检查更新--
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    //版本--下载--
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    /**
     * The download-status layout and its text view get no click listener; the presenter reaches
     * them through getDownloadStatusLayout and getAppUpdateDownloadStatusView.
     */
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;

    /**
     * Assigned in createPresenter. onClick, initView and lazyLoad all dereference it, so calling
     * any of them before createPresenter throws a NullPointerException.
     */
    private PersonalPresenter presenter;

    /**
     * Stores the tag under the key "tag" in a fresh Bundle and hands that Bundle to setArguments before the
     * fragment is returned.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static, so it reads no fragment state. For example, KEYCODE_BACK gives false and
     * KEYCODE_MENU gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page end is reported only while the isVisibleToUser flag is true. An exception from
        // either statistics call is logged and swallowed, so it never reaches the caller.
        if (isVisibleToUser) {
            try {
                // Uses the same page name as onVisible so the start and end reports pair up.
                StatService.onPageEnd(getActivity(), "我的页面");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.print("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // The presenter load runs only when isVisibleToUser and isPrepared are both already true.
        // Otherwise this returns without doing anything.
        if (!isVisibleToUser || !isPrepared) {
            return;
        }
        // A failing loadData is logged rather than rethrown, so the exception does not escape
        // initView, which calls lazyLoad as its last step.
        try {
            presenter.loadData();
            isVisibleToUser = true;
        } catch (Exception e) {
            LogUtil.log("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    protected void initView() {
        // getLayoutParams returns the logo's own params object, so the changes below alter the
        // logo directly before that same object is handed to the scroll view's header.
        ViewGroup.LayoutParams imagePersonalTopLogoParams = imagePersonalTopLogo.getLayoutParams();
        imagePersonalTopLogoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imagePersonalTopLogoParams.height = DensityUtil.dp2px(getActivity(), 150.0);
        // The scroll view receives the full width and the converted 150 dp height set just above
        // for its header.
        zoomScrollViewPersonal.setHeaderLayoutParams(imagePersonalTopLogoParams);

        // All twelve clickable rows share this fragment as their listener, and onClick tells them
        // apart by view id. linearVersionNameOld, linearVersionNamePro and the download-status row
        // are not registered.
        linearToMyOrder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);

        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);
        // The presenter reads the bound views, so this must come after ButterKnife.bind in
        // onCreateView and after createPresenter. Otherwise presenter or the fields are null.
        presenter.initView();
        // The flag must be set before the call below, because lazyLoad returns early while
        // isPrepared is false.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void createPresenter() {
        // Passes this fragment in, so the presenter can call back into the getters below.
        presenter = new PersonalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is the source the binder searches, so it must
        // contain every id the binder looks up.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Unlike onInvisible, this has no visibility check and no try/catch, so an exception here
        // propagates to the caller.
        StatService.onPageStart(getActivity(), "我的页面");
        StatAgent.onPageStart(getClass().getSimpleName() + "_" + "我的页面");
    }

    @Override
    public TextView getCacheSizeView() {
        return tvPersonalCacheSize;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the layout is not added to container here; container only
        // supplies layout params for the new root.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field. After this the view getters return null until onCreateView binds
        // again.
        ButterKnife.unbind(this);
    }

    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public void onClick(View v) {
        // Trade rows call openTradePage and the foot, suggestion, service and about_us rows call
        // openPage, each with a fixed integer code that the presenter interprets. Clear-cache,
        // share and the two update rows have their own presenter methods.
        switch (v.getId()) {
            case R.id.linear_to_myorder:
                presenter.openTradePage(30002);
                break;
            case R.id.linear_to_mycar:
                presenter.openTradePage(30001);
                break;
            case R.id.linear_to_logistics:
                presenter.openTradePage(30003);
                break;
            case R.id.linear_to_after_sale:
                presenter.openTradePage(30004);
                break;
            case R.id.linear_personal_foot:
                presenter.openPage(20005);
                break;
            case R.id.linear_personal_suggestion:
                presenter.openPage(20006);
                break;
            case R.id.linear_personal_service:
                presenter.openPage(20007);
                break;
            case R.id.linear_personal_clear_cache:
                presenter.clearCache();
                break;
            case R.id.linear_personal_share:
                presenter.share();
                break;
            case R.id.linear_personal_update_old:
                presenter.checkUpdateOld();
                break;
            case R.id.linear_personal_update_pro:
                presenter.checkUpdatePro();
                break;
            case R.id.linear_personal_about_us:
                presenter.openPage(20008);
                break;
            // Any id not listed here, including a view that was never registered, is ignored.
            default:
                break;
        }
    }

    @Override
    public TextView getAppUpdateDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }

    @Override
    public ImageView getTopLogoView() {
        return imagePersonalTopLogo;
    }
}
