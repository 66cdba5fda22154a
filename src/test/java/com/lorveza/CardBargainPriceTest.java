package com.lorveza;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The market sale's fee by price band: the after-tax price drops at each band's edge. */
@RunWith(RobolectricTestRunner.class)
public class CardBargainPriceTest {
	@Test
	public void eachBandTakesItsFee() {
		int[][] cases = { { 30, 28 }, { 31, 28 }, { 350, 318 }, { 351, 305 }, { 1800, 1565 }, { 1801, 1500 } };
		for (int[] c : cases) {
			assertEquals("price " + c[0], c[1], CardBargain.afterTaxPrice(c[0]));
		}
	}
}
