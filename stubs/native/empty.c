/*
 * Stand-in for the native libraries c++_shared (the C++ runtime) and zztcp_shared (the socket
 * channel's native code), which com.ralrelio.zztcp.ZLog loads before zzlog. The zzlog stand-in needs
 * nothing from them and no Java class declares natives of theirs, so they hold no code.
 */
