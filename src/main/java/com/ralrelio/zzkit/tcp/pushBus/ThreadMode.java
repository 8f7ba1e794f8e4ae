package com.ralrelio.zzkit.tcp.pushBus;

/**
 * The thread mode for event.
 */
public enum ThreadMode {

    /**
     * Declaration order sets each ordinal; inserting or moving a constant shifts those after it.
     */
    SINGLE,
    /**
     * Run in computation thread.
     */
    COMPUTATION,

    /**
     * Run in io thread.
     */
    IO,

    /**
     * Run in current thread.
     * current thread maybe main thread or worker thread.
     */
    TRAMPOLINE,

    /**
     * Run in new thread everytime.
     */
    NEW_THREAD,
    /**
     * Run in main thread.
     */
    MAIN
}
