/*
 * Supplies one list row per entry of the bargain's roleItems and builds each row from a fixed card
 * layout. Images and texts are placed at scaled absolute positions. Each image is sized from its
 * own bitmap through KaKa's scaling helpers and set as the view background, and each text gets a
 * scaled font size. The row count follows roleItems.length, so that array must be non-null before
 * the adapter is attached.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class CardAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final CardBargain bargain;

	public CardAdapter(CardBargain bargain, Context context) {
		this.bargain = bargain;
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return bargain.roleItems.length;
	}

	/**
	 * Both the item and the id are just the position; the row's data lives in bargain.roleItems at
	 * that index.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {

		return position;
	}

	/**
	 * A new row is inflated on every call and the passed convertView is overwritten, so no row
	 * view is reused. The holder is attached as the tag but is not read back in this class.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder iv = new CardViewHolder(bargain);
		convertView = inflater.inflate(R.layout.card_bargain_card_style_show, null);
		iv.roleImage = (ImageView) convertView.findViewById(R.id.card_bargain_db_sn);
		iv.selectedBgImage = (ImageView) convertView.findViewById(R.id.card_select_bg);
		iv.raceImage = (ImageView) convertView.findViewById(R.id.card_bargain_clan_sn);
		iv.nameText = (TextView) convertView.findViewById(R.id.card_bargain_char_name);
		iv.powerText = (TextView) convertView.findViewById(R.id.card_bargain_char_power);
		iv.damageText = (TextView) convertView.findViewById(R.id.card_bargain_char_damage);
		iv.levelImage = (ImageView) convertView.findViewById(R.id.card_bargain_level);
		iv.skillText = (TextView) convertView.findViewById(R.id.card_bargain_char_abi_text);
		iv.bonusSkillText = (TextView) convertView.findViewById(R.id.card_bargain_char_abi_bon_text);
		convertView.setTag(iv);

		// The role portrait takes its width and height from the scaled size of its own bitmap. Its
		// two offsets are fixed values passed through scaleDp and toScaledPixels.
		KaKa.setAbsoluteLayout(iv.roleImage, KaKa.scaleWidth(bargain.roleItems[position].dbImage), KaKa.scaleHeight(bargain.roleItems[position].dbImage),
				KaKa.scaleDp(1.3f), KaKa.toScaledPixels(9.3f));
		iv.roleImage.setBackgroundDrawable(KaKa.toDrawable(bargain.roleItems[position].dbImage));

		// The selection background is placed at zero offsets with its bitmap's scaled size.
		KaKa.setAbsoluteLayout(iv.selectedBgImage, KaKa.scaleWidth(bargain.roleItems[position].selectBgImage), KaKa.scaleHeight(bargain.roleItems[position].selectBgImage),
				0, 0);
		iv.selectedBgImage.setBackgroundDrawable(KaKa.toDrawable(bargain.roleItems[position].selectBgImage));

		KaKa.setAbsoluteLayout(iv.raceImage, KaKa.scaleWidth(bargain.roleItems[position].clanImage), KaKa.scaleHeight(bargain.roleItems[position].clanImage),
				KaKa.scaleDp(49.5f), KaKa.toScaledPixels(3.3f));
		iv.raceImage.setBackgroundDrawable(KaKa.toDrawable(bargain.roleItems[position].clanImage));

		// Text views wrap their content, so only their offsets and scaled font sizes are set.
		// Power and damage share the second offset, 10.7, and differ only in the first.
		KaKa.setAbsoluteLayout(iv.nameText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				KaKa.scaleDp(6.7f), KaKa.toScaledPixels(1.3f));
		KaKa.setScaledTextSize(iv.nameText, 10);
		iv.nameText.setText(bargain.roleItems[position].charName);

		KaKa.setAbsoluteLayout(iv.powerText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				KaKa.scaleDp(5.3f), KaKa.toScaledPixels(10.7f));
		KaKa.setScaledTextSize(iv.powerText, 12);
		iv.powerText.setText(bargain.roleItems[position].power);

		KaKa.setAbsoluteLayout(iv.damageText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				KaKa.scaleDp(13.3f), KaKa.toScaledPixels(10.7f));
		KaKa.setScaledTextSize(iv.damageText, 12);
		iv.damageText.setText(bargain.roleItems[position].damage);

		// The level image comes next, then the two ability texts, which share the first offset of
		// 15.3 and differ in the second: 55.7 against 67.
		KaKa.setAbsoluteLayout(iv.levelImage, KaKa.scaleWidth(bargain.roleItems[position].levelImage), KaKa.scaleHeight(bargain.roleItems[position].levelImage),
				KaKa.scaleDp(3.3f), KaKa.toScaledPixels(48.7f));
		iv.levelImage.setBackgroundDrawable(KaKa.toDrawable(bargain.roleItems[position].levelImage));

		KaKa.setAbsoluteLayout(iv.skillText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				KaKa.scaleDp(15.3f), KaKa.toScaledPixels(55.7f));
		KaKa.setScaledTextSize(iv.skillText, 12);
		iv.skillText.setText(bargain.roleItems[position].abiText);

		KaKa.setAbsoluteLayout(iv.bonusSkillText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				KaKa.scaleDp(15.3f), KaKa.toScaledPixels(67f));
		KaKa.setScaledTextSize(iv.bonusSkillText, 12);
		iv.bonusSkillText.setText(bargain.roleItems[position].abiBonusText);

		return convertView;
	}
}
