/*
 * Advanced-search filter screen: three text fields open single-choice dialogs for sex, age range
 * and area. The dialog listeners write the picks into the package-visible fields sex, ageBegin,
 * ageEnd, province and city. Age is picked as begin then end, and area as province then city; in
 * each pair the first dialog's listener opens the second dialog. Unlimited is always the last
 * option and is stored as null. The title bar's right button is wired to this view's onClick,
 * which turns the stored fields into an NdAdvanceSearch and opens the result page.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.entry.NdAdvanceSearch;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.widget.AreaCsv;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class SearchFilterView extends
        NdFrameInnerContent implements View.OnClickListener {	
	/**
	 * These are the inclusive bounds of the ages offered in the age dialogs.
	 */
	private static final int MIN_AGE = 12;
	private static final int MAX_AGE = 80;

	protected TextView sexView;
	protected TextView ageView;
	protected TextView areaView;
	protected FieldClickListener clickListener;

	// 搜索条件
	NdSex sex;
	/**
	 * Ages are kept as the chosen option strings, with null meaning unlimited; onClick parses them
	 * to ints.
	 */
	String ageBegin;
	String ageEnd;
	/**
	 * Province and city hold codes from AreaCsv.getCode, not display names; null means unlimited.
	 */
	String province;
	String city;

	public SearchFilterView(Context context) {
		super(context);
	}

	public SearchFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Converts the stored sex to its label so the dialog can preselect the matching option.
	 */
	void showSexDialog(NdSex sex) {
		showSexOptions(sexToLabel(sex));
	}
	
	private final void showSexOptions(final String sex) {		
		
		int max_index = 2;
		String[] options = new String[max_index + 1];
		options[0] = getContext().getString(StringRes.male);
		options[1] = getContext().getString(StringRes.female);
		options[2] = getContext().getString(StringRes.unlimited);
		int selectedIndex = -1;
		for (int i = 0; i <= max_index; i++) {
			if (sex.equalsIgnoreCase(options[i].toString())) {
				selectedIndex = i;
			}
		}
		// With no stored sex the label is empty and nothing matches, so index 2 (unlimited) is
		// preselected.
		if (selectedIndex < 0) {
			selectedIndex = 2;
		}
		new AlertDialog.Builder(getContext())
		    .setSingleChoiceItems(options, selectedIndex, new SexChoiceListener(this, options))
			.setNegativeButton(StringRes.cancel, new SexCancelListener(this))
			.show();		
	}
	
	/**
	 * Returns the localized label for Male or Female, and an empty string for null or any other
	 * value.
	 */
	private String sexToLabel (NdSex sex) {
		int res = -1;
		if (sex == NdSex.Male) {
			res = StringRes.male;
		} else if (sex == NdSex.Female) {
			res = StringRes.female;
		}
		if (res < 0) {
			return "";
		} else {
			return getContext().getString(res);
		}
	}
	
	/**
	 * Opens page 3005 through PageRouter with no message; SearchMenuView calls this for its
	 * advanced-search item.
	 */
	public static void openSearchPage() {
		PageRouter.openPage(3005, null);
	}

	/**
	 * Shows the cities of the named province with unlimited appended last. An empty city falls
	 * back to the unlimited label, which matches that last entry and is preselected.
	 */
	void showCityDialog(String province, String city) {
		if (city == null || city.trim().equals("")) {
			city = super.getContext().getString(StringRes.unlimited);
		}
		// 获取该省下的城市列表
		List<String> list = AreaCsv.getInstance(getContext()).getCities(province);
	    // A province with at most one city gets no city dialog; the label shows just the province,
	    // and city keeps its old value.
	    if (list.size() <= 1) {
	    	areaView.setText(province);
	    	return;
	    }
	    // 在list最后加入"不限"
	    list.add(super.getContext().getString(StringRes.unlimited));
		// 使市区对话框默认为"不限"
		int selectedIndex = -1;
		for (int i = 0; i < list.size(); i++) {
			if (city.equalsIgnoreCase(list.get(i))) {
				selectedIndex = i;
			}
		}
		// 显示城市对话框
		new AlertDialog.Builder(getContext())
				.setSingleChoiceItems(
						list.toArray(new CharSequence[list.size()]),
						selectedIndex, new CityChoiceListener(this, list, province))
				.setNegativeButton(StringRes.cancel, new CityCancelListener(this))
				.show();
	}

	private void showAgeBegin(String begin) {
		showAgeBeginDialog(begin);
	}

	final void showAgeBeginDialog(String begin) {
		// A null or blank begin becomes the unlimited label, so the last option is preselected.
		if (begin == null || begin.trim().equals("")) {
			begin = super.getContext().getString(StringRes.unlimited);
		}
		// 年龄MIN_AGE到MAX_AGE，最后一项为"不限"
		int max_index = MAX_AGE - MIN_AGE + 1 + 1;
		String[] options = new String[max_index];
		int selectedIndex = -1;
		for (int i = 0; i < max_index; i++) {
			if (i == max_index - 1) {
				options[i] = super.getContext().getString(StringRes.unlimited);
			} else {
				options[i] = String.valueOf(MIN_AGE + i);
			}
			if (begin.equalsIgnoreCase(options[i].toString())) {
				selectedIndex = i;
			}
		}
		new AlertDialog.Builder(getContext())
		    .setSingleChoiceItems(options, selectedIndex, new AgeBeginChoiceListener(this, options))
			.setNegativeButton(StringRes.cancel, new AgeBeginCancelListener(this))
			.show();
	}
	
	/**
	 * Takes a province code, turns it back into its display name and opens the province dialog
	 * with that name preselected.
	 */
	void showCityDialogFor(String province) {
		showProvinceDialog(AreaCsv.getInstance(getContext()).getName(province));
	}
	
	private final void showProvinceDialog(String province) {
		List<String> provinceList = AreaCsv.getInstance(getContext()).getProvinces();
		// selectedIndex is found before unlimited is appended, so with no matching province no
		// item is checked, unlike the city dialog.
		int selectedIndex = -1;
		for (int i = 0; i < provinceList.size(); i++) {
			if (province.equalsIgnoreCase(provinceList.get(i))) {
				selectedIndex = i;
			}
		}
		provinceList.add(super.getContext().getString(StringRes.unlimited));
		new AlertDialog.Builder(getContext())
			.setSingleChoiceItems(provinceList.toArray(new CharSequence[provinceList
					.size()]), selectedIndex,
					new ProvinceChoiceListener(this, provinceList))
					.setNegativeButton(StringRes.cancel, new ProvinceCancelListener(this))
				.show();

	}
	
	
	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.searchFilter,
				null);
	}

	@Override
	protected void initTitleBar() {
		Context context = super.getContext();
		showTitleBar = true;
		showBackButton = true;
		title = context.getString(StringRes.advancedSearch);
		showRightButton = true;
		rightButtonText = context.getString(StringRes.search);
		// Setting this view as the right-button listener makes the search button call onClick
		// below.
		rightButtonListener = this;
		showBottomBar = true;
		cacheable = false;
	}

	@Override
	protected void initContentView(View contentView) {
		// One listener serves all three fields and tells them apart by view identity.
		clickListener = new FieldClickListener(this);
		
		sexView = (TextView) contentView
				.findViewById(IdRes.sexText);
		sexView.setOnClickListener(clickListener);
		ageView = (TextView) contentView
				.findViewById(IdRes.ageText);
		ageView.setOnClickListener(clickListener);
		areaView = (TextView) contentView
				.findViewById(IdRes.areaText);
		areaView.setOnClickListener(clickListener);
	}
	
	/**
	 * Lists ages from begin (or 12 when begin is null) up to MAX_AGE, then unlimited. For example,
	 * begin "30" gives 80 - 30 + 2 = 52 options: 30 to 80 at indexes 0 to 50 and unlimited at 51.
	 */
	public void showAgeEndDialog(String begin, String end) {
		// An empty end, as AgeBeginChoiceListener passes, preselects unlimited.
		if (end == null || end.trim().equals("")) {
			end = super.getContext().getString(StringRes.unlimited);
		}
		int min_age;
		if (begin == null) {
			min_age = 12;
		} else {
			min_age = Integer.parseInt(begin);
		}
		int max_index = MAX_AGE - min_age + 1 + 1;
		String[] options = new String[max_index];
		int selectedIndex = -1;
		for (int i = 0; i < max_index; i++) {
			if (i == max_index - 1) {
				options[i] = super.getContext().getString(StringRes.unlimited);
			} else {
				options[i] = String.valueOf(min_age + i);
			}
			if (end.equalsIgnoreCase(options[i].toString())) {
				selectedIndex = i;
			}
		}
		new AlertDialog.Builder(getContext())
		    .setSingleChoiceItems(options, selectedIndex, new AgeEndChoiceListener(this, options))
			.setNegativeButton(StringRes.cancel, new AgeEndCancelListener(this))
			.show();
	}

	@Override
	protected void onShow(boolean visible, int animate) {
	}

	@Override
	public void onClick(View v) {
		NdAdvanceSearch advanceSearchParam = new NdAdvanceSearch();
		
		// Unset ages become -1 in the search parameters, while sex, province and city are passed
		// as they are, null when unlimited.
		int ad_CondiSearch_ageBegin = -1;
		if (ageBegin != null && !ageBegin.equals("")) {
			ad_CondiSearch_ageBegin = Integer.parseInt(ageBegin);
		}
		int ad_CondiSearch_ageEnd = -1;
		if (ageEnd != null && !ageEnd.equals("")) {
			ad_CondiSearch_ageEnd = Integer.parseInt(ageEnd);
		}
		advanceSearchParam.setAgeBegin(ad_CondiSearch_ageBegin);
		advanceSearchParam.setAgeEnd(ad_CondiSearch_ageEnd);
		advanceSearchParam.setSex(sex);
		advanceSearchParam.setProvince(province);
		advanceSearchParam.setCity(city);

		// Hands the condition to the result page; SearchResultView.startSearch does the routing.
		SearchResultView.startSearch(advanceSearchParam);
		
	}
}
