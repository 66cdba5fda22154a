package com.lorveza;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.Timer;

/**
 * Layer that builds the menu screen: the player panel, menu buttons, collapsible button panel and
 * settings drawer. It routes their taps, drags and flings, and keeps its node references on the
 * owning activity and MainActivity statics.
 */
public class MainActivity$MianLayer extends Layer {
   final MainActivity activity;

   /**
    * Builds every node in dependency order, because most positions are read from nodes placed
    * earlier. Screen changes are requested only through pendingStatus and ShowResultTask.
    */
   public MainActivity$MianLayer(MainActivity activity) {
      super();
      this.activity = activity;
      // Every construction resets gameMode to 0.
      MainActivity.gameMode = 0;
      // Read first, because every position below derives from the window size.
      MainActivity.screenSize = Director.getInstance().getWindowSize();
      Texture2D bgTexture = MainActivity.loadBackgroundTexture("Backgroud/main_bg.jpg");
      Sprite bgSprite = (Sprite)Sprite.make(bgTexture).autoRelease();
      MainActivity.setNodeDefaults(bgSprite);
      bgSprite.setPosition(MainActivity.screenSize.width / 2.0F, MainActivity.screenSize.height / 2.0F);
      this.addChild(bgSprite);
      Label versionLabel = (Label)Label.make("Ver：" + KaKa.clientVersion, KaKa.textScale * 12.0F, 3, "DroidSans").autoRelease();
      versionLabel.setPosition(MainActivity.screenSize.width - versionLabel.getWidth() / 2.0F, MainActivity.screenSize.height - versionLabel.getHeight() / 2.0F);
      this.addChild(versionLabel);
      // nextInt(5) picks one of game_role_0 to game_role_4.
      this.activity.heroSprite = (Sprite)Sprite.make(MainActivity.loadTexture(String.format("MainActivity/game_role_%d.png", MainActivity.random.nextInt(5)))).autoRelease();
      MainActivity.setNodeDefaults(this.activity.heroSprite);
      // y = −h/2 puts the hero just below the bottom edge of the screen.
      this.activity.heroSprite.setPosition(MainActivity.screenSize.width / 2.0F - KaKa.scaleWidth(49.5F), -this.activity.heroSprite.getHeight() / 2.0F);
      this.addChild(this.activity.heroSprite);
      this.activity.heroHeight = this.activity.heroSprite.getHeight();
      String logoPath;
      // Account 8 uses the alternate logo file with the _2 suffix.
      if (KaKa.accountId == 8) {
         logoPath = String.format("Logo/logo_%d_2.png", KaKa.accountId);
      } else {
         logoPath = String.format("Logo/logo_%d.png", KaKa.accountId);
      }

      // A zero image width is treated as "no logo". logoSprite then stays null, and wyTouchesEnded
      // checks for that.
      if (KaKa.getImageWidth(logoPath) != 0) {
         this.activity.logoSprite = (Sprite)Sprite.make(MainActivity.loadTexture(logoPath)).autoRelease();
         MainActivity.setNodeDefaults(this.activity.logoSprite);
         this.activity.logoSprite.setPosition(this.activity.logoSprite.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), MainActivity.screenSize.height - KaKa.scaleHeight(170.0F));
         this.addChild(this.activity.logoSprite);
      }

      if (KaKa.accountId == 42) {
         Button openCardButton = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_open_card_normal.png"), MainActivity.loadButtonTexture("MainActivity/btn_open_card_pressed.png"), null, null, this, "onOpenCard").autoRelease();
         // This reads the logo's position, so for account 42 the logo image has to exist.
         openCardButton.setPosition(this.activity.logoSprite.getPositionX(), this.activity.logoSprite.getPositionY() - KaKa.scaleHeight(70.0F));
         this.addChild(openCardButton);
      }

      this.activity.userInfoBg = (Sprite)Sprite.make(MainActivity.loadTexture("MainActivity/user_info_bg.png")).autoRelease(true);
      MainActivity.setNodeDefaults(this.activity.userInfoBg);
      // The panel starts centred half its height above the top edge, fully off screen.
      this.activity.userInfoBg.setPosition(this.activity.userInfoBg.getWidth() / 2.0F + KaKa.scaleWidth(34.5F), MainActivity.screenSize.height + this.activity.userInfoBg.getHeight() / 2.0F);
      this.addChild(this.activity.userInfoBg);
      // Example: panel height 120 and scaled 15 = 15 gives userInfoHiddenY = −135.
      this.activity.userInfoHiddenY = -this.activity.userInfoBg.getHeight() - KaKa.scaleHeight(15.0F);
      // avatarId is a short, boxed for the %d in the file name.
      Texture2D avatarTexture = MainActivity.loadBackgroundTexture(String.format("User_Head_Img/user_icon_%d.jpg", new Object[]{Short.valueOf(KaKa.playerData.headIndex)}));
      MainActivity.avatarSprite = (Sprite)Sprite.make(avatarTexture).autoRelease();
      MainActivity.setNodeDefaults(MainActivity.avatarSprite);
      this.activity.userInfoBg.addChild(MainActivity.avatarSprite);
      // The avatar is placed in the panel's top-left corner, 13.5 in and 15 down (scaled). The
      // head frame, name and currency rows are all positioned from it.
      MainActivity.avatarSprite.setPosition(MainActivity.avatarSprite.getWidth() / 2.0F + KaKa.scaleWidth(13.5F), this.activity.userInfoBg.getHeight() - MainActivity.avatarSprite.getHeight() / 2.0F - KaKa.scaleHeight(15.0F));
      Texture2D headBgTexture = MainActivity.loadTexture(String.format("User_Head_Img/user_head_bg_%d.png", new Object[]{Integer.valueOf(KaKa.playerData.headBgId)}));
      this.activity.headBgSprite = (Sprite)Sprite.make(headBgTexture).autoRelease();
      MainActivity.setNodeDefaults(this.activity.headBgSprite);
      this.activity.userInfoBg.addChild(this.activity.headBgSprite);
      this.activity.headBgSprite.setPosition(MainActivity.avatarSprite.getPositionX(), MainActivity.avatarSprite.getPositionY());
      Texture2D expBgTexture = MainActivity.loadTexture("MainActivity/exp_pro_bg.png");
      this.activity.expBgSprite = Sprite.make(expBgTexture);
      MainActivity.setNodeDefaults(this.activity.expBgSprite);
      this.activity.userInfoBg.addChild(this.activity.expBgSprite);
      this.activity.expBgSprite.setPosition(this.activity.expBgSprite.getWidth() / 2.0F + KaKa.scaleWidth(99.0F), this.activity.userInfoBg.getHeight() - KaKa.scaleHeight(19.5F));
      Texture2D expTexture = MainActivity.loadTexture("MainActivity/exp_pro.png");
      MainActivity.progressBar = (ProgressTimer)ProgressTimer.make(expTexture).autoRelease();
      // Progress bars are scaled directly with the horizontal and density factors, and their
      // widths are read through getBarWidth.
      MainActivity.progressBar.setScale(KaKa.horizontalScale, KaKa.densityScale);
      MainActivity.progressBar.setStyle(3);
      float expPercent = 0.0F;
      // Only levels 0..200 are looked up, and level 200 reads extraValues[201], so the table needs
      // at least 202 entries. Levels outside the range show 0%.
      if (KaKa.playerData.level >= 0 && KaKa.playerData.level <= 200) {
         // experience gained inside the current level, as a share of the level's span
         long levelExp = KaKa.extraValues[KaKa.playerData.level + 1] - KaKa.extraValues[KaKa.playerData.level];
         // Example: level 3 with thresholds 100 and 250 and exp 160 gives (160 − 100) / 150 × 100
         // = 40%. Exp below the level's threshold yields a negative value. Equal adjacent
         // thresholds make the divisor zero, and double division then yields infinity or NaN
         // instead of throwing.
         expPercent = (float)((double)(KaKa.playerData.exp - KaKa.extraValues[KaKa.playerData.level]) / levelExp * 100.0);
      }

