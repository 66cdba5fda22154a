/*
 * Reveals lottery card results when their animations end. One callback is built per animated
 * action, holding the award slot it reveals; onStop matches that action by reference against the
 * layer's eight scale actions and, on a match, shows the award image, count label and mark for
 * that card. When the action is the layer's spawn action instead, it decides whether picking
 * resumes or the remaining cards are revealed. Award data comes from the shared KaKa.awardInfo
 * arrays.
 */
package com.lorveza;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;

// Action callback for the lottery layer: reveals the award of the slot whose action stopped
final class LotteryActionCallback implements Action.Callback {
	final LotteryLayer lottery;
	/**
	 * Index into KaKa.awardInfo.awardTypes and awardCounts giving which award this card shows.
	 */
	int awardIndex;
	/**
	 * Action whose completion this callback handles; onStop compares it by reference, not by
	 * value.
	 */
	IntervalAction spinAction;

	public LotteryActionCallback(
			LotteryLayer layer, IntervalAction paramActionInterval,
			int paramInt) {
		this.lottery = layer;
		this.spinAction = paramActionInterval;
		this.awardIndex = paramInt;
	}

	/**
	 * Nothing happens when the action starts; all reveal work is done in onStop.
	 */
	@Override
	public final void onStart(int arg1) {

	}

	@Override
	public final void onStop(int arg1) {

		// Branches test scaleActions[0] through [7] in order and the first reference match wins;
		// card i always updates its own sprite, label and mark. An action that matches none of
		// them and is not the spawn action leaves everything unchanged.
		if (lottery.scaleActions[0] == spinAction) {
			// The texture file is chosen by award type, e.g. type 2 loads
			// "LotteryLayer/award_2.png".
			lottery.cardSprites[0].setTexture(MainActivity.loadTexture(String.format(
							"LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			// Award type 6 gets a fixed one-item label and ignores awardCounts.
			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.cardLabels[0].setText("1 张");
			} else {
				// Other types show the count followed by that type's unit name, e.g. count 50 and
				// type 2 give "50" plus unitNames[2], so every type must be a valid index into
				// unitNames.
				lottery.cardLabels[0].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.unitNames[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.cardLabels[0].setVisible(true);

			// The mark for card 0 is shown only after its image and label have been filled in.
			lottery.showLotteryMark(0);

		} else if (lottery.scaleActions[1] == spinAction) {
			lottery.cardSprites[1].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.cardLabels[1].setText("1 张");
			} else {
				lottery.cardLabels[1].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.unitNames[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.cardLabels[1].setVisible(true);

			lottery.showLotteryMark(1);

		} else if (lottery.scaleActions[2] == spinAction) {
			lottery.cardSprites[2].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.cardLabels[2].setText("1 张");
			} else {
				lottery.cardLabels[2].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.unitNames[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.cardLabels[2].setVisible(true);

			lottery.showLotteryMark(2);

		} else if (lottery.scaleActions[3] == spinAction) {
			lottery.cardSprites[3].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.cardLabels[3].setText("1 张");
			} else {
				lottery.cardLabels[3].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.unitNames[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.cardLabels[3].setVisible(true);

			lottery.showLotteryMark(3);

		} else if (lottery.scaleActions[4] == spinAction) {
			lottery.cardSprites[4].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.cardLabels[4].setText("1 张");
			} else {
				lottery.cardLabels[4].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.unitNames[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.cardLabels[4].setVisible(true);

			lottery.showLotteryMark(4);

		} else if (lottery.scaleActions[5] == spinAction) {
			lottery.cardSprites[5].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.cardLabels[5].setText("1 张");
			} else {
				lottery.cardLabels[5].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.unitNames[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.cardLabels[5].setVisible(true);

			lottery.showLotteryMark(5);

		} else if (lottery.scaleActions[6] == spinAction) {
			lottery.cardSprites[6].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.cardLabels[6].setText("1 张");
			} else {
				lottery.cardLabels[6].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.unitNames[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.cardLabels[6].setVisible(true);

			lottery.showLotteryMark(6);

		} else if (lottery.scaleActions[7] == spinAction) {
			lottery.cardSprites[7].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.cardLabels[7].setText("1 张");
			} else {
				lottery.cardLabels[7].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.unitNames[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.cardLabels[7].setVisible(true);

			lottery.showLotteryMark(7);

		} else if (lottery.spawnAction == spinAction) {

			// A picked card has turned: the first of a double award reopens picking, otherwise the rest turn.
			if (lottery.doubleAward) {
				// With a double award, picking is enabled again while secondIndex is still -1; any
				// other value moves on to revealing the remaining cards.
				if (lottery.secondIndex == -1) {
					lottery.enablePick();
				} else {
					lottery.showRemainingCards();
				}
			} else {
				// A single award goes straight to revealing the remaining cards.
				lottery.showRemainingCards();
			}

		}

	}

	/**
	 * Per-frame progress of the action is ignored.
	 */
	@Override
	public final void onUpdate(int paramInt, float paramFloat) {
	}

}
