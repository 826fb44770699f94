/*
 * Fills a fixed three-row list of recommended apps, each with an icon, title, summary and a button
 * that opens that app's store listing. The row count comes from the icons array, so the title and
 * summary arrays must hold at least three entries. Each button tries the store app first and falls
 * back to the web store page.
 */
package app.recommend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellator.mnemonist_numbers.R;

public class RecommendAppsAdapter extends RecyclerView.Adapter<RecommendAppsAdapter.RecommendViewHolder> {
	
	/**
	 * Its length sets the item count, and its order matches the title and summary arrays row for
	 * row.
	 */
	private final int[] icons = new int[] {
			R.drawable.ic_vnl_free,
			R.drawable.ic_vnl_pro,
			R.drawable.ic_mnemonist
	};
	private Context context;
	private String[] titles;
	private String[] summaries;

	public RecommendAppsAdapter(Context context) {
		this.context = context;
		titles = context.getResources().getStringArray(R.array.recomend_apps_titles);
		summaries = context.getResources().getStringArray(R.array.recomend_apps_summers);
	}
	
	@Override
	public void onBindViewHolder(RecommendViewHolder holder, int position) {

		holder.titleView.setText(titles[position]);
		holder.summaryView.setText(summaries[position]);
		holder.icon.setImageResource(icons[position]);

		// The click listener is set again on every bind because recycled holders may have shown a
		// different row before.
		switch (position) {
            case 0:
                holder.goButton.setOnClickListener(v -> openVnlFree());
                break;

            case 1:
                holder.goButton.setOnClickListener(v -> openVnlPro());
                break;

            case 2:
                holder.goButton.setOnClickListener(v -> openMnemonist());
                break;
        }

	}

    /**
     * Each of these three helpers passes one fixed package id to openStore.
     */
    private void openVnlFree() {
	    openStore("com.example.myvnlfree");
    }

    private void openMnemonist() {
	    openStore("com.example.mnemonist");
    }

    private void openVnlPro() {
	    openStore("com.example.myvnlpro");
    }

    @Override
	public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_recomend_apps, parent, false);
		return new RecommendViewHolder(view);
	}
	
	@Override
	public int getItemCount() {
		// The count follows the icons, so adding a row means adding an icon, a title, a summary
		// and a case in onBindViewHolder.
		return icons.length;
	}
	
	public class RecommendViewHolder extends RecyclerView.ViewHolder {

		ImageView icon;
		TextView titleView;
		TextView summaryView;
		Button goButton;
		
		public RecommendViewHolder(View itemView) {
			super(itemView);
			
			icon = itemView.findViewById(R.id.iv_recommend_ico);
			titleView = itemView.findViewById(R.id.tv_recomend_title);
			summaryView = itemView.findViewById(R.id.tv_recomend_summer);
			goButton = itemView.findViewById(R.id.button_go_to_play);
		}
	}

	private void openStore(String packageName) {
		// The market scheme opens the store app directly; if starting that activity throws, for
		// example when no app handles the scheme, the same listing is opened as a web page
		// instead.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (Exception e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
}
