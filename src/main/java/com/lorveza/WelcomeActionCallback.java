/*
 * Reacts to the end of welcome-screen actions and tells them apart by identity against the owner's
 * fields. The end of the role action starts the role fade. The end of the blink action hides the
 * loading sprite and shows the welcome, login, play and register buttons.
 */
package com.lorveza;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;

final class WelcomeActionCallback implements Action.Callback {
	final WelcomeScreen.WelcomeScreenLayer layer;
	IntervalAction action;

	public WelcomeActionCallback(WelcomeScreen.WelcomeScreenLayer layer, IntervalAction action) {
		this.layer = layer;
		this.action = action;
	}

	public void onStart(int tag) {
	}

	public void onStop(int tag) {
		if (action == layer.owner.roleAction) {
			layer.startRoleFade();
		} else if (action == layer.owner.blinkAction) {
			layer.owner.loadSprite.setVisible(false);
			layer.owner.showWelcomeButton();
			layer.owner.loginButton.setVisible(true);
			layer.owner.playButton.setVisible(true);
			layer.owner.registerButton.setVisible(true);
		}
	}

	public void onUpdate(int tag, float t) {
	}

}
