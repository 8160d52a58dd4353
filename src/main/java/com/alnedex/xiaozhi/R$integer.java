/*
 * Holds integer-resource IDs as compile-time constants, inlined where they are used, for lookups
 * such as Resources.getInteger.
 */
package com.alnedex.xiaozhi;

public final class R$integer
{
	public static final int abc_config_activityDefaultDur = 2131427329;
	public static final int abc_config_activityShortDur = 2131427330;
	public static final int abc_max_action_buttons = 2131427328;
	public static final int cancel_button_image_alpha = 2131427331;
	public static final int status_bar_notification_info_maxnum = 2131427332;

	public R$integer()
	{
	}
}
