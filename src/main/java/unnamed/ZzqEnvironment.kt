package unnamed

/**
 * zzq's environment, which AppDelegate gives AppWatch at start.
 */
class ZzqEnvironment : ZZXYEnv("zzq")
