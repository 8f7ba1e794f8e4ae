/*
 * Checks that a PostcardInfo survives being written into a Bundle, flattened to a Parcel and read
 * back: id, image, message and canSend all come back equal.
 */
package com.ralrelio.xiaodupi.model;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A postcard handed between screens in a bundle comes back with its data. */
@RunWith(RobolectricTestRunner.class)
public class PostcardInfoTest {

    @Test
    public void aParceledPostcardKeepsItsData() {
        PostcardInfo card = new PostcardInfo();
        card.setId("12");
        card.setImage("http://127.0.0.1/files/postcard.png");
        card.setMessage("你好");
        card.setCanSend(1);
        Bundle out = new Bundle();
        out.putParcelable("postcard", card);

        Parcel parcel = Parcel.obtain();
        out.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end, so it must be rewound before the bundle
        // is read back from it.
        parcel.setDataPosition(0);
        Bundle in = Bundle.CREATOR.createFromParcel(parcel);
        // The bundle read back needs a class loader that knows PostcardInfo before getParcelable
        // can unpack the entry.
        in.setClassLoader(PostcardInfo.class.getClassLoader());
        PostcardInfo back = in.getParcelable("postcard");
        parcel.recycle();

        assertEquals("12", back.getId());
        assertEquals("http://127.0.0.1/files/postcard.png", back.getImage());
        assertEquals("你好", back.getMessage());
        assertEquals(1, back.getCanSend());
    }
}
