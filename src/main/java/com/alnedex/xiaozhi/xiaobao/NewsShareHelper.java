package com.alnedex.xiaozhi.xiaobao;

import android.content.Context;
import android.content.Intent;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.user.info.ui.UserLoginActivity;

/**
 * 发小报前的账号检查
 */
class NewsShareHelper {

	/** 已登录的用户, 未登录为 null */
	static User getUser(Context context) {
		PiAccountManager accountManager = PiAccountManager.getInstance(context.getApplicationContext(), "NewsShareHelper");
		User user = accountManager.getUser();
		accountManager.unRegister("NewsShareHelper");
		return user != null && StringUtils.isNotEmpty(user.ltk) ? user : null;
	}

	/** 已登录的用户; 未登录时提示并打开登录页, 返回 null */
	static User checkAccount(Context context) {
		User user = getUser(context);
		if (user == null) {
			ToastUtils.showShort(context, R.string.xiaobao_login_first);
			context.startActivity(new Intent(context, UserLoginActivity.class));
		}
		return user;
	}
}
