/*
 * Shows a titled dialog whose list offers purchase items and forwards the product id of a pressed
 * buy button to the caller's listener. The constructor inflates the list layout and sets up the
 * adapter once. show() creates a fresh dialog from the stored builder on each call and keeps it so
 * that dismiss() can close it. The adapter's mode picks which block of titles and product ids is
 * listed.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppSettings;

import com.vellator.mnemonist_numbers.R;

public class PurchaseDialog {

    private Context context;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private OnPurchaseClickListener listener;

    public PurchaseDialog(int mode, Context context, OnPurchaseClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        this.builder.setView(buildView(mode));
        this.builder.setTitle(R.string.purchases_title);
    }

    private View buildView(int mode) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.recycler_view_dialog, null, false);
        final RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        final PurchaseAdapter adapter = new PurchaseAdapter(mode, context, listener);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return contentView;
    }

    /**
     * Each call creates a new dialog from the same builder and overwrites the stored one, so
     * dismiss() reaches only the most recent.
     */
    public void show() {
        dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show() or when the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnPurchaseClickListener {

        void onPurchaseSelected(String id);

    }

    private static final class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.PurchaseViewHolder> {

        /**
         * Indexes 0 to 2 are used in mode 1 and indexes 3 to 5 in mode 2.
         */
        private final String[] productIds = {
                "star15",
                "star50",
                "star150",
                "hints15",
                "hints30",
                "hints50"
        };

        private Context context;
        private String[] titles;
        private OnPurchaseClickListener listener;
        private int mode;

        PurchaseAdapter(int mode, Context context, OnPurchaseClickListener listener) {
            this.context = context;
            this.titles = context.getResources().getStringArray(R.array.title_purchases);
            this.listener = listener;
            new AppSettings(context);
            this.mode = mode;
        }

        /**
         * Mode 1 shows titles from index 2 and ids from index 0; mode 2 shows titles from index 5
         * and ids from index 3. For example, mode 2 at position 1 shows titles[6] and sends
         * "hints30". Other modes set no icon, text or click listener.
         */
        @Override
        public void onBindViewHolder(PurchaseViewHolder holder, int position) {
            if (mode == 1) {
                holder.icon.setImageResource(R.drawable.ic_star_border_black_24dp);
                holder.titleView.setText(titles[position + 2]);
                // The lambda captures the position at bind time, so the id sent matches the row as
                // it was bound.
                holder.buyButton.setOnClickListener(view -> listener.onPurchaseSelected(productIds[position]));
            } else if (mode == 2) {
                holder.icon.setImageResource(R.drawable.ic_help_outline_black_24dp);
                holder.titleView.setText(titles[position + 5]);
                holder.buyButton.setOnClickListener(view -> listener.onPurchaseSelected(productIds[position+3]));
            }
        }

        @Override
        public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, int item) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_purchases, parent, false);
            return new PurchaseViewHolder(view);
        }

        /**
         * Modes 1 and 2 always list three rows; any other mode lists as many rows as there are
         * titles.
         */
        @Override
        public int getItemCount() {
            if (mode==1 || mode==2){
                return 3;
            }
            else {
                return titles.length;
            }
        }

        class PurchaseViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView titleView;
            Button buyButton;

            PurchaseViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_ico_purchase);
                titleView = itemView.findViewById(R.id.tv_purchase_title);
                buyButton = itemView.findViewById(R.id.button_buy);
            }

        }
    }

}
