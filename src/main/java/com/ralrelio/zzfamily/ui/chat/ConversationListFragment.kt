package com.ralrelio.zzfamily.ui.chat

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrelio.zzfamily.base.BaseBindingFragment
import com.ralrelio.zzfamily.databinding.FamilyFragmentConversationListBinding
import com.ralrelio.zzfamily.model.chat.ChatUserConversation
import com.ralrelio.zzfamily.model.chat.IChatConversation
import kotlinx.android.synthetic.main.family_fragment_conversation_list.*
import unnamed.ClickGuard as ClickEventManager
import unnamed.DebugLogger
import unnamed.DeepLinkSearch
import unnamed.FamilyAppCache
import unnamed.ClickDebouncer as RouteGuard
import unnamed.RedDotManager
import unnamed.ToastHelper

/**
 * 会话列表
 */
class ConversationListFragment : BaseBindingFragment() {

    val mBinding: FamilyFragmentConversationListBinding by lazy(LazyThreadSafetyMode.NONE) {
        FamilyFragmentConversationListBinding.inflate(layoutInflater)
    }

    override fun getViewBinding() = mBinding

    val vm by viewModels<ConversationListViewModel>()

    private lateinit var mAdapter: ChatConversationAdapter

    override fun initView2(savedInstanceState: Bundle?) {
        initView()
        loadConversations()
        observeConversations()
    }

    fun initView() {
        rvConversation.itemAnimator?.changeDuration = 0
        mAdapter = ChatConversationAdapter()
        mBinding.conversationList.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickEventManager.onItemClick(adapter, view, position)) return@setOnItemClickListener
            val conversation = mAdapter.getItem(position)!!
            when (conversation.getItemType()) {
                1 -> {
                    ChatActivity.companion.start(
                        requireContext(),
                        (conversation as ChatUserConversation).dpConversation.convTarget.targetId
                    )
                    conversation.dpConversation.unReadCount = 0
                    mAdapter.notifyItemChanged(position, 1001)
                }
                2 -> {
                    ToastHelper.show("点击了功能回话")
                }
            }

        }
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<IChatConversation>() {
            override fun areItemsTheSame(oldItem: IChatConversation, newItem: IChatConversation): Boolean {
                if (oldItem is ChatUserConversation && newItem is ChatUserConversation) {
                    return oldItem.dpConversation.convTarget.targetId == newItem.dpConversation.convTarget.targetId
                }
                return oldItem.getItemType() == newItem.getItemType()
            }

            override fun areContentsTheSame(oldItem: IChatConversation, newItem: IChatConversation): Boolean {
                return when (oldItem.javaClass) {
                    ChatUserConversation::class.java -> {
                        val old = oldItem as ChatUserConversation
                        val new = newItem as ChatUserConversation
                        old.dpConversation.convTarget.targetId == new.dpConversation.convTarget.targetId &&
                                old.dpConversation.convTarget.name == new.dpConversation.convTarget.name &&
                                old.dpConversation.convTarget.avatar == new.dpConversation.convTarget.avatar &&
                                old.dpConversation.convTarget.description == new.dpConversation.convTarget.description &&
                                old.dpConversation.lastMessage == new.dpConversation.lastMessage &&
                                old.dpConversation.unReadCount == new.dpConversation.unReadCount
                    }
                    else -> true
                }
            }
        })
        btnAddFriend.setOnClickListener { view ->
            if (ClickEventManager.onClick(view)) return@setOnClickListener
            if (RouteGuard.isRapidClick()) return@setOnClickListener
            ARouter.getInstance()
                .build("/zzfamily/AddFriend").apply {
                    if (DeepLinkSearch.INSTANCE.hasSearchCode()) {
                        withString("zz_code", DeepLinkSearch.INSTANCE.getSearchCode())
                            .withString("source", DeepLinkSearch.INSTANCE.getSource())
                        DeepLinkSearch.INSTANCE.clearState()
                        RedDotManager.setState(
                            "apply_friend",
                            (FamilyAppCache.INSTANCE.getAppInfo()?.friendApplyRedNum ?: 0) > 0
                        )
                    }
                }
                .navigation()
        }
    }

    fun loadConversations() {
        vm.loadConversations()
    }

    fun observeConversations() {
        vm.conversationLiveData.observe(viewLifecycleOwner, Observer {
            DebugLogger.appDebugLog("会话列表", it)
            if (mAdapter.data.isNotEmpty()) {
                mAdapter.setDiffNewData(it.toMutableList())
            } else {
                mAdapter.setNewData(it.toMutableList())
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
