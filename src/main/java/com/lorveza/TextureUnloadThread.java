/*
 * Releases the game screen's textures from the engine's shared TextureManager on a background
 * thread. Creating an instance is all a caller does, because the constructor sets the priority and
 * calls start itself. The run method clears the static game layer reference and removes a fixed
 * list of asset paths. It then removes up to ten optional paths read from static MainActivity
 * fields and finally sets MainActivity.texturesReleased. Other code can check that flag to learn
 * that every removal call has been issued.
 */
package com.lorveza;

import com.wiyun.engine.opengl.TextureManager;

/**
 * Each instance runs its cleanup once, since a Thread can be started only once and the constructor
 * already starts it.
 */
public final class TextureUnloadThread extends Thread{
	
	
	/**
	 * Package-private constructor that both configures and launches the thread, so creating the
	 * object is the trigger; calling start again on the same instance would throw
	 * IllegalThreadStateException.
	 */
	TextureUnloadThread(){
		
		// Priority is set before start, so the new thread runs at normal priority instead of
		// inheriting the priority of the thread that created it.
		this.setPriority(Thread.NORM_PRIORITY);
		// Because start is called inside the constructor, run may begin before the constructor
		// returns; this is harmless here because run reads only static fields and locals, never
		// instance state.
		this.start();
		
	}

