/*
 * Keeps the images, sprites and pixel measures that game screens draw with as shared static state,
 * plus helpers that paint from it. configureForWidth picks spacing, window sizes and glyph and
 * image tables per screen width. computeLayout places the menu using the logo height, so
 * loadMenuImages should run before it. loadGameImages loads sprites and sets bottomRowY, which
 * setWindowLayout and the button painters depend on. Windows are tiled from corner, edge and
 * centre frames of one sprite sheet, and text is wrapped once by wrapText into a line list that
 * paintText, the scroll methods and paintScrollArrows page through.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameLayout {

	public static Image roundSelectorImage;

	public static int roundSelectorWidth;

	public static int roundSelectorHeight;

	public static Image playSelectorImage;

	public static Image starButtonImage;

	public static int starButtonWidth;

	public static int starButtonHeight;

	private static Sprite smallCircleSprite;

	private static Image treeImage;

	public static Image menuSelectorImage;

	public static int menuSelectorWidth;

	public static int menuSelectorHeight;

	public static Image[] resultImages = new Image[3]; // 0 - perfect; 1 - not perfect; 2 - not complete
	public static int[][] resultImageSizes = new int[3][2]; // width and height of these images

	public static Image gridSelectorImage;

	public static int gridSelectorWidth;

	public static int gridSelectorHeight;

	public static Image gridImage;

	public static Sprite nodesSprite;

	public static int nodesWidth;

	public static int nodesHeight;

	public static Image logoImage;

	public static int logoWidth;

	public static int logoHeight;

	private static Sprite windowsSprite;

	public static int windowsFrameWidth;

	private static int windowsFrameHeight;

	public static Image playImage;

	public static int playWidth;

	public static int playHeight;

	private static Sprite levelSelectSprite;

	public static int levelSelectWidth;

	public static int levelSelectHeight;

	public static Sprite flagsSprite;

	public static int flagsWidth;

	public static int flagsHeight;

	public static Image flagSelectorImage;

	public static int flagSelectorWidth;

	public static int flagSelectorHeight;

	public static Sprite[] buttonSprites = new Sprite[2];

	public static int buttonWidth;

	public static int buttonHeight;

	public static int menuTopY;

	public static int menuGap;

	private static int finalLogoPosY;

	public static Image buttonImage;

	public static int buttonImageWidth;

	public static int buttonImageHeight;

	public static Image buttonSelectorImage;

	public static int roundButtonWidth;

	public static int roundButtonHeight;

	public static Sprite roundButtonSprite;

	private static Sprite difficultySelectorSprite;

	public static int difficultySelectorWidth;

	private static Image backgroundImage;

	public static Image perfectStarsImage;

	public static int perfectStarsWidth;

	public static int perfectStarsHeight;
	
	private static int windowCols;

	private static int windowRows;

	private static int windowX;

	private static int windowY;

	/**
	 * Frame shift that selects one window style. It is added to each of the nine frame numbers
	 * used in paintWindow.
	 */
	private static int windowFrameOffset;

	public static Image overlayImage;

	public static int bottomRowY;

	/**
	 * margin pre buttony na spodku obrazovky, left a right
	 */
	private static int buttonMargin;

	private static Image[] digitImages = new Image[5];

	public static int[][] digitSizes = new int[5][2];

	private static int menuPosition = 0;

	public static void computeLayout() {
		// computes layout for menu buttons, to have a space between them
		menuGap = FontManager.getFontHeight(0) / 3;
		if (DisplayConfig.displayWidth == 176) {
			menuGap = 0;
		} else if (DisplayConfig.displayWidth == 220) {
			menuGap = 0;
		} else if (DisplayConfig.displayWidth == 320) {
			menuGap = 0;
		} else if (DisplayConfig.displayWidth == 360) {
			menuGap = 0;
		}
		// Vertical start of the menu block: the free height left after six font lines, four gaps
		// and the logo, halved, then moved down by half the logo.
		menuTopY = (DisplayConfig.displayHeight - (FontManager.getFontHeight(0) * 6) - (menuGap * 4) - logoHeight) >> 1;
		// Example: height 320, font height 20, gap 0, logo height 60: (320 - 120 - 0 - 60) >> 1 =
		// 70, plus 30 gives 100.
		menuTopY += logoHeight >> 1;
		// With the numbers above, (160 - 100) / 8 = 7. A menu starting at or below mid-screen
		// gives zero or less, which is raised to 1.
		finalLogoPosY = ((DisplayConfig.displayHeight >> 1) - menuTopY) / 8;
		if (finalLogoPosY <= 0) {
			finalLogoPosY = 1;
		}
		System.out.println("Resources.iFinalLogoPosY: " + finalLogoPosY);

	}

	/**
	 * The logo size is read only if the logo loaded. Sizes of the other images are read
	 * unconditionally, so those resources must load.
	 */
	public static void loadMenuImages() {
		logoImage = Images.loadImage("/LOGO-nazov.png");
		if (logoImage != null) {
			logoWidth = logoImage.getWidth();
			logoHeight = logoImage.getHeight();
		}
		backgroundImage = Images.loadImage("/pozadie.png");
		treeImage = Images.loadImage("/strom.png");
		playImage = Images.loadImage("/play.png");
		playWidth = playImage.getWidth();
		playHeight = playImage.getHeight();

		menuSelectorImage = Images.loadImage("/menu_sel.png");
		menuSelectorWidth = menuSelectorImage.getWidth();
		menuSelectorHeight = menuSelectorImage.getHeight();

		roundSelectorImage = Images.loadImage("/tlacitka-vyber-kola-selektor.png");
		roundSelectorWidth = roundSelectorImage.getWidth();
		roundSelectorHeight = roundSelectorImage.getHeight();

		playSelectorImage = Images.loadImage("/Selektor-play.png");
	}

	/**
	 * Resource names are built from gridSize, so 5 loads "/grid_5x5.png", "/SEL_5x5.png" and
	 * "/nodes_5x5.png".
	 */
	public static void loadGridImages(int gridSize) {
		gridImage = Images.loadImage("/grid_" + gridSize + "x" + gridSize
				+ ".png");
		gridSelectorImage = Images.loadImage("/SEL_" + gridSize + "x"
				+ gridSize + ".png");
		gridSelectorWidth = gridSelectorImage.getWidth();
		gridSelectorHeight = gridSelectorImage.getHeight();
		nodesSprite = Images.loadSprite("/nodes_" + gridSize + "x" + gridSize
				+ ".png", 16, 1);
		nodesWidth  = nodesSprite.getWidth();
		nodesHeight = nodesSprite.getHeight();
	}

	/**
	 * Must run before setWindowLayout, the button painters and the hit tests, since they read
	 * sizes and bottomRowY set here. It ends by loading the fonts.
	 */
	public static void loadGameImages() {
		System.out.println("load game - in()");
		smallCircleSprite = Images.loadSprite("/Maly-kruzok.png", 3, 1);
		windowsSprite = Images.loadSprite("/windows.png", 12, 3);
		windowsFrameWidth = windowsSprite.getWidth();
		windowsFrameHeight = windowsSprite.getHeight();
		System.out.println("load game 3");
		levelSelectSprite = Images.loadSprite("/lvl_sel.png", 2, 1);
		levelSelectWidth = levelSelectSprite.getWidth();
		levelSelectHeight = levelSelectSprite.getHeight();
		System.out.println("load game 4");
		flagsSprite = Images.loadSprite("/Vlajky.png", 6, 1);
		flagsWidth = flagsSprite.getWidth();
		flagsHeight = flagsSprite.getHeight();

		flagSelectorImage = Images.loadImage("/vlajky-selektor.png");
		flagSelectorWidth = flagSelectorImage.getWidth();
		flagSelectorHeight = flagSelectorImage.getHeight();

		System.out.println("load game 5");

		System.out.println("load game 6");
		buttonSprites[0] = Images.loadSprite("/tlacitka.png", 17, 1);
		buttonWidth = buttonSprites[0].getWidth();
		buttonHeight = buttonSprites[0].getHeight();

		buttonImage = Images.loadImage("/tlacitko.png");
		buttonImageWidth = buttonImage.getWidth();
		buttonImageHeight = buttonImage.getHeight();

		buttonSelectorImage = Images.loadImage("/tlacitko-selektor.png");
		
		roundButtonSprite = Images.loadSprite("/tlacitka-vyber-kola.png", 3, 1);
		roundButtonWidth = roundButtonSprite.getWidth();
		roundButtonHeight = roundButtonSprite.getHeight();

		System.out.println("load game 7");

		difficultySelectorSprite = Images.loadSprite("/selector_diff.png", 3, 1);
		difficultySelectorWidth = difficultySelectorSprite.getWidth();

		System.out.println("load game 8");

		// Example: buttons 40 px high on a 320 px tall screen give a margin of 8 and bottomRowY =
		// 320 - 40 - 8 = 272.
		buttonMargin = buttonHeight / 5;
		bottomRowY = DisplayConfig.displayHeight - buttonHeight - buttonMargin;

		starButtonImage = Images.loadImage("/tlacitko-hviezda1.png");
		starButtonWidth = starButtonImage.getWidth();
		starButtonHeight = starButtonImage.getHeight();

		resultImages[0] = Images.loadImage("/perfect.png");
		resultImages[1] = Images.loadImage("/not-perfect.png");
		resultImages[2] = Images.loadImage("/not-complete.png");
		
		perfectStarsImage  = Images.loadImage("/perfect-hviezdy.png");
		perfectStarsWidth  = perfectStarsImage.getWidth();
		perfectStarsHeight = perfectStarsImage.getHeight();
		
		for (int i = 0; i < 3; ++i) {
			resultImageSizes[i][0] = resultImages[i].getWidth();
			resultImageSizes[i][1] = resultImages[i].getHeight();
		}

		digitImages[0] = Images.loadImage("/num_b.png");
		// The strip holds ten glyphs side by side, so one glyph cell is a tenth of its width; for
		// example, 100 px gives 10.
		digitSizes[0][0] = digitImages[0].getWidth() / 10;
		digitSizes[0][1] = digitImages[0].getHeight();

		FontManager.loadFonts();
	}

	public static void setWindowY(int windowY) {
		GameLayout.windowY = windowY;
	}

	public static void setWindowLayout(int windowCols, int windowRows, int windowIndex) {
		GameLayout.windowCols = windowCols;
		GameLayout.windowRows = windowRows;
		// Centres the window horizontally. Example: width 240 with 12 columns of 16 px gives (240
		// - 192) >> 1 = 24.
		windowX = (DisplayConfig.displayWidth - (GameLayout.windowCols * windowsFrameWidth)) >> 1;

		// The window is centred vertically in the area above the bottom button row. With
		// bottomRowY 272 and 10 rows of 16 px, y = (272 - 160) >> 1 = 56.
		windowY = (bottomRowY - GameLayout.windowRows * windowsFrameHeight) >> 1;

		// Each style occupies three adjacent frames in a sheet row, so windowIndex 1 shifts every
		// tile frame by 3.
		windowFrameOffset = windowIndex * 3;
	}

	/**
	 * Draws windowRows by windowCols tiles starting at windowX, windowY, choosing a corner, edge
	 * or centre frame for each cell.
	 */
	public static void paintWindow(Graphics g) {
		int x = windowX;
		int y = windowY;
		for (int r = 0; r < windowRows; ++r) {
			for (int c = 0; c < windowCols; ++c) {
				// Frames 0-2 are the top-row pieces, 12-14 the middle-row pieces and 24-26 the
				// bottom-row pieces, left, middle and right in each. With a single row or column
				// the earlier test wins, so top and left pieces are used.
				if (r == 0 && c == 0) {
					windowsSprite.setFrame(0 + windowFrameOffset);
				} else if (r == 0 && c == windowCols - 1) {
					windowsSprite.setFrame(2 + windowFrameOffset);
				} else if ((r == windowRows - 1) && c == 0) {
					windowsSprite.setFrame(24 + windowFrameOffset);
				} else if (r == windowRows - 1 && c == windowCols - 1) {
					windowsSprite.setFrame(26 + windowFrameOffset);
				} else if (c == 0) {
					windowsSprite.setFrame(12 + windowFrameOffset);
				} else if (c == windowCols - 1) {
					windowsSprite.setFrame(14 + windowFrameOffset);
				} else if (r == 0) {
					windowsSprite.setFrame(1 + windowFrameOffset);
				} else if (r == windowRows - 1) {
					windowsSprite.setFrame(25 + windowFrameOffset);
				} else {
					windowsSprite.setFrame(13 + windowFrameOffset);
				}
				windowsSprite.setPosition(x, y);
				windowsSprite.paint(g);
				x += windowsFrameWidth;
			}
			// x returns to the left edge for each new row.
			x = windowX;
			y += windowsFrameHeight;
		}
	}

	public static final int getWindowY() {
		return windowY;
	}

	public static final int getWindowWidth() {
		return windowCols * windowsFrameWidth;
	}

	public static final int getWindowHeight() {
		return windowRows * windowsFrameHeight;
	}

	/**
	 * The left button sits buttonMargin in from the left edge on the bottom row; paintRightButton
	 * mirrors it from the right edge.
	 */
	public static void paintLeftButton(int frame, Graphics g) {
		buttonSprites[0].setFrame(frame);
		buttonSprites[0].setPosition(buttonMargin,
				bottomRowY);
		buttonSprites[0].paint(g);
	}

	public static void paintRightButton(int frame, Graphics g) {
		buttonSprites[0].setFrame(frame);
		buttonSprites[0].setPosition(DisplayConfig.displayWidth - buttonWidth - buttonMargin,
				bottomRowY);
		buttonSprites[0].paint(g);
	}

	public static int getMenuPosition() {
		return menuPosition;
	}

	/**
	 * Clamped so the position never drops below 0.
	 */
	public static void decreaseMenuPosition() {
		menuPosition--;
		if (menuPosition <= 0) {
			menuPosition = 0;
		}
	}

	public static void increaseMenuPosition() {
		menuPosition++;
		if (menuPosition > -1) {
			menuPosition = -1;
		}
	}

	private static Image splashImage;

	public static void loadSplash() {
		splashImage = Images.loadImage("/s.png");
	}

	/**
	 * Clears to black, then centres the splash image if it loaded.
	 */
	public static void paintSplash(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, DisplayConfig.displayWidth, DisplayConfig.displayHeight);

		if (splashImage != null) {
			g.drawImage(splashImage,
					DisplayConfig.displayWidth >> 1,
					DisplayConfig.displayHeight >> 1,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	private static final String numbers = "0123456789";

	/**
	 * Vykresli cislo
	 */
	static final void drawNumber(Graphics g, String str, int x, int y,
			int font) {
		for (int i = 0; i < str.length(); ++i) {
			int j = numbers.indexOf(str.charAt(i));
			
			g.setClip(x, y, digitSizes[0][0], digitSizes[0][1]);
			
			final int offsX = digitSizes[0][0] * j;
			
			g.drawImage(digitImages[0], x - offsX, y, Graphics.LEFT | Graphics.TOP);

			x += digitSizes[0][0] + charSpacing;
		}
		// The clip is reset to the full screen afterwards, not to any clip the caller had set.
		g.setClip(0, 0, DisplayConfig.displayWidth, DisplayConfig.displayHeight);
	}

	public static boolean isRightButtonHit(int x, int y) {
		// The hit zone covers the bottom row and 1.25 button widths from the right edge. Example:
		// width 240 and a 40 px button give x >= 190.
		if (x >= DisplayConfig.displayWidth - buttonWidth - (buttonWidth >> 2) && y >= bottomRowY)
			return true;
		return false;
	}

	public static boolean isLeftButtonHit(int x, int y) {
		// Mirror of the right-hand test: x up to 1.25 button widths from the left edge, e.g. x <=
		// 50 for 40 px buttons.
		if (x <= buttonWidth + (buttonWidth >> 2) && y >= bottomRowY)
			return true;
		return false;
	}

	private static int textWidth(char[] arr, int offset, int length, int font) {
		return FontManager.getFont(font).charsWidth(arr, offset, length);
	}

	/**
	 * Wrapped lines from the last wrapText call, shared with paintText and the scroll methods.
	 */
	private static Vector textLines = new Vector();

	/**
	 * Horizontal start of each wrapped line, centred on the screen; it holds at most 175 lines.
	 */
	private static int[] lineX = new int[175];

	private static int lineCount;

	private static int textFontId;

	private static int textY;

	private static int lineHeight;

	private static int linesPerPage;

	/**
	 * Index of the topmost visible line, ranging from 0 to lineCount - linesPerPage.
	 */
	private static int firstLine;

	private static boolean hasMoreLines = false;

	public static final void wrapText(String s, int width, int height, int font) {
		// One line height of the previously used text font is reserved off the available height.
		height -= FontManager.getFontHeight(textFontId);
		char[] str = s.toCharArray();
		Vector lines = new Vector();
		int strLen = str.length;
		int start = 0;
		int lastSpaceOccurPos = 0;
		// Text is measured at each space or newline. If the text since start still fits, a space
		// is remembered as the last break and a newline ends the line at once. A word with no
		// earlier break is emitted whole, even if wider than width.
		for (int i = 0; i < strLen; ++i) {
			if (str[i] == ' ' || str[i] == '\n') {
				if (textWidth(str, start, i - start, font) < width) {
					if (str[i] == '\n') {
						lines.addElement(new String(str, start, i - start));
						start = lastSpaceOccurPos = i + 1;
					} else {
						lastSpaceOccurPos = i;
					}
				} else if (lastSpaceOccurPos != 0) {
					// will render till last space
					lines.addElement(new String(str, start, lastSpaceOccurPos
							- start));
					// On overflow with an earlier break, the line ends at the remembered space and
					// the next line starts from it. A newline is stepped back so it is read again.
					start = lastSpaceOccurPos;
					lastSpaceOccurPos = i;
					if (str[i] == '\n')
						--i;
				} else {
					// will render till last caracher added
					// and that is '\n', ' ', or end of str.
					lines.addElement(new String(str, start, i - start));
					start = lastSpaceOccurPos = i + 1;
				}
			}
		}
		// The tail after the last break becomes one line if it fits; otherwise it is split at the
		// last remembered space. Example: room slightly wider than five characters turns "aa bb
		// cc" into the lines "aa bb" and "cc".
		if (start < strLen) {
			if (textWidth(str, start, str.length - start, font) < width) {
				lines.addElement(new String(str, start, strLen - start));
			} else {
				lines.addElement(new String(str, start, lastSpaceOccurPos
						- start));
				lines.addElement(new String(str, lastSpaceOccurPos + 1,
						str.length - lastSpaceOccurPos - 1));
			}
		}
		str = null;
		// Drops the char array and requests a garbage collection before the line data is kept.
		System.gc();
		textLines = lines;
		lineCount = lines.size();
		textFontId = font;
		lineHeight = FontManager.getFontHeight(font);
		// Example: 200 px left and 20 px lines give 10 lines per page. With 14 wrapped lines,
		// hasMoreLines is true and firstLine can reach 4.
		linesPerPage = height / lineHeight;
		if (linesPerPage > lineCount) {
			linesPerPage = lineCount;
		}
		firstLine = 0;
		for (int i = 0; i < lineCount; ++i) {
			lineX[i] = (DisplayConfig.displayWidth - FontManager.stringWidth(textLines
					.elementAt(i).toString(), textFontId)) >> 1;
			System.out
					.println("vecText.elementAt(i).toString(): "
							+ textLines.elementAt(i).toString());
		}
		hasMoreLines = lineCount > linesPerPage;
	}

	public static int getTextHeight() {
		return lineCount * FontManager.getFontHeight(textFontId);
	}

	/**
	 * Draws linesPerPage lines from firstLine downward, starting at y, each centred at its lineX.
	 */
	public static final void paintText(Graphics g, int y) {
		if (lineCount == 0)
			return;
		textY = y;

		// The default font, as setFont(null) sets it; MicroEmulator's Graphics fails on null.
		g.setFont(Font.getDefaultFont());
		g.setColor(0xFFFFFF);

		for (int i = 0; i < linesPerPage; ++i) {
			FontManager.drawText(g, lineX[firstLine + i], textY, textLines
					.elementAt(firstLine + i).toString(), textFontId);
			textY += lineHeight;
		}
	}

	/**
	 * for vector text
	 */
	public static void scrollTextDown() {
		// Clamped so the last page stays full: with 14 lines and 10 per page, firstLine stops at
		// 4.
		if (++firstLine > lineCount - linesPerPage)
			firstLine = lineCount - linesPerPage;
	}

	public static void scrollTextUp() {
		if (--firstLine < 0)
			firstLine = 0;
	}

	/**
	 * Arrows show only when the text exceeds a page, drawn a third of a button height above the
	 * window's bottom edge. Frame 11 appears alone on the first page, frame 12 alone on the last,
	 * and both otherwise.
	 */
	public static void paintScrollArrows(Graphics g) {
		if (!hasMoreLines)
			return;
		int y = windowY + windowRows
				* windowsFrameHeight - buttonHeight / 3;
		if (firstLine == 0) {
			buttonSprites[0].setFrame(11);
			// Minus binds tighter than >>, so this is (width - buttonWidth) >> 1, centring one
			// button; 240 and 40 give 100.
			buttonSprites[0].setPosition(DisplayConfig.displayWidth
					- buttonWidth >> 1, y);
			buttonSprites[0].paint(g);
		} else if (firstLine == lineCount - linesPerPage) {
			buttonSprites[0].setFrame(12);
			buttonSprites[0].setPosition(DisplayConfig.displayWidth
					- buttonWidth >> 1, y);
			buttonSprites[0].paint(g);
		} else {
			final int buttonSeparationX = 4;
			buttonSprites[0].setFrame(11);
			// The two buttons and a 4 px gap are centred as a pair. With 240 and 40, the first
			// sits at (240 - 80 - 4) >> 1 = 78 and the second at 78 + 44 = 122.
			buttonSprites[0]
					.setPosition(
							DisplayConfig.displayWidth - (buttonWidth << 1) - buttonSeparationX >> 1,
							y);
			buttonSprites[0].paint(g);
			buttonSprites[0].setFrame(12);
			buttonSprites[0]
					.setPosition(
							(DisplayConfig.displayWidth
									- (buttonWidth << 1)
									- buttonSeparationX >> 1)
									+ buttonWidth + buttonSeparationX, y);
			buttonSprites[0].paint(g);
		}
	}

	/**
	 * Fills white and centres the background image if it loaded. When showTree is set, it also
	 * draws the tree centred at the top.
	 */
	public static void paintBackground(Graphics g, boolean showTree) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, DisplayConfig.displayWidth, DisplayConfig.displayHeight);

		if (backgroundImage != null) {
			g.drawImage(backgroundImage,
					DisplayConfig.displayWidth >> 1,
					DisplayConfig.displayHeight >> 1, Graphics.HCENTER
							| Graphics.VCENTER);
		}

		if (showTree) {
			if (treeImage != null) {
				g.drawImage(treeImage, DisplayConfig.displayWidth >> 1, 0, Graphics.HCENTER
						| Graphics.TOP);
			}
		}
	}

	/**
	 * Vykreslenie obrazka na stred obrazovky
	 */
	public static void paintOverlay(Graphics g) {
		// The clip is reset first so the full-screen background is not cut by an earlier clip; the
		// overlay is then centred by its own size.
		g.setClip(0, 0, DisplayConfig.displayWidth, DisplayConfig.displayHeight);
		paintBackground(g, false);
		if (overlayImage == null) {
			return;
		}
		
		final int x = (DisplayConfig.displayWidth  - overlayImage.getWidth()) >> 1;
		final int y = (DisplayConfig.displayHeight - overlayImage.getHeight()) >> 1;
		
		g.drawImage(overlayImage, x, y, Graphics.LEFT | Graphics.TOP);
	}

	static int scaleFactor;

	static int charSpacing;
	static int largeWindowCols;
	static int largeWindowRows;
	static int quitWindowCols;
	static int quitWindowRows;
	static int buttonSpacing;

	/**
	 * Only widths 128, 176, 220, 240, 320, 360 and 480 set values. Any other width keeps
	 * scaleFactor 2 and leaves the other fields as they were. scaleFactor becomes 3 only for 176.
	 */
	public static void configureForWidth(int width, int height) {
		scaleFactor = 2;
		
		if (width == 128) {
			scaleFactor = 2;
			charSpacing = -2;
			largeWindowCols = 15;
			largeWindowRows = 16;
			quitWindowCols = 15;
			quitWindowRows = 5;
			buttonSpacing = 20;

			GlyphTables.currentOffsets = GlyphTables.offsets5;
			GlyphTables.currentWidths = GlyphTables.widths5;
			ImageSets.currentSet = ImageSets.set1;
		}
		if (width == 176) {
			scaleFactor = 3;
			charSpacing = -2;
			largeWindowCols = 14;
			largeWindowRows = 13;
			quitWindowCols = 13;
			quitWindowRows  = 5;
			menuGap = 0;
			buttonSpacing = 20;

			GlyphTables.currentOffsets = GlyphTables.offsets4;
			GlyphTables.currentWidths = GlyphTables.widths4;
			ImageSets.currentSet = ImageSets.set2;
		}
		if (width == 220) {
			charSpacing = 1;
			largeWindowCols = 16;
			largeWindowRows = 16;
			quitWindowCols = 16;
			quitWindowRows = 4;
			menuGap = 0;
			buttonSpacing = 10;
			
			GlyphTables.currentOffsets = GlyphTables.offsets5;
			GlyphTables.currentWidths = GlyphTables.widths5; 
			ImageSets.currentSet = ImageSets.set1;
		}
		if (width == 240) {
			charSpacing = -3;
			largeWindowCols = 12;
			largeWindowRows = 12;
			quitWindowCols = 12;
			quitWindowRows = 4;
			buttonSpacing = 20;

			GlyphTables.currentOffsets = GlyphTables.offsets3;
			GlyphTables.currentWidths = GlyphTables.widths3;
			ImageSets.currentSet = ImageSets.set3;
		}
		if (width == 320) {
			charSpacing = -2;
			largeWindowCols = 18;
			largeWindowRows = 15;
			quitWindowCols = 18;
			quitWindowRows = 6;
			// At width 320, screens under 230 px tall get the tighter spacing of 10.
			buttonSpacing = height < 230 ? 10 : 20;
			
			GlyphTables.currentOffsets = GlyphTables.offsets4;
			GlyphTables.currentWidths = GlyphTables.widths4;
			ImageSets.currentSet = ImageSets.set2;
		}
		if (width == 360) {
			charSpacing = -4;
			largeWindowCols = 13;
			largeWindowRows = 13;
			quitWindowCols = 12;
			quitWindowRows = 4;
			buttonSpacing = 20;

			GlyphTables.currentOffsets = GlyphTables.offsets2;
			GlyphTables.currentWidths = GlyphTables.widths2;
			ImageSets.currentSet = ImageSets.set4;
		}
		if (width == 480) {
			charSpacing = 0;
			largeWindowCols = 12;
			largeWindowRows = 12;
			quitWindowCols = 12;
			quitWindowRows = 4;
			buttonSpacing = 20;
			
			GlyphTables.currentOffsets = GlyphTables.offsets1;
			GlyphTables.currentWidths = GlyphTables.widths1; 
			ImageSets.currentSet = ImageSets.set5;
		}
	}
}
