package com.ralrelio.common_watch.view.datepicker.wheelview;

/** Hears which item a {@link WheelView} settled on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
