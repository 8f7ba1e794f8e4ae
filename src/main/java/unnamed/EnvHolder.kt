package unnamed

/**
 * Holds the environment in force: the app's [EnvConfig] (set at start through
 * AppWatch.setEnvironment) and the environment type chosen on the debug screens (1 online).
 */
object EnvHolder {
    @JvmField
    val instance: EnvHolder = this

    private var env: EnvConfig = EnvConfig()
    private var type = 1

    @JvmStatic
    fun currentEnv(): EnvConfig = env

    fun setEnv(env: EnvConfig) {
        this.env = env
    }

    fun setEnv(type: Int) {
        this.type = type
    }

    fun getEnvironment(): Int = type
}
