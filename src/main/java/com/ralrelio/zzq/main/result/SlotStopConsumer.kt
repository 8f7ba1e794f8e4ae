/*
 * Receives the looping slot sound after its delay, disposes it if present, then plays a separate
 * slot-stop sound effect.
 */
package com.ralrelio.zzq.main.result

import com.ralrelio.zzq.model.api.ApiProvider

import io.reactivex.functions.Consumer
import unnamed.SoundEffect as SlotMachine

object SlotStopConsumer : Consumer<SlotMachine?> {  // 停转时间到达
    override fun accept(sm: SlotMachine?) {
        sm?.run {
            dispose()
            ApiProvider.INSTANCE.soundApi().slotMachineStop().run()
        }
    }

}
