/*
 * Lets the user pick a date range on a calendar and returns it as two formatted day strings. The
 * calendar runs from ten years ago to one day after the current moment, in range mode with nothing
 * preselected. The select button reads the chosen dates and finishes with result code 111 and the
 * extras "startdate" and "enddate", which OrderManagerActivity reads in onActivityResult.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.tool.DateUtil;
import com.ixnevia.lovecloud.R;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.DefaultDayViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SelectDateRangeActivity extends BaseActivityNew {

    private CalendarPickerView calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date_range);
        setTitleText("选择时间");

        final Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -10);

        calendar = findViewById(R.id.calendar_view);

        calendar.setCustomDayView(new DefaultDayViewAdapter());

        final ArrayList<Date> dates = new ArrayList<Date>();

        calendar.setDecorators(Collections.<CalendarCellDecorator>emptyList());

        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, which still fits in an int before it is
        // added to the long timestamp.
        calendar.init(lastYear.getTime(), new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000))
                .inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(dates);

        this.findViewById(R.id.btn_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Date> selectedDates = calendar.getSelectedDates();
                // With no selection the button does nothing and the screen stays open.
                if (selectedDates.isEmpty()) {
                    return;
                }

                // The first and last selected dates are taken as the ends of the range, so a
                // single picked day gives the same string for both.
                String startdate = DateUtil.getYearMonthDay(selectedDates.get(0).getTime());

                String enddate = DateUtil.getYearMonthDay(selectedDates.get(selectedDates.size() - 1).getTime());
                Intent intent = new Intent().putExtra("startdate", startdate).putExtra("enddate", enddate);
                setResult(111, intent);
                finish();
            }
        });

    }
}
