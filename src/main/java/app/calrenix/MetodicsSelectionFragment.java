/*
 * Shows the theory texts as a swipeable pager with one page per entry of the title array. The
 * pager opens on the page saved in AppSettings and saves each newly selected page, so the screen
 * reopens where the user left it. The same settings object sets the title strip's text size and
 * decides whether a banner ad loads or the ad container is hidden. The settings object is created
 * in onCreate, which the fragment lifecycle runs before onCreateView, so every setup helper can
 * read it.
 */
package app.calrenix;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.vellator.mnemonist_numbers.R;

import app.core.AppSettings;
import app.core.RemoteAdConfig;
import app.insets.WindowInsetsKt;

public class MetodicsSelectionFragment extends Fragment implements ViewPager.OnPageChangeListener {

	private AppSettings settings;

	/**
	 * Pairs each position with a title for the strip and a body text for its page, so the texts
	 * array must hold at least as many entries as titles.
	 */
	private static class MetodicsPagerAdapter extends FragmentPagerAdapter {
		
		private String[] titles;
		private String[] texts;
		
		public MetodicsPagerAdapter(Context context, FragmentManager fm) {
			// With this behavior only the visible page's fragment is resumed, and the off-screen
			// pages stay at most started.
			super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
			titles = context.getResources().getStringArray(R.array.title_metodics);
			texts = context.getResources().getStringArray(R.array.text_metodics);
		}


		@Override
		public int getCount() {
			return titles.length;
		}
		
		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when the child fragment manager has no fragment
			// saved for that position, so a new text fragment is built just for pages not yet
			// created.
			return MetodicsTextFragment.createWithText(texts[position]);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
		
	}
	
	private void setupAds(View view) {
		// The banner loads only when the remote flag is on and the full game has not been bought;
		// in every other case the whole container is removed from layout.
		if (RemoteAdConfig.getInstance().isBannerTheoryEnabled() && !settings.isBuyGame()) {
			AdView adView = view.findViewById(R.id.ad_view);
			adView.loadAd(new AdRequest.Builder().build());
		} else {
			ViewGroup adsLayout = view.findViewById(R.id.ads_container);
			adsLayout.setVisibility(View.GONE);
		}
	}
	
	private void setupPager(View view) {
		ViewPager vp = view.findViewById(R.id.vp_calrenix_selection);
		// Because the listener is attached before the saved position is restored, a page-selected
		// callback raised by setCurrentItem writes that same position back.
		vp.addOnPageChangeListener(this);
		vp.setAdapter(new MetodicsPagerAdapter(getContext(), getChildFragmentManager()));
		// A saved position beyond the last page is clamped by ViewPager to the last page.
		vp.setCurrentItem(settings.getCalrenixPosition());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_metodics_selection, container, false);

		WindowInsetsKt.applySystemInsets(view.findViewById(R.id.vg_root));

		// The pager, title strip and ads are all set up in the new view before it is returned, and
		// all three read the settings created in onCreate.
		setupPager(view);
		setupTitleStrip(view);
		setupAds(view);

		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = new AppSettings(getContext());
	}
	
	private void setupTitleStrip(View view) {
		PagerTitleStrip titleStrip = view.findViewById(R.id.vp_title_strip_calrenix);
		// Titles are drawn two sp larger than the body text, so a theory text size of 16 gives 18
		// sp titles.
		titleStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getTextSizeInTheory() + 2);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Saving on every selection lets the next creation of this fragment open on the same page.
		settings.setCalrenixPosition(position);
	}

}
