package com.alnedex.newpiflow.widget.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * The app's confirm dialog: a message and two buttons, the second one in a colour of its own (as
 * for a delete).
 */
public class CustomDialog {

	public static class Builder {

		private final Context context;
		private String message;
		private int positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private int negativeText;
		private int negativeColor;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		/** @param color the button text's colour resource */
		public Builder setNegativeButton(int text, int color, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeColor = color;
			negativeListener = listener;
			return this;
		}

		public AlertDialog create() {
			// Each button closes the dialog after its listener runs. A null listener only closes
			// it.
			final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
					.setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, negativeListener)
					.create();
			// AlertDialog's buttons exist only once it shows, so the colour is set then; before
			// that getButton returns null.
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface d) {
					Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
					if (negative != null) {
						// negativeColor is a colour resource id, so setNegativeButton must have
						// set one before the dialog shows.
						negative.setTextColor(context.getResources().getColor(negativeColor));
					}
				}
			});
			return dialog;
		}
	}
}
