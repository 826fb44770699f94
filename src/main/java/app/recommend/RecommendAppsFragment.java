/*
 * Shows the recommended-apps screen. It applies system insets to the root view and fills the list
 * from RecommendAppsAdapter. A separate button opens the developer's store page in a browser or
 * app and records an analytics event for the tap.
 */
package app.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellator.mnemonist_numbers.R;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.insets.WindowInsetsKt;
import app.share.ShareHelper;

public class RecommendAppsFragment extends Fragment {
	
	 
	private void setupRecycler(View view) {
		RecyclerView recycler = view.findViewById(R.id.recycler_view);
		recycler.setLayoutManager(new LinearLayoutManager(getContext()));
		recycler.setAdapter(new RecommendAppsAdapter(getContext()));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recomment_apps, container, false);

		WindowInsetsKt.applySystemInsets(view.findViewById(R.id.vg_root));

		setupRecycler(view);

		// The link is opened first and the BUTTON_ALL_APPS_CLICK event is logged afterwards, with
		// no extra parameters.
		view.findViewById(R.id.button_more_apps).setOnClickListener(v -> {
            ShareHelper.ShareActions.openLink(getContext(), "https://play.google.com/store/apps/dev?id=0000000000000000000");
            AnalyticsTracker.Companion.getInstance().logEvent(AnalyticsEvent.BUTTON_ALL_APPS_CLICK, null);
        });
		
		return view;
	}

}
