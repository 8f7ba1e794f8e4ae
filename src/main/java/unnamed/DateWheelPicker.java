/*
 * Drives three linked wheels for year, month and day, in solar or lunar mode, and reports the
 * chosen date as a year-MM-dd string. setStartYear and setEndDate set the range, then
 * setSelectedDate builds the year list, positions and data map for the year, and cascades through
 * updateMonthWheel and updateDayWheel. A pick on any wheel updates the shared position fields and
 * reruns the cascade below it, ending in notifyListener. In lunar mode the year list starts one
 * year before startYear, and its first entry shows only the months from startMonth on, so month
 * indexes there carry an offset.
 */
package unnamed;

import com.ralrelio.common_watch.view.datepicker.wheelview.ArrayWheelAdapter;
import com.ralrelio.common_watch.view.datepicker.wheelview.OnItemSelectedListener;
import com.ralrelio.common_watch.view.datepicker.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DateWheelPicker {
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;

    /**
     * Label text currently shown on each wheel; setSelectedDate and the item listeners keep these
     * in step with the positions below.
     */
    public String selectedYear;
    public String selectedMonth;
    public String selectedDay;

    /**
     * Zero-based positions. On the lunar start year monthPosition indexes the full month list of
     * dataMap, while the month wheel shows a trimmed list indexed by monthPositionOffset.
     */
    public int yearPosition = 0;
    public int monthPosition = 0;
    public int dayPosition = 0;

    /**
     * yearItems is refilled in place by resetItems; monthItems and dayItems are replaced by the
     * build methods and may be the lists held in dataMap itself.
     */
    public List<String> yearItems = new ArrayList<>();
    public List<String> monthItems = new ArrayList<>();
    public List<String> dayItems = new ArrayList<>();

    //月份数据的偏移值
    public int monthPositionOffset = 0;

    /**
     * Data for the selected year. The "month" key holds month labels and the "day" key holds one
     * list of day labels per month, indexed by monthPosition.
     */
    public HashMap<String, Object> dataMap;

    /**
     * Must be set before setSelectedDate, because resetItems and every build method branch on it.
     */
    public boolean lunar;

    // 文字的大小
    public float textSize = 5f;

    // 显示模式
    public PickerMode mode;


    public int startYear;  // 开始年
    public int startMonth; // 开始月
    /**
     * Set by setEndDate as the lunar year number of the end date, so it can be compared with
     * startYear - 1 + yearPosition, the lunar year at the selected index.
     */
    public int startYearOffset;
    public int endYear;    // 结束年
    public int endMonth;   // 结束月
    /**
     * In lunar mode these are the counts of months and days kept in the end year and end month.
     */
    public int endMonthOffset;
    public int endDay;      // 结束日
    public int endDayOffset;
    public OnDateChangedListener listener;



    public enum PickerMode {
        YEAR_MONTH_DAY
    }

    public DateWheelPicker(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel, PickerMode mode) {
        this.mode = mode;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;


        // A new year reloads dataMap for the year text before updateMonthWheel, since both build
        // methods read dataMap.
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedYear = getItemText(index);
                yearPosition = index;
                dataMap = lunar ?
                        DateWheelHelper.getLunarData(getItemText(index)) :
                        DateWheelHelper.getSolarData(getItemText(index));
                updateMonthWheel();

            }
        });

        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // On the lunar start year the index points into the trimmed list, so it is kept as
                // the offset and shifted back to a full-year monthPosition.
                if (!isStartYearSelected()) {
                    selectedMonth = monthItems.get(index);
                    monthPosition = index;
                    updateDayWheel();
                } else {
                    selectedMonth = monthItems.get(index);
                    monthPositionOffset = index;
                    // Shifts back to a full-list index. With 12 months and 5 shown (months 8 to
                    // 12), index 0 gives monthPosition 0 + (12 - 5) = 7.
                    monthPosition = index + (((List<?>) dataMap.get("month")).size() - monthItems.size());
                    updateDayWheel();
                }

            }
        });

        dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedDay = dayItems.get(index);
                dayPosition = index;
                notifyListener();
            }
        });
    }

    public void setStartYear(int year) {
        this.startYear = year;


        String y = String.valueOf(year);
        // Converts the first month and day of the given year to lunar positions. The month
        // position plus one becomes startMonth, the lowest month count kept on the lunar start
        // year.
        HashMap<String, Object> dataMap = DateWheelHelper.toLunarPosition(y, 0, 0);
        // 年的position
        ((Integer) dataMap.get("yearPosition")).intValue();
        startMonth = (int) dataMap.get("monthPosition") + 1;
        ((Integer) dataMap.get("dayPosition")).intValue();
    }

    public void setEndDate(int year, int month, int day) {
        this.endYear = year;
        this.endMonth = month;
        this.endDay = day;


        String yearText = String.valueOf(year);
        // Uses startYear, so setStartYear must run first. endYear must be set before
        // setSelectedDate, because resetItems builds the year list up to it.
        HashMap<String, Object> dataMap = DateWheelHelper.toLunarPosition(yearText, month - 1, day - 1);
        this.startYearOffset = (int) dataMap.get("yearPosition") + startYear - 1;
        // One-based counts: a month position of 3 keeps 4 months in the end year, and a day
        // position of 9 keeps 10 days in the end month.
        this.endMonthOffset = (int) dataMap.get("monthPosition") + 1;
        this.endDayOffset = (int) dataMap.get("dayPosition") + 1;
    }

    //获取到选定的时间
    public String getFormattedDate() {
        int year;
        int month;
        int day;
        if (!lunar) {
            // In solar mode the positions are the date itself, offset from startYear, January and
            // day 1.
            year = this.yearPosition;
            month = this.monthPosition;
            day = this.dayPosition;
        } else {
            // The lunar list begins at startYear - 1, so index 0 stands for that year. The lunar
            // positions are converted back to solar ones before formatting.
            int y = this.yearPosition - 1 + startYear;
            HashMap<String, Object> dataMap = DateWheelHelper.toSolarPosition(String.valueOf(y), this.monthPosition, this.dayPosition);
            year = (int) dataMap.get("yearPosition") - 1;
            month = (int) dataMap.get("monthPosition");
            day = (int) dataMap.get("dayPosition");
        }
        // With yearPosition 3, monthPosition 2 and dayPosition 4 in solar mode, this gives
        // (startYear + 3) followed by "-03-05".
        return new StringBuffer().append(year + startYear).append("-")
                .append(String.format("%02d", month + 1))
                .append("-")
                .append(String.format("%02d", day + 1))
                .toString();
    }


    public void setSelectedDate(int year, int month, int day) {
        // Order matters here. resetItems sets the positions and dataMap, the year adapter is
        // installed, and updateMonthWheel then fills the month and day wheels before the selected
        // labels are read from them.
        resetItems(year, month, day);

        ArrayWheelAdapter adapter = new ArrayWheelAdapter();
        adapter.setItems(this.yearItems);
        yearWheel.setAdapter(adapter);
        yearWheel.setLabel("");

        yearWheel.setCurrentItem(this.yearPosition);
        updateMonthWheel();

        this.selectedYear = yearItems.get(yearPosition);
        // On the lunar start year the month wheel shows the trimmed list, so the label comes from
        // the offset index.
        this.selectedMonth = monthItems.get(isStartYearSelected() ? monthPositionOffset : monthPosition);
        this.selectedDay = dayItems.get(dayPosition);

        updateTextSize();
    }

    public void setListener(OnDateChangedListener listener) {
        this.listener = listener;
    }


    public final void updateTextSize() {
        float f = this.textSize;
        switch (this.mode) {
            case YEAR_MONTH_DAY:
                // YEAR_MONTH_DAY is the only mode, so the default 5 becomes 20 for all three
                // wheels.
                f = this.textSize * 4;
        }
        this.dayWheel.setTextSize(f);
        this.monthWheel.setTextSize(f);
        this.yearWheel.setTextSize(f);
    }

    public final boolean isStartYearSelected() {
        // True only in lunar mode with the first year entry chosen, the one whose month list is
        // trimmed to start at startMonth.
        return this.lunar && this.yearPosition == 0;
    }

    public final String getItemText(int position) {
        if (lunar) {
            // Lunar year labels carry a suffix appended in resetItems. This strips its last two
            // characters so the helper receives the bare year text.
            return this.yearItems.get(position).substring(0, this.yearItems.get(position).length() - 2);
        } else {
            return this.yearItems.get(position);
        }
    }

    /* 更新天数 */
    public final List<String> buildDayItems() {
        // Day labels for the selected month. It is the same list object held in dataMap when no
        // trimming applies.
        List<String> day = (List<String>) ((List) dataMap.get("day"))
                .get(monthPosition);
        // Trims only when the end year and the end month are both selected, comparing lunar
        // offsets in lunar mode and plain numbers in solar mode.
        if (this.lunar && startYearOffset == (startYear - 1 + this.yearPosition) && endMonthOffset == this.monthPosition + 1
                || !this.lunar && endYear == startYear + this.yearPosition && endMonth == this.monthPosition + 1
        ) {
            List<String> arrayList = new ArrayList<>();
            // Keeps the first endDay (solar) or endDayOffset (lunar) labels. With endDay 15 the
            // wheel offers days 1 to 15.
            for (int i = 0; i < (this.lunar ? endDayOffset : this.endDay); i++) {
                arrayList.add(day.get(i));
            }
            return arrayList;
        } else {
            return day;
        }
    }


    public final void updateDayWheel() {
        this.dayItems = buildDayItems();

        ArrayWheelAdapter adapter = new ArrayWheelAdapter();
        adapter.setItems(this.dayItems);
        this.dayWheel.setAdapter(adapter);

        // Keeps the day index valid after the month changes. Day index 30 in a 30-item list
        // becomes 29.
        this.dayPosition = this.dayPosition >= this.dayItems.size() ? this.dayItems.size() - 1 : this.dayPosition;
        this.dayWheel.setCurrentItem(this.dayPosition);

        notifyListener();
    }

    public final void resetItems(int year, int month, int day) {
        this.yearItems.clear();
        this.monthItems.clear();
        this.dayItems.clear();

        // Year labels run from startYear, or startYear - 1 in lunar mode, up to endYear inclusive.
        for (int i = this.lunar ? startYear - 1 : startYear; i <= this.endYear; i++) {
            this.yearItems.add(i + "" + (this.lunar ? DateWheelHelper.getLunarYearSuffix(i) : ""));
        }

        if (this.lunar) {
            String yearText = String.valueOf(year);
            HashMap<String, Object> dataMap = DateWheelHelper.toLunarPosition(yearText, month - 1, day - 1);

            // Lunar positions come from converting the given solar date. Month and day are passed
            // zero-based.
            this.yearPosition = (int) dataMap.get("yearPosition");
            this.monthPosition = (int) dataMap.get("monthPosition");
            this.dayPosition = (int) dataMap.get("dayPosition");

        } else {
            // Solar positions are plain differences. With year = startYear + 2, month 3 and day 1,
            // this gives 2, 2 and 0.
            this.yearPosition = year - startYear;
            this.monthPosition = month - 1;
            this.dayPosition = day - 1;
        }

        String y = String.valueOf(year);
        // In lunar mode the year index is mapped back to a lunar year number, matching the list
        // that starts at startYear - 1. The "年" suffix is what the helper lookups receive.
        y = this.lunar ? String.valueOf(this.yearPosition - 1 + startYear) : String.valueOf(y);
        this.dataMap = this.lunar ? DateWheelHelper.getLunarData(y + "年") : DateWheelHelper.getSolarData(y + "年");
    }

    /* 更新月份 */
    public final void updateMonthWheel() {
        // Full month list for the year. Its size against monthItems gives the trimmed amount on
        // the lunar start year.
        List<String> list = (List<String>) this.dataMap.get("month");

        this.monthItems = buildMonthItems();

        ArrayWheelAdapter adapter = new ArrayWheelAdapter();
        adapter.setItems(this.monthItems);
        this.monthWheel.setAdapter(adapter);

        if (isStartYearSelected()) {
            // On the start year the index must lie in the kept tail. With 12 months and 5 kept,
            // valid indexes are 7 to 11, and monthPosition 3 is moved to 11.
            this.monthPosition = this.monthPosition >= list.size() - this.monthItems.size() && this.monthPosition < list.size()
                    ? this.monthPosition : list.size() - 1;
        } else {
            // Outside the start year the index is clamped to the last shown month. For example, 11
            // becomes 3 when the end year shows 4 months.
            this.monthPosition = this.monthPosition < this.monthItems.size() ? this.monthPosition : this.monthItems.size() - 1;
        }
        if (isStartYearSelected()) {
            // Wheel index within the trimmed list. Continuing the example, 11 - (12 - 5) = 4.
            this.monthPositionOffset = this.monthPosition - (list.size() - this.monthItems.size());
        }

        this.monthWheel.setCurrentItem(isStartYearSelected() ? this.monthPositionOffset : this.monthPosition);

        // The month may have changed, so the day list is rebuilt, and that also notifies the
        // listener.
        updateDayWheel();
    }

    public final List<String> buildMonthItems() {
        List<String> month = (List<String>) this.dataMap.get("month");
        ArrayList<String> arrayList = new ArrayList<>();
        if (isStartYearSelected()) {
            int size = month.size();
            // Collects from the end down to index startMonth - 1. With 12 months and startMonth 8
            // it takes indexes 11 to 7, and the reverse restores ascending order.
            while (size >= this.startMonth) {
                arrayList.add(month.get(size - 1));
                size--;
            }
            Collections.reverse(arrayList);
            return arrayList;
        } else if ((!this.lunar || startYearOffset != (startYear - 1 + this.yearPosition)) && (this.lunar || this.endYear != startYear + this.yearPosition)) {
            return month;
        } else {
            // End year: keeps the first endMonth (solar) or endMonthOffset (lunar) months.
            for (int i = 0; i < (this.lunar ? endMonthOffset : this.endMonth); i++) {
                arrayList.add(month.get(i));
            }
            return arrayList;
        }
    }

    public interface OnDateChangedListener {
        void onDateChanged(String str);
    }

    /* 最后触发的 */
    public void notifyListener() {
        if (this.listener != null) {
            // Runs at the end of every day-wheel rebuild or pick, so the listener receives each
            // change of year, month or day.
            this.listener.onDateChanged(getFormattedDate());
        }
    }
}
