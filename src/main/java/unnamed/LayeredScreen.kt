package unnamed

import java.util.Collections
import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20

/**
 * 图层化管理的主 [桌面][Screen].
 */
class LayeredScreen : ApplicationAdapter() {

    /** 已初始化的 */
    protected var initialized = false

    /** 已渲染的 */
    protected var rendered = false

    /** 列表 */
    private val listeners: MutableList<ScreenListener> = Collections.synchronizedList(mutableListOf())

    /** 图层 */
    private val layers = listOf<RenderListener>(
        BackgroundLayer(),
        ParticleLayer(),
        SkeletonViewer()
    )

    /**
     * 查找图层.
     * 通过 [Class] 获取唯一的 [RenderListener] 实例.
     *
     * @param clazz [Class].
     * @return 对应 [Class] 的 [RenderListener] 实例.
     */
    fun <T : RenderListener> findLayer(clazz: Class<T>): T = layers.find { it.javaClass == clazz } as T

    /**
     * 桌面创建: 图层在有 GL 上下文的线程上建立.
     */
    override fun create() {
        layers.forEach(RenderListener::create) // 图层
    }

    /**
     * 桌面销毁.
     */
    override fun dispose() {
        layers.forEach(RenderListener::dispose) // 图层
        // Listeners are disposed and then removed, while the fixed layer list is kept.
        listeners.forEach(ScreenListener::dispose) // 侦听
        listeners.clear()
    }

    /**
     * 大小变换.
     *
     * @param width      宽.
     * @param height     高.
     */
    override fun resize(width: Int, height: Int) {
        layers.forEach { layer -> layer.resize(width, height) } // 图层
        listeners.forEach { layer -> layer.resize(width, height) } // 侦听
    }

    /**
     * 桌面暂停.
     */
    override fun pause() {
        layers.forEach(RenderListener::pause) // 图层
        listeners.forEach(ScreenListener::pause) // 侦听
    }

    /**
     * 桌面渲染.
     */
    override fun render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT) // 清屏并清栈

        Gdx.gl.glClear(GL20.GL_STENCIL_BUFFER_BIT)

        // Once both flags are true, each frame only clears the buffers and draws nothing.
        if (initialized && rendered) {
            return
        }

        // Set after the clears, so this color applies from the next frame's glClear.
        Gdx.gl.glClearColor(0F, 0F, 0F, 0F)

        // Everything is updated before anything is drawn, and in every phase layers run before
        // listeners.
        updateLayers() // 更新图层

        drawLayers() // 绘制图层

        layers.forEach { layer -> layer.onRenderFinished() } // 渲染完成图层绘制回调

        listeners.forEach { layer -> layer.onRenderFinished() } // 渲染完成侦听器绘制回调

        this.rendered = true
    }

    fun drawLayers() {
        layers.forEach(RenderListener::draw) // 图层
        listeners.forEach(ScreenListener::draw) // 侦听
    }

    fun updateLayers() {
        layers.forEach(RenderListener::loadModel) // 载入别的线程交来的模型
        layers.forEach(RenderListener::update) // 图层
        listeners.forEach(ScreenListener::update) // 侦听
    }

    private val frameRate = 24.0
}
