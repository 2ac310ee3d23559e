/*
 * Runs a vertically scrolling arctic runner game as one MIDlet whose inner classes all read and
 * write the outer fields directly. startApp loads the saved top-five table, images and two MIDI
 * players once, then starts a Timer that fires every 80 ms. On each tick the Timer acts on the
 * static screenState: it repaints the game canvas in state 20, ticks the score submission form in
 * 15, ticks the global scoreboard form in 16, and repaints the menu canvas in every other state.
 * GameCanvas.paint advances and draws one whole game frame: three lanes of ice-floe rows, given by
 * parallel coordinate arrays, scroll down by per-lane offsets and are tested with collidesWith.
 * When the run ends, the score flows through ScoreEntryForm into the top-five arrays, which
 * saveRecord writes to a record store; ScoreSubmitForm and GlobalScoreForm then talk to a score
 * server over HTTP.
 */
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Owns all game, menu and score state as plain fields, so every inner canvas and form shares one
 * copy, and the Timer thread, the key-event thread and the form listeners all change the same
 * variables.
 */
public class ArcticRun extends MIDlet 
{

    /**
     * Filled in by the constructor and used by every screen change to swap the current canvas or
     * form.
     */
    Display display = null;
    /**
     * Both canvases and the scoreboard form are built once in the constructor, while the entry and
     * submit forms are rebuilt for each use so they start empty.
     */
    MenuCanvas menuCanvas;
    GameCanvas gameCanvas;
    Player music;
    Player introMusic;
    /**
     * Created once and reused, so its contents and Back command are cleared whenever it is left,
     * keeping the next fetch from adding to old rows.
     */
    GlobalScoreForm scoreboardForm;
    ScoreEntryForm scoreEntryForm;
    ScoreSubmitForm submitForm;
    /**
     * Holds the UTF string read from record 1 of the record store; parseRecord splits it into the
     * top-five arrays, savedDetails and recordFlag.
     */
    String savedRecord;
    /**
     * Holds the "name::email::country::" text that prefills ScoreEntryForm. It starts as "::::::",
     * which splits into three empty fields, so the form's setString calls always receive a value.
     */
    String savedDetails;
    String playerName;
    /**
     * Set to the final distance by endGame. insertScore and the Cancel command set it back to 0
     * after use, so one score cannot be inserted twice.
     */
    int lastScore;
    /**
     * Only appears in the error text that GameCanvas.paint draws when a section of a frame throws.
     */
    int errorStep = 0;
    Image xImage, unitBackground, energyImage, distanceImage;
    /**
     * Index lives-1 is drawn in the HUD, so the five images cover one to five remaining lives.
     */
    Image[] lifeImages = new Image[5];
  
    
    /**
     * paused is toggled by the right soft key on the game canvas and stops repaints there; soundOn
     * is toggled from the main menu and checked before either player is started.
     */
    public boolean paused, soundOn=true;
    /**
     * loadProgress fills the loading bar at 10 pixels per menu repaint, which takes ten ticks
     * (about 0.8 s) to reach 100. needsReset is set to 1 on the game-over screen so that the next
     * Start Game calls resetGame.
     */
    public static byte  loadProgress, needsReset;    
    /**
     * screenState values taken from the code: 0 loading, 1 intro picture, 2 main menu, 3
     * instructions, 5 top scores, 6 global scorecard prompt, 7 about, 8 and 13 blank, 9 pause
     * menu, 10 game over, 14 submit prompt, 15 submitting, 16 fetching the scoreboard, 20 playing.
     */
    public static int  screenState, screenWidth, screenHeight, menuIndex,pauseMenuIndex;   
    /**
     * selectItem acts on pauseMenuIndex 0 to 3 in this order, so reordering these labels changes
     * what each choice does.
     */
    public String[] pauseMenuItems={"CONTINUE","NEW GAME","MENU","EXIT"};
    
    /**
     * selectItem maps positions to actions: 0 starts the game, 2 toggles this array's own label,
     * the last entry exits, and any other index i goes to screenState i+2 (Instructions to 3, Top
     * Score to 5, Global Scorecard to 6, About to 7). Inserting an item shifts every later state.
     */
    public String[] menuItems = {"Start Game","Instructions","Sound ON","Top Score","Global Scorecard","About NorthStudio","Exit"
    };

    /**
     * Scrolled upward by GameCanvas.paint at 15 pixels per line before the game starts. Its length
     * also decides when the scroll ends.
     */
    public String[] introLines = {"The polar ice caps are","melting far more","rapidly than ever","imagined leaving you","stranded far above the","arctic circle. You have","no option but to","RUN RUN RUN.",
					"Cover the maximum","distance over the ice","shelves while shooting","hungry predators that","block your path. Make","sure you collect food","along the way to","sustain your energy","levels."
    };

    /**
     * Drawn in state 3, one line every 15 pixels starting at y 60.
     */
    public String[] instructionLines = {"Press 4 / move joystick","left to move Left","Press 6 / move joystick","right to move Right","Press 2 / move joystick","forward to jump over ice","shelves","Press 5 / press joystick","to shoot at predators."
    };

    /**
     * Drawn in state 6 above the Yes and No soft-key labels.
     */
    String[] scorecardLines = {"Retrieval of Global","Scorecard will depend","on carrier networks","and handset compatibility."
    };
    
    /**
     * Drawn in state 7, one line every 15 pixels from y 60.
     */
    public String[] aboutLines = {
        "Did you know that Fugu","is a fatal delicacy?","Now experience the same","heart pounding but yet","deliciously prepared,","menu of games",
        "@ www.northstudio.example.","What r u waiting for?","Get Hooked!"};
    
    /**
     * Chosen on the state 14 prompt: the left soft key sets it true so ScoreEntryForm goes on to
     * ScoreSubmitForm, and the right soft key sets it false so the score is only stored locally.
     */
    boolean submitOnline;
    /**
     * Written as the last character of the saved record, and parseRecord reads back only that last
     * character, so it round-trips as a single digit.
     */
    int recordFlag;
    /**
     * topNames and topScores are parallel arrays of five entries, kept highest score first by
     * insertScore. They hold these defaults until parseRecord loads a saved table.
     */
    String[] topNames={"A","B","C","D","E",};
    int[] topScores={0,0,0,0,0};    
    public Image joyImage; 
    public Image gameOverImage;
    public Image loadImage; 
    public Image menuButtonImage,menuButtonOverImage;
    /**
     * Guards startApp so that assets, players and the Timer are created only on the first call.
     */
    boolean assetsLoaded;
    /**
     * Kept as a field only because the instructions loop in MenuCanvas.paint uses it as its
     * counter.
     */
    int instructionIndex;
    /**
     * menuX and menuY are the screen centre, set in the MenuCanvas constructor; menu rows start at
     * menuY/2 and step down 20 pixels.
     */
    public int menuX;
    public int menuY;
    public Image introImage;
    public Image menuBackground;
    public Image menuTitle, headImage;

    /**
     * Cycles from 0 to 100 and back to 0, one step per game frame. The energy drain fires when it
     * is a multiple of 15, and the polar bear image alternates when it is a multiple of 4.
     */
    int  frameCount;
    public Image manStillImage, manStillImage2, manStillImage3, manStillImage4, manStillImage5, manStillImage6, manStillImage7;                                                                            
    public Image jumpFxImage, jumpFxImage2, jumpFxImage3, jumpImage, jumpImage2, jumpImage3; 
    
	/* array of obstacles */
    public int[] road0XA={65,65,125,125,65,125,125,125,125,125,80,55,80,35,35,35,35,35,80,80,35,35,80,80,80};
    /**
     * Lane 0 has 25 rows. Row i draws three floe images at x road0XA[i], road0XB[i] and
     * road0XC[i], all at y road0Y[i]+lane0Offset. The ground test treats each floe as a 15 by 67
     * box at those coordinates.
     */
    public int[] road0XC={95,95,95,95,95,155,155,140,140,140,95,95,95,50,50,50,50,50,95,95,50,50,95,95,80};
    public int[] road0XB={80,80,80,80,80,140,140,140,140,140,95,95,95,50,50,50,50,50,95,95,50,50,95,95,80};    
    /**
     * Row tops start above the screen, 57 to 87 pixels apart, and move down as lane0Offset grows.
     * The last row, at -1675, reaches the top edge when the offset passes 1675, which is why that
     * value triggers the next lane.
     */
    public int[] road0Y={-67,-134,-201,-288,-355,-412,-479,-566,-633,-700,-757,-824,-890,-948,-1015,-1082,-1169,-1236,-1293,-1360,-1417,-1484,-1541,-1608,-1675};     
    /**
     * Pairs of {x, y} for decorative stones in lane 0. They are drawn every frame with lane0Offset
     * added to y and take no part in collisions.
     */
    public int[][] fstonePos0 = {{124, -65}, {0, -252},{20,-255},{45,-580},{65,-578},{47,-659},{124,-759},{-24,-942},{77,-1032},{-28,-1287},{-14,-1300},{4,-1581},{24,-1578}};
    public int[][] fstoneAltPos0={{10, -130},{142,-199},{23,-422},{16,-434},{44,-438},{-10,-544},{0,-722},{-22, -819},{2, -822},{142, -893},{78, -1115},{70, -1127},{100, -1131},{-12,-1237},{120,-1415},{-33, -1464}};
       
    /************ FIRST SHIP and CELL *******************/        
    public int[] ship0X={-65,-65,-65,-65,65,-125,-125,-125,-125,-125,-80,80,-80,-55,-55,-55,-35,38,-80,-80,-55,35,-80,-80,-80};     
    /**
     * Enemy ship rows share the lane's row y values. ship0X is changed in play (a shot ship moves
     * 150 pixels left, a ship that hits the player moves 700 left) and is restored from
     * ship0XStart.
     */
    public int[] ship0Y={-67,-134,-201,-288,-355,-412,-479,-566,-633,-700,-757,-824,-891,-948,-1015,-1082,-1169,-1236,-1293,-1360,-1417,-1484,-1541,-1608,-1675};     
    /**
     * Food cells. Negative x entries place a cell off the left edge, so only entries with positive
     * x are reachable; touching one adds 16 energy and moves it 200 pixels left until the start
     * values are restored.
     */
    public int[] cell0X={-65,-65,126,-65,-65,125,-125,-125,-125,-125,-80,-80,-80,-55,-55,-55,35,-55,-80,-80,-55,-55,80,-80,-80};     
    public int[] cell0Y={-67,-134,-178,-288,-355,-412,-479,-566,-633,-700,-757,-824,-891,-948,-1015,-1082,-1159,-1236,-1293,-1360,-1417,-1484,-1541,-1608,-1675};                                            
    /**
     * Untouched copies of the starting ship and cell x values, copied back on respawn, by
     * resetGame and when a lane restarts.
     */
    public int[] ship0XStart={-65,-65,-65,-65,65,-125,-125,-125,-125,-125,-80,80,-80,-55,-55,-55,-35,38,-80,-80,-55,35,-80,-80,-80};     
    public int[] cell0XStart={-65,-65,126,-65,-65,125,-125,-125,-125,-125,-80,-80,-80,-55,-55,-55,35,-55,-80,-80,-55,-55,80,-80,-80}; 
  
    /************ SECOND SHIP *******************/   
    public int[] road1XA={35,35,35,35,35,80,80,20,20,20,5,5,50,50,20,20,20,20,35,35,80,80,110,110,140};           
    /**
     * Lane 1 rows, drawn with three floe columns like lane 0 but scrolling 6 pixels per frame. The
     * seal at sealX1 and both polar bears are positioned against lane1Offset.
     */
    public int[] road1Y={-67,-133,-221,-288,-355,-412,-479,-536,-603,-670,-757,-824,-881,-948,-1005,-1072,-1159,-1226,-1313,-1380,-1437,-1504,-1561,-1628,-1685}; 
    /**
     * road1XB and road1XC are both drawn and both tested for ground; several rows repeat the same
     * x in two or three columns.
     */
    public int[] road1XB={50,50,50,35,50,95,95,35,35,20,20,20,65,65,20,20,35,35,50,50,95,95,125,110,140};    
    public int[] road1XC={50,50,50,35,50,95,95,50,35,20,20,20,65,65,20,20,35,35,50,50,95,95,125,110,140};    
 
    /**
     * Lane 1 ships, with the same meaning as ship0X: only entries with positive x start on screen.
     */
    public int[] ship1X={-55,-55,-55,-55,-55,-80,80,-40,-40,-40,-45,5,-50,50,-40,-40,-40,-40,-55,35,-80,-80,-110,-110,-140};     
    public int[] ship1Y={-67,-134,-221,-288,-355,-412,-479,-536,-603,-670,-757,-824,-881,-948,-1005,-1072,-1159,-1226,-1313,-1380,-1437,-1504,-1561,-1628,-1685}; 
    public int[] cell1X={-55,35,-55,-55,-55,-80,-80,-40,20,-40,-45,-45,-50,-50,-60,20,-60,-60,-55,-55,80,-80,-110,-110,-140}; 
    public int[] cell1Y={-67,-134,-221,-288,-355,-412,-479,-536,-603,-670,-757,-824,-881,-948,-1005,-1072,-1159,-1226,-1313,-1380,-1437,-1504,-1561,-1628,-1685};                                                        
    public int[] ship1XStart={-55,-55,-55,-55,-55,-80,80,-40,-40,-40,-45,5,-50,50,-40,-40,-40,-40,-55,35,-80,-80,-110,-110,-140};     
    public int[] cell1XStart={-55,35,-55,-55,-55,-80,-80,-40,20,-40,-45,-45,-50,-50,-60,20,-60,-60,-55,-55,80,-80,-110,-110,-140}; 
    
       /**
        * Decorative stones in lane 1; drawn only, with lane1Offset added to each y.
        */
       public int[][] fstonePos1 = {{150, -185}, {98, -273}, {119,-282}, {122,-496},{97,-566},{118,-575},{149,-578},{170,-587},{96,-744},{117,-753},{46,-1023},{68,-1037},{92,-1027},{38, -456}, {16,-1555}, {153, -407}};
       public int[][] fstoneAltPos1={{85, -148}, {128,-397}, {151,-392}, {168,-407}, {73, -690}, {89, -706}, {140, -766},{114,-904},  {130,-918}, {88,-1151}, {111,-849}, {128,-1166}, {114,-1327},{20, -1689}, {44, -1685}};
  
