package com.ralrelio.zzfamily.model.picker;

import java.util.ArrayList;

/** One album (a media bucket) of the photo picker: its name and its photos. */
public class Album {
    public String name;
    public ArrayList<Photo> photos = new ArrayList<>();
}
