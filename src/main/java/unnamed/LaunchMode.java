/*
 * Enumerates two launch modes, standard and single top.
 */
package unnamed;

/**
 * 启动模式
 *
 */

public enum LaunchMode {
    STANDARD,
    SINGLE_TOP
}