    /************ THIRD SHIP *******************/                
    public int[] road2XA={95,95,65,65,35,35,65,65,95,95,65,65,95,95,95,95,50,65,95,95,65,50,65,65,65};    
    /**
     * Lane 2 rows use only two floe columns, road2XA and road2XB, and scroll 7 pixels per frame.
     */
    public int[] road2Y={-67,-134,-191,-258,-315,-382,-439,-506,-563,-630,-687,-754,-811,-878,-965,-1032,-1089,-1156,-1213,-1280,-1337,-1389,-1441,-1498,-1565}; 
    public int[] road2XB={110,110,65,65,35,35,65,65,95,95,65,65,95,95,95,95,65,65,95,95,65,50,65,65,65 };    
    /**
     * Lane 2 ships, restored from ship2XStart whenever lane 2's offset passes 1500 and lane 1
     * restarts.
     */
    public int[] ship2X={-95,-100,-65,-65,-55,-35,-65,-65,-95,90,-65,-65,-95,-95,-95,-95,-50,60,95,-95,-65,-50,-65,-65,-65};     
    public int[] ship2Y={-67,-134,-191,-258,-315,-382,-439,-506,-563,-630,-687,-754,-811,-878,-965,-1032,-1089,-1156,-1213,-1280,-1337,-1389,-1441,-1498,-1565}; 
    public int[] cell2X={90,-95,-65,-65,-55,-55,60,-65,-95,-95,-65,-65,-95,-95,-95,90,-50,-65,-95,90,-65,-50,-65,-65,-65};     
    public int[] cell2Y={-67,-134,-191,-258,-315,-382,-439,-506,-563,-630,-687,-754,-811,-878,-965,-1032,-1089,-1156,-1213,-1280,-1337,-1389,-1441,-1498,-1565};                                                       
    public int[] ship2XStart={-95,-100,-65,-65,-55,-35,-65,-65,-95,90,-65,-65,-95,-95,-95,-95,-50,60,95,-95,-65,-50,-65,-65,-65};     
    public int[] cell2XStart={90,-95,-65,-65,-55,-55,60,-65,-95,-95,-65,-65,-95,-95,-95,90,-50,-65,-95,90,-65,-50,-65,-65,-65}; 
 
     /**
      * Decorative stones in lane 2, offset by lane2Offset.
      */
     public int[][] fstonePos2 = {{-29, -175}, {-9,-189}, {121,-189}, {89,-347}, {109,-333}, {129,-349}, {-23,-430}, {-11, -442}, {-29,-598}, {-9,-584}, {11,-900}, {134,-717}, {154,-733}, {-20,-972}, {159,-966}, {139,-980}, {115,-1109}, {-5,-1175},{-25,-1189},{99,-1385},{-8,-1462}};
      public int[][] fstoneAltPos2={{11, -108},{146,-194},{-18,-244},{131,-468},{106,-473},{106,-722},{-21,-824},{9,-828},{25,-845},{2,-986},{7,-1244},{125,-1390},{-17,-1506},{107,-1504},{130,-1506}};
  
    /**
     * Each active lane adds its own speed to its offset every frame, and that offset is added to
     * every y value of the lane's rows, ships, cells and stones. The Active flags are 0 or 1.
     */
    int lane0Offset, lane0Active;
    int lane1Offset, lane1Active;
    int lane2Offset, lane2Active;
    
    public Image bgImage,bannerImage;
    public Image roadImage, roadImageAlt,roadBlock,fstoneImage, fstoneAltImage;
    public Image cellImage, eshipImage, sealImage, sealImage2, sealImage3, polarImage, polarImageAlt;
    
    /**
     * playerY stays at 110, and sprites are drawn at fixed y 110. manState is 0 while running, 1
     * while jumping and 2 while falling into the water; runFrame, jumpFrame and downFrame step the
     * matching animation.
     */
    int  bgScrollY, bgScrollY2, speedBoost, playerX, playerY, runFrame, jumpFrame, obstacleIndex, 
    downFrame, moveRight, moveLeft, manState, bannerVisible, startTimer;
    /**
     * Recomputed every frame by the floe test; the tutorial blocks force it true during the first
     * 45 frames after a start or respawn.
     */
    boolean  onGround = true;
      
    /**
     * fireHeld stays 1 while the fire key is down and keeps re-arming the bullet; blastX and
     * blastY give where drawBlast shows the explosion of a shot ship or polar bear.
     */
    int  fireHeld,  bulletX, bulletY,  bulletActive, blastFrame, blastX, blastY;
    /**
     * cellHit shows the glow overlay behind the player after eating food; it is cleared when the
     * run cycle wraps at 14 frames.
     */
    boolean  blastActive,  cellHit;
    
    /**
     * Seal 0 moves with lane0Offset and seal 1 with lane1Offset. A shot seal plays its effect and
     * is then moved to x -100, out of play until restored.
     */
    public int  sealX0, sealY0, sealX1, sealY1;
    public boolean sealEffect;
    /**
     * Counts the six frames of the seal effect, two per image; both seal blocks read and advance
     * this one counter.
     */
    public int sealEffectFrame;
    
    // polar bear positions
    public int polarX1, polarY1, polarX2, polarY2;
    /**
     * While true, both bears are replaced by the blast drawing; drawBlast clears it after ten
     * frames.
     */
    public boolean polarHit;

    boolean manBlastActive;
    /**
     * The player-hit explosion is drawn at the player's last position, since playerX itself is
     * moved to -500 when the hit happens.
     */
    int manBlastX, manBlastY, manBlastFrame;
      
    public Image bulletImage, blastImage, blastImage2, blastImage3, blastImage4, blastImage5;
    public Image manBlastImage, manBlastImage2, manBlastImage3, manBlastImage4, manBlastImage5;
    public Image downImage, downImage2, downImage3 , downImage4, fxImage, fxImage2, fxImage3, fxImage4,  
    		fxImage5,fxImage6,fxImage7;
    				
    public Image sharkImage, sharkImageAlt, sharkImageThird;
    
    /**
     * The shark is decoration only: it rises 6 pixels per frame and re-enters below the screen at
     * a random x.
     */
    int sharkX,sharkY,sharkFrame;
    
    /**
     * Ranges from 0 to 56 and is also the width in pixels of the red energy bar inside its
     * 56-pixel outline.
     */
    public int energy;
    /**
     * distanceAccum adds every active lane's current offset each frame the player is not falling;
     * distance is that sum divided by 1000 and becomes the score.
     */
    int distanceAccum, distance, lives;
    /**
     * The intro text starts at the bottom edge of a 208-pixel-high screen and moves up 2 pixels
     * per frame.
     */
    int introY = 208;
    boolean showIntro = true;
    /**
     * Used only to choose the shark's x when it wraps.
     */
    public Random random = new Random();

    /**
    * Constructor for the game: sets up the canvases and the global scorecard form. */
    public ArcticRun() {
        // The Display must exist before any screen switch, so it is fetched before the forms and
        // canvases that later call setCurrent.
        display = Display.getDisplay(this);
        
        scoreboardForm = new GlobalScoreForm();
        // Replaced by parseRecord when a saved record holds details.
        savedDetails = "::::::";
        // Both canvas constructors write screenWidth and screenHeight; GameCanvas is built second,
        // so its values are the ones that remain.
        menuCanvas = new MenuCanvas();
        gameCanvas = new GameCanvas();
    }

    /**
     * Draws every screen except gameplay, picked by screenState, and turns key presses into state
     * changes. The Timer repaints it on every tick whose state is not 15, 16 or 20.
     */
    final class MenuCanvas extends FullCanvas {

            /**
             * On a 176 by 208 screen, menuX is 88 and menuY is 104, so the first menu row sits at
             * y 52 and the seventh (index 6) at y 172.
             */
            MenuCanvas() {
                screenWidth = getWidth();
                screenHeight = getHeight();
                menuX = screenWidth / 2;
                menuY = screenHeight / 2;
            }

            /**
             * Each paint first clears the screen and then draws only the current state, so a state
             * change shows on the next 80 ms tick.
             */
            public void paint(Graphics g) {
                // Stops the game tune on every menu repaint so it never plays under a menu; the
                // exception is ignored, which covers a player that was never created.
                try {
                    music.stop();
                } catch (Exception e) {}

                //** Clear Screen
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, screenWidth, screenHeight);

                DirectUtils.getDirectGraphics(g);

                switch (screenState) {
                    // Loading screen: a red 100-pixel track at (39, 194) with a black fill whose
                    // width is loadProgress. On the tenth paint it reaches 100, resets, moves to
                    // the intro picture and starts the intro tune when sound is on.
                    case 0:
                        loadProgress += 10;
                        g.drawImage(loadImage, screenWidth / 2, (screenHeight / 2), Graphics.HCENTER | Graphics.VCENTER);
                        g.setColor(0xff0000);
                        g.fillRect(39, 194, 100, 8);
                        g.setColor(0, 0, 0);
                        g.fillRect(39, 194, loadProgress, 8);
                        // loading finished, go to the intro screen
                        if (loadProgress >= 100) {
                            loadProgress = 0;
                            screenState = 1;
                            if (soundOn) {
                                try {
                                    introMusic.start();
                                } catch (Exception err) {}
                            }
                        }

                        break;
                    case 1:
                        // Here loadProgress only cycles between 1 and 10; the picture stays until
                        // FIRE, which selectItem turns into state 2.
                        loadProgress += 1;
                         
                        g.setColor(0x63ffff);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(joyImage, screenWidth / 2, screenHeight - 15, Graphics.HCENTER | Graphics.TOP);
                        if (loadProgress > 10) {
                            loadProgress = 0;
                        }
                        
                        break;
                    case 2:
                    	// Entering the main menu stops the intro tune; the catch covers a player
                    	// that failed to load.
                    	try {
                            introMusic.stop();
                        } catch (Exception e2) {}
                        g.setColor(0x63ffff);
                        g.fillRect(0, 0, 176, 208);
                        g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                        
        	            g.drawImage(menuTitle,screenWidth/2,4, Graphics.HCENTER | Graphics.TOP);
                    	
                        if (loadProgress > 10) {
                            loadProgress = 0;
                        }

		                // The selected row gets menuButtonImage, dark blue text and the head
		                // marker at x 140; the others get menuButtonOverImage and grey text. Font
		                // and colour are set before drawString because it uses the current
		                // graphics state.
		                for (int i = 0; i < menuItems.length; i++) {
		                    if(i == menuIndex){
                                        g.drawImage(menuButtonImage,  menuX, (menuY/2)+ i * 20, Graphics.HCENTER | Graphics.TOP);
                                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                                        g.setColor(0, 0, 136);
                                        g.drawImage(headImage, 140, (menuY/2)+ i * 20 -5, Graphics.TOP | Graphics.LEFT);
		                    }
		                    else {
                                        g.drawImage(menuButtonOverImage,  menuX, (menuY/2)+ i * 20, Graphics.HCENTER | Graphics.TOP);
                                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ));
                                        g.setColor(60, 60, 60);
                                    }
                                    g.drawString(""+menuItems[i],   menuX,2 +(menuY/2)+ i * 20, Graphics.HCENTER | Graphics.TOP);
                                }
                        break;
	
                    // Instructions screen: title at y 40, then instructionLines every 15 pixels
                    // from y 60.
                    case 3:
                        g.setColor(0xccffff) ;
                        g.fillRect(0,0,screenWidth,screenHeight);
        	            g.drawImage(menuBackground, 0,0,Graphics.TOP | Graphics.LEFT);
        	            g.drawImage(menuTitle,22,4, Graphics.TOP | Graphics.LEFT);
        	            g.drawImage(headImage, -4, 4, Graphics.TOP | Graphics.LEFT);
        	            
