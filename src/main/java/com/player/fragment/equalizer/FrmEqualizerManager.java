/*
 * Hosts two pages in a ViewPager, the equalizer screen first and the bass booster screen second,
 * and keeps two tab labels in step with the current page. Clicks on the tab layouts move the
 * pager, and page changes recolor the labels. A static OnChangeEqualizer listener is also held
 * here; the equalizer page reads it before sending band levels, so one listener is shared by every
 * instance.
 */
package com.player.fragment.equalizer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.player.R;
import com.player.adapter.CustomFragmentPagerAdapter;

public class FrmEqualizerManager extends Fragment {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_bass_booster)
    TextView tvBassBooster;
    @BindView(R.id.tv_equalizer)
    TextView tvEqualizer;
    private CustomFragmentPagerAdapter adapter;

    /**
     * Static, so it outlives any fragment instance; readers must check for null, as FrmEqualizer
     * does.
     */
    public static OnChangeEqualizer onChangeEqualizer;

    public static FrmEqualizerManager newInstance() {
        Bundle args = new Bundle();
        FrmEqualizerManager fragment = new FrmEqualizerManager();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frm_equalizer_manager, container, false);
        ButterKnife.bind(this, rootView);

        // initViews runs before initControl adds the page listener, so the first highlight is set
        // directly in initViews instead of by onPageSelected.
        initViews();
        initControl();

        return rootView;
    }

    private void initControl() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 highlights the equalizer label and page 1 the bass booster label; the
                // other label goes back to white.
                switch (position) {
                    case 0:
                        tvEqualizer.setTextColor(getResources().getColor(R.color.colorSelectTabs));
                        tvBassBooster.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                    case 1:
                        tvBassBooster.setTextColor(getResources().getColor(R.color.colorSelectTabs));
                        tvEqualizer.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViews() {
        // Uses the child fragment manager because the pages are nested in this fragment; the order
        // added fixes the indexes used by the click handlers and onPageSelected.
        adapter = new CustomFragmentPagerAdapter(getChildFragmentManager());
        adapter.addFragment(FrmEqualizer.newInstance(), "");
        adapter.addFragment(FrmBassBooster.newInstance(), "");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tvEqualizer.setTextColor(getResources().getColor(R.color.colorSelectTabs));
    }

    @OnClick(R.id.ll_equalizer)
    void onEqualizer() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.ll_bass_booster)
    void onBassBooster() {
        viewPager.setCurrentItem(1);
    }

    public static OnChangeEqualizer getOnChangeEqualizer() {
        return onChangeEqualizer;
    }

    public static void setOnChangeEqualizer(OnChangeEqualizer onChangeEqualizer) {
        FrmEqualizerManager.onChangeEqualizer = onChangeEqualizer;
    }

    /**
     * Receiver for audio effect changes; changeEqualizer gets five band levels in millibels, as
     * FrmEqualizer computes them.
     */
    public interface OnChangeEqualizer {
        void changeEqualizer(short band1, short band2, short band3, short band4, short band5);

        void changeBass(int mStrength);

        void changeVirtualizer(int mStrength);

        void changeReverb(short preset);
    }
}
