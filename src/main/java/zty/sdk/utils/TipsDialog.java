package zty.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a message with a confirm button. With mustConfirm true the confirm button is the only way
 * to close it.
 */
public class TipsDialog extends Dialog {

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}

	public TipsDialog(Context context, String message, int style, boolean mustConfirm, final OnCloseListener listener) {
		super(context, style);
		setContentView(Helper.getLayoutId(context, "zty_tips_dialog"));
		setCancelable(!mustConfirm);
		((TextView) findViewById(Helper.getResId(context, "zty_tips_msg"))).setText(message);
		findViewById(Helper.getResId(context, "zty_tips_confirm")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(TipsDialog.this, true);
			}
		});
	}
}
