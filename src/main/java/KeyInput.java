/*
 * Turns key events into action flags and a direction bitmask that the screens poll, all held in
 * shared statics. onKeyPressed and onKeyReleased resolve a game action through the canvas for
 * every key except the two soft keys. updateKeyFlags then sets each flag from the latest key code
 * or game action, so the flags reflect only the most recent event and hold only while it is a
 * press.
 */
import javax.microedition.lcdui.Canvas;

public final class KeyInput {

	private Canvas canvas;
	/**
	 * 9999 marks that no game action applies.
	 */
	static int gameAction = 9999;
	static int keyState = 0;
	static boolean keyPressed = false;
	static int lastKeyCode = 0;
	static boolean left = false;
	static boolean right = false;
	static boolean up = false;
	static boolean down = false;
	static boolean softKeyLeft = false;
	static boolean softKeyRight = false;
	static boolean fire = false;
	static int softKeyLeftCode;
	static int softKeyRightCode;

	KeyInput(final Canvas canvas) {
		this.canvas = canvas;
		gameAction = 9999;
		keyState = 0;
		keyPressed = false;
		lastKeyCode = 0;
		// These defaults are replaced right away by the parsed codes below.
		softKeyLeftCode = -6;
		softKeyRightCode = -7;
		String keyCode="113";
		final int keyCodeLeft = Integer.parseInt(keyCode);
		keyCode="111";
		final int keyCodeRight = Integer.parseInt(keyCode);
		KeyInput.softKeyLeftCode = keyCodeLeft;
		KeyInput.softKeyRightCode = keyCodeRight;
	}

	/**
	 * Every flag requires keyPressed. Keypad digits arrive as their character codes (53 for 5, 52
	 * for 4, 54 for 6, 50 for 2, 56 for 8), and the left soft key also answers to 97 and 65.
	 */
	private static void updateKeyFlags(int keyCode) {
	    //LEFT SOFTKEY
	    softKeyLeft=keyPressed&&(softKeyLeftCode==keyCode||keyCode==97||keyCode==65);
	    //RIGHT SOFTKEY
	    softKeyRight=keyPressed&&softKeyRightCode==keyCode;
	    //5,FIRE
	    fire=keyPressed&&(keyCode==53||gameAction==Canvas.FIRE);
	    //4,LEFT
	    left=keyPressed&&(keyCode==52||gameAction==Canvas.LEFT);
	    //6,RIGHT
	    right=keyPressed&&(keyCode==54||gameAction==Canvas.RIGHT);
	    //2,UP
	    up=keyPressed&&(keyCode==50||gameAction==Canvas.UP);
	    //8,DOWN
	    down=keyPressed&&(keyCode==56||gameAction==Canvas.DOWN);
	}

	public final void onKeyPressed(final int keyCode) {
		keyPressed=true;
		lastKeyCode=keyCode;
		gameAction=9999;
		// Soft keys skip getGameAction; if the lookup throws, gameAction stays 9999.
		if(lastKeyCode!=softKeyLeftCode&&lastKeyCode!=softKeyRightCode)
			try {
				gameAction=this.canvas.getGameAction(lastKeyCode);
			} catch(Exception e) {}
		updateKeyFlags(keyCode);
		// Bits are 2 up, 4 left, 32 right, 64 down, 256 fire, and 512 and 1024 for the soft keys.
		// Keys 9, 3, 7 and 1 act as diagonals: 9 sets down and right and clears up and left.
		if(keyCode==57) keyState=(keyState|64|32)&~6; else
		if(keyCode==51) keyState=(keyState|2|32)&~68; else
		if(keyCode==55) keyState=(keyState|64|4)&~34; else
		if(keyCode==49) keyState=(keyState|2|4)&~96; else
		if(keyCode==56||gameAction==Canvas.DOWN) keyState|=64; else
		if(keyCode==50||gameAction==Canvas.UP) keyState|=2; else
		if(keyCode==52||gameAction==Canvas.LEFT) keyState=(keyState|=4)&~32; else
		if(keyCode==54||gameAction==Canvas.RIGHT) keyState=(keyState|=32)&~4; else
		if(keyCode==53||gameAction==Canvas.FIRE) keyState+=256; else
		if(keyCode==softKeyLeftCode) keyState|=512; else if(keyCode==softKeyRightCode) keyState|=1024;
	}

	public final void onKeyReleased(final int keyCode) {
	    gameAction=9999;
	    if(softKeyLeftCode!=keyCode&&softKeyRightCode!=keyCode) {
		    try {
		    	gameAction=this.canvas.getGameAction(keyCode);
			} catch(Exception e) {}
	    }
		if(keyCode==57) keyState&=~(32|64); else
		if(keyCode==51) keyState&=~(32|2); else
		if(keyCode==55) keyState&=~(64|4); else
		if(keyCode==49) keyState&=~(2|4); else
		if(keyCode==56||gameAction==Canvas.DOWN) keyState&=~64; else
		if(keyCode==50||gameAction==Canvas.UP) keyState&=~2; else
		if(keyCode==52||gameAction==Canvas.LEFT) keyState&=~4; else
		if(keyCode==54||gameAction==Canvas.RIGHT) keyState&=~32; else
		if(keyCode==53||gameAction==Canvas.FIRE) keyState&=~256;
	    // keyPressed is dropped before the flags are recomputed, so after a release every flag is
	    // false.
	    keyPressed=false;
	    updateKeyFlags(keyCode);
	}
}
