/*
 * Carousel fragment that creates its own ViewPager in onCreateView, so setData and setWheel must
 * run after that, since they use the pager and the handler made there. In cycle mode the views are
 * laid out as [copy of last, every real item, copy of first]; when scrolling settles on either
 * copy, the pager jumps without animation to the matching real page. setWheel posts a Runnable
 * that turns one page every time milliseconds and reposts itself while wheeling stays on. An image
 * click maps its page back to an ADInfo and passes it to the listener.
 */
package com.jalvotec.healthapp.advertiments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图。循环时views为[末张, 全部, 首张]，翻到两端的复本时跳回对应的真图；
 * 轮播时每隔time毫秒翻到下一张。点击第position页时回调对应的ADInfo。
 */
public class CycleViewPager extends Fragment {
    private ViewPager viewPager;
    private final List<ImageView> views = new ArrayList<ImageView>();
    /**
     * setData stores the caller's list itself rather than a copy, so later changes to that list
     * show up in click lookups.
     */
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private ImageCycleViewListener listener;
    private boolean isCycle = false;
    private boolean isWheel = false;
    /**
     * Delay in milliseconds between automatic turns; a new value applies from the next repost, not
     * to a turn already queued.
     */
    private int time = 5000;
    private CycleViewPagerHandler handler;

    public interface ImageCycleViewListener extends com.jalvotec.healthapp.interfaces.ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }

    private final Runnable wheel = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once wheeling is off, at most one view is left, or the
            // fragment has lost its activity.
            if (isWheel && views.size() > 1 && getActivity() != null) {
                // The modulo wraps past the end: with 4 views, item 3 advances to item 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
                handler.postDelayed(this, time);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handler = new CycleViewPagerHandler(getActivity());
        viewPager = new ViewPager(getActivity());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int last = views.size() - 1;
                // Acts only once the pager settles, with at least three pages. With views [C3, 1,
                // 2, 3, C1], last is 4; settling on 0 jumps to 3, and settling on 4 jumps to 1.
                if (isCycle && state == ViewPager.SCROLL_STATE_IDLE && last > 1) {
                    if (viewPager.getCurrentItem() == 0) {
                        // Passing false skips the animation, so the swap from copy to real page is
                        // not seen.
                        viewPager.setCurrentItem(last - 1, false);
                    } else if (viewPager.getCurrentItem() == last) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
        return viewPager;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setData(List<ImageView> views, List<ADInfo> infos, ImageCycleViewListener listener) {
        this.views.clear();
        this.views.addAll(views);
        this.infos = infos;
        this.listener = listener;
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In cycle mode page 0 is a copy, so page p maps to infos[p-1]; with 3 infos
                    // and 5 views, pages 0 and 4 give -1 and 3, and the bounds check drops them.
                    int index = isCycle ? position - 1 : position;
                    if (CycleViewPager.this.listener != null && index >= 0 && index < CycleViewPager.this.infos.size()) {
                        CycleViewPager.this.listener.onImageClick(CycleViewPager.this.infos.get(index), position, v);
                    }
                }
            });
        }
        // instantiateItem hands back the stored ImageView itself, so each view is exactly one page
        // and must not already have another parent.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CycleViewPager.this.views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = CycleViewPager.this.views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Cycle mode with more than one view starts on index 1, the first real image, skipping the
        // leading copy.
        viewPager.setCurrentItem(isCycle && views.size() > 1 ? 1 : 0);
    }

    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        // Removing first keeps repeated calls from stacking several runnables, which would make
        // the rotation faster.
        handler.removeCallbacks(wheel);
        if (isWheel) {
            handler.postDelayed(wheel, time);
        }
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public void onDestroyView() {
        // Pending turns are cancelled before the view goes away, so the runnable no longer touches
        // the pager.
        handler.removeCallbacks(wheel);
        super.onDestroyView();
    }
}
