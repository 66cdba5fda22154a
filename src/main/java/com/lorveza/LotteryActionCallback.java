package com.lorveza;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;

// Action callback for the lottery layer: reveals the award of the slot whose action stopped
final class LotteryActionCallback implements Action.Callback {
	/**
	 * Bound to one action and one award index. awardIndex picks the entry in KaKa.awardInfo shown
	 * when that action stops.
	 */
	final LotteryLayer lottery;
	int awardIndex;
	IntervalAction spinAction;

	public LotteryActionCallback(
			LotteryLayer layer, IntervalAction paramActionInterval,
			int paramInt) {
		this.lottery = layer;
		this.spinAction = paramActionInterval;
		this.awardIndex = paramInt;
	}

	@Override
	public final void onStart(int arg1) {

	}

	/**
	 * Matches the stopped action by identity against slotActions 0 to 7; the first match wins.
	 * Only when no slot matches is it compared with the main spinAction.
	 */
	@Override
	public final void onStop(int arg1) {

		if (lottery.slotActions[0] == spinAction) {
			// The texture name comes from the award type, so type 3 loads
			// "LotteryLayer/award_3.png"; the Short cast boxes the value for %d.
			lottery.slotSprites[0].setTexture(MainActivity.loadTexture(String.format(
							"LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			// Type 6 always shows a fixed one-count label. Every other type shows its count
			// followed by awardUnits[type], so awardUnits needs an entry for every type value that
			// can arrive.
			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.slotLabels[0].setText("1 张");
			} else {
				lottery.slotLabels[0].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.awardUnits[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.slotLabels[0].setVisible(true);

			// The slot is revealed only after its texture and label are set.
			LotteryLayer.showAwardSlot(lottery, 0);

		} else if (lottery.slotActions[1] == spinAction) {
			lottery.slotSprites[1].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.slotLabels[1].setText("1 张");
			} else {
				lottery.slotLabels[1].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.awardUnits[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.slotLabels[1].setVisible(true);

			LotteryLayer.showAwardSlot(lottery, 1);

		} else if (lottery.slotActions[2] == spinAction) {
			lottery.slotSprites[2].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.slotLabels[2].setText("1 张");
			} else {
				lottery.slotLabels[2].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.awardUnits[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.slotLabels[2].setVisible(true);

			LotteryLayer.showAwardSlot(lottery, 2);

		} else if (lottery.slotActions[3] == spinAction) {
			lottery.slotSprites[3].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.slotLabels[3].setText("1 张");
			} else {
				lottery.slotLabels[3].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.awardUnits[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.slotLabels[3].setVisible(true);

			LotteryLayer.showAwardSlot(lottery, 3);

		} else if (lottery.slotActions[4] == spinAction) {
			lottery.slotSprites[4].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.slotLabels[4].setText("1 张");
			} else {
				lottery.slotLabels[4].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.awardUnits[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.slotLabels[4].setVisible(true);

			LotteryLayer.showAwardSlot(lottery, 4);

		} else if (lottery.slotActions[5] == spinAction) {
			lottery.slotSprites[5].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.slotLabels[5].setText("1 张");
			} else {
				lottery.slotLabels[5].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.awardUnits[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.slotLabels[5].setVisible(true);

			LotteryLayer.showAwardSlot(lottery, 5);

		} else if (lottery.slotActions[6] == spinAction) {
			lottery.slotSprites[6].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.slotLabels[6].setText("1 张");
			} else {
				lottery.slotLabels[6].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.awardUnits[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.slotLabels[6].setVisible(true);

			LotteryLayer.showAwardSlot(lottery, 6);

		} else if (lottery.slotActions[7] == spinAction) {
			lottery.slotSprites[7].setTexture(MainActivity.loadTexture(String.format("LotteryLayer/award_%d.png",
							new Object[]{(Short)KaKa.awardInfo.awardTypes[awardIndex]})));

			if (KaKa.awardInfo.awardTypes[awardIndex] == 6) {
				lottery.slotLabels[7].setText("1 张");
			} else {
				lottery.slotLabels[7].setText(new StringBuilder(String.valueOf(KaKa.awardInfo.awardCounts[awardIndex]))
						.append(lottery.awardUnits[KaKa.awardInfo.awardTypes[awardIndex]]).toString());
			}
			lottery.slotLabels[7].setVisible(true);

			LotteryLayer.showAwardSlot(lottery, 7);

		} else if (lottery.spinAction == spinAction) {

			// A finished main spin calls finishSpin only when autoStop is on and stopIndex is -1.
			// Every other case resets the spin.
			if (lottery.autoStop) {
				if (lottery.stopIndex == -1) {
					LotteryLayer.finishSpin(lottery);
				} else {
					LotteryLayer.resetSpin(lottery);
				}
			} else {
				LotteryLayer.resetSpin(lottery);
			}

		}

	}

	/**
	 * Progress updates are ignored; only onStop has an effect.
	 */
	@Override
	public final void onUpdate(int paramInt, float paramFloat) {
	}

}
