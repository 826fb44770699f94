/*
 * ViewPager that lets the duration of its page-change animation be scaled, by swapping its
 * internal scroller through reflection. It can also hold back an adapter and set it only once the
 * pager is attached to a window.
 */
package com.vellator.mnemonist_numbers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class MyViewPager extends ViewPager {

	/**
	 * Stays null when the reflection fails, in which case setScrollDurationFactor has no effect.
	 */
	private FixedSpeedScroller scroller = null;
	PagerAdapter pendingAdapter;

	public MyViewPager(Context context) {
		super(context);
		initScroller();
	}

	private void initScroller() {
		try {
			// Replaces the ViewPager fields "mScroller" and "sInterpolator"; "sInterpolator" is read
			// as a static field. If either lookup fails, the default scroller stays.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);

			Field mInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
			mInterpolator.setAccessible(true);

			// The pager's own interpolator is reused, so only the duration changes, not the easing
			// curve.
			scroller = new FixedSpeedScroller(getContext(), (Interpolator) mInterpolator.get(null));
			mScroller.set(this, scroller);
		} catch (Exception ignored) {
		}
	}

	public void setPendingAdapter(PagerAdapter adapter) {
		pendingAdapter = adapter;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each attach applies the pending adapter again, so a pager that is detached and
		// reattached gets setAdapter called once more.
		if (pendingAdapter != null) {
			setAdapter(pendingAdapter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setScrollDurationFactor(double scrollFactor) {
		if (scroller != null) scroller.setScrollFactor(scrollFactor);

	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	/**
	 * Scroller that multiplies every requested scroll duration by scrollFactor; the default of 1
	 * leaves durations unchanged.
	 */
	private static class FixedSpeedScroller extends Scroller {

		private double scrollFactor = 1;

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public void setScrollFactor(double scrollFactor) {
			this.scrollFactor = scrollFactor;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// For example, a 600 ms scroll with a factor of 0.5 runs for 300 ms; the int cast
			// drops any fraction.
			super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
		}
	}
}
