/*
 * Builds the floating menu panel by inflating a layout into this LinearLayout and binding seven
 * menu rows to one shared click listener. The switch-account row is shown or hidden from the
 * stored player name. Each other row is shown or hidden from a FloatSettings flag together with a
 * URL from ApiConfig. The manager uses the view returned by getPopWindow as its menu popup's
 * content.
 */
package com.torvato.sdk.app.floatwindow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.confuse.settings.SdkPreferences;
import com.torvato.sdk.framework.utils.CommonUtil;

public class FloatMenuView extends LinearLayout {
	Context context;
	private View rootView;
	private FloatSettings settings;
	
	
	RelativeLayout menuFeedback;
	RelativeLayout menuService;
	RelativeLayout menuAccount;
	RelativeLayout menuSwitchAccount;
	RelativeLayout menuGift;
	RelativeLayout menuNotice;
	RelativeLayout menuCustomer;

	public FloatMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Inflation has to happen before initViews, because initViews looks up every row inside
		// rootView.
		this.getPopWindow();
		initViews();
	}

	public FloatMenuView(Context context) {
		super(context);
		this.context = context;

		this.getPopWindow();
		initViews();
	}

	/**
	 * Inflates once and then returns the cached view. Because inflate gets this view as its root
	 * and attaches to it, the call returns the root, so rootView is this FloatMenuView itself.
	 */
	public View getPopWindow() {
		if (rootView == null) {
			LayoutInflater layoutinflater = (LayoutInflater) context
					.getSystemService(StringDecoder.decode(""));
			rootView = layoutinflater.inflate(getResourceId(StringDecoder.decode(""), StringDecoder.decode(""), context), this);
		}

		return rootView;
	}

	/**
	 * 初始化元素
	 */
	private void initViews() {
		settings = new FloatSettings(context);

		menuFeedback = (RelativeLayout) rootView.findViewById(getResourceId(StringDecoder.decode(""), StringDecoder.decode(""), context));
		menuService = (RelativeLayout) rootView.findViewById(getResourceId(StringDecoder.decode(""), StringDecoder.decode(""), context));
		menuCustomer = (RelativeLayout) rootView.findViewById(getResourceId(StringDecoder.decode(""), StringDecoder.decode(""), context));
		menuAccount = (RelativeLayout) rootView.findViewById(getResourceId(StringDecoder.decode(""), StringDecoder.decode(""), context));
		menuGift = (RelativeLayout) rootView.findViewById(getResourceId(StringDecoder.decode(""), StringDecoder.decode(""), context));
		menuNotice = (RelativeLayout) rootView.findViewById(getResourceId(StringDecoder.decode(""), StringDecoder.decode(""), context));
		menuSwitchAccount = (RelativeLayout) rootView.findViewById(getResourceId(StringDecoder.decode(""), StringDecoder.decode(""), context));
		
		// The row is visible only when the stored player name equals the decoded constant. A null
		// player name makes equals return false, so the row is hidden.
		if(StringDecoder.decode("").equals(SdkPreferences.getPlayerName(context))) {
			menuSwitchAccount.setVisibility(View.VISIBLE);
		} else {
			menuSwitchAccount.setVisibility(View.GONE);
		}
		
		// Each row below needs its stored flag, which is true when it was never written, and a
		// non-empty URL; TextUtils.isEmpty treats null as empty. The pairings are as written: for
		// example, menuAccount follows getNoticeMenuShown and antiAddictUrl, and menuNotice
		// follows getCustomerMenuShown and statusUrl.
		if (settings.getFeedbackMenuShown() && !TextUtils.isEmpty(ApiConfig.realNameUrl)) {
			menuFeedback.setVisibility(View.VISIBLE);
		} else {
			menuFeedback.setVisibility(View.GONE);
		}

		if (settings.getAccountMenuShown() && !TextUtils.isEmpty(ApiConfig.phoneUrl)) {
			menuService.setVisibility(View.VISIBLE);
		} else {
			menuService.setVisibility(View.GONE);
		}

		if (settings.getServiceMenuShown() && !TextUtils.isEmpty(ApiConfig.emailUrl)) {
			menuCustomer.setVisibility(View.VISIBLE);
		} else {
			menuCustomer.setVisibility(View.GONE);
		}
		if (settings.getNoticeMenuShown() && !TextUtils.isEmpty(ApiConfig.antiAddictUrl)) {
			menuAccount.setVisibility(View.VISIBLE);
		} else {
			menuAccount.setVisibility(View.GONE);
		}
		if (settings.getGiftMenuShown() && !TextUtils.isEmpty(ApiConfig.noticeUrl)) {
			menuGift.setVisibility(View.VISIBLE);
		} else {
			menuGift.setVisibility(View.GONE);
		}
		if (settings.getCustomerMenuShown() && !TextUtils.isEmpty(ApiConfig.statusUrl)) {
			menuNotice.setVisibility(View.VISIBLE);
		} else {
			menuNotice.setVisibility(View.GONE);
		}


		// clickListener is a field initializer, so it is already set at this point: Java runs
		// field initializers right after super() and before the constructor calls getPopWindow and
		// initViews.
		menuFeedback.setOnClickListener(clickListener);
		menuService.setOnClickListener(clickListener);
		menuCustomer.setOnClickListener(clickListener);
		menuAccount.setOnClickListener(clickListener);
		menuGift.setOnClickListener(clickListener);
		menuNotice.setOnClickListener(clickListener);
		menuSwitchAccount.setOnClickListener(clickListener);

		// Nothing was put on this fresh editor, so this commit writes no new values.
		settings.saveSettings();
	}

	View.OnClickListener clickListener = new FloatMenuClickListener(this) ;
	

	final void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	private int getResourceId(String name, String type, Context context) {
		return CommonUtil.getResourcesID(name, type, context);
	}

}
