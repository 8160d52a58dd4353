package com.alnedex.newpiflow.widget.other;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.alnedex.core.config.Result;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.tools.Tools;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.xiaozhi.R;

/**
 * The "more" sheet of a detail page: night mode, text size (kept as "fontSize", dp), collect,
 * report and "not interested"; each choice goes to the page (MoreSettingTypeChange).
 */
public class DetailMoreSettingDialog extends Dialog {

	/** What the page does with a choice. */
	public interface MoreSettingTypeChange {
		void changeTheme(int theme);

		/** @param size the text size, dp */
		void changeTextSize(int size);

		void collectFavorite(boolean isSave);

		void informFavorite(int reportType);

		/** @param apperType 1 not interested, 0 interested again */
		void apperFavorite(int apperType);
	}

	public DetailMoreSettingDialog(Context context) {
		super(context, R.style.detail_more_setting_dialog);
	}

	public static class Builder {

		/**
		 * Parallel to TEXT_SIZE_NAMES by index, so both must keep the same length; the values are
		 * dp.
		 */
		private static final int[] TEXT_SIZES = { 14, 16, 18 };
		private static final int[] TEXT_SIZE_NAMES = { R.string.detail_text_small, R.string.detail_text_middle,
				R.string.detail_text_big };

		private final Context context;
		private final String id;
		private final int newsType;
		private final PiflowInfoManager piflowInfoManager;
		private final int theme;
		private final boolean hasCollect;
		private final MoreSettingTypeChange change;

		/**
		 * @param from where the detail was opened from
		 * @param iscomm whether comments are open (0) on the news
		 */
		public Builder(Context context, String id, int newsType, PiflowInfoManager piflowInfoManager, int from,
				int theme, int iscomm, boolean hasCollect, MoreSettingTypeChange change) {
			this.context = context;
			this.id = id;
			this.newsType = newsType;
			this.piflowInfoManager = piflowInfoManager;
			this.theme = theme;
			this.hasCollect = hasCollect;
			this.change = change;
		}

		/**
		 * The controls appear in the order they are added: night mode, size row, collect, not
		 * interested, report.
		 */
		public DetailMoreSettingDialog create() {
			final DetailMoreSettingDialog dialog = new DetailMoreSettingDialog(context);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			// Theme 0 gives the light background and any other value the dark one, but the night
			// switch starts checked only for 1.
			layout.setBackgroundColor(theme == 0 ? 0xFFFFFFFF : 0xFF2A2A2A);
			int padding = DensityUtils.dp2px(context, 12);
			layout.setPadding(padding, padding, padding, padding);

			Switch night = toggle(layout, R.string.detail_night_mode, theme == 1);
			night.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					change.changeTheme(isChecked ? 1 : 0);
				}
			});

			LinearLayout sizes = new LinearLayout(context);
			layout.addView(sizes);
			for (int i = 0; i < TEXT_SIZES.length; i++) {
				final int size = TEXT_SIZES[i];
				Button button = new Button(context);
				button.setText(TEXT_SIZE_NAMES[i]);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The size is stored before the page is told, and the sheet stays open
						// after a size is picked.
						Tools.setInformain("fontSize", size, context);
						change.changeTextSize(size);
					}
				});
				// Width 0 with weight 1 splits the row equally among the size buttons.
				sizes.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}

			Switch collect = toggle(layout, R.string.collect_operation, hasCollect);
			collect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					change.collectFavorite(isChecked);
				}
			});

			// This switch starts unchecked whatever the news's state, and turning it off sends 0.
			Switch unlike = toggle(layout, R.string.lost_interested, false);
			unlike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					change.apperFavorite(isChecked ? 1 : 0);
				}
			});

			Button report = new Button(context);
			report.setText(R.string.detail_report);
			report.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// the news is reported as unwanted content (type 1)
					change.informFavorite(1);
					piflowInfoManager.updateInfoReport(id, newsType, 1, new DownloadCallback<Result>() {
						@Override
						public void onSuccess(Result result) {
							ToastTools.showToast(context, R.string.comm_inform_success);
						}

						@Override
						public void onFailure(String strMsg) {
							LogTools.showLog("report", "report failed: " + strMsg);
						}
					});
					dialog.dismiss();
				}
			});
			layout.addView(report);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Each switch is appended to layout, so the call order sets the order on screen.
		 */
		private Switch toggle(LinearLayout layout, int text, boolean checked) {
			Switch toggle = new Switch(context);
			toggle.setText(text);
			toggle.setChecked(checked);
			layout.addView(toggle);
			return toggle;
		}
	}
}
