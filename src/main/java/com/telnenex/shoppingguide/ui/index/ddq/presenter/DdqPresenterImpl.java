/*
 * Loads the day's rush-buy rounds and turns them into pager pages. loadData hides the error panel
 * and shows the loading view. It then requests the rounds on an IO thread and handles the reply on
 * the main thread. On success the list goes to showRounds; on failure the error panel is shown and
 * its reload button calls loadData again. showRounds sets an adapter with one page per round,
 * titled with the round's time and status, moves to a round with status 1, and then binds the
 * indicator to the pager.
 */
package com.telnenex.shoppingguide.ui.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.model.RushBuyRoundBean;
import com.telnenex.shoppingguide.model.response.ResponseRushBuyRound;
import com.telnenex.shoppingguide.net.ApiClient;
import com.telnenex.shoppingguide.net.RequestSigner;
import com.telnenex.shoppingguide.ui.index.ddq.IndexDdqHostView;
import com.telnenex.shoppingguide.ui.index.ddq.IndexDdqNewListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DdqPresenterImpl implements DdqPresenter {
    private IndexDdqHostView view;

    public DdqPresenterImpl(IndexDdqHostView view) {
        this.view = view;
    }

    /**
     * Shows the loading view, asks for the rounds and gives each a page, the running one selected;
     * a failure shows the error view, whose button asks again.
     */
    @Override
    public void loadData() {
        // Clears the panel left by an earlier failure, since the reload button re-enters here.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("ddq/rounds"));
        ApiClient.create("http://api.shop.example/").getDdqRounds(RequestSigner.sign(params, view.getHostActivity()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ResponseRushBuyRound>() {
                    @Override
                    public void call(ResponseRushBuyRound response) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        showRounds(response.getData());
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // Set again on every failure; the listener only repeats loadData, which
                        // hides this panel first.
                        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                });
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        final String[] statuses = view.getHostActivity().getResources().getStringArray(R.array.ddq_round_status);
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getBaseFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return IndexDdqNewListFragment.newInstance(rounds.get(position));
            }

            @Override
            public int getCount() {
                return rounds.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The status is used as an index into the ddq_round_status array, so it must lie
                // within that array's length. The title puts the round's time and its status text
                // on two lines.
                return rounds.get(position).getRound_show() + "\n" + statuses[rounds.get(position).getStatus()];
            }
        });
        // Each status-1 match overwrites the previous one, so with several matches the last one
        // ends up current; with none, setCurrentItem is never called.
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).getStatus() == 1) {
                view.getViewPager().setCurrentItem(i);
            }
        }
        // Bound last, once the pager already has its adapter and current item.
        view.getIndicatorView().setViewPager(view.getViewPager());
    }
}
