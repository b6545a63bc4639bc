/*
 * Slides a floating view below its bottom edge when a list scrolls one way, and back into place
 * when it scrolls the other. attachToListView installs an inner detector as the list's scroll
 * listener and stores the view. The detector's direction callbacks call show or hide, which both
 * go through toggle, and it passes every event on to optional caller listeners. toggle keeps
 * mVisible as shared state, so a request for the state already held does nothing, and it waits for
 * a pre-draw pass when the view has no height yet. attachToListView must run before show or hide,
 * because toggle reads the stored view.
 */
package com.example.com.lyka.paging;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;

import com.example.com.lyka.R;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class HideShowListView {

    private static final int TRANSLATE_DURATION_MILLIS = 300;

    /**
     * Starts true, so the view counts as shown until the first hide; toggle compares requests
     * against it and skips those for the state already held.
     */
    private boolean mVisible;

    View view;
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Pixel distance handed to the detector; it stays 0 unless the Context overload of
     * attachToListView has run on this instance.
     */
    private int mScrollThreshold;
    public HideShowListView() {
        mVisible = true;
    }


    /**
     * Reads the threshold from the dimension resource, then attaches with no direction or scroll
     * listeners of its own, so the detector gets that threshold.
     */
    public  void attachToListView(Context context,
                                        AbsListView listView,
                                        View view) {

        mScrollThreshold = context.getResources().getDimensionPixelOffset(R.dimen.fab_scroll_threshold);

        attachToListView( listView, null, null,  view);
    }


    /**
     * Wires a fresh detector to the list and remembers floatingView as the view to move; either
     * listener may be null, and the detector replaces whatever scroll listener the list had.
     */
    public void attachToListView(AbsListView listView, ScrollDirectionListener scrollListener,
                                 AbsListView.OnScrollListener touchScrollListener,
                                 View floatingView) {
        AbsListViewScrollDetectorImpl scrollDetector = new AbsListViewScrollDetectorImpl();
        scrollDetector.setScrollDirectionListener(scrollListener);
        scrollDetector.setOnScrollListener(touchScrollListener);
        scrollDetector.setListView(listView);
        scrollDetector.setScrollThreshold(mScrollThreshold);
        listView.setOnScrollListener(scrollDetector);

       view=floatingView;
    }

    /**
     * Shows the view.
     */
    public void show() {
        show(true);
    }

    /**
     * Hides the view.
     */
    public void hide() {
        hide(true);
    }

    /**
     * Shows the view, either animating or not depending on {@code animate}.
     */
    public void show(boolean animate) {
        toggle(true, animate, false);
    }

    /**
     * Hides the view, either animating or not depending on {@code animate}.
     */
    public void hide(boolean animate) {
        toggle(false, animate, false);
    }
    private void toggle(final boolean visible, final boolean animate, boolean force) {
        // force skips the equality check, so the deferred call from the pre-draw listener still
        // runs even though mVisible was already updated.
        if (mVisible != visible || force) {
            // mVisible is set before any deferral, so further calls for the same state made while
            // waiting for layout return at once instead of adding more listeners.
            mVisible = visible;
            int height = view.getHeight();
            // Height is not known before layout, so retry once the view is about to be drawn
            if(height == 0 && !force) {
                ViewTreeObserver vto = view.getViewTreeObserver();
                if(vto.isAlive()) {
                    vto.addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // The listener removes itself first so it fires only once,
                                    // then replays the request with force true, which also stops
                                    // it deferring again if the height is still 0.
                                    ViewTreeObserver currentVto = view.getViewTreeObserver();
                                    if (currentVto.isAlive()) {
                                        currentVto.removeOnPreDrawListener(this);
                                    }
                                    toggle(visible, animate, true);
                                    return true;
                                }
                            });
                    return;
                }
            }
            // The hidden offset is the height plus the bottom margin, enough to push the view past
            // its own bottom edge: a 56 px view with a 16 px margin moves down 72 px.
            int translationY = visible ? 0 : height + getMarginBottom();
            if (animate) {
                ViewPropertyAnimator.animate(view).setInterpolator(mInterpolator)
                        .setDuration(TRANSLATE_DURATION_MILLIS)
                        .translationY(translationY);
            } else {
                ViewHelper.setTranslationY(view, translationY);
            }
        }
    }

    /**
     * Returns the bottom margin of the view. This only works if the view has
     * margins set using a MarginLayoutParams.
     */
    private int getMarginBottom() {
        int marginBottom = 0;
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Views without margin layout params add 0, so the hidden offset is then just the height.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return marginBottom;
    }

    /**
     * Bridges list scroll events to the outer object: direction callbacks move the view and then
     * notify the optional direction listener, while raw scroll callbacks reach the optional caller
     * listener before the base class.
     */
    private class AbsListViewScrollDetectorImpl extends AbsListViewScrollDetector {

        private ScrollDirectionListener mScrollDirectionListener;
        private AbsListView.OnScrollListener mOnScrollListener;

        private void setScrollDirectionListener(ScrollDirectionListener scrollDirectionListener) {
            mScrollDirectionListener = scrollDirectionListener;
        }

        public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
            mOnScrollListener = onScrollListener;
        }

        @Override
        public void onScrollDown() {
            show();
            if (mScrollDirectionListener != null) {
                mScrollDirectionListener.onScrollDown();
            }
        }

        @Override
        public void onScrollUp() {
            hide();
            if (mScrollDirectionListener != null) {
                mScrollDirectionListener.onScrollUp();
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(absListView, scrollState);
            }
            super.onScrollStateChanged(absListView, scrollState);
        }
    }
}
