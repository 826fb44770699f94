/*
 * Backs the list of in-app purchases, in which a row's position indexes both the title array and
 * itemKeys. Rows 0 and 1 are one-time unlocks that swap their buy button for a success icon once
 * owned. Rows 2 to 4 use a star icon and later rows a help icon. Tapping buy hands that row's key
 * to the listener.
 */
package app.purchases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.vellator.mnemonist_numbers.R;

import app.core.AppSettings;
import dialogs.PurchaseDialog;

public class PurchasesAdapter extends RecyclerView.Adapter<PurchasesAdapter.PurchaseViewHolder> {
	
	private Context context;
	private String[] titles;
	private PurchaseDialog.OnPurchaseClickListener listener;
	/**
	 * The order must match the title_purchases array, because the same position selects both the
	 * title and the key sent on purchase; for example position 3 shows the fourth title and sends
	 * "star50".
	 */
	private final String[] itemKeys = {
			"game",
			"custom_level",
			"star15",
			"star50",
			"star150",
			"hints15",
			"hints30",
			"hints50",
	};
	private AppSettings preferences;

	public PurchasesAdapter(Context context, PurchaseDialog.OnPurchaseClickListener listener) {
		this.context = context;
		titles = context.getResources().getStringArray(R.array.title_purchases);
		this.listener = listener;
		preferences = new AppSettings(context);
	}
	
	@Override
	public void onBindViewHolder(PurchaseViewHolder holder, int position) {
		
		// Rows are recycled, so the button and success icon are reset to their default state on
		// each bind before the owned check may change them.
		holder.titleView.setText(titles[position]);
		holder.buyButton.setVisibility(View.VISIBLE);
		holder.successIcon.setVisibility(View.GONE);
		
		// The key is taken from the position at bind time; after notifyDataSetChanged every row is
		// bound again, so the captured key stays correct.
		holder.buyButton.setOnClickListener(v -> listener.onPurchaseSelected(itemKeys[position]));
		
		if (position == 0) {
			holder.icon.setImageResource(R.drawable.ic_no_ad);

			// The ownership checks run on every bind, so a rebind picks up whatever AppSettings
			// reports at that moment.
			if (preferences.isBuyGame()) {
				// INVISIBLE rather than GONE keeps the button's space, so the row layout does not
				// shift when the success icon appears.
				holder.buyButton.setVisibility(View.INVISIBLE);
				holder.successIcon.setVisibility(View.VISIBLE);
			}

		} else if (position == 1) {
			holder.icon.setImageResource(R.drawable.ic_settings_user_black_24dp);

			if (preferences.isBuyCustomLevel()) {
				holder.buyButton.setVisibility(View.INVISIBLE);
				holder.successIcon.setVisibility(View.VISIBLE);
			}

		} else if (position <= 4) {
			holder.icon.setImageResource(R.drawable.ic_star_border_black_24dp);
		} else {
			holder.icon.setImageResource(R.drawable.ic_help_outline_black_24dp);
		}
		
	}
	
	@Override
	public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_purchases, parent, false);
		return new PurchaseViewHolder(view);
	}
	
	@Override
	public int getItemCount() {
		return titles.length;
	}
	
	class PurchaseViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView titleView;
		Button buyButton;
		AppCompatImageView successIcon;

		PurchaseViewHolder(View itemView) {
			super(itemView);
			
			icon = itemView.findViewById(R.id.iv_ico_purchase);
			successIcon = itemView.findViewById(R.id.iv_buy_success);
			titleView = itemView.findViewById(R.id.tv_purchase_title);
			buyButton = itemView.findViewById(R.id.button_buy);
		}
	}

}
