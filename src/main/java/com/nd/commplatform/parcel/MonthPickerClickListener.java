/*
 * Title-button handler for RechargeRecordsView that shows a single-choice dialog of the six most
 * recent months, newest first, with the month currently filtering the list pre-checked. Choosing
 * an item converts its index back into a year and 0-based month and passes them to setYearMonth,
 * which reloads the list only when the choice differs.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.Vector;

class MonthPickerClickListener implements View.OnClickListener
{
    final RechargeRecordsView recordsView;

    MonthPickerClickListener(RechargeRecordsView rechargeRecordsView)
    {
        this.recordsView = rechargeRecordsView;
    }

    @Override
    public void onClick(View v)
    {
        // Both values are -1 until a month has been chosen, so no item matches and the first item
        // stays checked.
        int selectedYear = recordsView.getSelectedYear();
        int selectedMonth = recordsView.getSelectedMonth();
        int currentYear = DateUtils.getCurrentYear();
        int currentMonth = DateUtils.getCurrentMonth();
        // first item selected by default
        int selectedIndex = 0;
        Vector<String> chooseItems = new Vector<String>();
        int year = currentYear, month = currentMonth;
        // list 6 month, start from this month
        for (int i = 0; i < 6; ++i)
        {
            // Months are 0-based, so one is added for display; with current month index 1 in year
            // Y, the items read months 2, 1, 12, 11, 10 and 9, with the last four in year Y-1
            // after the wrap below.
            chooseItems.add(recordsView.getContext().getString(StringRes.yearMonthFormat, year, month + 1));
            if (selectedYear == year && selectedMonth == month)
            {
                selectedIndex = i;
            }
            --month;
            if (month < 0)
            {
                month = 11;
                --year;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(recordsView.getContext());
        builder.setSingleChoiceItems(chooseItems.toArray(new CharSequence[chooseItems.size()]),
                                     selectedIndex,
                                     new DialogInterface.OnClickListener()
                                     {
                                         public void onClick(DialogInterface dialog, int which)
                                         {
                                             // The index counts months back from the current one;
                                             // with current month 1 and which 3, month becomes -2,
                                             // then 10 in the previous year after one pass of the
                                             // loop.
                                             int month = currentMonth - which;
                                             int year = currentYear;
                                             while (month < 0)
                                             {
                                                 month += 12;
                                                 --year;
                                             }
                                             recordsView.setYearMonth(year, month);
                                             dialog.cancel();
                                         }
                                     });

        // Cancel only closes the dialog and leaves the filter unchanged.
        builder.setNegativeButton(StringRes.cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });

        builder.show();
    }
}
