/*
 * The views of layout fragment_xtc_shop_list that Kotlin code reaches by their ids, as extension properties on the
 * Dialog that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.fragment_xtc_shop_list

import android.app.Dialog
import com.ralrelio.zzfamily.R

val Dialog.rvShopList: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvShopList)

val Dialog.sbPay: com.ralrelio.common_watch.view.soundbutton.SoundButton
    get() = findViewById(R.id.sbPay)
