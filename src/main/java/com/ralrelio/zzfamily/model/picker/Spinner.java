/*
 * Plain holder for a title, the right spinner's visibility, and each spinner's minimum, maximum
 * and current values.
 */
package com.ralrelio.zzfamily.model.picker;

public class Spinner {
    public String title;
    public boolean rightSpinnerVisible;
    public int leftSpinnerMin;
    public int leftSpinnerMax;
    public int leftCurrentItem;
    public int rightSpinnerMin;
    public int rightSpinnerMax;
    public int rightCurrentItem;
}
