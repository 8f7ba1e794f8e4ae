package unnamed

import android.text.InputFilter
import android.text.Spanned
import com.ralrelio.zzfamily.App
import com.ralrelio.zzfamily.R

/**
 * Keeps a text input to [max] characters; what goes past is cut off and, with [toastOnLimit], a
 * toast tells the limit.
 */
class TextLengthLimit @JvmOverloads constructor(
    private val max: Int,
    private val toastOnLimit: Boolean = true
) : InputFilter {

    private val lengthFilter = InputFilter.LengthFilter(max)

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = lengthFilter.filter(source, start, end, dest, dstart, dend)
        if (result != null && toastOnLimit) {
            ToastHelper.show(App.getContext().getString(R.string.family_text_length_limit, max))
        }
        return result
    }
}
