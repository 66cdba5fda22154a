/*
 * Frees the game-over screen's textures on a background thread. Constructing the object is enough:
 * the constructor starts the thread, and run() asks the shared TextureManager to remove a fixed
 * list of images under assets/GameOver, grouped as backgrounds, buttons and level-up art. Nothing
 * is returned or signalled when removal ends, so callers cannot wait on it through this class.
 */
package com.lorveza;

import com.wiyun.engine.opengl.TextureManager;

/**
 * 释放 game over 页面纹理的线程。
 */
public final class GameStartTask extends Thread {
    /**
     * Starts itself, so callers must not call start() again; a second start() on the same Thread
     * throws IllegalThreadStateException.
     */
    GameStartTask() {
        this.setPriority(Thread.NORM_PRIORITY);
        start();
    }

    /**
     * 释放 game over 页面的纹理。
     */
    public final void run() {
        // Each path is KaKa.appDirectory plus a location under assets/GameOver; removal runs on
        // this thread, at the same time as whatever the creating thread does next.
        final TextureManager textureManager = TextureManager.getInstance();

        // Screen backgrounds: the main game-over background, the win, draw and lost backgrounds,
        // the two if_add images and the experience image.
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/game_over_bg.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/if_add_0.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/if_add_1.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/win_bg.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/draw_bg.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/lost_bg.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/over_exp.png");

        // Button images, mostly as normal and pressed pairs, plus a disabled state for
        // btn_over_firend and two icon pairs with plain and pressed forms.
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_over_firend_normal.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_over_firend_pressed.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_over_firend_disabled.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_over_go_room_normal.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_over_go_room_pressed.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_over_task_count_normal.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_over_task_count_pressed.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_over_start_game_normal.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_over_start_game_pressed.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/sina_icon.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/sina_icon_pressed.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/qq_icon.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/qq_icon_pressed.png");

        // Further normal and pressed pairs for the batt, task layout and open and stop buttons.
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_over_batt_normal.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_over_batt_pressed.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_task_layout_normal.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_task_layout_pressed.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_twitter_open_normal.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_twitter_open_pressed.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_twitter_stop_normal.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/Button/btn_twitter_stop_pressed.png");

        // Level-up overlays: card experience, card level, mask and player level images.
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/LevelUp/card_exp_up.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/LevelUp/card_level_up.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/LevelUp/mask.png");
        textureManager.removeTexture(KaKa.appDirectory + "assets/GameOver/LevelUp/player_level_up.png");
    }
}
