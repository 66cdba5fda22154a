package com.lorveza;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one gallery card cell (camp_card_gallery_card_layout), for the card book and the
 * group editor.
 */
final class CardViewHolder {
	ImageView roleImage;
	ImageView selectedBgImage;
	ImageView raceImage;
	TextView nameText;
	TextView powerText;
	TextView damageText;
	ImageView levelImage;
	TextView skillText;
	TextView bonusSkillText;
	ImageView haveMarkImage;
	TextView haveCountText;
	ImageView groupMarkImage;
	ImageView banLogoImage;
	ImageView progressBgImage;
	ImageView progressImage;
	final Activity owner;

	CardViewHolder(Activity owner) {
		this.owner = owner;
	}
}
