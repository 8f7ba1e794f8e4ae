package com.ralrelio.common_watch.utils.skeleton.model

import unnamed.n7

/**
 * Data class with no defaults; equality and hashCode use backgroundFile alone.
 */
data class BackgroundModel(val backgroundFile: n7)
