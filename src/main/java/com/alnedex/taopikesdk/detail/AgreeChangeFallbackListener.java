/*
 * Reacts to a change in the publish screen's stance radio group. It logs an analytics event,
 * highlights the chosen stance button and dims the other, and records the choice in the activity's
 * agreeState field, which publishing sends. PublishContentActivity attaches it in the last branch
 * of applyAgreeState, where the stance may still change.
 */
package com.alnedex.taopikesdk.detail;

import android.widget.RadioGroup;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.taopikesdk.ColorRes;
import com.alnedex.taopikesdk.ResourceIds2;

class AgreeChangeFallbackListener implements RadioGroup.OnCheckedChangeListener {

	private final PublishContentActivity activity;

	AgreeChangeFallbackListener(PublishContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		AnalyticsHelper.onEvent(activity,
				"post_topic_agree_or_not");
		// Agree sets state "1" and red text on the agree button; disagree sets "0" and green text
		// on the disagree button. Any other id still logs the event but changes nothing.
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
			activity.agreeState = "0";
		}
	}

}
