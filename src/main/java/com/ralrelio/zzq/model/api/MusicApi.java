/*
 * Declares the game's sounds as an interface, implemented by what MusicManager returns to
 * ApiProvider. Each method's @SoundId names one sound. The two methods marked @Looped, battleBgm
 * and match, return a LoopSound, and all the others return a SoundEffect.
 */
package com.ralrelio.zzq.model.api;

import unnamed.Looped;
import unnamed.LoopSound;
import unnamed.SoundEffect;
import unnamed.SoundId;

public interface MusicApi {
    @SoundId(id = "user_add_hp")
    SoundEffect awardSound();

    @SoundId(id = "battle_music_0")  //战斗bgm
    @Looped
    LoopSound battleBgm();

    @SoundId(id = "start_count_down")
    SoundEffect countdown();

    @SoundId(id = "battle_xiaodup_raise_two_hands")  //小度吃糖
    SoundEffect eatSugar();

    @SoundId(id = "game_faild")
    SoundEffect gameFailed();

    @SoundId(id = "level_finish_fail")
    SoundEffect gameTie();

    @SoundId(id = "game_win")
    SoundEffect gameWin();

    @SoundId(id = "task_get_award")
    SoundEffect getAward();

    @SoundId(id = "lightning")
    SoundEffect lightning();

    @Looped
    @SoundId(id = "match")         //匹配时候的bgm
    LoopSound match();

    @SoundId(id = "skill_treetospring")
    SoundEffect progressIncrease();

    @SoundId(id = "open_box")
    SoundEffect slotMachineStop();

    @SoundId(id = "skill_insidious")   //抽老虎机蓄力
    SoundEffect slotMachineRun();

    @SoundId(id = "take_picture")
    SoundEffect takePicture();

    /**
     * The three xdp methods pair with gameFailed, gameTie and gameWin but use their own sound ids.
     */
    @SoundId(id = "kelongshouji")    //小度战败
    SoundEffect xdpFailed();

    @SoundId(id = "kelongpenshui")        //小度平局
    SoundEffect xdpTie();

    @SoundId(id = "battle_xiaodup_laugh") //小度战胜
    SoundEffect xdpWin();
}