      MainActivity.progressBar.setPercentage(expPercent);
      this.activity.userInfoBg.addChild(MainActivity.progressBar);
      MainActivity.progressBar.setPosition(MainActivity.getBarWidth(MainActivity.progressBar) / 2.0F + KaKa.scaleWidth(99.0F), this.activity.userInfoBg.getHeight() - KaKa.scaleHeight(19.5F));
      // glView holds the player name label; the currency rows below are stacked from its position.
      MainActivity.glView = (Label)Label.make(KaKa.playerData.name, KaKa.textScale * 14.0F, 3, "DroidSans").autoRelease();
      this.activity.userInfoBg.addChild(MainActivity.glView);
      MainActivity.glView.setPosition(MainActivity.avatarSprite.getPositionX() + MainActivity.avatarSprite.getWidth() / 2.0F + MainActivity.glView.getWidth() / 2.0F + KaKa.scaleWidth(10.5F), MainActivity.progressBar.getPositionY() - MainActivity.glView.getHeight() / 2.0F - KaKa.scaleHeight(7.5F));
      Texture2D copperTexture = MainActivity.loadTexture("Game_Element/copper_small.png");
      this.activity.copperIcon = (Sprite)Sprite.make(copperTexture).autoRelease();
      MainActivity.setNodeDefaults(this.activity.copperIcon);
      this.activity.userInfoBg.addChild(this.activity.copperIcon);
      this.activity.copperIcon.setPosition(MainActivity.avatarSprite.getPositionX() + MainActivity.avatarSprite.getWidth() / 2.0F + this.activity.copperIcon.getWidth() / 2.0F + KaKa.scaleWidth(10.5F), MainActivity.glView.getPositionY() - MainActivity.glView.getHeight() / 2.0F - this.activity.copperIcon.getHeight() / 2.0F);
      Label copperLabel = (Label)Label.make(String.valueOf(KaKa.playerData.copper), KaKa.textScale * 13.0F, 3, "DroidSans").autoRelease();
      // nameLabel holds the copper amount label.
      MainActivity.nameLabel = copperLabel;
      this.activity.userInfoBg.addChild(MainActivity.nameLabel);
      MainActivity.nameLabel.setPosition(this.activity.copperIcon.getPositionX() + this.activity.copperIcon.getWidth() / 2.0F + MainActivity.nameLabel.getWidth() / 2.0F + KaKa.scaleWidth(6.0F), MainActivity.glView.getPositionY() - MainActivity.glView.getHeight() / 2.0F - this.activity.copperIcon.getHeight() / 2.0F);
      Texture2D goldTexture = MainActivity.loadTexture("Game_Element/gold_small.png");
      this.activity.goldIcon = (Sprite)Sprite.make(goldTexture).autoRelease();
      MainActivity.setNodeDefaults(this.activity.goldIcon);
      this.activity.userInfoBg.addChild(this.activity.goldIcon);
      this.activity.goldIcon.setPosition(MainActivity.avatarSprite.getPositionX() + MainActivity.avatarSprite.getWidth() / 2.0F + this.activity.goldIcon.getWidth() / 2.0F + KaKa.scaleWidth(10.5F), this.activity.copperIcon.getPositionY() - this.activity.copperIcon.getHeight() / 2.0F - this.activity.goldIcon.getHeight() / 2.0F - KaKa.scaleHeight(3.0F));
      Label goldLabel = (Label)Label.make(String.valueOf(KaKa.playerData.gold), KaKa.textScale * 13.0F, 3, "DroidSans").autoRelease();
      MainActivity.goldLabel = goldLabel;
      this.activity.userInfoBg.addChild(MainActivity.goldLabel);
      MainActivity.goldLabel.setPosition(this.activity.copperIcon.getPositionX() + this.activity.copperIcon.getWidth() / 2.0F + MainActivity.goldLabel.getWidth() / 2.0F + KaKa.scaleWidth(6.0F), this.activity.copperIcon.getPositionY() - this.activity.copperIcon.getHeight() / 2.0F - this.activity.goldIcon.getHeight() / 2.0F - KaKa.scaleHeight(3.0F));
      Label lvLabel = (Label)Label.make("LV:" + (int)KaKa.playerData.level, KaKa.textScale * 14.0F, 3, "DroidSans").autoRelease();
      MainActivity.levelLabel = lvLabel;
      this.activity.userInfoBg.addChild(MainActivity.levelLabel);
      MainActivity.levelLabel.setPosition(this.activity.userInfoBg.getWidth() - MainActivity.levelLabel.getWidth() / 2.0F - KaKa.scaleWidth(15.0F), MainActivity.progressBar.getPositionY() - MainActivity.levelLabel.getHeight() / 2.0F - KaKa.scaleHeight(7.5F));
      Label nicknameLabel = (Label)Label.make(KaKa.playerData.name, KaKa.textScale * 14.0F, 3, "DroidSans").autoRelease();
      this.activity.nicknameLabel = nicknameLabel;
      this.activity.userInfoBg.addChild(this.activity.nicknameLabel);
      this.activity.nicknameLabel.setPosition(this.activity.userInfoBg.getWidth() - this.activity.nicknameLabel.getWidth() / 2.0F - KaKa.scaleWidth(10.5F), MainActivity.glView.getPositionY() - MainActivity.glView.getHeight() / 2.0F - this.activity.copperIcon.getHeight() / 2.0F);
      Texture2D pointingTexture = MainActivity.loadTexture("MainActivity/user_info_bg_pointing.png");
      this.activity.pointingSprite = (Sprite)Sprite.make(pointingTexture).autoRelease();
      MainActivity.setNodeDefaults(this.activity.pointingSprite);
      this.activity.userInfoBg.addChild(this.activity.pointingSprite);
      this.activity.pointingSprite.setPosition(this.activity.userInfoBg.getWidth() - this.activity.pointingSprite.getWidth() / 2.0F - KaKa.scaleWidth(10.5F), this.activity.copperIcon.getPositionY() - this.activity.copperIcon.getHeight() / 2.0F - this.activity.goldIcon.getHeight() / 2.0F - KaKa.scaleHeight(6.0F));
      Label accountInfoLabel = (Label)Label.make("账号信息", KaKa.textScale * 12.0F, 3, "DroidSans").autoRelease();
      this.activity.accountInfoLabel = accountInfoLabel;
      this.activity.userInfoBg.addChild(this.activity.accountInfoLabel);
      this.activity.accountInfoLabel.setPosition(this.activity.userInfoBg.getWidth() - this.activity.accountInfoLabel.getWidth() / 2.0F - KaKa.scaleWidth(40.0F), this.activity.pointingSprite.getPositionY());
      Label changeAvatarLabel = (Label)Label.make("修改头像", KaKa.textScale * 12.0F, 3, "DroidSans").autoRelease();
      this.activity.changeAvatarLabel = changeAvatarLabel;
      this.activity.userInfoBg.addChild(this.activity.changeAvatarLabel);
      this.activity.changeAvatarLabel.setPosition(this.activity.changeAvatarLabel.getWidth() / 2.0F + KaKa.scaleWidth(13.0F), this.activity.pointingSprite.getPositionY());
      Button changeAccountButton = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_change_account_normal.png"), MainActivity.loadButtonTexture("MainActivity/btn_change_account_pressed.png"), null, null, this, "onChangeAccount").autoRelease();
      this.activity.changeAccountButton = changeAccountButton;
      this.activity.userInfoBg.addChild(this.activity.changeAccountButton);
      this.activity.changeAccountButton.setPosition(this.activity.changeAccountButton.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(140.0F));
      // Account, shop and task buttons stay hidden until the panel is expanded.
      this.activity.changeAccountButton.setVisible(false);
      Button shopButton = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_shop_normal.png"), MainActivity.loadButtonTexture("MainActivity/btn_shop_pressed.png"), null, null, this, "onPropDialog").autoRelease();
      this.activity.shopButton = shopButton;
      this.activity.userInfoBg.addChild(this.activity.shopButton);
      this.activity.shopButton.setPosition(this.activity.changeAccountButton.getPositionX() + this.activity.changeAccountButton.getWidth() / 2.0F + this.activity.shopButton.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(140.0F));
      this.activity.shopButton.setVisible(false);
      Button taskButton = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_task_normal.png"), MainActivity.loadButtonTexture("MainActivity/btn_task_pressed.png"), null, null, this, "onGoTaskLayout").autoRelease();
      this.activity.taskButton = taskButton;
      this.activity.userInfoBg.addChild(this.activity.taskButton);
      this.activity.taskButton.setPosition(this.activity.shopButton.getPositionX() + this.activity.shopButton.getWidth() / 2.0F + this.activity.taskButton.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(140.0F));
      this.activity.taskButton.setVisible(false);
      Texture2D gameLogoTexture = MainActivity.loadTexture("MainActivity/game_logo_icon.png");
      this.activity.gameLogoIcon = (Sprite)Sprite.make(gameLogoTexture).autoRelease();
      MainActivity.setNodeDefaults(this.activity.gameLogoIcon);
      this.activity.gameLogoIcon.setPosition(MainActivity.screenSize.width / 2.0F + KaKa.scaleWidth(217.5F), MainActivity.screenSize.height + this.activity.gameLogoIcon.getHeight() / 2.0F);
      this.addChild(this.activity.gameLogoIcon);
      this.activity.gameLogoHiddenY = -this.activity.gameLogoIcon.getHeight() - KaKa.scaleHeight(15.0F);
      // the texture holds the normal and pressed states side by side
      Texture2D startTexture = MainActivity.loadTexture("MainActivity/btn_start_game.png");
      // The factor 0 or 1 selects the half. A texture 300 wide gives a normal rect of x 0, width
      // 150 and a pressed rect of x 150, width 150.
      WYRect startNormalRect = WYRect.make(0.0F * startTexture.getWidth() / 2.0F, 0.0F, startTexture.getWidth() / 2.0F, startTexture.getHeight());
      Sprite startNormal = (Sprite)Sprite.make(startTexture, startNormalRect).autoRelease();
      MainActivity.setNodeDefaults(startNormal);
      WYRect startPressedRect = WYRect.make(1.0F * startTexture.getWidth() / 2.0F, 0.0F, startTexture.getWidth() / 2.0F, startTexture.getHeight());
      Sprite startPressed = (Sprite)Sprite.make(startTexture, startPressedRect).autoRelease();
      MainActivity.setNodeDefaults(startPressed);
      Button startGameButton = (Button)Button.make(startNormal, startPressed, null, null, this, "onStartGame").autoRelease();
      this.activity.startGameButton = startGameButton;
      // Start, room, card and market buttons begin just right of the screen edge, each stacked
      // below the previous one.
      this.activity.startGameButton.setPosition(MainActivity.screenSize.width + this.activity.startGameButton.getWidth() / 2.0F, MainActivity.screenSize.height / 2.0F + KaKa.scaleHeight(49.5F));
      this.addChild(this.activity.startGameButton);
      // Example: button width 200 and scaled 30 = 30 gives startButtonHiddenX = −230.
      this.activity.startButtonHiddenX = -this.activity.startGameButton.getWidth() - KaKa.scaleWidth(30.0F);
      Texture2D roomTexture = MainActivity.loadTexture("MainActivity/btn_choose_room.png");
      WYRect roomNormalRect = WYRect.make(0.0F * roomTexture.getWidth() / 2.0F, 0.0F, roomTexture.getWidth() / 2.0F, roomTexture.getHeight());
      Sprite roomNormal = (Sprite)Sprite.make(roomTexture, roomNormalRect).autoRelease();
      MainActivity.setNodeDefaults(roomNormal);
      WYRect roomPressedRect = WYRect.make(1.0F * roomTexture.getWidth() / 2.0F, 0.0F, roomTexture.getWidth() / 2.0F, roomTexture.getHeight());
      Sprite roomPressed = (Sprite)Sprite.make(roomTexture, roomPressedRect).autoRelease();
      MainActivity.setNodeDefaults(roomPressed);
      Button chooseRoomButton = (Button)Button.make(roomNormal, roomPressed, null, null, this, "onGameRoom").autoRelease();
      this.activity.chooseRoomButton = chooseRoomButton;
      this.activity.chooseRoomButton.setPosition(MainActivity.screenSize.width + this.activity.chooseRoomButton.getWidth() / 2.0F, this.activity.startGameButton.getPositionY() - this.activity.startGameButton.getHeight() / 2.0F - this.activity.chooseRoomButton.getHeight() / 2.0F);
      this.addChild(this.activity.chooseRoomButton);
      Button myCardButton = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_my_card_normal.png"), MainActivity.loadButtonTexture("MainActivity/btn_my_card_pressed.png"), null, null, this, "onCardShop").autoRelease();
      this.activity.myCardButton = myCardButton;
      this.activity.myCardButton.setPosition(MainActivity.screenSize.width + this.activity.myCardButton.getWidth() / 2.0F, this.activity.chooseRoomButton.getPositionY() - this.activity.chooseRoomButton.getHeight() / 2.0F - this.activity.myCardButton.getHeight() / 2.0F);
      this.addChild(this.activity.myCardButton);
      Button fleaMarketButton = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_flea_market_normal.png"), MainActivity.loadButtonTexture("MainActivity/btn_flea_market_pressed.png"), null, null, this, "onCardMarket").autoRelease();
      this.activity.fleaMarketButton = fleaMarketButton;
      // The market button is pulled up a scaled 15 against the button above it.
      this.activity.fleaMarketButton.setPosition(MainActivity.screenSize.width + this.activity.fleaMarketButton.getWidth() / 2.0F, this.activity.myCardButton.getPositionY() - this.activity.myCardButton.getHeight() / 2.0F - this.activity.fleaMarketButton.getHeight() / 2.0F + KaKa.scaleHeight(15.0F));
      this.addChild(this.activity.fleaMarketButton);
      Texture2D noviceGuideTexture = MainActivity.loadTexture("Teaching_Novice/novice_0.png");
      MainActivity.leftSprite = (Sprite)Sprite.make(noviceGuideTexture).autoRelease();
      MainActivity.setNodeDefaults(MainActivity.leftSprite);
      this.activity.startPoint.x = MainActivity.leftSprite.getWidth() / 2.0F + KaKa.scaleWidth(30.0F);
      // The guide sprite starts just above the top edge; its end point is 45 (scaled) below the
      // top.
      this.activity.startPoint.y = MainActivity.screenSize.height + MainActivity.leftSprite.getHeight() / 2.0F;
      this.activity.teachEndPoint.x = this.activity.startPoint.x;
      this.activity.teachEndPoint.y = MainActivity.screenSize.height - MainActivity.leftSprite.getHeight() / 2.0F - KaKa.scaleHeight(45.0F);
      MainActivity.leftSprite.setPosition(this.activity.startPoint);
      this.addChild(MainActivity.leftSprite);
      Texture2D clickTexture = MainActivity.loadTexture("Teaching_Novice/click_anim.png");
      // The click sheet is split into 5 columns and 2 rows. A 500×200 texture gives 100×100
      // frames.
      this.activity.frameWidth = clickTexture.getWidth() / 5.0F;
      this.activity.frameHeight = clickTexture.getHeight() / 2.0F;
      WYRect firstFrameRect = WYRect.make(0.0F, 0.0F, this.activity.frameWidth, this.activity.frameHeight);
      Sprite clickSprite = (Sprite)Sprite.make(clickTexture, firstFrameRect).autoRelease();
      MainActivity.rightSprite = clickSprite;
      MainActivity.setNodeDefaults(MainActivity.rightSprite);
      this.activity.rightStartPoint.x = MainActivity.screenSize.width - MainActivity.rightSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F);
      // The click sprite starts just below the bottom edge at the right side. It ends 67.5
      // (scaled) above the screen centre.
      this.activity.rightStartPoint.y = -MainActivity.rightSprite.getHeight() / 2.0F;
      this.activity.rightEndPoint.x = this.activity.rightStartPoint.x;
      this.activity.rightEndPoint.y = MainActivity.screenSize.height / 2.0F + KaKa.scaleHeight(67.5F);
      MainActivity.rightSprite.setPosition(this.activity.rightStartPoint);
      this.addChild(MainActivity.rightSprite);
      Animation clickAnim = new Animation((byte) 0);
      this.activity.clickAnimation = (Animation)clickAnim.autoRelease();
      // The ten rects are listed row 0 from left to right, then row 1, matching the 5×2 split
      // above.
      this.activity.clickAnimation.a(0.1F, this.frameRect(0, 0), this.frameRect(1, 0), this.frameRect(2, 0), this.frameRect(3, 0), this.frameRect(4, 0), this.frameRect(0, 1), this.frameRect(1, 1), this.frameRect(2, 1), this.frameRect(3, 1), this.frameRect(4, 1));
      Animate clickAnimate = (Animate)Animate.make(this.activity.clickAnimation).autoRelease();
      this.activity.clickAnimate = clickAnimate;
      Texture2D newsTexture = MainActivity.loadTexture("MainActivity/news.png");
      this.activity.newsSprite = (Sprite)Sprite.make(newsTexture).autoRelease();
      MainActivity.setNodeDefaults(this.activity.newsSprite);
      this.activity.newsSprite.setPosition(KaKa.scaleWidth(180.0F), -this.activity.newsSprite.getHeight() / 2.0F);
      this.addChild(this.activity.newsSprite);
      this.activity.newsSprite.setAlpha(100);
      Button allBtn = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_mian_all_btn_normal.png"), MainActivity.loadButtonTexture("MainActivity/btn_mian_all_btn_pressed.png"), null, null, this, "onAllBtn").autoRelease();
      this.activity.allBtn = allBtn;
      this.activity.allBtn.setPosition(this.activity.allBtn.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), -this.activity.allBtn.getHeight() / 2.0F);
      this.addChild(this.activity.allBtn);
      this.activity.allBtnOffset = this.activity.allBtn.getHeight() + KaKa.scaleHeight(7.0F);
      Texture2D arrowTexture = MainActivity.loadTexture("MainActivity/main_all_btn_leader.png");
      this.activity.allBtnArrow = (Sprite)Sprite.make(arrowTexture).autoRelease();
      MainActivity.setNodeDefaults(this.activity.allBtnArrow);
      this.activity.allBtn.addChild(this.activity.allBtnArrow);
      this.activity.allBtnArrow.setPosition(this.activity.allBtn.getWidth() / 2.0F, this.activity.allBtn.getHeight() / 2.0F);
      // The arrow starts at 180, the angle the shrink animation in onAllBtn ends on.
      this.activity.allBtnArrow.setRotation(180.0F);
      Texture2D panelTexture = MainActivity.loadTexture("MainActivity/main_all_btn_bg.png");
      this.activity.allBtnPanel = (Sprite)Sprite.make(panelTexture).autoRelease();
      MainActivity.setNodeDefaults(this.activity.allBtnPanel);
      this.activity.allBtn.addChild(this.activity.allBtnPanel);
      // The panel starts collapsed, with y scale 0.
      this.activity.allBtnPanel.setScale(1.0F, 0.0F);
      this.activity.allBtnPanel.setPosition(this.activity.allBtn.getWidth() / 2.0F, this.activity.allBtn.getHeight() - KaKa.scaleHeight(3.0F));
      Button helpButton = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_help_normal.png"), MainActivity.loadButtonTexture("MainActivity/btn_help_pressed.png"), null, null, this, "onNoviceTeach").autoRelease();
      this.activity.helpButton = helpButton;
      this.activity.allBtnPanel.addChild(this.activity.helpButton);
      this.activity.helpButton.setPosition(this.activity.allBtnPanel.getWidth() / 2.0F, this.activity.helpButton.getHeight() / 2.0F + KaKa.scaleHeight(7.5F));
      Button websiteButton = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_tomlive_normal.png"), MainActivity.loadButtonTexture("MainActivity/btn_tomlive_pressed.png"), null, null, this, "onWebSite").autoRelease(true);
      this.activity.websiteButton = websiteButton;
      this.activity.allBtnPanel.addChild(this.activity.websiteButton);
      this.activity.websiteButton.setPosition(this.activity.allBtnPanel.getWidth() / 2.0F, this.activity.helpButton.getPositionY() + this.activity.helpButton.getHeight() / 2.0F + this.activity.websiteButton.getHeight() / 2.0F);
      // Account 41 gets no website button; onWebSite also ignores it.
      if (KaKa.accountId == 41) {
         this.activity.websiteButton.setVisible(false);
      }

      Button setButton = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_set_normal.png"), MainActivity.loadButtonTexture("MainActivity/btn_set_pressed.png"), null, null, this, "onSetGame").autoRelease(true);
      this.activity.setButton = setButton;
      this.activity.allBtnPanel.addChild(this.activity.setButton);
      this.activity.setButton.setPosition(this.activity.allBtnPanel.getWidth() / 2.0F, this.activity.websiteButton.getPositionY() + this.activity.websiteButton.getHeight() / 2.0F + this.activity.setButton.getHeight() / 2.0F);
      // The sound button texture reflects gameSound at construction; onMusic swaps it later.
      if (KaKa.gameSound) {
         Button soundButton = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_sound_normal.png"), MainActivity.loadButtonTexture("MainActivity/btn_sound_pressed.png"), null, null, this, "onMusic").autoRelease();
         this.activity.soundButton = soundButton;
      } else {
         Button soundButton = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_sound_close_normal.png"), MainActivity.loadButtonTexture("MainActivity/btn_sound_close_pressed.png"), null, null, this, "onMusic").autoRelease();
         this.activity.soundButton = soundButton;
      }

      this.activity.allBtnPanel.addChild(this.activity.soundButton);
      this.activity.soundButton.setPosition(this.activity.allBtnPanel.getWidth() / 2.0F, this.activity.setButton.getPositionY() + this.activity.setButton.getHeight() / 2.0F + this.activity.soundButton.getHeight() / 2.0F);
      Texture2D dialogTexture = MainActivity.loadTexture("MainActivity/game_set_dialog_bg.png");
      MainActivity.drawerSprite = (Sprite)Sprite.make(dialogTexture).autoRelease();
      MainActivity.setNodeDefaults(MainActivity.drawerSprite);
      MainActivity.drawerClosedPos.x = MainActivity.screenSize.width / 2.0F + KaKa.scaleWidth(10.0F);
      MainActivity.drawerClosedPos.y = -MainActivity.drawerSprite.getHeight() / 2.0F;
      MainActivity.drawerOpenPos.x = MainActivity.screenSize.width / 2.0F + KaKa.scaleWidth(10.0F);
      // The closed drawer sits just below the screen. When open, its bottom edge is 45 (scaled)
      // above the screen bottom. Both use the same x.
      MainActivity.drawerOpenPos.y = MainActivity.drawerSprite.getHeight() / 2.0F + KaKa.scaleHeight(45.0F);
      MainActivity.drawerSprite.setPosition(MainActivity.drawerClosedPos);
      this.addChild(MainActivity.drawerSprite);
      Button basicSetButton = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_basic_set_0.png"), MainActivity.loadButtonTexture("MainActivity/btn_basic_set_1.png"), null, null, this, "onBasicSet").autoRelease();
      this.activity.basicSetButton = basicSetButton;
      MainActivity.drawerSprite.addChild(this.activity.basicSetButton);
      this.activity.basicSetButton.setPosition(this.activity.basicSetButton.getWidth() / 2.0F + KaKa.scaleWidth(16.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(70.0F));
      // refreshSettingsTabs repeats this same tab texture selection at the end of the constructor
      // and on every tab change, so the two must stay in step.
      Texture2D basicNormal;
      if (MainActivity.layoutState == 0) {
         basicNormal = MainActivity.loadTexture("MainActivity/btn_basic_set_2.png");
      } else {
         basicNormal = MainActivity.loadTexture("MainActivity/btn_basic_set_0.png");
      }

      Texture2D basicPressed;
      if (MainActivity.layoutState == 0) {
         basicPressed = MainActivity.loadTexture("MainActivity/btn_basic_set_3.png");
      } else {
         basicPressed = MainActivity.loadTexture("MainActivity/btn_basic_set_1.png");
      }

      this.activity.basicSetButton.setTexture(basicNormal, basicPressed, null, null);
      Button personSetButton = (Button)Button.make(MainActivity.loadButtonTexture("MainActivity/btn_person_set_0.png"), MainActivity.loadButtonTexture("MainActivity/btn_person_set_1.png"), null, null, this, "onPersonSet").autoRelease();
      this.activity.personSetButton = personSetButton;
      MainActivity.drawerSprite.addChild(this.activity.personSetButton);
      this.activity.personSetButton.setPosition(this.activity.personSetButton.getWidth() / 2.0F + KaKa.scaleWidth(16.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(140.0F));
      Texture2D personNormal;
      if (MainActivity.layoutState == 1) {
         personNormal = MainActivity.loadTexture("MainActivity/btn_person_set_2.png");
      } else {
         personNormal = MainActivity.loadTexture("MainActivity/btn_person_set_0.png");
      }

      Texture2D personPressed;
      if (MainActivity.layoutState == 1) {
         personPressed = MainActivity.loadTexture("MainActivity/btn_person_set_3.png");
      } else {
         personPressed = MainActivity.loadTexture("MainActivity/btn_person_set_1.png");
      }

      this.activity.personSetButton.setTexture(personNormal, personPressed, null, null);
      Label musicLabel = (Label)Label.make("音        乐", KaKa.textScale * 22.0F, 3, "DroidSans").autoRelease();
      this.activity.musicLabel = musicLabel;
      MainActivity.drawerSprite.addChild(this.activity.musicLabel);
      this.activity.musicLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(50.0F));
      this.activity.musicLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D progressBgTexture = MainActivity.loadTexture("MainActivity/set_progress_bg.png");
      this.activity.musicBarBg = (Sprite)Sprite.make(progressBgTexture).autoRelease();
      MainActivity.setNodeDefaults(this.activity.musicBarBg);
      MainActivity.drawerSprite.addChild(this.activity.musicBarBg);
      this.activity.musicBarBg.setPosition(MainActivity.drawerSprite.getWidth() - this.activity.musicBarBg.getWidth() / 2.0F - KaKa.scaleWidth(80.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(50.0F));
      Texture2D progressTexture = MainActivity.loadTexture("MainActivity/set_progress.png");
      this.activity.musicBar = (ProgressTimer)ProgressTimer.make(progressTexture).autoRelease();
      this.activity.musicBar.setScale(KaKa.horizontalScale, KaKa.densityScale);
      this.activity.musicBar.setStyle(3);
      this.activity.musicBar.setPercentage(KaKa.soundProgress * 100.0F);
      MainActivity.drawerSprite.addChild(this.activity.musicBar);
      this.activity.musicBar.setPosition(MainActivity.drawerSprite.getWidth() - MainActivity.getBarWidth(this.activity.musicBar) / 2.0F - KaKa.scaleWidth(80.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(50.0F));
      this.activity.musicBarLeft.x = MainActivity.drawerSprite.getWidth() - MainActivity.getBarWidth(this.activity.musicBar) - KaKa.scaleWidth(80.0F);
      this.activity.musicBarLeft.y = this.activity.musicBar.getPositionY();
      // The track runs from drawer width − bar width − 80 to drawer width − 80. With drawer 600,
      // bar 200 and scaled 80 = 80, that is 320..520.
      this.activity.musicBarRight.x = MainActivity.drawerSprite.getWidth() - KaKa.scaleWidth(80.0F);
      this.activity.musicBarRight.y = this.activity.musicBar.getPositionY();
      this.activity.musicControl = Sprite.make(MainActivity.loadTexture("MainActivity/set_progress_control.png"));
      MainActivity.setNodeDefaults(this.activity.musicControl);
      MainActivity.drawerSprite.addChild(this.activity.musicControl);
      // The knob starts at left + span × progress. 0.25 on 320..520 puts it at 370.
      this.activity.musicControl.setPosition(this.activity.musicBarLeft.x + (this.activity.musicBarRight.x - this.activity.musicBarLeft.x) * KaKa.soundProgress, this.activity.musicBarLeft.y);
      Label effectLabel = (Label)Label.make("音        效", KaKa.textScale * 22.0F, 3, "DroidSans").autoRelease();
      this.activity.effectLabel = effectLabel;
      MainActivity.drawerSprite.addChild(this.activity.effectLabel);
      this.activity.effectLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(111.0F));
      this.activity.effectLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D effectBgTexture = MainActivity.loadTexture("MainActivity/set_progress_bg.png");
      this.activity.effectBarBg = (Sprite)Sprite.make(effectBgTexture).autoRelease();
      MainActivity.setNodeDefaults(this.activity.effectBarBg);
      MainActivity.drawerSprite.addChild(this.activity.effectBarBg);
      this.activity.effectBarBg.setPosition(MainActivity.drawerSprite.getWidth() - this.activity.effectBarBg.getWidth() / 2.0F - KaKa.scaleWidth(80.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(111.0F));
      Texture2D effectProgressTexture = MainActivity.loadTexture("MainActivity/set_progress.png");
      this.activity.effectBar = (ProgressTimer)ProgressTimer.make(effectProgressTexture).autoRelease();
      this.activity.effectBar.setScale(KaKa.horizontalScale, KaKa.densityScale);
      this.activity.effectBar.setStyle(3);
      this.activity.effectBar.setPercentage(KaKa.effectProgress * 100.0F);
      MainActivity.drawerSprite.addChild(this.activity.effectBar);
      this.activity.effectBar.setPosition(MainActivity.drawerSprite.getWidth() - MainActivity.getBarWidth(this.activity.effectBar) / 2.0F - KaKa.scaleWidth(80.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(111.0F));
      this.activity.effectBarLeft.x = MainActivity.drawerSprite.getWidth() - MainActivity.getBarWidth(this.activity.effectBar) - KaKa.scaleWidth(80.0F);
      this.activity.effectBarLeft.y = this.activity.effectBar.getPositionY();
      this.activity.effectBarRight.x = MainActivity.drawerSprite.getWidth() - KaKa.scaleWidth(80.0F);
      this.activity.effectBarRight.y = this.activity.effectBar.getPositionY();
      this.activity.effectControl = Sprite.make(MainActivity.loadTexture("MainActivity/set_progress_control.png"));
      MainActivity.setNodeDefaults(this.activity.effectControl);
      MainActivity.drawerSprite.addChild(this.activity.effectControl);
      // The effect knob uses the same mapping as the music knob.
      this.activity.effectControl.setPosition(this.activity.effectBarLeft.x + (this.activity.effectBarRight.x - this.activity.effectBarLeft.x) * KaKa.effectProgress, this.activity.effectBarLeft.y);
      Label renderLabel = (Label)Label.make("渲        染", KaKa.textScale * 22.0F, 3, "DroidSans").autoRelease();
      this.activity.renderLabel = renderLabel;
      MainActivity.drawerSprite.addChild(this.activity.renderLabel);
      this.activity.renderLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(173.0F));
      this.activity.renderLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D renderTexture;
      if (KaKa.renderEnabled) {
         renderTexture = MainActivity.loadTexture("MainActivity/btn_open.png");
      } else {
         renderTexture = MainActivity.loadTexture("MainActivity/btn_close.png");
      }

      this.activity.renderToggle = Sprite.make(renderTexture);
      MainActivity.setNodeDefaults(this.activity.renderToggle);
      MainActivity.drawerSprite.addChild(this.activity.renderToggle);
      this.activity.renderToggle.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F + KaKa.scaleWidth(130.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(173.0F));
      Label bgLabel = (Label)Label.make("背        景", KaKa.textScale * 22.0F, 3, "DroidSans").autoRelease();
      this.activity.bgLabel = bgLabel;
      MainActivity.drawerSprite.addChild(this.activity.bgLabel);
      this.activity.bgLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(235.0F));
      this.activity.bgLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D bgToggleTexture;
      if (KaKa.gameBackground) {
         bgToggleTexture = MainActivity.loadTexture("MainActivity/btn_open.png");
      } else {
         bgToggleTexture = MainActivity.loadTexture("MainActivity/btn_close.png");
      }

      this.activity.bgToggle = Sprite.make(bgToggleTexture);
      MainActivity.setNodeDefaults(this.activity.bgToggle);
      MainActivity.drawerSprite.addChild(this.activity.bgToggle);
      this.activity.bgToggle.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F + KaKa.scaleWidth(130.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(235.0F));
      Label vibratorLabel = (Label)Label.make("震        动", KaKa.textScale * 22.0F, 3, "DroidSans").autoRelease();
      this.activity.vibratorLabel = vibratorLabel;
      MainActivity.drawerSprite.addChild(this.activity.vibratorLabel);
      this.activity.vibratorLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(297.0F));
      this.activity.vibratorLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D vibratorTexture;
      if (KaKa.vibratorEnabled) {
         vibratorTexture = MainActivity.loadTexture("MainActivity/btn_open.png");
      } else {
         vibratorTexture = MainActivity.loadTexture("MainActivity/btn_close.png");
      }

      this.activity.vibratorToggle = Sprite.make(vibratorTexture);
      MainActivity.setNodeDefaults(this.activity.vibratorToggle);
      MainActivity.drawerSprite.addChild(this.activity.vibratorToggle);
      this.activity.vibratorToggle.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F + KaKa.scaleWidth(130.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(297.0F));
      Label guideLabel = (Label)Label.make("新手指南", KaKa.textScale * 22.0F, 3, "DroidSans").autoRelease();
      this.activity.guideLabel = guideLabel;
      MainActivity.drawerSprite.addChild(this.activity.guideLabel);
      this.activity.guideLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(360.0F));
      this.activity.guideLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D noviceToggleTexture;
      if (MainActivity.noviceTeach) {
         noviceToggleTexture = MainActivity.loadTexture("MainActivity/btn_open.png");
      } else {
         noviceToggleTexture = MainActivity.loadTexture("MainActivity/btn_close.png");
      }

      this.activity.noviceToggle = Sprite.make(noviceToggleTexture);
      MainActivity.setNodeDefaults(this.activity.noviceToggle);
      MainActivity.drawerSprite.addChild(this.activity.noviceToggle);
      this.activity.noviceToggle.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F + KaKa.scaleWidth(130.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(360.0F));
      Label cardAutoAddLabel = (Label)Label.make("新获卡牌直接加入战斗卡组", KaKa.textScale * 16.0F, 3, "DroidSans", KaKa.scaleWidth(170.0F)).autoRelease();
      this.activity.cardAutoAddLabel = cardAutoAddLabel;
      MainActivity.drawerSprite.addChild(this.activity.cardAutoAddLabel);
      this.activity.cardAutoAddLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(20.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(50.0F));
      this.activity.cardAutoAddLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D cardAutoAddTexture;
      if (MainActivity.noviceTeach) {
         cardAutoAddTexture = MainActivity.loadTexture("MainActivity/btn_open.png");
      } else {
         cardAutoAddTexture = MainActivity.loadTexture("MainActivity/btn_close.png");
      }

      this.activity.cardAutoAddToggle = Sprite.make(cardAutoAddTexture);
      MainActivity.setNodeDefaults(this.activity.cardAutoAddToggle);
      MainActivity.drawerSprite.addChild(this.activity.cardAutoAddToggle);
      this.activity.cardAutoAddToggle.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F + KaKa.scaleWidth(170.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(50.0F));
      Label privateMsgLabel = (Label)Label.make("接收私人消息", KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
      this.activity.privateMsgLabel = privateMsgLabel;
      MainActivity.drawerSprite.addChild(this.activity.privateMsgLabel);
      this.activity.privateMsgLabel.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F - KaKa.scaleWidth(30.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(111.0F));
      this.activity.privateMsgLabel.setColor(WYColor3B.make(0, 0, 0));
      Texture2D privateMsgTexture;
      if (MainActivity.noviceTeach) {
         privateMsgTexture = MainActivity.loadTexture("MainActivity/btn_open.png");
      } else {
         privateMsgTexture = MainActivity.loadTexture("MainActivity/btn_close.png");
      }

      this.activity.privateMsgToggle = Sprite.make(privateMsgTexture);
      MainActivity.setNodeDefaults(this.activity.privateMsgToggle);
      MainActivity.drawerSprite.addChild(this.activity.privateMsgToggle);
      this.activity.privateMsgToggle.setPosition(MainActivity.drawerSprite.getWidth() / 2.0F + KaKa.scaleWidth(170.0F), MainActivity.drawerSprite.getHeight() - KaKa.scaleHeight(111.0F));
      // This must run after every drawer node exists, because it sets textures and visibility on
      // all of them.
      this.refreshSettingsTabs();
      this.setGestureEnabled(true);
      this.setTouchEnabled(true);
      this.setKeyEnabled(true);
      // The layer is marked for auto release only after all children are in place.
      this.autoRelease(true);
      MainActivity.pendingStatus = 1;
      // Status 1 is requested 300 ms after the whole layer is built.
      MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 300L);
   }

   // One frame of the click animation sheet (5 columns, 2 rows)
   private WYRect frameRect(int column, int row) {
      // Frame (column, row) sits at (column × frameWidth, row × frameHeight). With 100×100 frames,
      // frame (3, 1) is the rect (300, 100, 100, 100).
      float x = (float)column * this.activity.frameWidth;
      float y = (float)row * this.activity.frameHeight;
      float width = this.activity.frameWidth;
      float height = this.activity.frameHeight;
      return WYRect.make(x, y, width, height);
   }

   /**
    * Brings both tab textures and all drawer rows in line with layoutState. 0 selects the basic
    * tab and shows sliders and switches; 1 selects the personal tab and shows its two rows. Any
    * other value hides every row and leaves both tabs unselected. Every drawer node must exist
    * before this runs.
    */
   private void refreshSettingsTabs() {
      Texture2D basicNormal;
      if (MainActivity.layoutState == 0) {
         basicNormal = MainActivity.loadTexture("MainActivity/btn_basic_set_2.png");
      } else {
         basicNormal = MainActivity.loadTexture("MainActivity/btn_basic_set_0.png");
      }

      Texture2D basicPressed;
      if (MainActivity.layoutState == 0) {
         basicPressed = MainActivity.loadTexture("MainActivity/btn_basic_set_3.png");
      } else {
         basicPressed = MainActivity.loadTexture("MainActivity/btn_basic_set_1.png");
      }

      this.activity.basicSetButton.setTexture(basicNormal, basicPressed, null, null);
      Texture2D personNormal;
      if (MainActivity.layoutState == 1) {
         personNormal = MainActivity.loadTexture("MainActivity/btn_person_set_2.png");
      } else {
         personNormal = MainActivity.loadTexture("MainActivity/btn_person_set_0.png");
      }

      Texture2D personPressed;
      if (MainActivity.layoutState == 1) {
         personPressed = MainActivity.loadTexture("MainActivity/btn_person_set_3.png");
      } else {
         personPressed = MainActivity.loadTexture("MainActivity/btn_person_set_1.png");
      }

      this.activity.personSetButton.setTexture(personNormal, personPressed, null, null);
      Label musicLabel = this.activity.musicLabel;
      boolean showMusicLabel;
      if (MainActivity.layoutState == 0) {
         showMusicLabel = true;
      } else {
         showMusicLabel = false;
      }

      musicLabel.setVisible(showMusicLabel);
      Sprite musicBarBg = this.activity.musicBarBg;
      boolean showMusicBarBg;
      if (MainActivity.layoutState == 0) {
         showMusicBarBg = true;
      } else {
         showMusicBarBg = false;
      }

      musicBarBg.setVisible(showMusicBarBg);
      ProgressTimer musicBar = this.activity.musicBar;
      boolean showMusicBar;
      if (MainActivity.layoutState == 0) {
         showMusicBar = true;
      } else {
         showMusicBar = false;
      }

      musicBar.setVisible(showMusicBar);
      Sprite musicControl = this.activity.musicControl;
      boolean showMusicControl;
      if (MainActivity.layoutState == 0) {
         showMusicControl = true;
      } else {
         showMusicControl = false;
      }

      musicControl.setVisible(showMusicControl);
      Label effectLabel = this.activity.effectLabel;
      boolean showEffectLabel;
      if (MainActivity.layoutState == 0) {
         showEffectLabel = true;
      } else {
         showEffectLabel = false;
      }

      effectLabel.setVisible(showEffectLabel);
      Sprite effectBarBg = this.activity.effectBarBg;
      boolean showEffectBarBg;
      if (MainActivity.layoutState == 0) {
         showEffectBarBg = true;
      } else {
         showEffectBarBg = false;
      }

      effectBarBg.setVisible(showEffectBarBg);
      ProgressTimer effectBar = this.activity.effectBar;
      boolean showEffectBar;
      if (MainActivity.layoutState == 0) {
         showEffectBar = true;
      } else {
         showEffectBar = false;
      }

      effectBar.setVisible(showEffectBar);
      Sprite effectControl = this.activity.effectControl;
      boolean showEffectControl;
      if (MainActivity.layoutState == 0) {
         showEffectControl = true;
      } else {
         showEffectControl = false;
      }

      effectControl.setVisible(showEffectControl);
      Label renderLabel = this.activity.renderLabel;
      boolean showRenderLabel;
      if (MainActivity.layoutState == 0) {
         showRenderLabel = true;
      } else {
         showRenderLabel = false;
      }

      renderLabel.setVisible(showRenderLabel);
      Sprite renderToggle = this.activity.renderToggle;
      boolean showRenderToggle;
      if (MainActivity.layoutState == 0) {
         showRenderToggle = true;
      } else {
         showRenderToggle = false;
      }

      renderToggle.setVisible(showRenderToggle);
      Label bgLabel = this.activity.bgLabel;
      boolean showBgLabel;
      if (MainActivity.layoutState == 0) {
         showBgLabel = true;
      } else {
         showBgLabel = false;
      }

      bgLabel.setVisible(showBgLabel);
      Sprite bgToggle = this.activity.bgToggle;
      boolean showBgToggle;
      if (MainActivity.layoutState == 0) {
         showBgToggle = true;
      } else {
         showBgToggle = false;
      }

      bgToggle.setVisible(showBgToggle);
      Label vibratorLabel = this.activity.vibratorLabel;
      boolean showVibratorLabel;
      if (MainActivity.layoutState == 0) {
         showVibratorLabel = true;
      } else {
         showVibratorLabel = false;
      }

      vibratorLabel.setVisible(showVibratorLabel);
      Sprite vibratorToggle = this.activity.vibratorToggle;
      boolean showVibratorToggle;
      if (MainActivity.layoutState == 0) {
         showVibratorToggle = true;
      } else {
         showVibratorToggle = false;
      }

      vibratorToggle.setVisible(showVibratorToggle);
      Label guideLabel = this.activity.guideLabel;
      boolean showGuideLabel;
      if (MainActivity.layoutState == 0) {
         showGuideLabel = true;
      } else {
         showGuideLabel = false;
      }

      guideLabel.setVisible(showGuideLabel);
      Sprite noviceToggle = this.activity.noviceToggle;
      boolean showNoviceToggle;
      if (MainActivity.layoutState == 0) {
         showNoviceToggle = true;
      } else {
         showNoviceToggle = false;
      }

      noviceToggle.setVisible(showNoviceToggle);
      Label cardAutoAddLabel = this.activity.cardAutoAddLabel;
      boolean showCardAutoAddLabel;
      if (MainActivity.layoutState == 1) {
         showCardAutoAddLabel = true;
      } else {
         showCardAutoAddLabel = false;
      }

      cardAutoAddLabel.setVisible(showCardAutoAddLabel);
      Sprite cardAutoAddToggle = this.activity.cardAutoAddToggle;
      boolean showCardAutoAddToggle;
      if (MainActivity.layoutState == 1) {
         showCardAutoAddToggle = true;
      } else {
         showCardAutoAddToggle = false;
      }

      cardAutoAddToggle.setVisible(showCardAutoAddToggle);
      Label privateMsgLabel = this.activity.privateMsgLabel;
      boolean showPrivateMsgLabel;
      if (MainActivity.layoutState == 1) {
         showPrivateMsgLabel = true;
      } else {
         showPrivateMsgLabel = false;
      }

      privateMsgLabel.setVisible(showPrivateMsgLabel);
      Sprite privateMsgToggle = this.activity.privateMsgToggle;
      boolean showPrivateMsgToggle;
      if (MainActivity.layoutState == 1) {
         showPrivateMsgToggle = true;
      } else {
         showPrivateMsgToggle = false;
      }

      privateMsgToggle.setVisible(showPrivateMsgToggle);
   }

   /**
    * Re-places every child from userInfoBg's current size, because the caller has just swapped its
    * texture. expanded controls the stats labels, the three buttons and the pointer rotation.
    */
   private void layoutUserInfoPanel(boolean expanded) {
      MainActivity.avatarSprite.setPosition(MainActivity.avatarSprite.getWidth() / 2.0F + KaKa.scaleWidth(13.5F), this.activity.userInfoBg.getHeight() - MainActivity.avatarSprite.getHeight() / 2.0F - KaKa.scaleHeight(15.0F));
      this.activity.headBgSprite.setPosition(MainActivity.avatarSprite.getPositionX(), MainActivity.avatarSprite.getPositionY());
      this.activity.expBgSprite.setPosition(this.activity.expBgSprite.getWidth() / 2.0F + KaKa.scaleWidth(99.0F), this.activity.userInfoBg.getHeight() - KaKa.scaleHeight(19.5F));
      MainActivity.progressBar.setPosition(MainActivity.getBarWidth(MainActivity.progressBar) / 2.0F + KaKa.scaleWidth(99.0F), this.activity.userInfoBg.getHeight() - KaKa.scaleHeight(19.5F));
      MainActivity.glView.setPosition(MainActivity.avatarSprite.getPositionX() + MainActivity.avatarSprite.getWidth() / 2.0F + MainActivity.glView.getWidth() / 2.0F + KaKa.scaleWidth(10.5F), MainActivity.progressBar.getPositionY() - MainActivity.glView.getHeight() / 2.0F - KaKa.scaleHeight(7.5F));
      this.activity.copperIcon.setPosition(MainActivity.avatarSprite.getPositionX() + MainActivity.avatarSprite.getWidth() / 2.0F + this.activity.copperIcon.getWidth() / 2.0F + KaKa.scaleWidth(10.5F), MainActivity.glView.getPositionY() - MainActivity.glView.getHeight() / 2.0F - this.activity.copperIcon.getHeight() / 2.0F);
      MainActivity.nameLabel.setPosition(this.activity.copperIcon.getPositionX() + this.activity.copperIcon.getWidth() / 2.0F + MainActivity.nameLabel.getWidth() / 2.0F + KaKa.scaleWidth(6.0F), MainActivity.glView.getPositionY() - MainActivity.glView.getHeight() / 2.0F - this.activity.copperIcon.getHeight() / 2.0F);
      this.activity.goldIcon.setPosition(MainActivity.avatarSprite.getPositionX() + MainActivity.avatarSprite.getWidth() / 2.0F + this.activity.goldIcon.getWidth() / 2.0F + KaKa.scaleWidth(10.5F), this.activity.copperIcon.getPositionY() - this.activity.copperIcon.getHeight() / 2.0F - this.activity.goldIcon.getHeight() / 2.0F - KaKa.scaleHeight(3.0F));
      MainActivity.goldLabel.setPosition(this.activity.copperIcon.getPositionX() + this.activity.copperIcon.getWidth() / 2.0F + MainActivity.goldLabel.getWidth() / 2.0F + KaKa.scaleWidth(6.0F), this.activity.copperIcon.getPositionY() - this.activity.copperIcon.getHeight() / 2.0F - this.activity.goldIcon.getHeight() / 2.0F - KaKa.scaleHeight(3.0F));
      MainActivity.levelLabel.setPosition(this.activity.userInfoBg.getWidth() - MainActivity.levelLabel.getWidth() / 2.0F - KaKa.scaleWidth(15.0F), MainActivity.progressBar.getPositionY() - MainActivity.levelLabel.getHeight() / 2.0F - KaKa.scaleHeight(7.5F));
      this.activity.nicknameLabel.setPosition(this.activity.userInfoBg.getWidth() - this.activity.nicknameLabel.getWidth() / 2.0F - KaKa.scaleWidth(10.5F), MainActivity.glView.getPositionY() - MainActivity.glView.getHeight() / 2.0F - this.activity.copperIcon.getHeight() / 2.0F);
      this.activity.pointingSprite.setPosition(this.activity.userInfoBg.getWidth() - this.activity.pointingSprite.getWidth() / 2.0F - KaKa.scaleWidth(10.5F), this.activity.copperIcon.getPositionY() - this.activity.copperIcon.getHeight() / 2.0F - this.activity.goldIcon.getHeight() / 2.0F - KaKa.scaleHeight(6.0F));
      this.activity.accountInfoLabel.setPosition(this.activity.userInfoBg.getWidth() - this.activity.accountInfoLabel.getWidth() / 2.0F - KaKa.scaleWidth(40.0F), this.activity.pointingSprite.getPositionY());
      this.activity.changeAvatarLabel.setPosition(this.activity.changeAvatarLabel.getWidth() / 2.0F + KaKa.scaleWidth(13.0F), this.activity.pointingSprite.getPositionY());
      // A null label marks the first call. The label is added as a child once and afterwards only
      // retexted, so repeated toggles never add duplicate children.
      if (this.activity.scoreLabel == null) {
         Label scoreLabel = (Label)Label.make("总分：" + KaKa.battleStats.totalScore, KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
         this.activity.scoreLabel = scoreLabel;
         this.activity.userInfoBg.addChild(this.activity.scoreLabel);
      } else {
         this.activity.scoreLabel.setText("总分：" + KaKa.battleStats.totalScore);
      }

      this.activity.scoreLabel.setPosition(this.activity.scoreLabel.getWidth() / 2.0F + KaKa.scaleWidth(15.0F), this.activity.userInfoBg.getHeight() / 2.0F + KaKa.scaleHeight(50.0F));
      if (this.activity.statsLabel == null) {
         Label statsLabel = (Label)Label.make("统计：" + KaKa.battleStats.battleCount + "战  " + KaKa.battleStats.winRate + "%胜率", KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
         this.activity.statsLabel = statsLabel;
         this.activity.userInfoBg.addChild(this.activity.statsLabel);
      } else {
         this.activity.statsLabel.setText("统计：" + KaKa.battleStats.battleCount + "战  " + KaKa.battleStats.winRate + "%胜率");
      }

      this.activity.statsLabel.setPosition(this.activity.statsLabel.getWidth() / 2.0F + KaKa.scaleWidth(15.0F), this.activity.userInfoBg.getHeight() / 2.0F + KaKa.scaleHeight(20.0F));
      if (this.activity.honorLabel == null) {
         Label honorLabel = (Label)Label.make("荣誉：" + KaKa.battleStats.honor + " " + KaKa.battleStats.rank + "名/" + KaKa.battleStats.rankTotal + "人", KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
         this.activity.honorLabel = honorLabel;
         this.activity.userInfoBg.addChild(this.activity.honorLabel);
      } else {
         this.activity.honorLabel.setText("荣誉：" + KaKa.battleStats.honor + " " + KaKa.battleStats.rank + "名/" + KaKa.battleStats.rankTotal + "人");
      }

      this.activity.honorLabel.setPosition(this.activity.honorLabel.getWidth() / 2.0F + KaKa.scaleWidth(15.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(10.0F));
      if (this.activity.cardLabel == null) {
         // cardPercent is truncated by the int cast, so 37.9 shows as 37.
         Label cardLabel = (Label)Label.make("卡牌：" + KaKa.battleStats.cardCount + "张(" + (int)KaKa.battleStats.cardPercent + "%)", KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
         this.activity.cardLabel = cardLabel;
         this.activity.userInfoBg.addChild(this.activity.cardLabel);
      } else {
         this.activity.cardLabel.setText("卡牌：" + KaKa.battleStats.cardCount + "张(" + (int)KaKa.battleStats.cardPercent + "%)");
      }

      this.activity.cardLabel.setPosition(this.activity.cardLabel.getWidth() / 2.0F + KaKa.scaleWidth(15.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(40.0F));
      if (this.activity.vipLabel == null) {
         Label vipLabel = (Label)Label.make("VIP ：" + KaKa.battleStats.vipHours + "小时", KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
         this.activity.vipLabel = vipLabel;
         this.activity.userInfoBg.addChild(this.activity.vipLabel);
      } else {
         this.activity.vipLabel.setText("VIP ：" + KaKa.battleStats.vipHours + "小时");
      }

      this.activity.vipLabel.setPosition(this.activity.vipLabel.getWidth() / 2.0F + KaKa.scaleWidth(18.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(70.0F));
      if (this.activity.heroPostLabel == null) {
         Label heroPostLabel = (Label)Label.make("英雄帖：" + KaKa.battleStats.heroPostCount + "张", KaKa.textScale * 16.0F, 3, "DroidSans").autoRelease();
         this.activity.heroPostLabel = heroPostLabel;
         this.activity.userInfoBg.addChild(this.activity.heroPostLabel);
      } else {
         this.activity.heroPostLabel.setText("英雄帖：" + KaKa.battleStats.heroPostCount + "张");
      }

      this.activity.heroPostLabel.setPosition(this.activity.heroPostLabel.getWidth() / 2.0F + KaKa.scaleWidth(18.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(100.0F));
      this.activity.changeAccountButton.setPosition(this.activity.changeAccountButton.getWidth() / 2.0F + KaKa.scaleWidth(37.5F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(150.0F));
      this.activity.shopButton.setPosition(this.activity.changeAccountButton.getPositionX() + this.activity.changeAccountButton.getWidth() / 2.0F + this.activity.shopButton.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(150.0F));
      this.activity.taskButton.setPosition(this.activity.shopButton.getPositionX() + this.activity.shopButton.getWidth() / 2.0F + this.activity.taskButton.getWidth() / 2.0F + KaKa.scaleWidth(30.0F), this.activity.userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(150.0F));
      // The stats and buttons are visible only in the expanded layout. The constructor starts the
      // three buttons hidden.
      this.activity.scoreLabel.setVisible(expanded);
      this.activity.statsLabel.setVisible(expanded);
      this.activity.honorLabel.setVisible(expanded);
      this.activity.cardLabel.setVisible(expanded);
      this.activity.vipLabel.setVisible(expanded);
      this.activity.heroPostLabel.setVisible(expanded);
      this.activity.shopButton.setVisible(expanded);
      this.activity.changeAccountButton.setVisible(expanded);
      this.activity.taskButton.setVisible(expanded);
      Sprite pointingSprite = this.activity.pointingSprite;
      int rotation;
      if (expanded) {
         rotation = 180;
      } else {
         rotation = 0;
      }

      // The pointer turns 180 degrees while the panel is expanded and back to 0 otherwise.
      pointingSprite.setRotation((float)rotation);
   }

   /**
    * Clears pendingResult before scheduling status 11 with no delay.
    */
   private void openLoadingScene() {
      KaKa.pendingResult = 0;
      MainActivity.pendingStatus = 11;
      MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 0L);
   }

   public void onAllBtn() {
      // The whole tap is ignored unless the activity is interactive.
      if (this.activity.interactive) {
         // The flag is read here and only inverted at the end. When it is true, the panel grows in
         // y scale from 0 to 1 and rises by half its height while the arrow turns from 180 to 0.
         // When it is false, the panel shrinks and sinks while the arrow turns from 0 to 180.
         boolean expanded = this.activity.allBtnExpanded;
         Sprite panel = this.activity.allBtnPanel;
         float fromScaleY;
         if (expanded) {
            fromScaleY = 0.0F;
         } else {
            fromScaleY = 1.0F;
         }

         float toScaleY;
         if (expanded) {
            toScaleY = 1.0F;
         } else {
            toScaleY = 0.0F;
         }

         // Scale and arrow rotation snap to their start values before the actions run, so each
         // animation begins from a known value.
         panel.setScale(1.0F, fromScaleY);
         float panelX = this.activity.allBtn.getWidth() / 2.0F;
         float panelY;
         // The start positions make the two branches meet. The grow branch starts at allBtn height
         // − 6 and rises by half the panel height; the shrink branch starts at exactly that end
         // point. Example: allBtn height 60, panel height 200, scaled 6 = 6 gives a start of 54
         // and an end of 154.
         if (expanded) {
            panelY = this.activity.allBtn.getHeight() - KaKa.scaleHeight(6.0F);
         } else {
            panelY = this.activity.allBtnPanel.getHeight() / 2.0F + this.activity.allBtn.getHeight() - KaKa.scaleHeight(6.0F);
         }

         panel.setPosition(panelX, panelY);
         ScaleTo scale = (ScaleTo)ScaleTo.make(0.5F, 1.0F, fromScaleY, 1.0F, toScaleY).autoRelease();
         float moveY;
         if (expanded) {
            moveY = this.activity.allBtnPanel.getHeight() / 2.0F;
         } else {
            moveY = -this.activity.allBtnPanel.getHeight() / 2.0F;
         }

         MoveBy move = (MoveBy)MoveBy.make(0.5F, 0.0F, moveY).autoRelease();
         Spawn spawn = (Spawn)Spawn.make((IntervalAction)scale, (IntervalAction)move).autoRelease();
         this.activity.allBtnPanel.runAction(spawn);
         int fromAngle;
         if (expanded) {
            fromAngle = 180;
         } else {
            fromAngle = 0;
         }

         int toAngle;
         if (expanded) {
            toAngle = 0;
         } else {
            toAngle = 180;
         }

         this.activity.allBtnArrow.setRotation((float)fromAngle);
         RotateTo rotate = (RotateTo)RotateTo.make(0.5F, (float)fromAngle, (float)toAngle).autoRelease();
         this.activity.allBtnArrow.runAction(rotate);
         // The drawer is closed only on the shrinking branch, where the flag is still false, so
         // collapsing the menu also hides the settings drawer.
         if (!this.activity.allBtnExpanded && MainActivity.drawerOpen) {
            MainActivity.closeDrawer();
         }

         MainActivity owner = this.activity;
         boolean nowExpanded;
         if (!this.activity.allBtnExpanded) {
            nowExpanded = true;
         } else {
            nowExpanded = false;
         }

         owner.allBtnExpanded = nowExpanded;
      }
   }

   /**
    * A no-op when the basic tab is already selected, so repeated taps reload no textures.
    */
   public void onBasicSet() {
      if (MainActivity.layoutState != 0) {
         MainActivity.layoutState = 0;
         this.refreshSettingsTabs();
      }
   }

   /**
    * Schedules status 17 only when the drawer is closed, the activity is interactive, no novice
    * guide is running and no transition is locked.
    */
   public void onCardMarket() {
      if (!MainActivity.drawerOpen) {
         if (this.activity.interactive) {
            if (!MainActivity.noviceTeach) {
               if (!KaKa.transitionLocked) {
                  // transitionLocked blocks a second screen change from a quick repeat tap. This
                  // class only sets it; a ResetTask is scheduled on the startup timer 1000 ms
                  // later.
                  KaKa.transitionLocked = true;
                  Timer timer = KaKa.startupTimer;
                  ResetTask resetTask = new ResetTask();
                  timer.schedule(resetTask, 1000L);
                  // The target screen travels only through the shared pendingStatus field. It is
                  // written before the task is scheduled, and a later write before the task runs
                  // would replace it.
                  MainActivity.pendingStatus = 17;
                  MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 0L);
               }
            }
         }
      }
   }

   /**
    * Same guards as onCardMarket. It sets shop page 0 and status 9.
    */
   public void onCardShop() {
      if (!MainActivity.drawerOpen) {
         if (this.activity.interactive) {
            if (!MainActivity.noviceTeach) {
               if (!KaKa.transitionLocked) {
                  KaKa.transitionLocked = true;
                  Timer timer = KaKa.startupTimer;
                  ResetTask resetTask = new ResetTask();
                  timer.schedule(resetTask, 1000L);
                  // onPropDialog uses the same status 9 with shop page 4. The page must be set
                  // before the task is scheduled.
                  MainActivity.shopPage = 0;
                  MainActivity.pendingStatus = 9;
                  MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 0L);
               }
            }
         }
      }
   }

   /**
    * No guards: this fires even with the drawer open or the activity not interactive.
    */
   public void onChangeAccount() {
      MainActivity.pendingStatus = 13;
      MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 0L);
   }

   /**
    * This closes the drawer only for a fling that began on the drawer and moves upward faster than
    * 500 px/s. On screen, upward motion has negative velocityY. The event is always consumed.
    */
   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      if (this.activity.drawerTouched && -velocityY > 500.0F) {
         MainActivity.closeDrawer();
      }

      return true;
   }

   /**
    * Same guards as onCardMarket, with status 10.
    */
   public void onGameRoom() {
      if (!MainActivity.drawerOpen) {
         if (this.activity.interactive) {
            if (!MainActivity.noviceTeach) {
               if (!KaKa.transitionLocked) {
                  KaKa.transitionLocked = true;
                  Timer timer = KaKa.startupTimer;
                  ResetTask resetTask = new ResetTask();
                  timer.schedule(resetTask, 1000L);
                  MainActivity.pendingStatus = 10;
                  MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 0L);
               }
            }
         }
      }
   }

   /**
    * No guards, like onChangeAccount.
    */
   public void onGoTaskLayout() {
      MainActivity.pendingStatus = 21;
      MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 0L);
   }

   /**
    * The branch follows the player's actual playing state, not gameSound, so the flag and button
    * texture are brought back in line with the audio. The result is persisted with a synchronous
    * commit.
    */
   public void onMusic() {
      if (KaKa.bgMusic.isPlaying()) {
         KaKa.bgMusic.pause();
         KaKa.gameSound = false;
         Texture2D closedNormal = MainActivity.loadTexture("MainActivity/btn_sound_close_normal.png");
         Texture2D closedPressed = MainActivity.loadTexture("MainActivity/btn_sound_close_pressed.png");
         this.activity.soundButton.setTexture(closedNormal, closedPressed, null, null);
      } else {
         KaKa.bgMusic.start();
         KaKa.gameSound = true;
         Texture2D openNormal = MainActivity.loadTexture("MainActivity/btn_sound_normal.png");
         Texture2D openPressed = MainActivity.loadTexture("MainActivity/btn_sound_pressed.png");
         this.activity.soundButton.setTexture(openNormal, openPressed, null, null);
      }

      this.activity.getSharedPreferences("player_info", 0).edit().putBoolean("game_sound", KaKa.gameSound).commit();
   }

   /**
    * Uses the same lock as the menu buttons but has no drawer or interactive check. It swaps the
    * scene directly instead of going through pendingStatus.
    */
   public void onNoviceTeach() {
      if (!KaKa.transitionLocked) {
         KaKa.transitionLocked = true;
         Timer timer = KaKa.startupTimer;
         ResetTask resetTask = new ResetTask();
         timer.schedule(resetTask, 1000L);
         Scene scene = Scene.make();
         Teaching teaching = new Teaching();
         scene.addChild(teaching, 0);
         Director director = Director.getInstance();
         director.replaceScene(MainActivity.wrapScene(scene));
         // The scene is marked for auto release only after the director has received its wrapped
         // form.
         scene.autoRelease(true);
      }
   }

   /**
    * No guards. The button exists only for account 42.
    */
   public void onOpenCard() {
      MainActivity.pendingStatus = 33;
      MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 0L);
   }

   /**
    * A no-op when the personal tab is already selected.
    */
   public void onPersonSet() {
      if (MainActivity.layoutState != 1) {
         MainActivity.layoutState = 1;
         this.refreshSettingsTabs();
      }
   }

   /**
    * Same guards as onCardShop. It opens status 9 on shop page 4.
    */
   public void onPropDialog() {
      if (!MainActivity.drawerOpen) {
         if (this.activity.interactive) {
            if (!MainActivity.noviceTeach) {
               if (!KaKa.transitionLocked) {
                  KaKa.transitionLocked = true;
                  Timer timer = KaKa.startupTimer;
                  ResetTask resetTask = new ResetTask();
                  timer.schedule(resetTask, 1000L);
                  MainActivity.shopPage = 4;
                  MainActivity.pendingStatus = 9;
                  MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 0L);
               }
            }
         }
      }
   }

   @Override
   public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // The effect slider is tested before the music slider. wyTouchesBegan sets at most one of
      // the two flags, so only one knob moves per drag.
      if (this.activity.effectDragging) {
         // GestureDetector reports distanceX as previous position minus current position. It is
         // negated to get the knob's movement in screen direction.
         float deltaX = -distanceX;
         float newX = this.activity.effectControl.getPositionX() + deltaX;
         // A step that would leave the range [left, right) is dropped whole, not clamped. The knob
         // can stop short of either end, and progress never reaches exactly 1.0. Example: with the
         // track at 320..520 and the knob at 510, a step of +15 lands on 525 and is ignored, so
         // the knob stays at 510.
         if (newX >= this.activity.effectBarLeft.x && newX < this.activity.effectBarRight.x) {
            Sprite control = this.activity.effectControl;
            float controlX = this.activity.effectControl.getPositionX();
            float movedX = deltaX + controlX;
            float controlY = this.activity.effectControl.getPositionY();
            control.setPosition(movedX, controlY);
            float currentX = this.activity.effectControl.getPositionX();
            float leftX = this.activity.effectBarLeft.x;
            float span = this.activity.effectBarRight.x - this.activity.effectBarLeft.x;
            // Progress is the knob's share of the track. A knob at 370 on a track from 320 to 520
            // gives 50 / 200 = 0.25.
            KaKa.effectProgress = (currentX - leftX) / span;
            ProgressTimer bar = this.activity.effectBar;
            float progress = KaKa.effectProgress;
            float percent = progress * 100.0F;
            bar.setPercentage(percent);
            float volume = KaKa.effectProgress;
            AudioManager.setEffectVolume(volume);
         }
      } else if (this.activity.soundDragging) {
         float deltaX = -distanceX;
         float newX = this.activity.musicControl.getPositionX() + deltaX;
         if (newX >= this.activity.musicBarLeft.x && newX < this.activity.musicBarRight.x) {
            Sprite control = this.activity.musicControl;
            float controlX = this.activity.musicControl.getPositionX();
            float movedX = deltaX + controlX;
            float controlY = this.activity.musicControl.getPositionY();
            control.setPosition(movedX, controlY);
            float currentX = this.activity.musicControl.getPositionX();
            float leftX = this.activity.musicBarLeft.x;
            float span = this.activity.musicBarRight.x - this.activity.musicBarLeft.x;
            KaKa.soundProgress = (currentX - leftX) / span;
            ProgressTimer bar = this.activity.musicBar;
            float progress = KaKa.soundProgress;
            float percent = progress * 100.0F;
            bar.setPercentage(percent);
            float volume = KaKa.soundProgress;
            AudioManager.setBackgroundVolume(volume);
            // Stream type 3 is STREAM_MUSIC. Progress maps to a stream index by ×100 / 6.6 and
            // truncation: 0.5 gives 7, and a value just under 1.0 gives 15. Flag 0 shows no system
            // volume UI.
            int streamVolume = (int)(KaKa.soundProgress * 100.0F / 6.6F);
            KaKa.audioManager.setStreamVolume(3, streamVolume, 0);
         }
      }

      return true;
   }

   public void onSetGame() {
      MainActivity.openSettingsDialog(this.activity);
   }

   /**
    * Unlike the other menu buttons, this one has no novice guide check, because the touch filter
    * lets start button taps through during the guide. It instead requires MainActivity.musicOn.
    */
   public void onStartGame() {
      if (!MainActivity.drawerOpen) {
         if (this.activity.interactive) {
            if (MainActivity.musicOn) {
               if (!KaKa.transitionLocked) {
                  KaKa.transitionLocked = true;
                  Timer timer = KaKa.startupTimer;
                  ResetTask resetTask = new ResetTask();
                  timer.schedule(resetTask, 1000L);
                  // Routing: a set roomSn (not -1) always goes to the loading scene. With no room,
                  // level 5 or below also goes to the loading scene. Only level above 5 with
                  // roomSn == -1 schedules status 14. Example: level 8 and roomSn -1 gives status
                  // 14; level 8 and roomSn 3 gives the loading scene.
                  if (KaKa.playerData.level > 5 || KaKa.roomSn != -1) {
                     if (KaKa.roomSn != -1) {
                        this.openLoadingScene();
                     } else {
                        MainActivity.pendingStatus = 14;
                        MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 0L);
                     }
                  } else {
                     this.openLoadingScene();
                  }
               }
            }
         }
      }
   }

   /**
    * A no-op for account ids 13 and 41. Account 41 also has the button hidden in the constructor.
    */
   public void onWebSite() {
      if (KaKa.accountId != 13) {
         if (KaKa.accountId != 41) {
            MainActivity.pendingStatus = 15;
            MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 0L);
         }
      }
   }

   /**
    * Key code 4 is KEYCODE_BACK. Every key returns true, so no key event passes on.
    */
   @Override
   public boolean wyKeyDown(KeyEvent event) {
      if (event.getKeyCode() == 4) {
         MainActivity.showExitDialog();
      }

      return true;
   }

   @Override
   public boolean wyTouchesBegan(MotionEvent event) {
      Log.e("wyTouchesBegan", "wyTouchesBegan");
      // All drag flags are cleared on every new touch, and at most one is set again. Priority goes
      // to the effect knob, then the music knob, then the drawer.
      this.activity.effectDragging = false;
      this.activity.soundDragging = false;
      this.activity.drawerTouched = false;
      WYRect.makeZero();
      Director director = Director.getInstance();
      float x = event.getX();
      float y = event.getY();
      // Touch coordinates are converted into the scene's coordinate space so they can be compared
      // with world bounding boxes.
      WYPoint point = director.convertToGL(x, y);
      WYRect effectBounds = this.activity.effectControl.getBoundingBoxRelativeToWorld();
      if (effectBounds.containsPoint(point)) {
         this.activity.effectDragging = true;
      } else {
         WYRect musicBounds = this.activity.musicControl.getBoundingBoxRelativeToWorld();
         if (musicBounds.containsPoint(point)) {
            this.activity.soundDragging = true;
         } else {
            WYRect drawerBounds = MainActivity.drawerSprite.getBoundingBoxRelativeToWorld();
            if (drawerBounds.containsPoint(point)) {
               // drawerTouched is only read by onFling, to decide whether a fling may close the
               // drawer.
               this.activity.drawerTouched = true;
            }
         }
      }

      return true;
   }

   @Override
   public boolean wyTouchesEnded(MotionEvent event) {
      boolean handled = false;
      // Nothing happens here while the activity is not interactive, including the slider save. The
      // drag flags are left as they are until the next wyTouchesBegan clears them.
      if (this.activity.interactive) {
         Log.e("wyTouchesEnded", "wyTouchesEnded");
         WYRect.makeZero();
         Director director = Director.getInstance();
         float x = event.getX();
         float y = event.getY();
         WYPoint point = director.convertToGL(x, y);
         if (this.activity.effectDragging) {
            // Slider values are persisted only when the finger lifts. onScroll updates the globals
            // and audio volume but writes nothing.
            this.activity.getSharedPreferences("player_info", 0).edit().putFloat("effect_progress", KaKa.effectProgress).commit();
         }

         if (this.activity.soundDragging) {
            this.activity.getSharedPreferences("player_info", 0).edit().putFloat("sound_progress", KaKa.soundProgress).commit();
         }

         // The toggles are tested in a fixed order and the first hit wins. Each one flips its
         // flag, swaps between the open and close textures, and persists under its own key in
         // "player_info".
         if (this.activity.renderToggle.getBoundingBoxRelativeToWorld().containsPoint(point)) {
            if (KaKa.renderEnabled) {
               KaKa.renderEnabled = false;
               this.activity.renderToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_close.png"));
            } else {
               KaKa.renderEnabled = true;
               this.activity.renderToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_open.png"));
            }

            MainActivity.applyRenderSetting(this.activity, KaKa.renderEnabled);
            this.activity.getSharedPreferences("player_info", 0).edit().putBoolean("render", KaKa.renderEnabled).commit();
            handled = true;
         } else if (this.activity.vibratorToggle.getBoundingBoxRelativeToWorld().containsPoint(point)) {
            if (KaKa.vibratorEnabled) {
               KaKa.vibratorEnabled = false;
               this.activity.vibratorToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_close.png"));
            } else {
               KaKa.vibratorEnabled = true;
               this.activity.vibratorToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_open.png"));
            }

            this.activity.getSharedPreferences("player_info", 0).edit().putBoolean("vibrator", KaKa.vibratorEnabled).commit();
            handled = true;
         } else if (this.activity.bgToggle.getBoundingBoxRelativeToWorld().containsPoint(point)) {
            if (KaKa.gameBackground) {
               KaKa.gameBackground = false;
               this.activity.bgToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_close.png"));
            } else {
               KaKa.gameBackground = true;
               this.activity.bgToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_open.png"));
            }

            this.activity.getSharedPreferences("player_info", 0).edit().putBoolean("game_bg", KaKa.gameBackground).commit();
            handled = true;
         } else if (this.activity.noviceToggle.getBoundingBoxRelativeToWorld().containsPoint(point)) {
            // the novice guide can only be switched up to level 5
            if (KaKa.playerData.level <= 5) {
               if (MainActivity.noviceTeach) {
                  MainActivity.noviceTeach = false;
                  this.activity.noviceToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_close.png"));
                  MainActivity.resetTeachState();
                  MainActivity.restoreLayout(this.activity);
                  MainActivity.restoreLayout2(this.activity);
               } else {
                  MainActivity.noviceTeach = true;
                  this.activity.noviceToggle.setTexture(MainActivity.loadTexture("MainActivity/btn_open.png"));
                  MainActivity.setLayoutVisible(this.activity, false);
                  MainActivity.setPanelVisible(this.activity, false);
                  MainActivity.showTeachMenu(this.activity);
               }

               if (MainActivity.noviceTeach) {
                  // An overlay is created only when the guide is switched on. A running overlay is
                  // reused; a missing one, or one that is no longer running, is replaced.
                  if (MainActivity.overlayLayer == null) {
                     MainActivity.overlayLayer = new OverlayLayer();
                  } else if (!MainActivity.overlayLayer.running) {
                     MainActivity.overlayLayer = new OverlayLayer();
                  }
               }

               // This is written inside the level check, so a refused tap leaves the stored value
               // untouched.
               this.activity.getSharedPreferences("player_info", 0).edit().putBoolean("novice_teach", MainActivity.noviceTeach).commit();
            }

            // A tap on the novice toggle counts as handled even when the level check refused the
            // switch.
            handled = true;
         } else if ((!MainActivity.noviceTeach || this.activity.startGameButton.getBoundingBoxRelativeToWorld().containsPoint(point))
               && !this.activity.taskButton.getBoundingBoxRelativeToWorld().containsPoint(point)
               && !this.activity.changeAccountButton.getBoundingBoxRelativeToWorld().containsPoint(point)
               && !this.activity.shopButton.getBoundingBoxRelativeToWorld().containsPoint(point)) {
            // while the novice guide runs only touches on the start button area get through
            if (MainActivity.avatarSprite.getBoundingBoxRelativeToWorld().containsPoint(point)) {
               // The avatar is tested before userInfoBg because it is a child placed inside the
               // panel. A tap on it schedules status 26 and does not toggle the panel.
               MainActivity.pendingStatus = 26;
               MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 0L);
            } else if (this.activity.userInfoBg.getBoundingBoxRelativeToWorld().containsPoint(point)) {
               // Taps on the task, account and shop buttons never reach this branch. The outer
               // condition excludes them because those buttons are children of userInfoBg, and a
               // tap on them would otherwise also toggle this panel.
               if (!MainActivity.drawerOpen && this.activity.interactive) {
                  // The flag is read before it is inverted below. When it is true, the larger
                  // background is loaded and the stats are shown. When it is false, the small
                  // background is loaded and the stats are hidden. Consecutive taps therefore
                  // alternate.
                  if (this.activity.userInfoExpanded) {
                     Sprite userInfoBg = this.activity.userInfoBg;
                     userInfoBg.setTexture(MainActivity.loadTexture("MainActivity/user_info_expand_bg.png"));
                     MainActivity.resetSprite(userInfoBg);
                     // The new texture can have a different height. After resetSprite, y is
                     // recomputed so the panel's top edge stays a scaled 15 below the screen top.
                     // layoutUserInfoPanel then places every child from the new height.
                     userInfoBg.setPosition(userInfoBg.getPositionX(), MainActivity.screenSize.height - userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(15.0F));
                     this.layoutUserInfoPanel(this.activity.userInfoExpanded);
                  } else {
                     Sprite userInfoBg = this.activity.userInfoBg;
                     userInfoBg.setTexture(MainActivity.loadTexture("MainActivity/user_info_bg.png"));
                     MainActivity.resetSprite(userInfoBg);
                     userInfoBg.setPosition(userInfoBg.getPositionX(), MainActivity.screenSize.height - userInfoBg.getHeight() / 2.0F - KaKa.scaleHeight(15.0F));
                     this.layoutUserInfoPanel(this.activity.userInfoExpanded);
                  }

                  MainActivity owner = this.activity;
                  boolean nowExpanded;
                  if (this.activity.userInfoExpanded) {
                     nowExpanded = false;
                  } else {
                     nowExpanded = true;
                  }

                  owner.userInfoExpanded = nowExpanded;
               }
            } else if (this.activity.newsSprite.getBoundingBoxRelativeToWorld().containsPoint(point)) {
               MainActivity.pendingStatus = 32;
               MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 0L);
            } else if (this.activity.logoSprite != null) {
               // A logo tap acts only for these account ids. logoSprite is null when the logo
               // image has zero width, which is why it is checked first.
               if (KaKa.accountId == 8 || KaKa.accountId == 3 || KaKa.accountId == 41 || KaKa.accountId == 42) {
                  if (this.activity.logoSprite.getBoundingBoxRelativeToWorld().containsPoint(point)) {
                     MainActivity.pendingStatus = 29;
                     MainActivity.taskTimer.schedule(new ShowResultTask(this.activity), 0L);
                  }
               }
            }
         }
      }

      // Only the settings toggles return true. Taps that schedule a status or toggle the user
      // panel still return false.
      return handled;
   }
}
