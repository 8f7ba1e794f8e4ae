/*
 * Holds hint text containing "[XXX]" placeholders and the words that fill them, filled by Gson and
 * parcelable. getSpannable splits the text at each placeholder and puts the matching word,
 * highlighted in red, after each piece.
 */
package com.ralrelio.zzq.model.result

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.google.gson.annotations.SerializedName

data class HintTextInfo(
        @SerializedName("text") val text: String?,
        @SerializedName("replace_words") val replaceWords: List<String>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HintTextInfo> {
            override fun createFromParcel(parcel: Parcel) = HintTextInfo(
                    parcel.readString(),
                    parcel.createStringArrayList())
            override fun newArray(size: Int) = arrayOfNulls<HintTextInfo>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeStringList(replaceWords)
    }

    // Fills each "[XXX]" placeholder with the matching replace word, highlighted in red
    fun getSpannable(): Spannable {
        val textList =
                text?.split("[XXX]")
        val replaceWordList = replaceWords ?: arrayListOf()
        // split always returns at least one piece, so only a null text reaches this return, which
        // gives an empty builder.
        if (textList.isNullOrEmpty()) return SpannableStringBuilder(text ?: "")
        return SpannableStringBuilder().apply {
            textList.forEachIndexed { index, s ->
                append(s)
                // Word i follows piece i. For example, "A [XXX] B" with ["x"] splits into "A " and
                // " B" and gives "A x B". A missing or empty word leaves its slot blank.
                val replaceWord = replaceWordList.getOrNull(index)
                if (!replaceWord.isNullOrEmpty()) {
                    // The start is taken before the append, so the span covers only the inserted
                    // word.
                    val start = length
                    append(replaceWord)
                    setSpan(
                            ForegroundColorSpan(Color.parseColor("#FFED5A5A")),
                            start,
                            length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }
}
