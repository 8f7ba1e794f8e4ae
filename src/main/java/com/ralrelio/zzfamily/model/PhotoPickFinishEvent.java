/*
 * Carries a list of photo strings, storing the caller's list reference unchanged.
 */
package com.ralrelio.zzfamily.model;

import java.util.ArrayList;

public class PhotoPickFinishEvent {
    public ArrayList<String> photoList;

    public PhotoPickFinishEvent(ArrayList<String> photoList) {
        this.photoList = photoList;
    }
}
