package cn.uc.gamesdk.activity;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.UCLayoutMode;

	/**
	 * The agreement-detail link swaps the form for the agreement page.
	 */
	class  RegisterActivity$5 implements View.OnClickListener{	
		final RegisterActivity activity;
		final TextView titleView;
		final Button returnButton;
		
		RegisterActivity$5(RegisterActivity act,	TextView titleView,
		Button returnButton){
			activity = act;
			this.titleView = titleView;
			this.returnButton = returnButton;
		}
		
		@Override
		public void onClick(View v) {
		
			activity.agreementLayout.setVisibility(View.VISIBLE);
			activity.registerLayout.setVisibility(View.GONE);

			WebView agreementView = (WebView) activity.findViewById(R.id.webViewAgreement);
			// JavaScript is off for the bundled agreement page.
			agreementView.getSettings().setJavaScriptEnabled(false);
            // DialogStyle loads xieyi.html on a dark background. Every other mode loads
            // xieyi1.html on white, retitles the screen and hides the return button.
            if (activity.layoutMode.equals(UCLayoutMode.DialogStyle)) {
            	agreementView.setBackgroundColor(Color.rgb(0x2c, 0x2c, 0x2c));
				agreementView.loadUrl("file:///android_asset/xieyi.html");
            	
            }
			else {
				titleView.setText("Acme账号服务协议");
				returnButton.setVisibility(View.GONE);
				agreementView.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
				agreementView.loadUrl("file:///android_asset/xieyi1.html");
			}
		
		}
	}
