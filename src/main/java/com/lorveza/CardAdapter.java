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
		return bargain.cardItems.length;
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {

		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder iv = new CardViewHolder(bargain);
		convertView = inflater.inflate(R.layout.card_bargain_card_style_show, null);
		iv.dbImageView = (ImageView) convertView.findViewById(R.id.card_bargain_db_sn);
		iv.selectBgView = (ImageView) convertView.findViewById(R.id.card_select_bg);
		iv.clanImageView = (ImageView) convertView.findViewById(R.id.card_bargain_clan_sn);
		iv.charNameText = (TextView) convertView.findViewById(R.id.card_bargain_char_name);
		iv.powerText = (TextView) convertView.findViewById(R.id.card_bargain_char_power);
		iv.damageText = (TextView) convertView.findViewById(R.id.card_bargain_char_damage);
		iv.levelImageView = (ImageView) convertView.findViewById(R.id.card_bargain_level);
		iv.abiText = (TextView) convertView.findViewById(R.id.card_bargain_char_abi_text);
		iv.abiBonusText = (TextView) convertView.findViewById(R.id.card_bargain_char_abi_bon_text);
		convertView.setTag(iv);

		KaKa.setAbsoluteLayout(iv.dbImageView, KaKa.scaleWidth(bargain.cardItems[position].dbImage), KaKa.scaleHeight(bargain.cardItems[position].dbImage),
				KaKa.scaleDp(1.3f), KaKa.toScaledPixels(9.3f));
		iv.dbImageView.setBackgroundDrawable(KaKa.toDrawable(bargain.cardItems[position].dbImage));

		KaKa.setAbsoluteLayout(iv.selectBgView, KaKa.scaleWidth(bargain.cardItems[position].selectBgImage), KaKa.scaleHeight(bargain.cardItems[position].selectBgImage),
				0, 0);
		iv.selectBgView.setBackgroundDrawable(KaKa.toDrawable(bargain.cardItems[position].selectBgImage));

		KaKa.setAbsoluteLayout(iv.clanImageView, KaKa.scaleWidth(bargain.cardItems[position].clanImage), KaKa.scaleHeight(bargain.cardItems[position].clanImage),
				KaKa.scaleDp(49.5f), KaKa.toScaledPixels(3.3f));
		iv.clanImageView.setBackgroundDrawable(KaKa.toDrawable(bargain.cardItems[position].clanImage));

		KaKa.setAbsoluteLayout(iv.charNameText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				KaKa.scaleDp(6.7f), KaKa.toScaledPixels(1.3f));
		KaKa.setScaledTextSize(iv.charNameText, 10);
		iv.charNameText.setText(bargain.cardItems[position].charName);

		KaKa.setAbsoluteLayout(iv.powerText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				KaKa.scaleDp(5.3f), KaKa.toScaledPixels(10.7f));
		KaKa.setScaledTextSize(iv.powerText, 12);
		iv.powerText.setText(bargain.cardItems[position].power);

		KaKa.setAbsoluteLayout(iv.damageText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				KaKa.scaleDp(13.3f), KaKa.toScaledPixels(10.7f));
		KaKa.setScaledTextSize(iv.damageText, 12);
		iv.damageText.setText(bargain.cardItems[position].damage);

		KaKa.setAbsoluteLayout(iv.levelImageView, KaKa.scaleWidth(bargain.cardItems[position].levelImage), KaKa.scaleHeight(bargain.cardItems[position].levelImage),
				KaKa.scaleDp(3.3f), KaKa.toScaledPixels(48.7f));
		iv.levelImageView.setBackgroundDrawable(KaKa.toDrawable(bargain.cardItems[position].levelImage));

		KaKa.setAbsoluteLayout(iv.abiText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				KaKa.scaleDp(15.3f), KaKa.toScaledPixels(55.7f));
		KaKa.setScaledTextSize(iv.abiText, 12);
		iv.abiText.setText(bargain.cardItems[position].abiText);

		KaKa.setAbsoluteLayout(iv.abiBonusText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				KaKa.scaleDp(15.3f), KaKa.toScaledPixels(67f));
		KaKa.setScaledTextSize(iv.abiBonusText, 12);
		iv.abiBonusText.setText(bargain.cardItems[position].abiBonusText);

		return convertView;
	}
}
