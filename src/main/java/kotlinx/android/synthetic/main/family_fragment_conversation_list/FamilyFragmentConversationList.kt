/*
 * The views of layout family_fragment_conversation_list that Kotlin code reaches by their ids, as extension properties on the
 * Fragment that shows the layout, as the Kotlin Android Extensions plugin made them.
 */
package kotlinx.android.synthetic.main.family_fragment_conversation_list

import androidx.fragment.app.Fragment
import com.ralrelio.zzfamily.R

val Fragment.btnAddFriend: com.ralrelio.zzfamily.view.ScaleButton
    get() = requireView().findViewById(R.id.btnAddFriend)

val Fragment.rvConversation: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.rvConversation)
