/*
 * Runs the game on a full-screen canvas whose static screen field holds the active GameLoop. The
 * constructor starts a loop thread, then creates the key handler and a GameScene, loads saved
 * globals and registers for device global events and key callbacks. Each loop pass paces itself
 * against a 20 ms frame budget and calls update on the screen, while paint, key and pointer
 * callbacks forward to the same screen. Two device keys are remapped to the soft-key codes.
 * Visibility changes either stop audio and pause the screen or restart the music that belongs to
 * the current screen.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import net.rim.device.api.system.GlobalEventListener;
import net.rim.device.api.system.KeyListener;
import net.rim.device.api.ui.Keypad;
import net.rim.device.api.ui.UiApplication;

final class GameCanvasView extends GameCanvas implements Runnable, GlobalEventListener, KeyListener {
	private UiApplication  uiApplication;
	/**
	 * The loop runs only while this field refers to the thread executing it, so assigning another
	 * thread or null here ends the loop.
	 */
	private static Thread  gameThread;
	static GameLoop screen;
	private static KeyInput inputHandler;
	private long frameCount;
	static MenuScreen menuScreen;
	static GameScreen gameScreen;

	private static int frameRate = 50; // preferred frame rate in frames per second

	/**
	 * Integer division: 1000 / 50 gives 20 ms per frame.
	 */
	private static int frameDelay = 1000 / frameRate; // frame delay in ms for the
														// preferred frame rate

	private static long lastTimestamp = 0;

	private static long elapsedTime = 0;

	private static long frameDelta;

	/**
	 * Sleep budget carried across frames. It grows by the time a fast frame saved and shrinks when
	 * a frame ran long, and it is never left below zero.
	 */
	private static long sleepAccumulator;

	/**
	 * Frames left in which a music restart is retried; it is cleared as soon as channel 0 is found
	 * playing.
	 */
	private int pendingAction;
	
	
	static String lastMessage = "";
	
	static int volumeLevel = 0;

	static int pendingCount = 0;

	public GameCanvasView() {
		// init of canvas
		super(false);
		super.setFullScreenMode(true);

		// start thread
		gameThread = new Thread(this);
		// The thread starts before screen is assigned, which is why the loop and the forwarding
		// callbacks test screen for null.
		gameThread.start();

		inputHandler = new KeyInput(this);
		screen = new GameScene(this);
		
		RecordPersistence.loadGlobals();
		
		Images.resourceClass = this.getClass();
		uiApplication = UiApplication.getUiApplication(); 
        uiApplication.addGlobalEventListener(this);
        uiApplication.addKeyListener(this);
	}

	/**
	 * This sets the frame interval that attempted so long as the processor can
	 * process each frame in the time specified.
	 */

	public final void run() {
		while (gameThread == Thread.currentThread()) {
			// Frame timing and updates happen only while this canvas is the current displayable.
			if (Display.getDisplay(AppContext.app).getCurrent() == this) {

				// Collect Frame Stats
				elapsedTime = (System.currentTimeMillis() - lastTimestamp);
				lastTimestamp = System.currentTimeMillis();
				// elapsedTime spans the whole previous pass including its sleep. Example: a 30 ms
				// pass gives 20 - 30 = -10, lowering the budget, and a 15 ms pass adds 5. The
				// first pass measures from 0, so the budget drops far below zero and is clamped.
				frameDelta = (frameDelay - elapsedTime);
				sleepAccumulator += frameDelta;
				// Clamping is required because Thread.sleep rejects a negative argument.
				if (sleepAccumulator < 0)
					sleepAccumulator = 0;

				try {
					Thread.sleep(sleepAccumulator);
				} catch (Throwable t) {
				}

				// While retries remain and channel 0 is silent, music is restarted once per frame.
				if (pendingAction > 0) {
					pendingAction--;
					if (!AppContext.player.isPlaying(0)) {
						handleFocus();
					} else {
						pendingAction = 0;
					}
				}
				if (GameCanvasView.screen != null)
					GameCanvasView.screen.update(elapsedTime);
				frameCount++;
				Thread.yield();
			}
		}
	}

	/**
	 * This method paints the screen, this results in the 'active' screen
	 * painting.
	 */

	public final void paint(Graphics g) {
		// render current screen
		if (GameCanvasView.screen != null)
			GameCanvasView.screen.render(g);
	}

	/**
	 * The key is recorded in the input handler before processInput, so the screen sees the new
	 * state.
	 */
	protected final void keyPressed(int keyCode) {
		inputHandler.onKeyPressed(keyCode);
		if (GameCanvasView.screen != null)
			GameCanvasView.screen.processInput();
	}

	/**
	 * The screen is notified first, while the input handler still holds the key, and the handler
	 * is updated after.
	 */
	protected final void keyReleased(int keyCode) {
		if (GameCanvasView.screen != null)
			GameCanvasView.screen.keyReleased();
		inputHandler.onKeyReleased(keyCode);
	}

	protected final void pointerDragged(int x, int y) {
	}

	protected final void pointerPressed(int x, int y) {
	}

	protected final void pointerReleased(int x, int y) {
		if (GameCanvasView.screen != null)
			GameCanvasView.screen.pointerReleased(x, y);
	}

	/**
	 * Only one event GUID is handled. A data0 value of 1 runs the hide path (stop audio, pause)
	 * and 2 restarts music; other values are ignored.
	 */
	public final void eventOccurred(long guid, int data0, int data1, Object object0, Object object1) {
        if(guid == 5961289116197897667L) {
        	if(data0 == 1) {
        		this.hideNotify();
        	}
        	else if(data0 == 2) {
        		this.handleFocus();
        	}
        }
	}

	public final boolean keyChar(char key, int status, int time) {
		return false;
	}

	/**
	 * Stored key state is cleared on every device key press. The two mapped keypad keys are fed
	 * through keyPressed as left and right soft keys and consumed by returning true; other keys
	 * return false so normal handling continues.
	 */
	public final boolean keyDown(int keycode, int time) {
		clearKeyState();
		if(Keypad.key(keycode)==0x1002) {
			keyPressed(KeyInput.softKeyLeftCode);
			return true;
		} else if(Keypad.key(keycode)==0x1b) {
			keyPressed(KeyInput.softKeyRightCode);
			return true;
		} 
		return false;
	}

	public final boolean keyRepeat(int arg0, int arg1) {
		return false;
	}

	public final boolean keyStatus(int arg0, int arg1) {
		return false;
	}


	/**
	 * Mapped keys are released through keyReleased; for any other key the stored state is cleared
	 * and the event is not consumed.
	 */
	public final boolean keyUp(int keycode, int time) {
		if(Keypad.key(keycode)==0x1002) {
			keyReleased(KeyInput.softKeyLeftCode);
			return true;
		} else if(Keypad.key(keycode)==0x1b) {
			keyReleased(KeyInput.softKeyRightCode);
			return true;
		}
		clearKeyState();
		return false;
	}

	private static void clearKeyState() {
		KeyInput.lastKeyCode  = 9999;
		KeyInput.gameAction = 9999;
	}

	/**
	 * Restarts playback only when music is enabled: the game track for gameScreen, track 0 for
	 * menuScreen. Screens are matched by reference, so the active screen must be the same object
	 * stored in those fields; any other screen starts no music.
	 */
	private static void handleFocus() {
		if (Settings.musicEnabled) {
			if (GameCanvasView.screen == gameScreen) {
				AppContext.player.playTrack(AppContext.gameTrack, -1);
			}
				
			if (GameCanvasView.screen == menuScreen) {
				AppContext.player.playTrack(0, -1);
			}
		}
	}

	protected final void showNotify() {
		handleFocus();
	}
	
	/**
	 * Any exception from stopping audio or pausing is swallowed, including the one a null screen
	 * would cause.
	 */
	protected final void hideNotify() {
		try {
			AppContext.player.stopAll();
			screen.pause();
		} catch (Exception exc) {
			// do nothing
		}
	}

	protected final void sizeChanged(int w, int h) {
		if (DisplayConfig.displayWidth == 0) return;
	}
}
