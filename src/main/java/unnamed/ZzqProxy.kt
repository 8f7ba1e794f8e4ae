package unnamed

/**
 * zzq's entry in the kit's proxy registry: AppDelegate registers it under "zzq" on
 * AppContextProvider at process start, so the kit can tell which apps run in this process.
 */
class ZzqProxy
