/*
 * Handles stance changes after PublishContentActivity starts on disagree, which is the "3" branch
 * of applyAgreeState. Each change logs post_topic_agree_or_not, recolours both buttons so only the
 * chosen one stands out, and writes agreeState, which sendMessage and PublishHandler later read.
 */
package com.alnedex.taopikesdk.detail;

import android.widget.RadioGroup;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.taopikesdk.ColorRes;
import com.alnedex.taopikesdk.ResourceIds2;

class AgreeChangeListener implements RadioGroup.OnCheckedChangeListener {

	private final PublishContentActivity activity;

	AgreeChangeListener(PublishContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		AnalyticsHelper.onEvent(activity,
				"post_topic_agree_or_not");
		// Example: tapping agree gives agreeState "1", red agree text and light disagree text.
		// Tapping disagree gives "0" with green disagree text.
		if (checkedId == ResourceIds2.agreement_point_id) {
			activity.agreeButton.setTextColor(activity.getResources()
					.getColor(ColorRes.topic_red));
			activity.disagreeButton.setTextColor(activity.getResources()
					.getColor(ColorRes.text_color_light));
			activity.pointGroup
					.check(ResourceIds2.agreement_point_id);
			activity.agreeState = "1";

		} else if (checkedId == ResourceIds2.disagreement_point_id) {
			activity.agreeButton.setTextColor(activity.getResources()
					.getColor(ColorRes.text_color_light));
			activity.disagreeButton.setTextColor(activity.getResources()
					.getColor(ColorRes.topic_green));
			activity.pointGroup
					.check(ResourceIds2.disagreement_point_id);
			// An id matching neither button leaves agreeState at its last value.
			activity.agreeState = "0";
		}
	}

}
