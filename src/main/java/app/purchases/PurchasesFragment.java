/*
 * Shows the purchase list and links it to the host activity. The host must implement FragmentHost,
 * because onAttach casts the context to it. The fragment registers itself as the host's
 * TitleListener so it hears about completed purchases, and it forwards each buy tap to the host's
 * purchase method.
 */
package app.purchases;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.FragmentHost;
import com.vellator.mnemonist_numbers.main.TitleListener;

import app.core.CacheCleaner;
import app.insets.WindowInsetsKt;

public class PurchasesFragment extends Fragment implements TitleListener {
	
	private FragmentHost mainActivity;
	private PurchasesAdapter adapter;
	
	private void setupRecycler(View view) {
		RecyclerView recycler = view.findViewById(R.id.recycler_view);
		recycler.setLayoutManager(new LinearLayoutManager(getContext()));
		// A selected item key is passed to the host through purchase.
		recycler.setAdapter(adapter = new PurchasesAdapter(getContext(), key -> mainActivity.purchase(key)));
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		
		// The cast throws ClassCastException if the activity does not implement FragmentHost.
		mainActivity = (FragmentHost) context;
		mainActivity.setTitleListener(this);
	}

	@Override
	public void onPurchaseCompleted(String productId) {
		try {
			// The adapter exists only after onCreateView has run, so a completion that arrives
			// earlier skips the refresh.
			if (adapter != null) {
				// Rebinding every row lets the adapter reread ownership and show the success icon
				// for the item just bought.
				adapter.notifyDataSetChanged();
			}

			// Only buying the full game clears the app cache and the WebView cache; other products
			// only refresh the list.
			if ("game".equals(productId)) {
				CacheCleaner.clearCache(getContext());
				CacheCleaner.clearWebViewCache(getContext());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_purchases, container, false);

		WindowInsetsKt.applySystemInsets(view.findViewById(R.id.vg_root));

		setupRecycler(view);
		
		return view;
	}

}