	/**
	 * Runs entirely on the new thread; the removals happen in the order listed and nothing here
	 * waits for or signals other threads except through the final static flag.
	 */
	@Override
	public final void run() {
		// Clearing the static game layer reference first lets that layer object become eligible
		// for garbage collection if nothing else still refers to it.
		MainActivity.gameLayer=null;
		// Fetched once and reused for every removal below, so all keys go to the same shared
		// manager.
		final TextureManager tm=TextureManager.getInstance();
		//下面是删除动画帧资源
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Animation/posion.png");
	    // Every key has the same form, KaKa.appDirectory followed by a path under assets/, as in
	    // appDirectory + "assets/GameLayer/Animation/posion.png"; a new game texture needs a line
	    // of this form here to be released with the rest.
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Animation/bottom_add_life.png");
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Animation/bottom_add_pillz.png");
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Animation/bottom_attack.png");
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Animation/bottom_low_life.png");
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Animation/bottom_low_pillz.png");
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Animation/bottom_posion_attack.png");
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Animation/top_add_life.png");
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Animation/top_add_pillz.png");
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Animation/top_attack.png");
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Animation/top_low_life.png");
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Animation/top_low_pillz.png");
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Animation/top_posion_attack.png");
		
	    // Bottom-side bullet images numbered 1 to 13; the top-side block below uses the same
	    // numbering, so a new bullet index needs a line in both blocks.
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_bottom_1.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_bottom_2.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_bottom_3.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_bottom_4.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_bottom_5.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_bottom_6.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_bottom_7.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_bottom_8.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_bottom_9.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_bottom_10.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_bottom_11.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_bottom_12.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_bottom_13.png");
		
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_top_1.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_top_2.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_top_3.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_top_4.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_top_5.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_top_6.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_top_7.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_top_8.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_top_9.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_top_10.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_top_11.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_top_12.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Bullet/bullet_top_13.png");
		
		// Background images game_bg_1 to game_bg_12 are .jpg files, unlike the .png assets around
		// them, so the extension in these keys differs.
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/game_bg/game_bg_1.jpg");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/game_bg/game_bg_2.jpg");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/game_bg/game_bg_3.jpg");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/game_bg/game_bg_4.jpg");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/game_bg/game_bg_5.jpg");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/game_bg/game_bg_6.jpg");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/game_bg/game_bg_7.jpg");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/game_bg/game_bg_8.jpg");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/game_bg/game_bg_9.jpg");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/game_bg/game_bg_10.jpg");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/game_bg/game_bg_11.jpg");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/game_bg/game_bg_12.jpg");
	    // Round banners and battle result images, removed one by one like the rest.
	    tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Rounds/rndfight.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Rounds/round0.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Rounds/round1.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Rounds/round2.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Rounds/round3.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Rounds/rndwon.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Rounds/btlwon.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Rounds/btltimeout.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Rounds/rndlost.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Rounds/btldrw.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Rounds/btlko.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/Rounds/btllost.png");
		// Images kept directly under GameLayer, followed by card race images numbered 1 to 13, the
		// same range as the bullet sets above.
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_normal_bg.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_disabled_bg.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_lost_icon.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/bottom_user_info_bg.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/bottom_user_info_bg_anim.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/user_info_exp_progress.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/life_small_icon.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/point_small_icon.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/top_user_info_bg.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/top_user_info_bg_anim.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/game_time_bg.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_anim.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/point_bg.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/btn_fire.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/btn_low.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/btn_add.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/btn_vs.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/pillz_unused.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/vs_timer_pro.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/fire_pillz_anim.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/point_bg_user_exp.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/bottom_user_info_onfight_bg.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/life_big_icon.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/point_big_icon.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/top_user_info_onfight_bg.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/pillz_onfight.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/pillz_fire.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/vs_disabled.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/vs_show.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/vs_disabled.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/vs_bg.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/vs_icon.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/bullet_top_explosion.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_win_icon.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_lost_icon.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/pillz_used.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/pillz_fire.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/bullet_bottom_explosion.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/bullet_top_explosion.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_race_1.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_race_2.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_race_3.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_race_4.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_race_5.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_race_6.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_race_7.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_race_8.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_race_9.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_race_10.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_race_11.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_race_12.png");
		tm.removeTexture(KaKa.appDirectory+"assets/GameLayer/card_race_13.png");
		// Level images live outside GameLayer; names run from level_2_1 to level_5_5, with the
		// second number going up to the first, and no level_1 key is listed.
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_2_1.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_2_2.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_3_1.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_3_2.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_3_3.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_4_1.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_4_2.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_4_3.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_4_4.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_5_1.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_5_2.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_5_3.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_5_4.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Level/level_5_5.png");
		// Card background and experience bar images, then the user head background, all outside
		// GameLayer as well.
		tm.removeTexture(KaKa.appDirectory+"assets/Card_Bg/card_selected_bg_0.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Card_Bg/card_selected_bg_1.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Card_Bg/card_selected_bg_2.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Card_Bg/card_exp_pro.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Card_Bg/card_exp_pro_bg.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Card_Bg/card_exp_pro_secondary.png");
		tm.removeTexture(KaKa.appDirectory+"assets/Card_Bg/card_level_up.png");
		tm.removeTexture(KaKa.appDirectory+"assets/User_Head_Img/user_head_bg.png");
		//释放额外加载的纹理
		if(MainActivity.cachePath!=null){
			// Optional path taken from a static MainActivity field and placed under assets/ like
			// the fixed keys; the null check matters because string concatenation would otherwise
			// produce a key ending in the text "null".
			tm.removeTexture(KaKa.appDirectory+"assets/"+MainActivity.cachePath);
		}
		if(MainActivity.sdCardPath!=null){
			// Same null guard and key form as the optional path above.
			tm.removeTexture(KaKa.appDirectory+"assets/"+MainActivity.sdCardPath);
		}
		
		// Four slots, each checked in both arrays, so this loop adds at most 8 removals; with the
		// two above that gives at most 10 optional removals. Both arrays must hold at least four
		// entries, or an ArrayIndexOutOfBoundsException here ends run before the flag is set.
		for(int i=0;i<4;i++){
			if(MainActivity.userNames[i]!=null){
				// A non-null entry is used as a path relative to assets/, exactly as stored; null
				// slots are skipped.
				tm.removeTexture(KaKa.appDirectory+"assets/"+MainActivity.userNames[i]);
			}
			if(MainActivity.userPasswords[i]!=null){
				// Same handling as the first array, applied to the same index i.
				tm.removeTexture(KaKa.appDirectory+"assets/"+MainActivity.userPasswords[i]);
			}
		}	
		// Set last, so a true value tells readers that every removal above has been called; if any
		// earlier call throws, run ends and the flag keeps its previous value.
		MainActivity.texturesReleased=true;
		}
	
}
