package com.ralrelio.common_watch.model

/**
 * routers is a var, so the whole list can be replaced.
 */
data class BlockRouter(var routers:List<BlockRouterModel>)
