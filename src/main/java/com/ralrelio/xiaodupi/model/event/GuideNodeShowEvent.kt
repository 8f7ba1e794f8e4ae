/*
 * Carries one guide node keyword, compared by value as a data class.
 */
package com.ralrelio.xiaodupi.model.event

import unnamed.GuideNode

data class GuideNodeShowEvent(val keyword: GuideNode.GuideNodeKeyword)
