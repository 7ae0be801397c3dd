/*
 * A FrameLayout stacks a ViewPager under a bottom-centred row of dot views. The builder setters
 * only record options; start() applies them by installing a fresh adapter over the image list,
 * rebuilding the dots and rescheduling the auto-advance Runnable. The banner listens to its own
 * pager, so each page change recolours the dots before being forwarded to the listener from
 * setOnPageChangeListener.
 */
package com.zx.taokesdk.core.other.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zx.taokesdk.core.other.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager of images drawn by an ImageLoader, with optional round page
 * indicators (style 1) and optional auto-play that moves to the next image every 3 s.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Only CIRCLE_INDICATOR draws dots; any other style value behaves like NOT_INDICATOR.
     */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    private static final long DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * setImages copies the elements in here, so later changes to the caller's list do not reach
     * the banner.
     */
    private final List<Object> images = new ArrayList<>();
    /**
     * Must be set before start(), since the adapter calls it for every page it creates.
     */
    private ImageLoader imageLoader;
    private int bannerStyle = CIRCLE_INDICATOR;
    private boolean autoPlay = true;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Advances one page and wraps, e.g. with 3 images page 2 goes to (2 + 1) % 3 = 0. With 0 or 1
     * image it does not move but keeps rescheduling.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            // Reposts unconditionally, so the loop runs until removeCallbacks in start() or
            // onDetachedFromWindow.
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int margin = dp(8);
        // LayoutParams here is FrameLayout's, which is what lets a gravity place the dot row at
        // the bottom centre.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        addView(indicator, lp);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /**
     * The transformer class needs a public no-argument constructor; a reflection failure is
     * rethrown as IllegalArgumentException.
     */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    /**
     * The list must not be null, as addAll would throw after the old images are already cleared.
     */
    public Banner setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Builds the pages and indicators from the images given so far and starts auto-play. */
    public Banner start() {
        // A new adapter on each call, so a repeated start() shows the current image list.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), images.get(position), view);
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        // A single image gets no dots, whatever the style.
        if (bannerStyle == CIRCLE_INDICATOR && images.size() > 1) {
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
                lp.setMargins(dp(4), 0, dp(4), 0);
                indicator.addView(dot, lp);
            }
            // The first dot is lit to match the first page a fresh adapter shows.
            updateIndicator(0);
        }
        // Cancels any pending advance first, so calling start() twice does not run two timers at
        // double speed.
        removeCallbacks(next);
        if (autoPlay) postDelayed(next, DELAY);
        return this;
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is white and all the others take the second colour.
            dot.setColor(i == selected ? Color.WHITE : Color.parseColor("#88888888"));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * Converts dp to pixels, rounded: at density 2.0, dp(8) is 16 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting Runnable; nothing restarts it on reattach unless start() is
        // called again.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // With no dots, as for a single image or no indicator, updateIndicator loops zero times.
        updateIndicator(position);
        if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
    }
}