                    	g.setColor(0);
    	                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE ));
	                    g.drawString("INSTRUCTIONS", screenWidth/2, 40, Graphics.HCENTER | Graphics.TOP);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ));
                        g.setColor(0);
                        for (instructionIndex = 0; instructionIndex < instructionLines.length; instructionIndex++) {
                            g.drawString("" + instructionLines[instructionIndex], screenWidth / 2, 60 + (instructionIndex * 15), Graphics.HCENTER | Graphics.TOP);
                        }
                        
                        break;

                    case 5:
                        g.setColor(0xccffff) ;
                        g.fillRect(0,0,screenWidth,screenHeight);
        	            g.drawImage(menuBackground, 0,0,Graphics.TOP | Graphics.LEFT);
        	            g.drawImage(menuTitle,22,4, Graphics.TOP | Graphics.LEFT);
        	            g.drawImage(headImage, -4, 4, Graphics.TOP | Graphics.LEFT);
                        g.setColor(0);
    	                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE ));
	                    g.drawString("TOP SCORE", screenWidth/2, 40, Graphics.HCENTER | Graphics.TOP);
                        
                        g.setColor(0);
	                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ));
            	        // The three column arrays are rebuilt from topNames and topScores on every
            	        // paint, so an insertScore or parseRecord change shows at once.
            	        String[] scorenumber = {"Top5", "1", "2", "3", "4", "5"};
            	        String[] scoreAlias = {"Name", topNames[0], topNames[1], topNames[2], topNames[3], topNames[4]};
                        String[] scoreValue = {"Meters", "" + topScores[0], "" + topScores[1], "" + topScores[2], "" + topScores[3], "" + topScores[4]};
                        
                        g.setColor(0);
                        g.drawRoundRect(10, 60, screenWidth - 20, screenHeight-70, 30, 25);
                        
                        for (int i = 0; i < scoreAlias.length; i++) {
                        
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ));
                            g.setColor(0);
                            g.drawString("" + scorenumber[i], 35, 68 + (i * 20), Graphics.HCENTER | Graphics.TOP);
                            g.drawString("" + scoreAlias[i], 70, 68 + (i * 20), Graphics.HCENTER | Graphics.TOP);
                            g.drawString("" + scoreValue[i], 140, 68 + (i * 20), Graphics.HCENTER | Graphics.TOP);

                            g.setColor(0);
                            g.drawLine(10, 80 + (i * 20), screenWidth - 10, 80 + (i * 20));
           
                        }
                        
                        break;

                    // Global scorecard prompt: "Yes" sits over the left soft key, which starts the
                    // fetch, and "No" over the right soft key, which returns to the menu.
                    case 6:
                        g.setColor(0xccffff) ;
                        g.fillRect(0,0,screenWidth,screenHeight);
        	            g.drawImage(menuBackground, 0,0,Graphics.TOP | Graphics.LEFT);
        	            g.drawImage(menuTitle,22,4, Graphics.TOP | Graphics.LEFT);
        	            g.drawImage(headImage, -4, 4, Graphics.TOP | Graphics.LEFT);
        	            
                        g.setColor(0);
	                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE ));
	                    g.drawString("Global Scorecard", screenWidth/2, 40, Graphics.HCENTER | Graphics.TOP);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ));
                        
                        for (int i = 0; i < scorecardLines.length; i++) {
                            g.drawString("" + scorecardLines[i], screenWidth / 2, 60 + (i * 15), Graphics.HCENTER | Graphics.TOP);
                        }
                        g.drawString("No", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                        g.drawString("Yes", 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                        break;

                    case 7:
                        g.setColor(0xccffff) ;
                        g.fillRect(0,0,screenWidth,screenHeight);
        	            g.drawImage(menuBackground, 0,0,Graphics.TOP | Graphics.LEFT);
        	            g.drawImage(menuTitle,22,4, Graphics.TOP | Graphics.LEFT);
        	            g.drawImage(headImage, -4, 4, Graphics.TOP | Graphics.LEFT);
        	            
                        g.setColor(0);
	                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE ));
	                    g.drawString("About", screenWidth/2, 40, Graphics.HCENTER | Graphics.TOP);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ));
                        
                        g.setColor(0);
                        for (int i = 0; i < aboutLines.length; i++) {
                            g.drawString("" + aboutLines[i], screenWidth / 2, 60 + (i * 15), Graphics.HCENTER | Graphics.TOP);
                        }

                        break;

                    // States 8 and 13 only clear the screen, and FIRE is ignored in them.
                    case 8:
                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        g.setColor(0xffff00);
                        break;
                        
                    // Pause menu, laid out like the main menu but driven by pauseMenuIndex.
                    case 9:
	                        g.setColor(0, 0, 0);
	                        g.fillRect(0, 0, 176, 208);
                        g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
		                for (int i = 0; i < pauseMenuItems.length; i++) {
		                    if(i == pauseMenuIndex){
                                        g.drawImage(menuButtonImage,  menuX, (menuY/2)+ i * 20, Graphics.HCENTER | Graphics.TOP);
                                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                                        g.setColor(0, 0, 136);
                                        g.drawImage(headImage, 140, (menuY/2)+ i * 20 -5, Graphics.TOP | Graphics.LEFT);
		                    }
		                    else {
                                        g.drawImage(menuButtonOverImage,  menuX, (menuY/2)+ i * 20, Graphics.HCENTER | Graphics.TOP);
                                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ));
                                        g.setColor(60, 60, 60);
                                    }
                                    g.drawString(""+pauseMenuItems[i],   menuX,2 +(menuY/2)+ i * 20, Graphics.HCENTER | Graphics.TOP);
                                }
                        break;
                        
                    case 10:
                        // Marks that a game has ended so the next Start Game from the main menu
                        // calls resetGame. Nothing shown sets it back to 0, so every later Start
                        // Game also resets.
                        needsReset=1;
                        g.setColor(0xccffff) ;
                        g.fillRect(0,0,screenWidth,screenHeight);
                        g.setColor(0);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ));
                        g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                        
		                g.drawString("DISTANCE TRAVELLED ", screenWidth/2, 50, Graphics.HCENTER | Graphics.BASELINE);
		                g.drawString("" + distance+" mts.", screenWidth/2, 67, Graphics.HCENTER | Graphics.BASELINE);                       
		                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM ));
		                    // The game-over image is drawn from the vertical middle downward; FIRE
		                    // on this screen moves to the submit prompt in state 14.
		                    g.drawImage(gameOverImage, screenWidth / 2, (screenHeight / 2), Graphics.HCENTER | Graphics.TOP);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ));
                        g.setColor(0);
                        g.fillRect(0, screenHeight-20, screenWidth,  8);
                        g.drawImage(joyImage, screenWidth / 2, screenHeight - 20, Graphics.HCENTER | Graphics.TOP);

                        break;

                    case 13:
                        g.setColor(0);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        break;
                        
                    // Submit prompt: the left soft key ("Yes") opens ScoreEntryForm for online
                    // submission, and the right ("No") either saves locally or returns to the
                    // menu.
                    case 14:
                                g.setColor(0, 0, 0);
                                g.fillRect(0, 0, this.getWidth(), this.getHeight());                                                                                                              
                                g.setColor(0, 0, 0);

                                g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

                                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                                g.drawString("Submit your score to", screenWidth / 2, 60, Graphics.TOP | Graphics.HCENTER);
                                g.drawString("compete with gamers", screenWidth / 2, 75, Graphics.TOP | Graphics.HCENTER);
                                g.drawString("all round the globe.", screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);

                                g.drawString("(This feature will", screenWidth / 2, 105, Graphics.TOP | Graphics.HCENTER);
                                g.drawString("depend on carrier ", screenWidth / 2, 120, Graphics.TOP | Graphics.HCENTER);
                                g.drawString("networks and handset", screenWidth / 2, 135, Graphics.TOP | Graphics.HCENTER);
                                g.drawString("compatibility.)", screenWidth / 2, 150, Graphics.TOP | Graphics.HCENTER);
                                g.drawString("Yes", 5,screenHeight-12, Graphics.TOP | Graphics.LEFT);
                                g.drawString("No", screenWidth-15, screenHeight-12, Graphics.TOP | Graphics.LEFT);
                                
                        break;

              }
            }

            /**
             * Called by the Timer task; repaint only queues a paint on the UI thread.
             */
            public void refresh() {
                repaint();
            }

            /**
             * Arrow and fire keys are read through getGameAction, while the soft keys are matched
             * on their raw codes -6 (left) and -7 (right) in the default branch.
             */
            public void keyPressed(int keyCode) {

                switch (getGameAction(keyCode)) {
                    // UP and DOWN change only the list shown in the current state, wrapping at
                    // both ends: with seven items, UP from index 0 goes to 6 and DOWN from 6 goes
                    // to 0.
                    case Canvas.UP:
                        if (screenState == 2) {
                            menuIndex--;
                            if (menuIndex < 0) {
                                menuIndex = menuItems.length - 1; 
                            }
                        }
                        if (screenState == 9) {
                            pauseMenuIndex--;
                            if (pauseMenuIndex < 0) {
                                pauseMenuIndex = pauseMenuItems.length - 1; 
                            }
                        }
                        break;

                    case Canvas.DOWN:
                        if (screenState == 2) {
                            menuIndex++;
                            if (menuIndex > menuItems.length - 1) {
                                menuIndex = 0; 
                            }
                        }
                        if (screenState == 9) {
                            pauseMenuIndex++;
                            if (pauseMenuIndex > pauseMenuItems.length - 1) {
                                pauseMenuIndex = 0; 
                            }
                         }
                        break;
                    case Canvas.FIRE:
                        // FIRE does nothing on the blank states 8 and 13; on the game-over screen
                        // it goes straight to the submit prompt instead of through selectItem.
                        if (screenState != 10 && screenState != 8 && screenState != 13) {
                            selectItem();
                        } else {
                            if (screenState == 10) {
                                screenState = 14;
                            }
                        }
                        break;
                    default:
	                // Left soft key: in state 6 it arms the scoreboard fetch by setting pollCount
	                // to 1 and switching to state 16, so the Timer starts ticking the form; in
	                // state 14 it opens the entry form for online submission.
	                if (keyCode == -6) {// soft key 1                	
	                    if(screenState == 6){
                                try{
                                    scoreboardForm.pollCount = 1;
                                    screenState = 16;
                                    display.setCurrent(scoreboardForm);                                        

                                }                            
                                catch(Exception e){System.out.println(e);}                        
                            }
                            else         
                                if(screenState == 14){
                                    submitOnline=true;
                                    scoreEntryForm = new ScoreEntryForm();
                                    display.setCurrent(scoreEntryForm);                                        
                                }
        	
                        // The left soft key then acts like FIRE. After the state 6 branch above,
                        // screenState is already 16, so selectItem finds no matching state and
                        // does nothing.
                        if (screenState != 10 && screenState != 8 && screenState != 13) {
                            selectItem();
                        }
                    }
                    else
	            if (keyCode == -7) {//soft key 2
	            // Right soft key: leaves the scorecard prompt for the menu, or on the submit
	            // prompt decides whether the score is worth storing.
	            if(screenState == 6){
	              screenState = 2; 
	            }
	            else
	            if(screenState == 14){
                    // When every stored score is at least lastScore, the run cannot enter the
                    // table and the menu is shown. For example, with topScores {50,40,30,20,10}, a
                    // lastScore of 10 goes to the menu, while 11 opens the entry form to save
                    // locally.
                    if(topScores[0]>=lastScore
                        &&topScores[1]>=lastScore
                        &&topScores[2]>=lastScore
                        &&topScores[3]>=lastScore
                        &&topScores[4]>=lastScore){
                        screenState = 2;                                
                        display.setCurrent(menuCanvas);
                        // Leaves the switch at once, skipping the form branch below.
                        break;
                    }
                    else{
                        submitOnline=false;
                        scoreEntryForm = new ScoreEntryForm();
                        display.setCurrent(scoreEntryForm);
                    }
                    
	            }
                    }
                        break;
                    
                }
                
            }
            
	            /**
	             * Performs the action for FIRE (and the left soft key) according to screenState;
	             * states with no branch here ignore the key.
	             */
	            public void selectItem() {// Main Menu
	
	                if (screenState == 1) {
	                    screenState = 2;
	                    
	                } else if (screenState == 2) {
	                    if (menuIndex == 0) {// Start Game
	                        // State 20 makes the Timer repaint the game canvas instead of the
	                        // menu. resetGame runs only after a game-over has been seen; before
	                        // that, the constructor's values are used.
	                        screenState = 20;
				 if(needsReset==1){
				 	resetGame();
				 }
	                        display.setCurrent(gameCanvas);
	                    } else if (menuIndex == 2) {// sound
	                        // The == test compares references; it works because menuItems[2] only
	                        // ever holds one of these two string literals, and Java interns
	                        // literals.
	                        menuItems[2] = (menuItems[2] == "Sound ON") ? "Sound OFF" : "Sound ON";
	                        soundOn = !soundOn;                              
	                        screenState = 2;
	                    } else if (menuIndex == menuItems.length-1) {
	                        // Ends the MIDlet directly without calling destroyApp.
	                        notifyDestroyed();
	                    } else {
	                    	
	                        // Maps the remaining items to their info screens (1 to 3, 3 to 5, 4 to
	                        // 6, 5 to 7).
	                        screenState = menuIndex + 2;
	                    }
	                }
                        else 
                
                    if (screenState == 9) {
                        
                     // Continue resumes the run where it stopped, since nothing is reset.
                     if (pauseMenuIndex == 0) {// continue
	                       
	                        screenState =20;                          
                                display.setCurrent(gameCanvas);
	                    } 
                            else 
                            if (pauseMenuIndex == 1) {// new
                               // New Game resets before switching, so the intro scroll plays
                               // again.
                               resetGame();
                               screenState = 20;
                               display.setCurrent(gameCanvas);                                  
	                    }
                             else 
                             if (pauseMenuIndex == 2) {// menu
	                       
	                        // Returning to the menu keeps the game state; Start Game later resets
	                        // it only if needsReset is set.
	                        screenState =2;
	                       
	                    } else if (pauseMenuIndex == 3) {//exit
	                        notifyDestroyed();
	                    }                    	
	                } else 
                        if(screenState == 6){
	                        try{
	                            scoreboardForm.pollCount = 1;
	                            screenState = 16;
	                            display.setCurrent(scoreboardForm);                                        

	                        }                            
	                        catch(Exception e){
	                            System.out.println(e);
	                        }                        
	            }
                    else		
                        if (screenState == 3 ||screenState == 5 ||screenState == 7  ||screenState == 10) {
	                    // The info screens return to the main menu on FIRE.
	                    screenState = 2;
	                }
	            }
    }

    /**
     * Runs the game itself: the Timer calls refresh every 80 ms while screenState is 20, and each
     * paint both advances and draws one frame, so game speed is tied to the tick rate.
     */
    final class GameCanvas extends FullCanvas {

            /**
             * Sets the same start values as resetGame, except that lane 1 and lane 2 keep their
             * default inactive state and the intro fields keep their initialisers.
             */
            GameCanvas() {
                screenWidth = getWidth();
                screenHeight = getHeight();
                playerX = 60;
                playerY = 110;
                lane0Offset = 0;
                lane0Active = 1;
                bgScrollY = 208;
                bgScrollY2 = 0;
                frameCount = 0;
                runFrame = 0;
                jumpFrame = 0;
                downFrame = 0;
                obstacleIndex = 0;
                manState = 0;
                moveRight = 0;
                moveLeft = 0;
                bannerVisible = 1;
                startTimer = 0;
                fireHeld = 0;
                bulletX = playerX + 11;
                bulletY = 110;
                bulletActive = 0;
                blastActive = false;
                blastFrame = 0;
                cellHit = false;
                sealX0 = 123;
                sealY0 = -682;
                sealX1 = 80;
                sealY1 = -1500;
                sealEffect = false;
                sealEffectFrame = 0;
                polarX1 = 33;
                polarY1 = -370;
                polarX2 = 6;
                polarY2 = -1241;
                polarHit = false;
                energy = 56;
                distanceAccum = 0;
                distance = 0;
                lives = 5;
            }

			/**
			 * Skips repaint while paused, so the PAUSED overlay drawn by the pause key stays on
			 * screen and no game state advances.
			 */
			public void refresh() {
            	
            	if(!paused){  
                    repaint();
            	}
            }
			
                        /**
                         * Uses raw key codes: -1 to -5 are the directions and centre key of this
                         * device, and the number keys are the alternatives. Movement keys only set
                         * flags that the next paint acts on.
                         */
                        public void keyPressed(int keyCode){
                            
                               switch(keyCode) {
                                // The right soft key toggles pause and repaints at once, because
                                // refresh no longer repaints while paused.
                                case -7 :// pause button
                                    paused = !paused;
                                    repaint();
                                break;
                                // The left soft key opens the pause menu, but only when the game
                                // is not paused.
                                case -6 :
                                    
                                if(!paused){
                                    
                                    screenState = 9;
                                    display.setCurrent(menuCanvas);
                                }
                                    
                                    break;    
				
                                // moveRight stays 1 until the key is released, giving 6 pixels of
                                // movement per frame.
                                case -4:// right
                                case Canvas.KEY_NUM6:
                                    moveRight=1;
			            	break;	
			            case -3:// left
			            case Canvas.KEY_NUM4:
			            	moveLeft=1;
			            	break;	
			            // Down has no action.
			            case -2:// down
			            case Canvas.KEY_NUM8:
			                
			            	break;	
			            case -1:// up
			            case Canvas.KEY_NUM2:
			            	// A jump can start only from running, so pressing up mid-jump or while
			            	// falling has no effect.
			            	if(manState==0){
			            		manState = 1;
			            	}
			            	break;	
			            case -5:// Fire
			            case Canvas.KEY_NUM5:
                                        // FIRE also skips the intro scroll.
                                        if(showIntro){
                                         showIntro=false;                                     
                                        }
			            	fireHeld=1;
			            	// bulletX is set only here (and moved off screen by hits), centred on
			            	// the player at each press. bulletY is left as it is, so a bullet
			            	// already in flight jumps to the new column.
			            	bulletX= playerX + (manStillImage.getWidth())/2; 
			            	break;
			        
			        }
                                
                        }
			    
			    /**
			     * Releasing up also clears both movement flags.
			     */
			    public void keyReleased(int keyCode){
			        switch(keyCode)
			        {
			            
			             case -1:// up
			            case Canvas.KEY_NUM2:
			            	moveRight=0;
			            	moveLeft=0;
			            	break;	
			            case -4:// Right
			            case Canvas.KEY_NUM6:
			            	moveRight=0; 
			            	break;	
			            case -3:// left
			            case Canvas.KEY_NUM4:
			            	moveLeft=0; 
			            	break;	
			            	
			            case -5:// Fire
			            case Canvas.KEY_NUM5:
			            	fireHeld=0;
			            	break;	
			        }
			    }
			    
			    /**
			     * Frame order: intro scroll, or else background, shark, ground test, tutorial
			     * blocks, falling and respawn, the three lanes, bullet, player sprite, movement,
			     * blasts and collisions, energy, HUD and distance. Later steps read values that
			     * earlier steps change in the same frame.
			     */
			    public void paint(Graphics g) {
                            if(!paused){
                                //**** IMAGE INTRO *****//
                                if(showIntro==true){
									
                                    g.setColor(0x63ffff) ;
                                    g.fillRect(0,0,screenWidth,screenHeight); 
                                    g.drawImage(menuBackground, 0,0,Graphics.TOP | Graphics.LEFT);
                                    g.setColor(0);
                                    // The clip keeps the scrolling text between y 10 and 10 pixels
                                    // above the bottom edge.
                                    introY-=2;
                                    g.setClip(0,10,screenWidth,screenHeight-20);
                        	    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ));
                        	    for (int i = 0; i < introLines.length; i++) {
                                        g.drawString(""+introLines[i]+"", screenWidth/2, introY+(i*15), Graphics.HCENTER | Graphics.TOP);
                                    }
	        	            	g.setClip(0,0,screenWidth,screenHeight);
	        		            // With 17 lines the block is 255 pixels tall, so the intro ends
	        		            // once introY falls below -129. Starting from 208 at 2 pixels per
	        		            // frame, that takes 169 frames, about 13.5 seconds.
	        		            if(introY + (introLines.length*15)<126){
	        		                showIntro=false;
	        		            }
	        		            // No game state advances during the intro.
	        		            return;
	    		            
	    		            }
                                if(showIntro==false){
	                                //start music
	                                if (soundOn == true) {                                        
	                                        try {                                            
	                                            // start is called on every frame while sound is on;
	                                            // an MMAPI player that is already started returns
	                                            // immediately, so the tune is not restarted.
	                                            music.start();
	                                        } catch (Exception err) {}
	                                }
                                        
                                    try{
                                        g.setColor(0x00ff00) ;	                                        
	                                g.fillRect(0,0,screenWidth,screenHeight);
                                        
                                	frameCount++; 
                                        // Wraps after 100, so the counter takes 101 values, 0 to
                                        // 100.
                                        if(frameCount>100)  frameCount=0;
                                
                                        // endGame switches the display and state, but the rest of
                                        // this frame still runs and draws.
                                        if(lives<=0){
                                          endGame();  
                                        }  
                                	
                                	//**** BACKGROUND ***// 
                                	bgScrollY +=6+speedBoost;                	
                	            	// The background scrolls 6 pixels per frame and wraps at 208.
                	            	// Two copies 208 pixels apart fill the screen: at bgScrollY
                	            	// 100 the second copy is at -108.
                	            	if(bgScrollY >=208){
                	            		bgScrollY =0;	            		
                	            	}
                	            	//bg loop up
                                        bgScrollY2 = (bgScrollY -208);
                                        g.drawImage(bgImage, 0, bgScrollY, Graphics.TOP | Graphics.LEFT);
                                        g.drawImage(bgImage, 0, bgScrollY2, Graphics.TOP | Graphics.LEFT);
                                        
                                       //**** SHARK ***// 
                                	sharkFrame++;
                                	// The shark cycles through 12 frames: the first image for 0 to
                                	// 2, the second for 3 to 5, the first again for 6 to 8 and the
                                	// third for 9 to 11.
                                	if(sharkFrame>=12){
                	            		sharkFrame=0;	            		
                	            	}
                	            	if(sharkFrame<3){
                	            		g.drawImage(sharkImage,sharkX,sharkY, Graphics.TOP | Graphics.LEFT);
                	            	}
                	            	else
                	            	if(sharkFrame<6){
                	            		g.drawImage(sharkImageAlt,sharkX,sharkY, Graphics.TOP | Graphics.LEFT);
                	            	}
                                        else{
                                            if(sharkFrame<9){
            			           			g.drawImage(sharkImage,sharkX,sharkY, Graphics.TOP | Graphics.LEFT);
            			            	}
            			            	else
            			            	if(sharkFrame<12){
            			            		g.drawImage(sharkImageThird,sharkX,sharkY, Graphics.TOP | Graphics.LEFT);            			            		
            			            	}
                                	}	        			            	
                                	
                                	sharkY-=6;
                                	// Once fully above the top, the shark re-enters 20 pixels
                                	// below the bottom. Math.abs keeps the x non-negative, because
                                	// nextInt can be negative and so can the remainder.
                                	if(sharkY<-sharkImage.getHeight()){
                                            sharkY= screenHeight + 20;
                				    sharkX= Math.abs(random.nextInt() % (screenWidth-sharkImage.getWidth()));
                                	}
                
                                	 //*** COLLISION DETECTION ***////
	        		      try{            
                                    // check whether the player stands on ice
                                    obstacleIndex = 0;
                                    // The player's feet are a 14 by 14 box at (playerX+3,
                                    // playerY+24), tested against every floe of every lane as a 15
                                    // by 67 box. For example, with playerX 60 the box spans x 63
                                    // to 77, and a floe at x 65 with its top at y 100 holds the
                                    // player, because the point (77, 134) lies inside it.
                                    while(obstacleIndex<25) {
                                        // The first matching row sets onGround and stops the loop;
                                        // if none match, onGround ends false. The jump term is
                                        // true for the whole jump, because jumpFrame returns to 0
                                        // when it reaches 10, so a jumping player never falls.
                                        if(collidesWith(g,road0XA[obstacleIndex],road0Y[obstacleIndex]+lane0Offset,playerX+3,playerY+24,15,67,14,14)
                                            ||collidesWith(g,road0XB[obstacleIndex],road0Y[obstacleIndex]+lane0Offset,playerX+3,playerY+24,15,67,14,14)
                                            ||collidesWith(g,road0XC[obstacleIndex],road0Y[obstacleIndex]+lane0Offset,playerX+3,playerY+24,15,67,14,14)
                                                           
                                            ||collidesWith(g,road1XA[obstacleIndex],road1Y[obstacleIndex]+lane1Offset,playerX+3,playerY+24,15,67,14,14)
                                            ||collidesWith(g,road1XB[obstacleIndex],road1Y[obstacleIndex]+lane1Offset,playerX+3,playerY+24,15,67,14,14)
                                            ||collidesWith(g,road1XC[obstacleIndex],road1Y[obstacleIndex]+lane1Offset,playerX+3,playerY+24,15,67,14,14)
                                                
                                            ||collidesWith(g,road2XA[obstacleIndex],road2Y[obstacleIndex]+lane2Offset,playerX+3,playerY+24,15,67,14,14)
                                            ||collidesWith(g,road2XB[obstacleIndex],road2Y[obstacleIndex]+lane2Offset,playerX+3,playerY+24,15,67,14,14)
                                                                                         
                                            ||(manState==1 && jumpFrame<10)                                                   
                                            ){
                                            //Grounded
                                            onGround = true;
                                            break; 
                                            }
                                        else{
                                            onGround = false;
                                        }
                                        obstacleIndex++;                     
                                    }                  	    	
                	       }
                	       catch(Exception e){
                	          // A failure in this section is drawn as text on screen, and the rest
                	          // of the frame still runs.
                	          g.drawString(" ERROR AT 2 "+e, screenWidth/2, 20, Graphics.HCENTER | Graphics.TOP);
                	       }
	        		      
                        try{    		                
    		              // TUTORIAL BLOCKS //////
    		                    if(startTimer < 45 ){
    		                	    // For the first 45 frames after a start or respawn (about 3.6
    		                	    // seconds), a 12 by 3 grid of blocks 15 pixels apart is drawn
    		                	    // for each active lane, and onGround is forced true so the
    		                	    // player cannot fall.
    		                	    g.setColor(0);                	    
    		            	       for(int row =0; row <3; row++){
    		            	       	for(int col =0; col <12; col++){
    		            	       		if(lane0Active==1 )  g.drawImage(roadBlock, (col*15),5+(row*67)+lane0Offset, Graphics.TOP | Graphics.LEFT);                            			
    		            	            if(lane1Active==1 )  g.drawImage(roadBlock, (col*15),5+(row*67)+lane1Offset, Graphics.TOP | Graphics.LEFT);                            			
    		            	            if(lane2Active==1 )  g.drawImage(roadBlock, (col*15),5+(row*67)+lane2Offset, Graphics.TOP | Graphics.LEFT);   		            	    
    		            	       	}
    		            	        }
                                                onGround=true;                                             
    		                   }
    		                    
    		                    // no ice under the player: fall into the water
    		                    if(!onGround){
    		                    	manState = 2;
    		                    }
    		                    
    		                    // Falling shows four images for two frames each (downFrame 0 to
    		                    // 7), then nothing until downFrame reaches 20, about 1.6 seconds
    		                    // after the fall began.
    		                    if(manState == 2){
                                                	if(downFrame <2){
                                                		g.drawImage(downImage, playerX, 110, Graphics.TOP | Graphics.LEFT);
                            	            		}
                                                	else
                                                	if(downFrame <4){
                                                		g.drawImage(downImage2, playerX-4, 110, Graphics.TOP | Graphics.LEFT);
                            	            		}
                    	            		    	else
                    	            		    		if(downFrame <6){
                                                    		g.drawImage(downImage3, playerX-4, 110, Graphics.TOP | Graphics.LEFT);
                                	            		}
                                    	            		else
                    	            		    			if(downFrame <8){
                                                        		g.drawImage(downImage4, playerX-4, 110, Graphics.TOP | Graphics.LEFT);
                                    	            		}
                    	            		    		downFrame++;
                    	            		    		// Respawn costs one life and returns to running with
                    	            		    		// the blasts and food glow cleared.
                    	            		    		if(downFrame>=20){
                    	            		    			downFrame=0;
    		                    		lives--;
                                                        manState = 0;
                        	            				onGround=true;	                    	            		    	
    		                    	            		obstacleIndex=0;
                                                        blastActive = false;
                                         		        blastFrame =0;
                                         			cellHit = false;                                                                                                                                                                                                                                                                               
            	            				
    		                    	            			// Restarts the first lane, in the order 0, 1, 2,
    		                    	            			// whose offset lies strictly between 0 and its end
    		                    	            			// value. For example, with lane0Offset 1700 and
    		                    	            			// lane1Offset 300, lane 1 restarts from 0, while
    		                    	            			// lane 0 and lane 2 keep their offsets and flags.
    		                    	            			if(lane0Offset>0 && lane0Offset<1675){
    		                    	            				lane0Active =1;
    		                    	            				// Resetting startTimer brings back the tutorial
    		                    	            				// blocks, so the respawned player has ground for 45
    		                    	            				// frames.
    		                    	            				startTimer =0;
    		                    	            				lane0Offset=0; 
    		                    	            			}
    		                    	            			else
    		                    	            				if(lane1Offset>0 && lane1Offset<1675){
    		                    	            				lane1Active =1;
    		                    	            				startTimer =0;
    		                    	            				lane1Offset=0; 
    		                    	            			} 
    		                    	            			else
    		                    	            				if(lane2Offset>0 && lane2Offset<1883){
    		                    	            				lane2Active =1;
    		                    	            				startTimer =0;
    		                    	            				lane2Offset=0; 
    		                    	            			} 
                                                                // Puts every shot ship and eaten cell of all three
                                                                // lanes back at its start x.
                                                                for(int i=0; i<25; i++){
                                                                   ship0X[i] = ship0XStart[i];
                                                                   ship1X[i] = ship1XStart[i];
                                                                   ship2X[i] = ship2XStart[i];
                                                                   cell0X[i] = cell0XStart[i];
                                                                   cell1X[i] = cell1XStart[i];
                                                                   cell2X[i] = cell2XStart[i];
                                                                }
                                         	        // The player returns to the start column, which also
                                         	        // undoes the -500 x set by a player hit.
                                         	        playerX= 60;
                                         		playerY=110;
                                         		
                                         		blastActive = false;
                                         		blastFrame =0;
                                         			cellHit = false;
                                                                
                                                                //seal and polar
                                                                sealX0= 123;
                                                                // Both seals and both polar bears go back to their
                                                                // start positions, and their effect flags are
                                                                // cleared.
                                                                sealY0= -682;
                                                                sealX1= 80;
                                                                sealY1= -1500;
                                                        	sealEffect = false;
                                                                sealEffectFrame = 0;

                                                                polarX1 = 33;
                                                                polarY1 = -370;
                                                                polarX2 = 6;
                                                                polarY2 = -1241;

                                                                polarHit = false;
                    		            	            	}
    		            	            	}	                                                                                    
                    	      }
                	      catch(Exception e){
                	        g.drawString(" ERROR AT 3 "+e, screenWidth/2, 30, Graphics.HCENTER | Graphics.TOP);
                	      }
                	      
                          try{
    		            	//*** LANE 0 ****//	                         
    		            	if(lane0Active==1 ){
    		            		lane0Offset+=5;
    		            		if(lane0Offset<1883){
    		            			obstacleIndex=0;
    			            		while(obstacleIndex<25) {
                                                    // A row is drawn only when its top lies between -67
                                                    // and 208, so a 67-pixel floe is at least partly on
                                                    // screen. Row 0 at y -67 first shows at offset 5, at
                                                    // y -62.
                                                    if(road0Y[obstacleIndex]+lane0Offset>-67 && road0Y[obstacleIndex]+lane0Offset<208){
    			                		 g.drawImage(roadImage, road0XC[obstacleIndex], road0Y[obstacleIndex]+lane0Offset, Graphics.TOP | Graphics.LEFT);
    			                		 g.drawImage(roadImageAlt, road0XA[obstacleIndex], road0Y[obstacleIndex]+lane0Offset, Graphics.TOP | Graphics.LEFT);
    			                		 g.drawImage(roadBlock, road0XB[obstacleIndex], road0Y[obstacleIndex]+lane0Offset, Graphics.TOP | Graphics.LEFT);
    			                		 g.drawImage(eshipImage, ship0X[obstacleIndex], ship0Y[obstacleIndex]+lane0Offset, Graphics.TOP | Graphics.LEFT);
    			                		 g.drawImage(cellImage, cell0X[obstacleIndex], cell0Y[obstacleIndex]+lane0Offset, Graphics.TOP | Graphics.LEFT);
    			                	}
    			                		obstacleIndex++;
    			            	}
    		            		}
    		            		// The shared obstacleIndex is left at 25 by the loop, so it is
    		            		// reset for the next section.
    		            		if(obstacleIndex>=25){
    			                	obstacleIndex=0;
    		            		}  
    		            	            	
    		            		// When the last lane 0 row reaches the top edge (offset past 1675,
    		            		// on frame 336 at 5 pixels per frame), lane 1 starts, so its rows
    		            		// follow right behind.
    		            		if(lane0Offset>1675){
    		            			lane1Active=1;
    		            		}
    		            		// The stones are drawn every frame whatever their y, since no
    		            		// visibility check is made.
    		            		for(int i=0; i<fstonePos0.length; i++){
                                                    g.drawImage(fstoneImage, fstonePos0[i][0],fstonePos0[i][1]+lane0Offset, Graphics.TOP | Graphics.LEFT);
                                                }
    		            		for(int i=0; i<fstoneAltPos0.length; i++){
                                                    g.drawImage(fstoneAltImage, fstoneAltPos0[i][0],fstoneAltPos0[i][1]+lane0Offset, Graphics.TOP | Graphics.LEFT);
                                            }
    		            		
    		            			// An untouched seal is drawn as is. After being shot, it shows
    		            			// three effect images for two frames each, then moves to x
    		            			// -100, out of reach of both the bullet and the player.
    		            			if(sealEffect == false){
    		            				g.drawImage(sealImage,sealX0,sealY0+lane0Offset, Graphics.TOP | Graphics.LEFT);
    		            			}
    		            			else{
    		            				sealEffect = true;
    		            				if(sealEffectFrame <2){
    			                    		g.drawImage(sealImage2, sealX0-30,sealY0+lane0Offset+7, Graphics.TOP | Graphics.LEFT);
    				            		}
    					                 else
    					                 if(sealEffectFrame <4){
    					                	 g.drawImage(sealImage3, sealX0-40,sealY0+lane0Offset+7, Graphics.TOP | Graphics.LEFT);
    							         }
    					                else
					    			        if(sealEffectFrame <6){
					                	 g.drawImage(blastImage5, sealX0-40,sealY0+lane0Offset+12, Graphics.TOP | Graphics.LEFT);
							         }
    			                	sealEffectFrame++;
    			                	if(sealEffectFrame>=6){
    				            			sealEffectFrame = 0;
    				            			sealEffect = false;
    				            			sealX0= -100;
    				            		}
    			    		 		}
    		            	}
    		            	//*** LANE 1 ****// 
    		            	if( lane1Active==1){
    		            		// Lane 1 moves 6 pixels per frame and reaches its end (offset past
    		            		// 1675) 280 frames after starting.
    		            		lane1Offset+=6;
    		            		if(lane1Offset<1883){
    		            			obstacleIndex=0;
    			            		while(obstacleIndex<25) {
                                                    // Lane 1 uses the same visibility window as lane 0,
                                                    // from -67 to 208.
                                                    if((road1Y[obstacleIndex]+lane1Offset>-67 && road1Y[obstacleIndex]+lane1Offset<208)){
    			                		 g.drawImage(roadImageAlt, road1XA[obstacleIndex], road1Y[obstacleIndex]+lane1Offset, Graphics.TOP | Graphics.LEFT);
    			                		 g.drawImage(roadBlock, road1XB[obstacleIndex], road1Y[obstacleIndex]+lane1Offset, Graphics.TOP | Graphics.LEFT);
    			                		 g.drawImage(roadImage, road1XC[obstacleIndex], road1Y[obstacleIndex]+lane1Offset, Graphics.TOP | Graphics.LEFT);
    			                		 g.drawImage(eshipImage, ship1X[obstacleIndex], ship1Y[obstacleIndex]+lane1Offset, Graphics.TOP | Graphics.LEFT);
    			                		 g.drawImage(cellImage, cell1X[obstacleIndex], cell1Y[obstacleIndex]+lane1Offset, Graphics.TOP | Graphics.LEFT);			                		 
    			                	}
    			                		obstacleIndex++;
    			            	}
    			            }
    		            			
    		            		if(obstacleIndex>=25){
    			                	obstacleIndex=0;
    		            		}
    		            		
    		            		// Once lane 1 passes its end, lane 2 is switched on and lane 1's
    		            		// ships and cells are restored, on every frame while the offset
    		            		// stays above 1675.
    		            		if(lane1Offset>1675){
    		            			lane2Active=1;    		            			
    			            		for(int i=0; i<25; i++){
                                                    ship1X[i] = ship1XStart[i];
                                                    cell1X[i] = cell1XStart[i];
                                                }    		            			
    		            		}
    		            		// Lane 1 stones are drawn with no visibility check.
    		            		for(int i=0; i<fstonePos1.length; i++){
                                            g.drawImage(fstoneImage, fstonePos1[i][0],fstonePos1[i][1]+lane1Offset, Graphics.TOP | Graphics.LEFT);
                                         }
    		            		for(int i=0; i<fstoneAltPos1.length; i++){
                                            g.drawImage(fstoneAltImage, fstoneAltPos1[i][0],fstoneAltPos1[i][1]+lane1Offset, Graphics.TOP | Graphics.LEFT);
                                         }
                    		            
		            			// The lane 1 seal uses the same sealEffect flag and
		            			// sealEffectFrame counter as the lane 0 seal, so one shot plays
		            			// the effect at both seal positions.
		            			if(sealEffect == false){
		            				g.drawImage(sealImage,sealX1,sealY1+lane1Offset, Graphics.TOP | Graphics.LEFT);
		            			}
    			                 else{
    			                	 sealEffect = true;
    			                	 	if(sealEffectFrame <2){
    			                		g.drawImage(sealImage2, sealX1-30,sealY1+lane1Offset+7, Graphics.TOP | Graphics.LEFT);                    			                		
    			                	}
    			                 else
    			                 	if(sealEffectFrame <4){
    			                	 g.drawImage(sealImage3, sealX1-40,sealY1+lane1Offset+7, Graphics.TOP | Graphics.LEFT);
    				            	}
						                else
						                		if(sealEffectFrame <6){
						                	 g.drawImage(blastImage5, sealX1-40,sealY1+lane1Offset+12, Graphics.TOP | Graphics.LEFT);
								         }						                	

    			                	sealEffectFrame++;
    			                	if(sealEffectFrame>=6){
			            			sealEffect = false;
			            			sealEffectFrame =0;
	            				 sealX1= -100;
    				            		}                       			                	
		            			}
    			    		/************* POLAR BEAR ***********/
    			    		if(polarHit==false){
                                            // The bears swap to the second image, 4 pixels higher,
                                            // on frames where frameCount is a multiple of 4, which
                                            // is 26 of every 101 frames, giving a bob. While
                                            // polarHit is set, the blast at blastX, blastY is
                                            // drawn instead of either bear.
                                            if(frameCount%4==0){
                                                g.drawImage(polarImageAlt, polarX1,polarY1+lane1Offset-4, Graphics.TOP | Graphics.LEFT);
                                                g.drawImage(polarImageAlt, polarX2,polarY2+lane1Offset-4, Graphics.TOP | Graphics.LEFT);
                                            }
                                            else{
                                		g.drawImage(polarImage, polarX1,polarY1+lane1Offset, Graphics.TOP | Graphics.LEFT);
                                		g.drawImage(polarImage, polarX2,polarY2+lane1Offset, Graphics.TOP | Graphics.LEFT);
                                            }
    			    			}
                    			else{
                    				polarHit = true;
                                    drawBlast(g,blastX,blastY);
                                }
    			            }
    		    		
    		            	//*** LANE 2 ****// 
    		            	if(lane2Active == 1){
    		            		// Lane 2 moves 7 pixels per frame.
    		            		lane2Offset+=7;
    		            		if(lane2Offset<1883){
    		            			obstacleIndex=0;
    			            		while(obstacleIndex<25) {
                                                    // Same visibility window as the other lanes.
                                                    if(road2Y[obstacleIndex]+lane2Offset>-67 && road2Y[obstacleIndex]+lane2Offset<208){
    			                		 g.drawImage(roadImageAlt, road2XA[obstacleIndex], road2Y[obstacleIndex]+lane2Offset, Graphics.TOP | Graphics.LEFT);
       			                		 g.drawImage(roadImage, road2XB[obstacleIndex], road2Y[obstacleIndex]+lane2Offset, Graphics.TOP | Graphics.LEFT);
    			                		 g.drawImage(eshipImage, ship2X[obstacleIndex], ship2Y[obstacleIndex]+lane2Offset, Graphics.TOP | Graphics.LEFT);
    			                		 g.drawImage(cellImage, cell2X[obstacleIndex], cell2Y[obstacleIndex]+lane2Offset, Graphics.TOP | Graphics.LEFT);
    			                	}
    			                		obstacleIndex++;
    			            	}
    			            }
    		            			
    		            		if(obstacleIndex>=25){
    			                	obstacleIndex=0;
    		            		}    		            			
			            		
			            		// Offsets step by 7, so exactly one frame lands in 1501 to 1509,
			            		// at 1505. On that frame lane 1 restarts from 0 and lane 2's ships
			            		// and cells are restored, and from then on lanes 1 and 2 keep
			            		// handing over to each other.
			            		if(lane2Offset>1500 && lane2Offset<1510){
			            			lane1Active=1;
			            			lane1Offset = 0;
			            			obstacleIndex = 0;
			            			for(int i=0; i<25; i++){
                                                            ship2X[i] = ship2XStart[i];
                                                            cell2X[i] = cell2XStart[i];
                                                        }
			            		}
			            		// Lane 2 stones are drawn with no visibility check.
			            		for(int i=0; i<fstonePos2.length; i++){
                                            g.drawImage(fstoneImage, fstonePos2[i][0],fstonePos2[i][1]+lane2Offset, Graphics.TOP | Graphics.LEFT);
                                         }
    		            		for(int i=0; i<fstoneAltPos2.length; i++){
                                            g.drawImage(fstoneAltImage, fstoneAltPos2[i][0],fstoneAltPos2[i][1]+lane2Offset, Graphics.TOP | Graphics.LEFT);
                                         }
    		            	}
                      }
    		      catch(Exception e){
    		    	  g.drawString("ERR AT 4- "+errorStep+""+e, screenWidth/2, 40, Graphics.HCENTER | Graphics.TOP);
    		      }
                      
              try{
                      // Past 1900, lane 2 is retired with its offset at 0 until lane 1 passes 1675
                      // again and switches it back on. At 7 pixels per frame from 1505, that takes
                      // 57 frames, well before lane 1 gets there.
                      if (lane2Offset>1900){
                    	  lane2Active =0;
                    	  lane2Offset=0;
                      } 
                      
    		            	 // Counts frames since the last start or respawn; it drives the
    		            	 // tutorial blocks and the banner.
    		            	 startTimer++;
    		            	 // The banner is hidden once the count reaches 25. It is only turned
    		            	 // back on by resetGame, so it does not return after a respawn.
    		            	 if(bannerVisible==1 && (startTimer%25)==0){
    		            		 bannerVisible=0;
    		            	 }
    		            	  
    		            	  // Holding fire re-arms the bullet every frame, giving a steady
    		            	  // stream.
    		            	  if(fireHeld ==1){
    		            		  bulletActive=1;    		            		  
    		            	  }
    		            	  if(bulletActive ==1){
    		            		  // The bullet rises 6 pixels per frame. Below y 0 it returns to y
    		            		  // 115 and stops, unless fire is still held; a bullet moved to
    		            		  // -300 by a hit goes to -306 on the next frame and takes the
    		            		  // same path.
    		            		  bulletY-=6;
    		            		  if (bulletY<0){
    			            		 bulletY=115; 
    			            		 bulletActive=0;
    			            		}
    		            		  g.drawImage(bulletImage, bulletX, bulletY, Graphics.TOP | Graphics.LEFT);
    		            	  }
                   
                    // The run cycle shows seven images for two frames each over 14 frames. When
                    // food was eaten, the matching glow frame is drawn first, 5 pixels higher and
                    // 2 to the left, so it sits behind the runner.
                    if(manState==0){
                    	if(runFrame <2){
                    		if(cellHit == true){
                    			g.drawImage(fxImage, playerX-2, 105, Graphics.TOP | Graphics.LEFT);
                    		}
                    		g.drawImage(manStillImage, playerX, 110, Graphics.TOP | Graphics.LEFT);
                		}
                    	else
                    	if(runFrame <4){
                    		if(cellHit == true){
                    			g.drawImage(fxImage2, playerX-2, 105, Graphics.TOP | Graphics.LEFT);
                    		}
                    		g.drawImage(manStillImage2, playerX, 110, Graphics.TOP | Graphics.LEFT);
                		}
                	else
                    		if(runFrame <6){
                        		if(cellHit == true){
                        			g.drawImage(fxImage3, playerX-2, 105, Graphics.TOP | Graphics.LEFT);
                        		}
                        		g.drawImage(manStillImage3, playerX, 110, Graphics.TOP | Graphics.LEFT);
                    		}                                            
                		else
                    		if(runFrame <8){
                        		if(cellHit == true){
                        			g.drawImage(fxImage4, playerX-2, 105, Graphics.TOP | Graphics.LEFT);
                        		}
                        		g.drawImage(manStillImage4, playerX, 110, Graphics.TOP | Graphics.LEFT);
                    		}
                    		else   
                    			if(runFrame <10){
                            		if(cellHit == true){
                            			g.drawImage(fxImage5, playerX-2, 105, Graphics.TOP | Graphics.LEFT);
                            		}
                            		g.drawImage(manStillImage5, playerX, 110, Graphics.TOP | Graphics.LEFT);
                        		}
                    			else   
                    			if(runFrame <12){
                            		if(cellHit == true){
                            			g.drawImage(fxImage6, playerX-2, 105, Graphics.TOP | Graphics.LEFT);
                            		}
                            		g.drawImage(manStillImage6, playerX, 110, Graphics.TOP | Graphics.LEFT);
                				} 
                    			else
                                            if (runFrame < 14) {
                                                if (cellHit == true) {
                                                    g.drawImage(fxImage7, playerX - 2, 105, Graphics.TOP | Graphics.LEFT);
                                                }
                                                g.drawImage(manStillImage7, playerX, 110, Graphics.TOP | Graphics.LEFT);
                                            }
                    
                		// When the cycle wraps after frame 13, the food glow ends, so it lasts at
                		// most 14 frames.
                		runFrame++;
                		if(runFrame>13){
                			runFrame=0;
                			cellHit = false;
            			}
                		// Kept at 0 while running so that every jump starts from its first image.
                		jumpFrame=0;           			
                	}
        	    	else
                    	if(manState==1){
                    		//jumping anim
                    		if(jumpFrame <2){
                    			// The jump plays over 10 frames (0.8 seconds) using three images,
                    			// going up and back down through the same ones, each with its own
                    			// glow frame when cellHit is set.
                    			if(cellHit == true){
                    				g.drawImage(jumpFxImage, playerX-2, 105, Graphics.TOP | Graphics.LEFT);
                    			}
                    			g.drawImage(jumpImage, playerX, 110, Graphics.TOP | Graphics.LEFT);
                        	}
                    		else
                            	if(jumpFrame <4){
                            		if(cellHit == true){
                            			g.drawImage(jumpFxImage2, playerX-2, 105, Graphics.TOP | Graphics.LEFT);
                            		}
                            		g.drawImage(jumpImage2, playerX, 110, Graphics.TOP | Graphics.LEFT);
                        		}
                        	else
                        	if(jumpFrame <6){
                        		if(cellHit == true){
                        			g.drawImage(jumpFxImage3, playerX-2, 105, Graphics.TOP | Graphics.LEFT);
                        		}
                        		g.drawImage(jumpImage3, playerX, 110, Graphics.TOP | Graphics.LEFT);
                    		}
                        	else    
                            if(jumpFrame <8){
                        		if(cellHit == true){
                        			g.drawImage(jumpFxImage2, playerX-2, 105, Graphics.TOP | Graphics.LEFT);
                        		}
                        		g.drawImage(jumpImage2, playerX, 110, Graphics.TOP | Graphics.LEFT);
                    		}
                       	 	else
                            if(jumpFrame <10){
                        		if(cellHit == true){
                        			g.drawImage(jumpFxImage, playerX-2, 105, Graphics.TOP | Graphics.LEFT);
                        		}
                        		g.drawImage(jumpImage, playerX, 110, Graphics.TOP | Graphics.LEFT);
                    		}
                        	
                		// After 10 frames the jump ends and running resumes; the ground test will
                		// then catch a player who lands on water.
                		jumpFrame++;
                		if(jumpFrame >= 10){
                			jumpFrame =0;
                			manState =0;
                		}  
                		
                		runFrame=0;
                    }
                    
                // Right wins when both flags are set. Movement runs in every state, 6 pixels per
                // frame, clamped to between 0 and the screen width minus the runner's width.
                if(moveRight==1){
                    playerX+=6;
                    if(playerX >= screenWidth-manStillImage.getWidth()){
                    	playerX = screenWidth-manStillImage.getWidth();
                    }
                }
                else
                if(moveLeft==1){
                    playerX-=6;
                    if(playerX <= 0){
                    	playerX = 0;
                    } 
                }  
                	   }
                	   catch(Exception f){
                             g.drawString("ERR AT 6 - "+errorStep+""+f, screenWidth/2, 70, Graphics.HCENTER | Graphics.TOP);
                           }
                	   try{    		
                		  // The blasts are drawn after the player sprite, so they appear on top of
                		  // it.
                		  if(blastActive){
                			  drawBlast(g, blastX, blastY);
                		  }
                                  if(manBlastActive){
                			  drawManBlast(g, manBlastX, manBlastY);
                		  }
      		   
                         // Each of the 25 row indices is tested against all three lanes for bullet
                         // hits, food and player hits.
                         obstacleIndex=0;                   	 
                    	   while(obstacleIndex<25){
                    	   
                            		// bullet hits a ship in a visible row
                               if(((road0Y[obstacleIndex]+lane0Offset>-67 && road0Y[obstacleIndex]+lane0Offset<208) 
                            		|| (road1Y[obstacleIndex]+lane1Offset>-67 && road1Y[obstacleIndex]+lane1Offset<208)
                            		|| (road2Y[obstacleIndex]+lane2Offset>-67 && road2Y[obstacleIndex]+lane2Offset<208))
                            		&& (collidesWith(g ,ship0X[obstacleIndex], ship0Y[obstacleIndex]+lane0Offset, bulletX, bulletY, 31, 24, 2, 6)
                                            ||collidesWith(g ,ship1X[obstacleIndex], ship1Y[obstacleIndex]+lane1Offset, bulletX, bulletY, 31, 24, 2, 6)
                                            ||collidesWith(g ,ship2X[obstacleIndex], ship2Y[obstacleIndex]+lane2Offset, bulletX, bulletY, 31, 24, 2, 6))
                            		        ){
                            			// For each active lane in order 0, 1, 2, the blast
                            			// position is taken from that lane's ship in this row and
                            			// the ship is moved left, so when several lanes are active
                            			// the last one sets where the blast shows. A ship at x 65
                            			// moves to -85, off screen.
                            			blastActive = true;
                            			
                            			if(lane0Active==1){
                                                    blastX=ship0X[obstacleIndex];
                                                    blastY=ship0Y[obstacleIndex]+lane0Offset;
                                                    ship0X[obstacleIndex]=ship0X[obstacleIndex]-150;
                                                    // Moving the bullet to -300 keeps it from hitting
                                                    // again; the next frame sends it back to y 115.
                                                    bulletX=-300;bulletY=-300;
                            			}
                            			if(lane1Active==1){  
                                                    blastX=ship1X[obstacleIndex];
                                                    blastY=ship1Y[obstacleIndex]+lane1Offset;
                                                    ship1X[obstacleIndex]=ship2X[obstacleIndex]-150;
                                                    bulletX=-300;bulletY=-300;
                            			}
                                                if(lane2Active==1){
                                                    blastX=ship2X[obstacleIndex];
                                                    blastY=ship2Y[obstacleIndex]+lane2Offset;
                                                    ship2X[obstacleIndex]=ship2X[obstacleIndex]-150;
                                                    bulletX=-300;bulletY=-300;
                            			}
                            		}
                            		
    		                        		//*** CELL COLLISION ***// 
                            		if(collidesWith(g ,cell0X[obstacleIndex], cell0Y[obstacleIndex]+lane0Offset, playerX, playerY, cellImage.getWidth(), cellImage.getHeight(), 20,42)
                                            ||collidesWith(g ,cell1X[obstacleIndex], cell1Y[obstacleIndex]+lane1Offset, playerX, playerY, cellImage.getWidth(), cellImage.getHeight(), 20,42)
                                            ||collidesWith(g ,cell2X[obstacleIndex], cell2Y[obstacleIndex]+lane2Offset, playerX, playerY, cellImage.getWidth(), cellImage.getHeight(), 20,42)
                            	   ){
                                                // Food is tested with the cell image's size against
                                                // a 20 by 42 player box at (playerX, playerY). Each
                                                // eaten cell adds 16 energy, which the clamp below
                                                // caps at 56.
                                                cellHit = true;
                                                    energy +=16;
                                                      
                            			// Moving a cell 200 pixels left takes it off screen: a
                            			// cell at x 126 goes to -74 until the start values are
                            			// restored.
                            			if(lane0Active==1 )  cell0X[obstacleIndex]=cell0X[obstacleIndex] -200;
                            			if(lane1Active==1 )  cell1X[obstacleIndex]=cell1X[obstacleIndex] -200; 
                                                if(lane2Active==1 )  cell2X[obstacleIndex]=cell2X[obstacleIndex] -200;                         			
                            		}   
      		                		
                            		// player runs into a ship, seal or polar bear
                            		if((collidesWith(g ,ship0X[obstacleIndex], ship0Y[obstacleIndex]+lane0Offset, playerX, playerY+20, 31, 24, 20,20)
    		                		 	|| collidesWith(g ,ship1X[obstacleIndex], ship1Y[obstacleIndex]+lane1Offset, playerX, playerY+20, 31, 24, 20,20)
    		                		 	|| collidesWith(g ,ship2X[obstacleIndex], ship2Y[obstacleIndex]+lane2Offset, playerX, playerY+20, 31, 24, 20,20)
    		                		 	|| collidesWith(g ,sealX0, sealY0+lane0Offset, playerX, playerY+20, sealImage.getWidth(), sealImage.getHeight(), 20,20)
    		                		 	|| collidesWith(g ,sealX1, sealY1+lane1Offset, playerX, playerY+20, sealImage.getWidth(), sealImage.getHeight(), 20,20)
    		                		 	||  collidesWith(g ,polarX1, polarY1+lane1Offset, playerX, playerY+20, polarImage.getWidth(), polarImage.getHeight(), 20,20)
    		                		 	|| collidesWith(g ,polarX2, polarY2+lane1Offset, playerX, playerY+20, polarImage.getWidth(), polarImage.getHeight(), 20,20))
    		                		 	&& manState != 2
                            	   ) 	
                            		{
                            			// A ship, seal or polar bear touching the 20 by 20 box 20
                            			// pixels below playerY starts the player blast, unless the
                            			// player is already falling. Only the first active lane in
                            			// the order 2, 1, 0 is handled; the player is moved to x
                            			// -500 so the blast is not retriggered, and the ship is
                            			// pushed 700 pixels left.
                            			manBlastActive = true;                           			
                        	            			if(lane2Active==1 ){   
                                                                    manBlastX= playerX;
                                           			    manBlastY=playerY;                            			
                                                                    ship2X[obstacleIndex]=ship2X[obstacleIndex] -700;
                                                                    playerX=-500;
                        	            			}
                        	            			else
                        	            				if(lane1Active==1 ){
                                                                            manBlastX= playerX;
                                           			    manBlastY=playerY;                            			
                                                                            ship1X[obstacleIndex]=ship2X[obstacleIndex] -700;
                                                                            playerX=-500;
                        	            				}
                        	            				else
                        	            					if(lane0Active==1 ){    
                                                                                    manBlastX= playerX;
                                           			    manBlastY=playerY;                            			
                                                                                    ship0X[obstacleIndex]=ship0X[obstacleIndex] -700;
                                                                                    playerX=-500;
                        	            					}
                            		}
                	   		obstacleIndex++;}     

                            		// A bullet hitting either seal starts the seal effect and is
                            		// moved off screen.
                            		if(   collidesWith(g, sealX0, sealY0+lane0Offset, bulletX, bulletY, sealImage.getWidth(), sealImage.getHeight(), 2,6)
                            				||collidesWith(g, sealX1, sealY1+lane1Offset, bulletX, bulletY, sealImage.getWidth(), sealImage.getHeight(), 2,6)                            			
    			                  	 ){
    			           			sealEffect =true; 
									  bulletX=-300;
		                            bulletY=-300;
                            		}
    			           		  
                            		// Only one bear can be hit per frame, the first one checked
                            		// first. The shot bear moves to x -300 and the blast appears
                            		// where it stood.
                            		if( collidesWith(g, polarX1, polarY1+lane1Offset, bulletX, bulletY, polarImage.getWidth(), polarImage.getHeight(), 2,6)                        			
    			                  	 ){
    			           			polarHit = true;                       			
									  bulletX=-300;
		                            bulletY=-300;
								           			blastX=polarX1;
		                            blastY=polarY1+lane1Offset;
		                            polarX1 = -300;
                            		}
                            	  else 
    			           		  if(collidesWith(g, polarX2, polarY2+lane1Offset, bulletX, bulletY, polarImage.getWidth(), polarImage.getHeight(), 2,6)                        			
    			                 	 ){
    			           			polarHit = true;                       			
									  bulletX=-300;
		                            bulletY=-300;
								           			blastX=polarX2;
		                            blastY=polarY2+lane1Offset;
		                            polarX2 = -300;
    			               		}
                	   }
                	   catch(Exception e){
                	        // A failure in this section is reported in place, and the energy and
                	        // HUD steps still run.
                	        g.drawString(" ERROR AT 7777 "+e, screenWidth/2, 90, Graphics.HCENTER | Graphics.TOP);
                	   }
	                }
	                catch(Exception e){
	                	g.setColor(255,0,0);
	                	g.drawString(" ERROR IN GAME ", screenWidth/2, (screenHeight/2)-5,Graphics.HCENTER | Graphics.TOP);
	                }
                            
                        //** TIMER TO ACT ON FRAMES *///
                        if(frameCount%15==0){
                        //continous trickle
                           energy-=2; 
                        }
                    	// empty energy costs a life and refills the bar
                    	if(energy>=56){ 
                    	   // Capped because food adds 16 and the bar outline is 56 pixels wide.
                    	   // With 2 drained on each of the seven frames per 101-frame cycle where
                    	   // frameCount is a multiple of 15, a full bar is empty after 28 drops,
                    	   // about 404 frames or 32 seconds, and the next drop costs a life.
                    	   energy=56;
                    	   }
                    	else
                    	   if (energy < 0){ 
                    		 energy =0;
                    		 // Running out of energy costs a life and refills the bar at once.
                    		 lives--;
                    		 energy =56;
                    	   }
                    	
                    	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ));

                        //*draw UI* //
                        g.drawImage(unitBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(distanceImage, 3, 2, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(energyImage, 82, 2, Graphics.TOP | Graphics.LEFT);
                        // The red fill is exactly energy pixels wide, starting at x 115, inside a
                        // 56-pixel black outline.
                        g.setColor(0xff0000);
                        g.fillRect(115,5,energy,7);
                        g.setColor(0);
                        g.drawRect(115, 5,56, 7);
                        //** FLASH THE BANNER AT THE START
                        if(startTimer<45 && bannerVisible==1){
                                // During the start the banner is skipped on frames that are
                                // multiples of 6, which makes it flicker.
                                if(startTimer%6!=0){
                                   g.drawImage(bannerImage, screenWidth/2, 70, Graphics.HCENTER | Graphics.TOP);                            		 	
                                }                            		
                    	}

                        //calculate distance
                        if(lane0Active==1){
                    		// Each frame adds every active lane's current offset, so distance
                    		// grows faster the longer a lane runs. With only lane 0 active, after
                    		// 100 frames the sum is 5 times (1+2+...+100), which is 25250, so
                    		// distance shows 25.
                    		if(manState!=2)
                            distanceAccum+=lane0Offset;
                        }
                        if(lane1Active==1){
                        	if(manState!=2)
                            distanceAccum+=lane1Offset;
                        }                                        
                        if(lane2Active==1){
                        	if(manState!=2)
                            distanceAccum+=lane2Offset;
                        }    	
                        // Integer division, so the score only moves once per 1000 accumulated
                        // offset units.
                        distance = (distanceAccum/1000);
                 
        				g.drawImage(headImage, 5, screenHeight-5, Graphics.BOTTOM | Graphics.LEFT);
                    	g.setColor(0,102,255);
                    	// The life counter is an image picked by lives; the guard below skips it
                    	// at 0 lives, where the index would be -1.
                    	g.drawImage(xImage, 33, screenHeight - 7, Graphics.BOTTOM | Graphics.LEFT);
                    	//draw Life
                    	if(lives>0) g.drawImage(lifeImages[lives-1], 46, screenHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
                    	
                    	//Score
                    	g.drawString(" "+distance, distanceImage.getWidth()+3, 3, Graphics.TOP | Graphics.LEFT);
                    	// Ends the frame here; the code below handles only the paused case.
                    	return;
                }
                            }
                            else {
                                // While paused, the tune is stopped and a PAUSED box is drawn over
                                // the last frame. Since refresh does not repaint while paused, it
                                // stays until the pause key is pressed again.
                                try {
                                    music.stop();
                                } catch (Exception e) {}
                                g.setColor(0, 0, 0);
                                g.fillRect(40, screenHeight / 2 - 8, screenWidth - 80, 16);
                                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                                g.setColor(255, 255, 255);
                                g.drawString("PAUSED", screenWidth / 2, screenHeight / 2 - 5, Graphics.HCENTER | Graphics.TOP);
                            }
        }
    }
    
    /**
     * Puts every gameplay field back to its start-of-run value: only lane 0 active, full energy,
     * five lives, the intro scroll replayed, and every ship and cell at its start position. Called
     * from Start Game after a game-over and from New Game in the pause menu.
     */
    public void resetGame(){
	          playerX= 60;
	     	  playerY=110;
	     	  lane0Active =1;
	     	  lane0Offset=0; 
	     	  lane1Active=0;
	     	  lane2Active=0;
	     	  lane1Offset=0;
	     	  lane2Offset=0;
	     	  
	     	 bgScrollY = 208;
	     	 bgScrollY2 = 0;
             
                 frameCount=0;
        		runFrame=0;
        		jumpFrame=0;
        		downFrame=0;
        		obstacleIndex=0 ;
        		 manState=0;
        		 moveRight=0;
        		 moveLeft=0;
                         
        		 bannerVisible=1;
        		 startTimer=0;
        		 fireHeld=0;
        		 bulletX=playerX+11;
     	         bulletY=110;
     	         bulletActive=0;
        		 blastActive= false;     		     	
                         blastFrame =0;
                         cellHit = false;
        		   			
                                 sealX0= 123;
                                 sealY0= -682;
                                 sealX1= 80;
                                 sealY1= -1500;
                                 sealEffect = false;
                                 sealEffectFrame =0;
        			 
                                 //*** POLAR BEAR ***///
                                 polarX1 = 33;
                                 polarY1 = -370;
                                 polarX2 = 6;
                                 polarY2 = -1241;
        		 
                                 polarHit = false;
                               
                                 energy=56;
                                 distanceAccum =0;
                                 distance =0;
                                 lives =5;
                                 // Replays the intro scroll, which also holds back the music and
                                 // game updates until it finishes or FIRE is pressed.
                                 showIntro =true;
                                 introY = 208;
                                 manBlastActive = false;    
                                 // Undoes every shift made by shots, food and player hits in all
                                 // three lanes.
                                 for(int i=0; i<25; i++){
                                    ship0X[i] = ship0XStart[i];
                                    ship1X[i] = ship1XStart[i];
                                    ship2X[i] = ship2XStart[i];
                                    cell0X[i] = cell0XStart[i];
                                    cell1X[i] = cell1XStart[i];
                                    cell2X[i] = cell2XStart[i];
                                 }
    	
    }
    
    /**
     * Stores the distance as the score and shows the game-over screen. Switching state to 10 makes
     * the Timer repaint the menu canvas and stop driving the game.
     */
    public void endGame(){       	
    	lastScore = distance; 
        screenState = 10;
        display.setCurrent(menuCanvas);
    }
    
    /**
     * Plays the five blast images for two frames each over ten calls. It advances the shared
     * blastFrame, used by both ship and polar bear blasts, and at the end clears both blastActive
     * and polarHit.
     */
    public void drawBlast(Graphics g, int x, int y){
    	if(blastFrame <2){
    		g.drawImage(blastImage, x,y, Graphics.TOP | Graphics.LEFT);
    	}
    	else
    	if(blastFrame <4){
    		g.drawImage(blastImage2, x,y, Graphics.TOP | Graphics.LEFT);
    	}
    	else
    		if(blastFrame <6){
        		g.drawImage(blastImage3, x,y, Graphics.TOP | Graphics.LEFT);
    		}
    		else
    			if(blastFrame <8){
            		g.drawImage(blastImage4, x,y, Graphics.TOP | Graphics.LEFT);
        		}
    			else     
    				if(blastFrame <10){
                		g.drawImage(blastImage5, x,y, Graphics.TOP | Graphics.LEFT);
            		}    
		 		
		 		blastFrame++;
				 		if(blastFrame>=10){
				 			blastFrame = 0;
                	            			blastActive = false;
                    	            			polarHit=false;
            			}
    }
    //********* Make new Blast for player ********////
    public void drawManBlast(Graphics g, int x, int y){
            // Plays the player blast 10 pixels left of x over ten frames. It then costs a life and
            // forces the falling state with downFrame at 20, so the next fall update goes straight
            // to respawn.
            if(manBlastFrame <2){
    		g.drawImage(manBlastImage, x-10,y, Graphics.TOP | Graphics.LEFT);
    	}
    	else
    	if(manBlastFrame <4){
    		g.drawImage(manBlastImage2, x-10,y, Graphics.TOP | Graphics.LEFT);
    	}
    	else
    		if(manBlastFrame <6){
        		g.drawImage(manBlastImage3, x-10,y, Graphics.TOP | Graphics.LEFT);
    		}
    		else
    			if(manBlastFrame <8){
            		g.drawImage(manBlastImage4, x-10,y, Graphics.TOP | Graphics.LEFT);
        		}
    			else     
    				if(manBlastFrame <10){
                		g.drawImage(manBlastImage5, x-10,y, Graphics.TOP | Graphics.LEFT);
            		}    
    				
	 	 		manBlastFrame++;
				 		if(manBlastFrame>=10){
							manBlastFrame = 0;
                	            			manBlastActive = false;
                    	            			manState = 2;
                    			    		    	downFrame=20;  
								lives--;
            		}
    }
    
    /**
     * Returns true when any of the four corners or the centre of box 1 (x1, y1, w1, h1) lies
     * strictly inside box 0 (x0, y0, w0, h0); touching edges do not count, and g is not used. Only
     * these five points are tested: a 60-wide box 1 at x 0 over a 10-wide box 0 at x 5 tests x 0,
     * 60 and 30, all outside 5 to 15, and returns false.
     */
    public boolean collidesWith(Graphics g, int x0, int y0, int x1, int y1, int w0, int h0, int w1, int h1){
        
        int collisionTest =0;

        // top left corner
        if (x1 > x0 && x1 < x0 + w0 && y1 > y0 && y1 < y0 + h0) {
            collisionTest = 1;
        }
        // top right corner
        else if (x1 + w1 > x0 && x1 + w1 < x0 + w0 && y1 > y0 && y1 < y0 + h0) {
            collisionTest = 1;
        }
        // bottom right corner
        else if (x1 + w1 > x0 && x1 + w1 < x0 + w0 && y1 + h1 > y0 && y1 + h1 < y0 + h0) {
            collisionTest = 1;
        }
        // bottom left corner
        else if (x1 > x0 && x1 < x0 + w0 && y1 + h1 > y0 && y1 + h1 < y0 + h0) {
            collisionTest = 1;
        }
        //Point Half
        else if (x1 + w1 / 2 > x0 && x1 + w1 / 2 < x0 + w0 && y1 + h1 / 2 > y0 && y1 + h1 / 2 < y0 + h0) {
            collisionTest = 1;
        }
        else {
            collisionTest = 0;
        }
         
            if(collisionTest ==1){
            	return true;
            }
            else{
            	return false;	
            }
    }

    /**
     * Collects a name, email and country for a finished run, prefilled from savedDetails. OK
     * inserts the score into the top five, saves the record and then either hands over to
     * ScoreSubmitForm or returns to the menu.
     */
    final class ScoreEntryForm extends Form implements CommandListener {
        /**
         * A working copy that the constructor's split loop shortens one field at a time.
         */
        private String details; // name::email::country::
        /**
         * The split writes fields in order; the first three are used as name, email and country.
         */
        private String[] savedFields = new String[4]; // name:email:country:
        private Command okCommand;
        private Command cancelCommand;
        private TextField nameField;
        private TextField emailField;
        private TextField countryField;
        String email;
        String country;
        int score;

        ScoreEntryForm() {
            super("Submit your score");
            
            okCommand = new Command("OK", Command.OK, 1);
            cancelCommand = new Command("Cancel", Command.CANCEL, 1);
            // The name is limited to 8 characters, the email to 30 and the country to 15.
            nameField = new TextField("Your name:", "", 8, TextField.ANY);
            emailField = new TextField("Email:", "", 30, TextField.ANY);
            countryField = new TextField("Country:", "", 15, TextField.ANY);

            // Splits on each "::" in turn: "x::y::z::" gives "x", "y" and "z"; the default
            // "::::::" gives three empty fields.
            if (savedDetails != null && savedDetails != "") {
                details = savedDetails;
                int fieldCount = 0;
                // get all substrings separated by ::
                while (details.indexOf("::") != -1) {
                    savedFields[fieldCount] = details.substring(0, details.indexOf("::"));
                    details = details.substring(details.indexOf("::") + 2);
                    fieldCount++;
                }
                nameField.setString(savedFields[0]);
                emailField.setString(savedFields[1]);
                // email and country are also kept as fields because ScoreSubmitForm reads them
                // from this form.
                email = savedFields[1];
                countryField.setString(savedFields[2]);
                country = savedFields[2];
            }

            addCommand(okCommand);
            addCommand(cancelCommand);
            append(nameField);
            append(emailField);
            append(countryField);
            setCommandListener(this);
        }

        public void commandAction(Command c, Displayable s) {
            if (c == okCommand) {
                    // OK with an empty name does nothing, and the form stays on screen.
                    if (nameField.getString().length() != 0) {
                        score = lastScore;
                        playerName = nameField.getString();
                        email = emailField.getString();
                        country = countryField.getString();
                        // Runs before the save so that the stored record already holds the new
                        // table.
                        insertScore();
                        // overwrite old name:email:country:
                        savedDetails = playerName + "::" + email + "::" + country + "::";
                        saveRecord();
                       // For online submission the summary form takes over, and screenState stays
                       // 14 until its OK command switches it to 15.
                       if (submitOnline) {
                        submitForm = new ScoreSubmitForm();
                        submitForm.prepare(score, playerName);                            
                        display.setCurrent(submitForm);
                        // Submit form handles transistion from here.
                       }
                       else{
                           screenState = 2;
                    	   display.setCurrent(menuCanvas);
                       }
                        return;
                    }
                }else if (c == cancelCommand) {
                // Cancel drops the score without inserting or saving it.
                lastScore = 0;
                screenState = 2;
                    display.setCurrent(menuCanvas);
                }
            }   
    
    /**
     * Finds the first slot holding less than lastScore, shifts the lower entries down by one,
     * drops the fifth and writes the new entry there. With {50,40,30,20,10} and 35, slot 2 is
     * chosen, the swaps give {50,40,10,30,20}, and the write gives {50,40,35,30,20}. A tie goes
     * below the existing entry, and if no slot is lower nothing changes.
     */
    public void insertScore() {
      
      for(int sc = 0; sc<topScores.length; sc++){
        if(topScores[sc]<lastScore){         
            for(int scc = sc; scc<topScores.length-1; scc++){
                int temp = topScores[scc+1];
                String tempN = topNames[scc+1];
              	        topScores[scc+1] = topScores[sc];
                        topNames[scc+1] = topNames[sc];
                        topScores[sc] = temp;
                        topNames[sc] = tempN;
                    }
                    topScores[sc] = lastScore;
                    topNames[sc] = playerName;
                    // Clearing lastScore stops a second call from inserting the same run again.
                    lastScore=0;
                    return;                        
            }
        }
     }
    }

    /**
     * A class for Submitting Score 
     */
    final class ScoreSubmitForm extends Form implements CommandListener {
        /**
         * Shows a summary, and OK arms a short countdown that the Timer advances in state 15. On
         * the tenth tick submitScore sends one HTTP GET; success returns to the menu, while
         * failure shows a message and offers Try Again.
         */
        private int finalScore;
        private String playerName;
        /**
         * 0 means idle. OK or Try Again set it to 1, each tick adds one, and submitScore runs when
         * it reaches 10, about 0.7 seconds later. It keeps counting past 10, so each arming sends
         * only one request.
         */
        public int tickCount;
        /**
         * Counts presses since the last arming or failure, so only the first press arms the
         * countdown; a failure sets it back to 0 so that Try Again works.
         */
        private int attempts;
        private Command okCommand;
        private Command retryCommand;
        private Command cancelCommand;

        ScoreSubmitForm() {
            super("Submit Points");
           
            okCommand = new Command("OK", Command.OK, 1);
            retryCommand = new Command("Try Again", Command.OK, 1);
            cancelCommand = new Command("Cancel", Command.CANCEL, 1);
            
            addCommand(cancelCommand);
            setCommandListener(this);
        }

        public void onTimerTick() {
            // Counting only starts once OK has set tickCount to 1.
            if (tickCount > 0) {
                tickCount++;
            }
            if (tickCount == 10) {
                submitScore();
            }
        }

        // percent-encodes a value for use in the query string
        private String encodeParam(String value) throws java.io.UnsupportedEncodingException {
            // Encodes the value as UTF-8 bytes. Letters, digits and - _ . @ are kept; every other
            // byte becomes % and two uppercase hex digits, so a space becomes %20. A null value
            // turns into the text null through String.valueOf.
            byte[] bytes = String.valueOf(value).getBytes("UTF-8");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking turns the signed byte into 0 to 255, so bytes above 127 pick valid hex
                // digits instead of negative indexes.
                int ch = bytes[i] & 0xFF;
                if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')
                        || ch == '-' || ch == '_' || ch == '.' || ch == '@') {
                    sb.append((char) ch);
                } else {
                    sb.append('%').append("0123456789ABCDEF".charAt(ch >> 4)).append("0123456789ABCDEF".charAt(ch & 0xF));
                }
            }
            return sb.toString();
        }
        
        public void submitScore() {
            try {
                // Spaces in the name become underscores before encoding. The query carries the
                // game, name, score, a fixed series tag, and the email and country from the entry
                // form.
                String scoreURL = "http://www.northstudio.example/backend/scoresubmission.asp?game=ArcticRun&name=" + encodeParam(playerName.replace(' ', '_'))
                        + "&score=" + finalScore + "&series=" + "N60" + "&email=" + encodeParam(scoreEntryForm.email) +"&country=" + encodeParam(scoreEntryForm.country);

                // Opening the connection and reading the response code sends the request; this
                // runs on the Timer thread, so ticks wait until it returns. Any code other than
                // 200 is raised as an IOException so it takes the failure path.
                HttpConnection hd = (HttpConnection) Connector.open(scoreURL);
                if (hd.getResponseCode() != HttpConnection.HTTP_OK) throw new IOException("HTTP " + hd.getResponseCode());
                //Clear form
                while (size() > 0) {
                    delete(size() - 1);
                }
                removeCommand(okCommand);
                removeCommand(retryCommand);
                // Setting state 2 stops the Timer from ticking this form and lets it repaint the
                // menu.
                screenState = 2;
                display.setCurrent(menuCanvas);

            } catch (Exception e) {
                e.printStackTrace();
                // On failure, OK is swapped for Try Again, the form is cleared, and a message is
                // shown; screenState stays 15, but the countdown is already past 10, so nothing
                // more is sent until Try Again rearms it.
                removeCommand(okCommand);
                addCommand(retryCommand);
                while (size() >= 1) {
                    delete(size() - 1);
                }
                attempts = 0;
                append("Connection Failed\n");
            }
        }

        /**
         * Cancel clears the form and returns to the menu from any point; OK and Try Again only arm
         * the countdown.
         */
        public void commandAction(Command c, Displayable s) {
            if (c == cancelCommand) {
                while (size() > 0) {
                    delete(size() - 1);
                }
                removeCommand(okCommand);
                removeCommand(retryCommand);
                attempts = 0;
                screenState = 2;
                display.setCurrent(menuCanvas);
                // Cancel comannd
                
            } else if (c == okCommand) {
                attempts++;
                // Only the first OK press arms the countdown and switches to state 15, so the
                // Timer starts ticking.
                if (attempts == 1) {
                    tickCount = 1;
                    append("Submiting your score please wait...");
                screenState = 15;
                } 
            } else if (c == retryCommand) {
                // Try Again.
                attempts++;
                // After a failure, attempts is 0, so this arms again. It keeps item 0, which after
                // a failure is the Connection Failed text, and adds the wait message below it.
                if (attempts == 1) {
                    tickCount = 1;
                    while (size() > 1) {
                        delete(size() - 1);
                    }
                    append("Submiting your score please wait...");
                screenState = 15;
                }
            } 
        }

        /**
         * Must be called after construction and before the form is shown. It stores the score and
         * name, resets both counters, appends the summary from the current entry form and only
         * then adds OK.
         */
        public void prepare(int finalScore, String playerName) {
            this.finalScore = finalScore;
            tickCount = 0;
            attempts = 0;
            this.playerName = playerName;
            this.append("Name: " + playerName
                    + "\nEmail: " + scoreEntryForm.email
                    + "\nCountry: " + scoreEntryForm.country
                    + "\nScore: " + finalScore
                    + "\n");
            addCommand(okCommand);
        }
    }

    /**
     * The Timer ticks this form in state 16. The first tick shows a wait message, and the tick
     * where pollCount is 10 fetches the top scores over HTTP and parses the "~~"-separated reply
     * into up to ten rows, then adds a Back command.
     */
    final class GlobalScoreForm extends Form implements CommandListener {   
        private Command backCommand = new Command("Back", Command.BACK, 1);
        private String rawData;
        private Alert errorAlert = new Alert("Connection Error");
        /**
         * Set to 1 from the menu to arm the fetch; it counts ticks and is set back to 0 after a
         * successful parse.
         */
        int pollCount;
        private String scores[][];

        GlobalScoreForm() {
            super("Global Scorecard");
            errorAlert.setString("Couldn't retrieve data from the server.");
            errorAlert.setType(AlertType.ERROR);
            errorAlert.setTimeout(3000);
            setCommandListener(this);
        }

        public void onTimerTick() {
            // The test for 10 comes before the increment, so the fetch happens on the tenth tick
            // after arming. On failure, pollCount stays above 0, but screenState is 2 by then, so
            // the form is no longer ticked.
            if (pollCount == 10) {
                fetchScores();
            }
            
            if (pollCount == 1) {
                append("Please wait while retrieving online scores...");
            }
            if (pollCount > 0) {
                pollCount++;
            }
        }

        public void fetchScores() {
            try {
                // Eleven name and score slots; only the first ten are shown.
                scores = new String[11][2];
                rawData = "";
                String url = "http://www.northstudio.example/backend/globalhighscore.asp?game=ArcticRun"
                        + "&series=N60" + "&top=10";
                HttpConnection hd = (HttpConnection) Connector.open(url);
                InputStream is = hd.openInputStream();
                hd.getType();
                // A known Content-Length is read in one readFully call; a length of -1 (unknown)
                // falls through to reading byte by byte until the stream ends. Each byte becomes
                // one char.
                int length = (int) hd.getLength();
                if (hd.getResponseCode() != HttpConnection.HTTP_OK) throw new IOException("HTTP " + hd.getResponseCode());

                if (length > 0) {
                    byte[] data = new byte[length];
                    new DataInputStream(is).readFully(data);
                    int i;
                    String str = "";
                    for (i = 0; i < data.length; i++) {
                        str += (char) (data[i] & 0xFF);
                    }
                    rawData = str;
                } else {
                    int ch;
                    String str = "";
                    while ((ch = is.read()) != -1) {
                        str += (char) ch;
                    }
                    rawData = str;
                }
                // Parsing only runs once the whole reply is in rawData.
                parseScores();
            } catch (Exception e) { //other IO errors
                // Any failure returns to the menu behind a three-second error alert and clears the
                // form, so the next visit starts empty.
                screenState = 2;
                display.setCurrent(errorAlert, menuCanvas);
                while (size() > 0) {
                    delete(size() - 1);
                }
                e.printStackTrace();
            }
        }

        /**
         * Reads name~~score~~name~~score: state 0 collects a name and state 1 a score.
         * "A~~10~~B~~7" gives {"A","10"} and {"B","7"}. Any exception here is dropped.
         */
        private void parseScores() { // parse the raw score data
        
            try {
                // Removes the wait message appended on the first tick.
                delete(0);

                int nameIndex = 0;
                int state = 0;
                scores[0][0] = "";
                
                // entries are separated by "~~", name then score
                for (int i = 0; i < rawData.length(); i++) {
                    if (rawData.charAt(i) == '~' && rawData.charAt(i + 1) == '~') {
                        if (state == 1) {
                            nameIndex++;
                            state = 0;
                        } else {
                            state++;
                        }
                        // Each separator starts the next field with an empty string, so the +=
                        // below never appends to null.
                        scores[nameIndex][state] = "";
                        i++;
                    } else {

                        scores[nameIndex][state] += rawData.charAt(i);
                    }
                }
                
                try {
                    // Clear form
                    while (size() > 0) {
                        delete(size() - 1);
                    }

                    // Print scores to the form.
                    append("Top 10 scores\n");
                    for (int i = 0; i < 10; ++i) {
                        // Rows the parse never reached are still null and are skipped; a row with
                        // an empty name is shown only if it has a score.
                        if (scores[i][0] != null && (scores[i][0].length() != 0 || scores[i][1] != null)) {
                            append("" + (i + 1) + ". " + scores[i][0] + " - " + scores[i][1] + "\n");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            // Back is added only after a parse that reached this point, and pollCount 0 stops
            // further ticks from doing anything.
            addCommand(backCommand);
            pollCount = 0;
                } 
            catch (Exception e) {
            }
        }
        
        /**
         * Back clears the rows and removes itself, so the next fetch starts with a bare form.
         */
        public void commandAction(Command c, Displayable s) {
            if (c == backCommand) {  
                screenState = 2;
                display.setCurrent(menuCanvas);
                while (size() > 0) {
                    delete(size() - 1);
                }
                
                removeCommand(backCommand);
            }
        }
    }
    
	/**
	 * Opens the store, creating it if missing, and reads record 1 as a UTF string into
	 * savedRecord. Any failure is ignored and leaves savedRecord unchanged, which is still null on
	 * the first run.
	 */
	public void readRecord(){
        RecordStore recordStore = null;
        try
		{
        recordStore = RecordStore.openRecordStore("ArcticRun_N60", true);
        if (recordStore != null && recordStore.getNumRecords() != 0) {

            byte[] record = recordStore.getRecord(1);
            ByteArrayInputStream bis = new ByteArrayInputStream(record);
            DataInputStream dis = new DataInputStream(bis);
            
            // load record from RecordStore
            savedRecord = dis.readUTF();
            dis.close();
            bis.close();
            recordStore.closeRecordStore();
        }
		} 
		catch (Exception e){
	
		}		        
		
    }
    
    /**
     * The record layout is
     * name0@score0/name1*score1~name2^score2(name3)score3!name4#score4%details then a one-digit
     * flag. "A@50/B*40~C^30(D)20!E#10%x::y::z::0" gives names A to E, scores 50 down to 10,
     * savedDetails "x::y::z::" and recordFlag 0. Each delimiter is found by its first occurrence
     * in the whole string.
     */
    public void parseRecord(){

            readRecord();
            if (savedRecord != null && !savedRecord.equals("")) {
                try {
                    topNames[0]= savedRecord.substring(0, savedRecord.indexOf('@'));
                    topScores[0] = Integer.parseInt(savedRecord.substring(savedRecord.indexOf('@')+1, savedRecord.indexOf('/')));    
              
                    topNames[1]= savedRecord.substring(savedRecord.indexOf('/')+1, savedRecord.indexOf('*'));
                    topScores[1] = Integer.parseInt(savedRecord.substring(savedRecord.indexOf('*')+1, savedRecord.indexOf('~')));    
              
                    topNames[2]= savedRecord.substring(savedRecord.indexOf('~')+1, savedRecord.indexOf('^'));
                    topScores[2] = Integer.parseInt(savedRecord.substring(savedRecord.indexOf('^')+1, savedRecord.indexOf('(')));    
              
                    topNames[3]= savedRecord.substring(savedRecord.indexOf('(')+1, savedRecord.indexOf(')'));
                    topScores[3] = Integer.parseInt(savedRecord.substring(savedRecord.indexOf(')')+1, savedRecord.indexOf('!')));    
              
                    topNames[4]= savedRecord.substring(savedRecord.indexOf('!')+1, savedRecord.indexOf('#'));
                    topScores[4] = Integer.parseInt(savedRecord.substring(savedRecord.indexOf('#')+1, savedRecord.indexOf('%')));    
              
                    // Everything between the '%' and the final character is the entry-form details
                    // string.
                    savedDetails = savedRecord.substring(savedRecord.indexOf('%')+1, savedRecord.length()-1);
                    recordFlag = Integer.parseInt(savedRecord.substring(savedRecord.length()-1));
               } 
            catch (Exception e) {
            // On a parse error, the fields set before the failing step keep their new values.
            System.out.println(e);
            }
            
        }
    }

    /**
     * Writes the top five, savedDetails and recordFlag as one UTF string in the layout parseRecord
     * reads. The first save creates record 1 and later saves overwrite it; any store or I/O
     * failure is dropped and leaves the old record in place.
     */
    public void saveRecord(){
        RecordStore recordStore = null;
        
        try {

            recordStore = RecordStore.openRecordStore("ArcticRun_N60", true);
           
            try {
                // With the table {A 50, B 40, C 30, D 20, E 10}, details "x::y::z::" and flag 0,
                // this builds "A@50/B*40~C^30(D)20!E#10%x::y::z::0".
                String outString =topNames[0]+"@"+topScores[0]+"/"+topNames[1]+"*"+topScores[1]+"~"+topNames[2]+"^"+topScores[2]+"("+topNames[3]+")"+topScores[3]+"!"+topNames[4]+"#"+topScores[4]+"%"+savedDetails+recordFlag;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bos);
                dos.writeUTF(outString);
                byte[] b = bos.toByteArray();
                
                if (recordStore == null || recordStore.getNumRecords() == 0) {
              
                    // In a new store, the first addRecord gets record ID 1, which is the ID
                    // readRecord and setRecord use.
                    recordStore.addRecord(b, 0, b.length);
                } else {

                    recordStore.setRecord(1, b, 0, b.length);
                }
               
                dos.close();
                bos.close();
                recordStore.closeRecordStore();
            } catch (IOException ioe) {
                throw new RecordStoreException();
            }
        } catch (RecordStoreException rse) {
        }
    }

    /**
     * Runs its body only once. It loads the saved table, the images in two groups and two MIDI
     * players, then starts the 80 ms Timer and shows the menu canvas in its loading state.
     */
    public void startApp() {
    	   if (!assetsLoaded) {
    		   //Parse Record
               parseRecord();
          // An exception here stops loading the rest of this group without a message, so the
          // images after the failing one stay null.
          try{
              
            loadImage = Image.createImage("/arr60/load.png");
            
            joyImage = Image.createImage("/arr60/joy.png");            
            introImage = Image.createImage("/arr60/intro.png");  
            menuButtonImage = Image.createImage("/arr60/menu_btn.png");
            menuButtonOverImage = Image.createImage("/arr60/menu_btn_over.png");
            
            menuBackground = Image.createImage("/arr60/menu_bg.png");
            menuTitle = Image.createImage("/arr60/menu_title.png");
            headImage = Image.createImage("/arr60/head.png");
            gameOverImage = Image.createImage("/gameover.png");
          }
          catch(Exception bse) {
          }
      	// The same applies to the game images, with one line printed on failure.
      	try{
            //Env
            bgImage = Image.createImage("/bg.png"); 
            bannerImage = Image.createImage("/banner.png"); 
            roadImage = Image.createImage("/roadB2.png");
            roadImageAlt = Image.createImage("/roadB1.png");
            roadBlock = Image.createImage("/roadB3.png");   
            Image.createImage("/roadB.png");   

            //Obstacle seas
            cellImage = Image.createImage("/cell1.png");
            eshipImage = Image.createImage("/eship.png");
            fstoneImage = Image.createImage("/fstone.png");
            fstoneAltImage = Image.createImage("/fstone1.png");
            
            sealImage = Image.createImage("/seal/seal1.png");
            sealImage2 = Image.createImage("/seal/seal2.png");
            sealImage3 = Image.createImage("/seal/seal3.png"); 
            polarImage = Image.createImage("/seal/polar1.png");
            polarImageAlt = Image.createImage("/seal/polar2.png"); 

            //Effects
            fxImage = Image.createImage("/fx/fS1.png"); 
            fxImage2 = Image.createImage("/fx/fS2.png"); 
            fxImage3 = Image.createImage("/fx/fS3.png"); 
            fxImage4 = Image.createImage("/fx/fS4.png"); 
            fxImage5 = Image.createImage("/fx/fS5.png"); 
            fxImage6 = Image.createImage("/fx/fS6.png"); 
            fxImage7 = Image.createImage("/fx/fS7.png"); 
            
            blastImage = Image.createImage("/blast/blast1.png");        
            blastImage2 = Image.createImage("/blast/blast2.png");        
            blastImage3 = Image.createImage("/blast/blast3.png");        
            blastImage4 = Image.createImage("/blast/blast4.png");        
            blastImage5 = Image.createImage("/blast/blast5.png");        
            
            //*** MAN BLAST ***////
            manBlastImage = Image.createImage("/manblast/rb1.png");        
            manBlastImage2 = Image.createImage("/manblast/rb2.png");        
            manBlastImage3 = Image.createImage("/manblast/rb3.png");        
            manBlastImage4 = Image.createImage("/manblast/rb4.png");        
            manBlastImage5 = Image.createImage("/manblast/rb5.png");
            
            bulletImage = Image.createImage("/bullet.png"); 
            
            downImage = Image.createImage("/down/san0.png"); 
            downImage2 = Image.createImage("/down/san1.png");
            downImage3 = Image.createImage("/down/san2.png");
            downImage4 = Image.createImage("/down/san3.png");
            
            manStillImage = Image.createImage("/manstill/sa1.png");        
            manStillImage2 = Image.createImage("/manstill/sa2.png");        
            manStillImage3 = Image.createImage("/manstill/sa3.png");        
            manStillImage4 = Image.createImage("/manstill/sa4.png");        
            manStillImage5 = Image.createImage("/manstill/sa5.png");
            manStillImage6 = Image.createImage("/manstill/sa6.png");        
            manStillImage7 = Image.createImage("/manstill/sa7.png");        

            jumpFxImage = Image.createImage("/jump/fs8.png");        
            jumpFxImage2 = Image.createImage("/jump/fs9.png");        
            jumpFxImage3 = Image.createImage("/jump/fs10.png");   
            Image.createImage("/jump/fs11.png");    

            jumpImage = Image.createImage("/jump/sa8.png");        
            jumpImage2 = Image.createImage("/jump/sa9.png");        
            jumpImage3 = Image.createImage("/jump/sa10.png");
            Image.createImage("/jump/sa11.png");  
            
            sharkImage = Image.createImage("/shark1.png"); 
            sharkImageAlt  = Image.createImage("/shark2.png"); 
            sharkImageThird  = Image.createImage("/shark3.png"); 
            
            xImage = Image.createImage("/unit/x.png"); 
            energyImage = Image.createImage("/unit/energy.png"); 
            unitBackground = Image.createImage("/unit/unitbg.png");
            distanceImage = Image.createImage("/unit/distance.png"); 
           
            // Loads life1.png to life5.png into indexes 0 to 4, matching the HUD's lives-1 lookup.
            for (int i = 0; i  <= 4; i++) {
                lifeImages[i] = Image.createImage("/unit/life" + (i + 1) + ".png");
            }            
          }
            catch(Exception bse) {
            System.out.println(" Game Image Creation");
            }
          //Create the midi players
          try {
                // Two separate players are built from the same MIDI resource, so the intro tune
                // and the in-game tune can be started and stopped independently.
                music =  Manager.createPlayer(getClass().getResourceAsStream("/intro.mid"), "audio/midi");
                music.prefetch();
                music.realize();                    
                //introMusic
                introMusic =  Manager.createPlayer(getClass().getResourceAsStream("/intro.mid"), "audio/midi");
                introMusic.prefetch();
                introMusic.realize();                    
            } catch (IOException ioe) {
             System.out.println("not created"+ioe);
            } catch (MediaException me) {
               System.out.println("not created"+me);
            }               
            
            // Runs on the Timer's own thread, separate from the key-event thread. Network calls
            // made from the form ticks block it, so no repaints are queued while a request is
            // waiting.
            TimerTask task = new TimerTask() {
     			 public void run() {               
     				 if (screenState == 20) {
                         gameCanvas.refresh();                         
     	            }
     				 else
     					 if (screenState == 15) {
         	                submitForm.onTimerTick();
         	            }
         	            else
         	            	if (screenState == 16) {
         	            		scoreboardForm.onTimerTick();
         	                }        	
         	            else {
         	            		menuCanvas.refresh();                        
     	            }
     	        }
            };            
            
       		Timer timer = new Timer();
    		// First run at once, then every 80 ms with fixed delay, so a slow tick pushes the
    		// later ones back.
    		timer.schedule(task, 0, 80);  
                display.setCurrent(menuCanvas);
    		
      // Set last, after the Timer is running, so a later startApp call skips the whole setup.
      assetsLoaded = true;
        }    
   
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
    
}
