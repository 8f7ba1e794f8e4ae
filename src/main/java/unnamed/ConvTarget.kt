package unnamed

import com.ralrelio.common_watch.model.level.LevelInfo

/**
 * Who a conversation is with: the peer's id (the messages' targetId), name, avatar, description,
 * level and VIP tags, as the conversation list shows them.
 */
open class ConvTarget(
    val targetId: String = "",
    private val name: String? = null,
    val avatar: String? = null,
    private val description: String? = null,
    private val category: LevelInfo? = null,
    private val tags: List<String>? = null
) : ContentInfo {
    override fun getName(): String? = name
    override fun getUrl(): String? = avatar
    override fun getDescription(): String? = description
    override fun getCategory(): LevelInfo? = category
    override fun getTags(): List<String>? = tags
    override fun getSource(): String? = null
}
