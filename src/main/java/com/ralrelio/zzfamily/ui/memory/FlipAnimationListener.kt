package com.ralrelio.zzfamily.ui.memory
