/*
 * Renders one theory page: HTML text passed in through the arguments bundle is turned into styled
 * text with clickable links and sized from the theory text setting. The text travels in the
 * arguments, so it is restored when the system recreates the fragment.
 */
package app.calrenix;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellator.mnemonist_numbers.R;

import app.core.AppSettings;

public class MetodicsTextFragment extends Fragment {

	private static final String ARG_TEXT = "MetodicsFragment.ARG_TEXT";
	
	private String text;
	
	/**
	 * Use this instead of the constructor so the text is stored in the arguments bundle that
	 * onCreate reads.
	 */
	public static MetodicsTextFragment createWithText(String text) {
		MetodicsTextFragment fragment = new MetodicsTextFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TEXT, text);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Returns null for null input, and also returns null after printing the stack trace if parsing
	 * throws.
	 */
	private Spanned toSpanned(String text) {
		if (text == null) {
			return null;
		}
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
	            // On Android N and later these flags put a single line break between lists and
	            // between list items, instead of the default blank-line spacing.
	            return Html.fromHtml(text, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
	                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM);
			}
			// Older releases only have the flagless parser, which keeps its legacy spacing.
			return Html.fromHtml(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_metodics, container, false);
		
		TextView textView = view.findViewById(R.id.text_view_text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, new AppSettings(getContext()).getTextSizeInTheory());
		// LinkMovementMethod makes links in the parsed HTML respond to taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		
		// With no text argument the TextView keeps whatever text the layout gives it.
		if (text != null) {
			textView.setText(toSpanned(text));
		}
		
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			text = getArguments().getString(ARG_TEXT);
		}
	}

	
}
