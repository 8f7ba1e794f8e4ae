/*
 * Pairs an Int title with the list of ITool entries grouped under it.
 */
package com.ralrelio.dpmonitor.tools

data class ToolSection(var title:Int,var tools:List<ITool>) {

}
