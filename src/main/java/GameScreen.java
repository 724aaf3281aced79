/*
 * Runs the game screen as a state machine: update, processInput and render all switch on state.
 * State 0 counts starred levels and lays out the six-size chooser (state 7). Picking a size lays
 * out that set's 5x5 level grid (state 6), and picking a level plays it (state 1). A full fill
 * opens the result window (state 4), a partial one opens a notice (state 8), and state 5 is the
 * pause menu. ImageSets.cells holds 150 records in six sets of 25: 0 is unplayed, below 100 a
 * starred move count, above 100 moves plus 100.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameScreen implements GameLoop {
	private static Canvas canvas;
	private int state;
	private static int selectedOption;
	private int mode;
	private int animTick;
	private boolean blinkOn;
	private int pauseCursorX;
	private int pauseCursorY;
	/**
	 * Sprite frames of the four pause buttons, indexed like the pause option; slot 2 follows the
	 * music setting, 3 when on and 5 when off.
	 */
	private static int[] frameIds = new int[4];
	private int menuY;
	private int menuX;
	private int menuSpacing;
	private int selectorOffsetX;
	private int selectorOffsetY;
	private int titleX;
	private int titleY;
	private String menuTitle;
	private int cellIndex;
	private int selRow;
	private int selCol;
	private int gridCols;
	private int gridRows;
	private int gridX;
	private int gridY;
	/**
	 * Reused for each result message and emptied before it is filled again.
	 */
	private StringBuffer messageBuffer = new StringBuffer();
	private String[] sizeNames;
	private int[] sizeLabelX;
	private int setIndex;
	private int gridStartX;
	private int rowGap;
	private int sideWidth;
	private int spacingH;
	private int boxGapX;
	private int gridStartY;
	private int sizeLabelY;
	private int labelX;
	private int sizeValueY;
	private Background background = new Background();
	private int optionCursorX;
	private int optionCursorY;
	private int cellGap;
	private int drawX;
	private int drawY;
	private int levelIndex;
	private static int continueY;
	private int numberOffsetX1;
	private int numberOffsetY;
	private int numberOffsetX2;
	private int numberOffsetX3;
	private boolean perfect = false;
	private int levelTitleY;
	private int levelBodyY;
	private int starsX;
	private int starsY;
	private int boardOffsetX;
	private int boardOffsetY;
	/**
	 * Set shown by the level grid; it is copied from setIndex only in layoutBoard, so the drawn
	 * grid matches the set used by startLevel.
	 */
	private int activeSet;
	private int markerOffsetX;
	private int markerOffsetY;
	/**
	 * Set to 1 only on screens wider than 220 pixels other than exactly 320, and then adds one
	 * pixel to the selector ring offset.
	 */
	private int scaleFlag;

	/**
	 * Starts in state 0, so the first update builds the size chooser; audio is stopped, then the
	 * game track is started under the current music setting.
	 */
	GameScreen(Canvas canvasRef) {
		this.mode = 1;
		this.animTick = 0;
		this.blinkOn = false;
		this.gridCols = 5;
		this.gridRows = 5;
		this.sizeNames = new String[] { "5X5", "6X6", "7X7", "8X8", "9X9", "10X10" };
		this.activeSet = 0;
		GameScreen.canvas = canvasRef;
		this.state = 0;
		AppContext.player.stopAll();
		AppContext.player.setEnabled(Settings.musicEnabled);
		AppContext.player.playTrack(AppContext.gameTrack, -1);
	}

	public final void pointerReleased(int x, int y) {
	}

	public final void keyReleased() {
	}

	/**
	 * Runs the per-state logic once per frame and always ends with a repaint; states 5, 6 and 7
	 * only advance the blink timer.
	 */
	public final void update(long deltaMs) {
		int i;
		switch (this.state) {
		default: {
			break;
		}
		case 0: {
            // Recounts starred levels per set from scratch: cell i belongs to set i/25, so cell 37
            // adds to counts[1]. Values 1 to 100 count, while 0 and unstarred values above 100 do
            // not.
            for (i = 0; i < 6; ++i) {
                ImageSets.counts[i] = 0;
            }
            for (i = 0; i < 150; ++i) {
                ImageSets.counts[i / 25] += (ImageSets.cells[i] != 0 && ImageSets.cells[i] <= 100) ? 1 : 0;
            }
            // layoutGrid switches to state 7, so this recount runs only once for each entry into
            // state 0.
            layoutGrid();
            break;
		}
		case 5: {
			this.advanceAnimation((int) deltaMs);
			break;
		}
		case 6: {
			this.advanceAnimation((int) deltaMs);
			break;
		}
		case 7: {
			this.advanceAnimation((int) deltaMs);
			break;
		}
		case 1: {
			if (Background.isLevelOver()) {
				if (ImageSets.fillPercent >= 100) {
					// A star needs at most half the move limit, with integer division: a limit of
					// 21 gives 10, so 10 moves earn it and 11 do not.
					this.perfect = ImageSets.moves <= this.background.limit / 2;
					GameLayout.setWindowLayout(GameLayout.largeWindowCols, GameLayout.largeWindowRows, this.perfect ? 2 : 1);
					// The completion text must contain the marker [X]. It is cut around the marker
					// and the move count is spliced in, so "A [X] B" with 12 moves reads "A 12 B";
					// without the marker indexOf gives -1 and substring throws.
					String msgCommon = AppContext.texts.getText("LEVEL_COMPLETED").toUpperCase();
					this.messageBuffer.setLength(0);
					this.messageBuffer.append(this.perfect ? AppContext.texts.getText("PERFECT").toUpperCase() : AppContext.texts.getText("LEVEL_DONE").toUpperCase());
					this.messageBuffer.append("\n");
					this.messageBuffer.append(msgCommon.substring(0, msgCommon.indexOf("[X]")));
					this.messageBuffer.append(ImageSets.moves);
					this.messageBuffer.append(msgCommon.substring(msgCommon.indexOf("[X]") + 3, msgCommon.length()));
					// Wraps the message to the window width less its frame before the heights
					// below are measured.
					GameLayout.wrapText(this.messageBuffer.toString(), GameLayout.getWindowWidth() - GameLayout.windowsFrameWidth, GameLayout.getWindowHeight(), this.perfect ? 2 : 1);
					// Centers the picture, the wrapped text, half a font line and, if perfect, the
					// star strip vertically inside the window. levelBodyY and starsY then stack
					// below it.
					this.levelTitleY = GameLayout.getWindowY() + (GameLayout
							.getWindowHeight() - GameLayout.resultImageSizes[this.perfect ? 0 : 1][1]
							- GameLayout.getTextHeight() - FontManager.getFontHeight(0) / 2
							- (this.perfect ? GameLayout.perfectStarsHeight : 0) >> 1);
					this.levelBodyY = this.levelTitleY + GameLayout.resultImageSizes[this.perfect ? 0 : 1][1]
							+ FontManager.getFontHeight(0) / 2;
					// Shift binds looser than minus, so this is (width - starsWidth) / 2: a width
					// of 240 and a strip of 100 give 70.
					this.starsX = DisplayConfig.displayWidth - GameLayout.perfectStarsWidth >> 1;
					this.starsY = this.levelBodyY + GameLayout.getTextHeight();
					this.state = 4;
				} else {
					GameLayout.setWindowLayout(GameLayout.largeWindowCols, GameLayout.largeWindowRows, 0);
                    GameLayout.wrapText(AppContext.texts.getText("CONTINUE_FILL").toUpperCase(), GameLayout.getWindowWidth()-GameLayout.windowsFrameWidth, GameLayout.getWindowHeight(), 3);
                    // Centres result image 2, the wrapped text and one font line inside the
                    // window.
                    continueY=GameLayout.getWindowY()+(GameLayout.getWindowHeight()-GameLayout.resultImageSizes[2][1]-GameLayout.getTextHeight()-FontManager.getFontHeight(0)>>1);
                    this.state=8;
				}
				// Cleared after either branch, so the end of a level is handled once and not on
				// every frame.
				Background.clearLevelOver();
			}
			break;
		}
		}
		canvas.repaint();
	}

	public final void render(Graphics gc) {
		switch (this.state) {
		default: {
			break;
		}
		case 0: {
			GameLayout.paintBackground(gc, true);
			break;
		}
		case 1: {
			this.background.render(gc);
			GameLayout.paintRightButton(14, gc);
			break;
		}
		case 5: {
			this.drawTiles(gc);
			break;
		}
		case 6: {
			GameLayout.paintBackground(gc, true);
            // Cells are drawn column by column: drawX steps once per column and drawY restarts at
            // gridY, so the cell at (row, col) sits at gridX + col * (cell width + cellGap).
            this.drawX=this.gridX;
            this.drawY=this.gridY;
            for(int col=0;col<this.gridCols;++col) {
                for(int row=0;row<this.gridRows;++row) {
                    // The selector ring is drawn before the button, so the button lands on top of
                    // it; it shows only on the blink half-cycle.
                    if (this.blinkOn && this.selCol == col && this.selRow == row) {
                    	gc.drawImage(GameLayout.roundSelectorImage, this.drawX - this.boardOffsetX, this.drawY - this.boardOffsetY, 0);
                    }
                    // The level index is row*5 + col plus 25 per set, so row 2, col 3 in set 1 is
                    // 2*5 + 3 + 25 = 38 and is shown as 39.
                    this.levelIndex = row * this.gridCols + col + this.activeSet * 25;
                    int levelNumber = this.levelIndex + 1;
                    // Frame 2 marks a starred level, frame 1 an unstarred finished one and frame 0
                    // an unplayed one.
                    if (ImageSets.cells[this.levelIndex] != 0 && ImageSets.cells[this.levelIndex] < 100) {
                    	GameLayout.roundButtonSprite.setFrame(2);
                    } else if (ImageSets.cells[this.levelIndex] != 0 && ImageSets.cells[this.levelIndex] > 100) {
                    	GameLayout.roundButtonSprite.setFrame(1);
                    } else {
                    	GameLayout.roundButtonSprite.setFrame(0);
                    }
                    GameLayout.roundButtonSprite.setPosition(this.drawX, this.drawY);
                    GameLayout.roundButtonSprite.paint(gc);
                    // Numbers of one, two or three digits use the matching offsets from
                    // layoutBoard to sit centred in the cell.
                    if (levelNumber < 10) {
                            GameLayout.drawNumber(gc, Integer.toString(levelNumber), this.drawX + this.numberOffsetX1, this.drawY + this.numberOffsetY, 0);
                    } else if (levelNumber < 100) {
                            GameLayout.drawNumber(gc, Integer.toString(levelNumber), this.drawX + this.numberOffsetX2, this.drawY + this.numberOffsetY, 0);
                    } else if (levelNumber < 151) {
                            GameLayout.drawNumber(gc, Integer.toString(levelNumber), this.drawX + this.numberOffsetX3, this.drawY + this.numberOffsetY, 0);
                    }
                    // Starred levels also get a star in the cell's bottom-right corner.
                    if (ImageSets.cells[this.levelIndex] != 0 && ImageSets.cells[this.levelIndex] < 100) {
                    	gc.drawImage(GameLayout.starButtonImage, this.drawX + this.markerOffsetX, this.drawY + this.markerOffsetY, 0);
                    }
                    this.drawY += GameLayout.gridSelectorHeight + this.cellGap;
                }
               this.drawX += GameLayout.gridSelectorWidth + this.cellGap;
               this.drawY = this.gridY;
            }
            GameLayout.paintLeftButton(7, gc);
		}
		case 2: {
			break;
		}
		case 4: {
			this.background.render(gc);
			GameLayout.paintWindow(gc);
			if (this.perfect) {
				// Result image 0 is used for a perfect finish and image 1 otherwise, each centred
				// horizontally.
				gc.drawImage(GameLayout.resultImages[0], DisplayConfig.displayWidth - GameLayout.resultImageSizes[0][0] >> 1,
						this.levelTitleY, 0);
				gc.drawImage(GameLayout.perfectStarsImage, this.starsX, this.starsY, 0);
			} else {
				gc.drawImage(GameLayout.resultImages[1], DisplayConfig.displayWidth - GameLayout.resultImageSizes[1][0] >> 1,
						this.levelTitleY, 0);
			}
			GameLayout.paintText(gc, this.levelBodyY);
			GameLayout.paintLeftButton(9, gc);
			GameLayout.paintRightButton(16, gc);
            break;
		}
		case 7: {
			GameLayout.paintBackground(gc, true);
            for(int i=0;i<6;++i) {
                // Six size buttons in two columns and three rows: i%2 is the column and i/2 the
                // row, so i = 3 is column 1, row 1. This matches setIndex = row*2 + col in
                // processInput.
                int xPos=this.gridStartX+(i%2)*(GameLayout.buttonImageWidth+this.boxGapX);
                int yPos=this.gridStartY+(i/2)*(GameLayout.buttonImageHeight+this.rowGap);
                boolean selected=i==this.optionCursorX+(this.optionCursorY<<1);
                //BUTTON
                gc.drawImage(GameLayout.buttonImage, xPos, yPos, 0);
                //TITLE
                FontManager.drawText(gc,xPos+this.sizeLabelX[i],yPos+this.sizeLabelY,this.sizeNames[i],0);
                //LINE
                FontManager.drawText(gc,xPos+this.labelX+GameLayout.starButtonWidth,yPos+this.sizeValueY, Integer.toString(ImageSets.counts[i])+"|25", 0);
                // The star icon sits at labelX and the "count|25" text starts one star width to
                // its right.
                gc.drawImage(GameLayout.starButtonImage,xPos+this.labelX,yPos+this.sizeValueY, 0);
                //SELECTION
                if(this.blinkOn && selected ) {

                	gc.drawImage(GameLayout.playSelectorImage, xPos, yPos, 0);
                }
            }
            GameLayout.paintLeftButton(7, gc);
            break;
		}
		case 8: {
			this.background.render(gc);
			GameLayout.paintWindow(gc);
			GameLayout.paintRightButton(16, gc);
			gc.drawImage(GameLayout.resultImages[2], DisplayConfig.displayWidth - GameLayout.resultImageSizes[2][0] >> 1, continueY, 0);
			// The wrapped text starts one font line below result image 2.
			GameLayout.paintText(gc, continueY + GameLayout.resultImageSizes[2][1] + FontManager.getFontHeight(0));
			break;
		}			
		case 3: {
			break;
		}
		}
	}

	/**
	 * Pause menu: a 2x2 button block over the game board. pauseCursorX picks the column and
	 * pauseCursorY the row, so option = pauseCursorX*2 + pauseCursorY.
	 */
	private void drawTiles(Graphics gc) {
		this.background.render(gc);
		GameLayout.paintWindow(gc);
		FontManager.drawText(gc, this.titleX, this.titleY, this.menuTitle, 0);
		int i = 0;
		while (i < 4) {
			GameLayout.buttonSprites[0].setFrame(frameIds[i]);
			// Both axes step by buttonWidth + menuSpacing; i/2 picks the column and i%2 the row,
			// so option 2 is column 1, row 0.
			GameLayout.buttonSprites[0].setPosition(this.menuX + i / 2 * (GameLayout.buttonWidth + this.menuSpacing),
					this.menuY + i % 2 * (GameLayout.buttonWidth + this.menuSpacing));
			GameLayout.buttonSprites[0].paint(gc);
			// The selector is centred on the button through selectorOffsetX and selectorOffsetY,
			// which showPauseMenu computes.
			if (this.blinkOn && i / 2 == this.pauseCursorX && i % 2 == this.pauseCursorY) {
				gc.drawImage(GameLayout.menuSelectorImage, this.menuX + i / 2 * (GameLayout.buttonWidth + this.menuSpacing)
						+ this.selectorOffsetX, this.menuY + i % 2 * (GameLayout.buttonWidth + this.menuSpacing)
						+ this.selectorOffsetY, 0);
			}
			++i;
		}
	}

	/**
	 * Acts on the KeyInput flags left by the latest key event, according to the current state.
	 */
	public final void processInput() {
		switch (this.state) {
		default: {
			break;
		}
		case 0: {
			break;
		}
		case 1: {
			if (KeyInput.left) {
				this.background.moveLeft();
			}
			if (KeyInput.right) {
				this.background.moveRight();
			}
			if (KeyInput.up) {
				this.background.moveUp();
			}
			if (KeyInput.down) {
				this.background.moveDown();
			}
			if (KeyInput.fire) {
				this.background.select();
			}
			if (KeyInput.softKeyRight) {
				this.showPauseMenu();
			}
			break;
		}
		case 8: {
            // Closing the notice resumes the unfinished level as it was; nothing is reset.
            if(KeyInput.softKeyRight) {
            	this.state=1;
            }
            break;
		}
		case 2: {
			break;
		}
		case 5: {
			// Up and down move pauseCursorY and left and right move pauseCursorX, matching the
			// transposed layout in drawTiles.
			if (KeyInput.up && --this.pauseCursorY < 0) {
				this.pauseCursorY = 0;
			}
			if (KeyInput.down && ++this.pauseCursorY > 1) {
				this.pauseCursorY = 1;
			}
			if (KeyInput.left && --this.pauseCursorX < 0) {
				this.pauseCursorX = 0;
			}
			if (KeyInput.right && ++this.pauseCursorX > 1) {
				this.pauseCursorX = 1;
			}
			if (KeyInput.fire) {
				// Options are numbered as in drawTiles: 0 resumes play, 1 resets the level through
				// finishLevel, 2 toggles music and 3 opens the menu screen.
				GameScreen.selectedOption = (this.pauseCursorX << 1) + this.pauseCursorY;
				if (GameScreen.selectedOption == 0) {
					this.state = 1;
					return;
				}
				if (GameScreen.selectedOption == 1) {
					this.finishLevel();
					this.state = 1;
					return;
				}
				if (GameScreen.selectedOption == 3) {
					GameScreen.openMenuScreen();
					return;
				}
				if (GameScreen.selectedOption == 2) {
					Settings.musicEnabled = !Settings.musicEnabled;
					AppContext.player.setEnabled(Settings.musicEnabled);
					// After the setting changes, the track is started again and the button frame
					// is updated so the icon follows the new state.
					AppContext.player.playTrack(AppContext.gameTrack, -1);
					GameScreen.frameIds[2] = Settings.musicEnabled ? 3 : 5;
				}
			}
			break;
		}
		case 6: {
			// The grid cursor is clamped to 0..4 on both axes, matching the fixed 5x5 grid.
			if (KeyInput.left && --this.selCol < 0) {
				this.selCol = 0;
			}
			if (KeyInput.right && ++this.selCol > 4) {
				this.selCol = 4;
			}
			if (KeyInput.up && --this.selRow < 0) {
				this.selRow = 0;
			}
			if (KeyInput.down && ++this.selRow > 4) {
				this.selRow = 4;
			}
			if (KeyInput.fire) {
				this.startLevel();
			}
			if (KeyInput.softKeyLeft) {
				// Returns to the size chooser, which is laid out again.
				this.layoutGrid();
			}
			break;
		}
		case 7: {
			if (KeyInput.up && --this.optionCursorY < 0) {
				this.optionCursorY = 0;
			}
			// Size cursor rows range over 0..2 and columns over 0..1, giving setIndex 0..5.
			if (KeyInput.down && ++this.optionCursorY > 2) {
				this.optionCursorY = 2;
			}
			if (KeyInput.left && --this.optionCursorX < 0) {
				this.optionCursorX = 0;
			}
			if (KeyInput.right && ++this.optionCursorX > 1) {
				this.optionCursorX = 1;
			}
			if (KeyInput.fire) {
                this.setIndex=(this.optionCursorY<<1)+this.optionCursorX;
                // The cursor starts on the first level of the newly chosen set.
                this.selRow=this.selCol=0;
                this.layoutBoard();
			}
			if (KeyInput.softKeyLeft) {
				GameScreen.openMenuScreen();
			}
			break;
		}
		// Both soft keys record the result in cells[cellIndex]. The left one then resets the level
		// and keeps playing it; the right one saves and returns to the grid with the next level
		// selected.
		case 4: {
			if (KeyInput.softKeyLeft) {
                // counts[setIndex] grows only when a level that had no star earns one, so
                // replaying a starred level never counts twice.
                if(ImageSets.cells[this.cellIndex]==0||ImageSets.cells[this.cellIndex]>100) {
                	if(ImageSets.moves <=background.limit/2) {
                		++ImageSets.counts[this.setIndex];
                		System.out.println("zvonky vanocniho stesti");
                	}
                }
                // A first completion stores the move count, plus 100 when unstarred: with a limit
                // of 20, 8 moves store 8 and 14 moves store 114.
                if(ImageSets.cells[this.cellIndex]==0) {
                	if(ImageSets.moves >background.limit/2) 
                		ImageSets.cells[this.cellIndex]=ImageSets.moves+100;
                	else ImageSets.cells[this.cellIndex]=ImageSets.moves;
                } else if(ImageSets.cells[this.cellIndex]>100) {
                // An unstarred record is replaced by the new move count when it earns a star, or
                // by the unstarred moves+100 when it beats the old count. Otherwise it is kept.
                // Starred records (1..99) are never touched.
                ImageSets.cells[this.cellIndex]=ImageSets.moves<=background.limit/2?ImageSets.moves:ImageSets.cells[this.cellIndex]-100>ImageSets.moves?ImageSets.moves+100:ImageSets.cells[this.cellIndex];
                }
                this.finishLevel();
			}
			if (KeyInput.softKeyRight) {
                if(ImageSets.cells[this.cellIndex]==0||ImageSets.cells[this.cellIndex]>100) {
                	if(ImageSets.moves <=background.limit/2)
                		++ImageSets.counts[this.setIndex];
                }
                if(ImageSets.cells[this.cellIndex]==0) {
                	if(ImageSets.moves >background.limit/2) 
                		ImageSets.cells[this.cellIndex]=ImageSets.moves+100;
                	else ImageSets.cells[this.cellIndex]=ImageSets.moves;
                } else if(ImageSets.cells[this.cellIndex]>100) {
                // Same record rule as the left soft key: with a limit of 20, a stored 115 becomes
                // 112 after 12 moves, 9 after 9 moves, and stays 115 after 16.
                ImageSets.cells[this.cellIndex]=ImageSets.moves<=background.limit/2?ImageSets.moves:ImageSets.cells[this.cellIndex]-100>ImageSets.moves?ImageSets.moves+100:ImageSets.cells[this.cellIndex];
                }
                
                // Selects the cell after the finished one within its set: local index 4 (row 0,
                // col 4) plus 1 is 5, giving col 0, row 1.
                this.selCol=(this.cellIndex-this.setIndex*25+1)%5;
                this.selRow=(this.cellIndex-this.setIndex*25+1)/5;
                // For the last cell, local 24 gives row 5. This check reads the row before it is
                // clamped and pins col to 4, so the cursor stays on cell 24.
                this.selCol=this.selRow>4?4:this.selCol;
                this.selRow=this.selRow>4?4:this.selRow;
                // Only this path writes the records to storage; the left soft key keeps the new
                // record in memory alone.
                RecordPersistence.saveGlobals();
                this.layoutBoard();
			}
			break;
		}
		case 3: {
			// Each branch returns, so a single event either moves the menu position or selects,
			// never both.
			if (KeyInput.up) {
				GameLayout.decreaseMenuPosition();
				return;
			}
			if (KeyInput.down) {
				GameLayout.increaseMenuPosition();
				return;
			}
			if (KeyInput.fire) {
				// Position 0 starts the selected level when mode is 0 and otherwise opens the menu
				// screen; position 1 opens the pause menu.
				if (GameLayout.getMenuPosition() == 0) {
					if (0 == this.mode) {
						this.startLevel();
						return;
					}
					GameScreen.openMenuScreen();
					return;
				} else if (GameLayout.getMenuPosition() == 1) {
					this.showPauseMenu();
				}
			}
			break;
		}
		}
	}

	/**
	 * Elapsed time accumulates, and blinkOn flips once the total passes 250 ms, keeping the
	 * remainder. Deltas of 100, 100 and 100 flip it once and leave 50; at most one flip happens
	 * per call.
	 */
	private void advanceAnimation(int deltaMs) {
		this.animTick += deltaMs;
		if (this.animTick > 250) {
			this.animTick -= 250;
			this.blinkOn = !this.blinkOn;
		}
	}

	/**
	 * Replaces GameCanvasView's current screen with a new MenuScreen and drops GameCanvasView's
	 * reference to this game screen.
	 */
	private static void openMenuScreen() {
		GameCanvasView.menuScreen = new MenuScreen(canvas);
		GameCanvasView.screen = GameCanvasView.menuScreen;
		GameCanvasView.gameScreen = null;
	}

	private void startLevel() {
		// cellIndex is kept so the result handling in state 4 writes to the same record.
		this.cellIndex = this.selCol + this.selRow * 5 + this.setIndex * 25;
		this.background.loadLevel(this.cellIndex);
		this.state = 1;
	}
	private void finishLevel() {
		this.background.resetLevel();
		this.state = 1;
	} 
	/**
	 * Only a running level is paused; calls in any other state are ignored.
	 */
	public final void pause() {
		if (this.state == 1) {
			this.showPauseMenu();
		}
	}

	/**
	 * Sizes the pause window, sets the button frames, centres the title and the 2x2 block, then
	 * enters state 5. The pause cursor keeps its position from the last pause.
	 */
	private void showPauseMenu() {
		selectedOption = 0;
		GameLayout.setWindowLayout(GameLayout.largeWindowCols - 2, GameLayout.largeWindowRows - 3, 3);
		GameLayout.menuGap = 0;
		GameScreen.frameIds[0] = 10;
		GameScreen.frameIds[1] = 9;
		GameScreen.frameIds[2] = Settings.musicEnabled ? 3 : 5;
		GameScreen.frameIds[3] = 0;
		this.selectorOffsetX = GameLayout.buttonWidth - GameLayout.menuSelectorWidth >> 1;
		this.selectorOffsetY = GameLayout.buttonHeight - GameLayout.menuSelectorHeight >> 1;
		this.menuSpacing = GameLayout.buttonHeight >> 2;
		this.menuTitle = AppContext.texts.getText("PAUSE_MENU").toUpperCase();
		this.titleX = DisplayConfig.displayWidth - FontManager.stringWidth(this.menuTitle, 0) >> 1;
		this.titleY = GameLayout.getWindowY() + FontManager.getFontHeight(0);
		// Centres two buttons and one gap: a width of 240, buttons of 60 and a gap of 15 give
		// (240-120-15)>>1 = 52.
		this.menuX = DisplayConfig.displayWidth - (GameLayout.buttonWidth << 1) - this.menuSpacing >> 1;
		// The block starts two font lines below the window top, then is centred in the height that
		// remains.
		this.menuY = GameLayout.getWindowY() + (FontManager.getFontHeight(0) << 1) + (GameLayout
				.getWindowHeight() - (FontManager.getFontHeight(0) << 1) - 2 * GameLayout.buttonHeight
				- this.menuSpacing >> 1);
		this.state = 5;
	}

	private void layoutGrid() {
		this.sizeLabelX = new int[this.sizeNames.length];
		
        // The vertical gap comes from the height left after three button rows, divided by 10 on
        // 240-wide screens and by 8 otherwise; gridStartY leaves three gaps above the first row.
        this.rowGap=(DisplayConfig.displayHeight-3*GameLayout.buttonImageHeight)/8;
        if(DisplayConfig.displayWidth==240&&DisplayConfig.displayWidth<=260) this.rowGap=(DisplayConfig.displayHeight-3*GameLayout.buttonImageHeight)/10;
        this.sideWidth=GameLayout.roundButtonWidth*(2+GameLayout.scaleFactor)-(GameLayout.roundButtonWidth>>1);
        this.spacingH=(this.rowGap<<1)+GameLayout.buttonImageHeight*3;
        this.gridStartX = DisplayConfig.displayWidth - 2 * this.sideWidth - this.rowGap >> 1;
        this.gridStartY = this.rowGap*3;
     	this.boxGapX = GameLayout.buttonImageWidth / 6;
		// This gridStartX is the value render uses. It centres two button columns and boxGapX: a
		// width of 240, buttons of 100 and a gap of 16 give (240-200-16)>>1 = 12.
		this.gridStartX = DisplayConfig.displayWidth - 2 * GameLayout.buttonImageWidth - this.boxGapX >> 1;
		// The size name and count lines form two font lines centred in the button, with the count
		// line one font line lower.
		this.sizeLabelY = GameLayout.buttonImageHeight - (FontManager.getFontHeight(0) << 1) >> 1;
		this.sizeValueY = this.sizeLabelY + FontManager.getFontHeight(0);
		int i = 0;
		while (i < this.sizeNames.length) {
			this.sizeLabelX[i] = DisplayConfig.displayWidth - FontManager.stringWidth(this.sizeNames[i], 0) >> 1;
			// This later value centres each size name within its own button.
			this.sizeLabelX[i] = GameLayout.buttonImageWidth - FontManager.stringWidth(this.sizeNames[i], 0) >> 1;
			++i;
		}
		this.gridY = GameLayout.menuTopY + (GameLayout.logoHeight >> 1) + FontManager.getFontHeight(0);
		int labelShift=0;
		if(DisplayConfig.displayWidth==240) labelShift=3;
		// Centres the star icon plus the width of "25|25" in the button, adding a quarter star
		// width before halving; at width 240 it shifts 3 pixels left.
		this.labelX = (GameLayout.buttonImageWidth - GameLayout.starButtonWidth - FontManager.stringWidth("25|25", 0) + (GameLayout.starButtonWidth >> 2) >> 1)-labelShift;
		this.state = 7;
	}

	private void layoutBoard() {
        // Loads grid images for the chosen size: set 0 means 5x5 up to set 5 meaning 10x10. The
        // layout below reads their sizes.
        GameLayout.loadGridImages(this.setIndex==0?5:this.setIndex==1?6:this.setIndex==2?7:this.setIndex==3?8:this.setIndex==4?9:10);
        // Cells are 1 pixel apart up to a width of 220 and 4 apart above that; scaleFlag is 1 only
        // above 220 when the width is not exactly 320.
        if(DisplayConfig.displayWidth<=128) {
        	this.cellGap=1;
        	this.scaleFlag=0;
        } else if(DisplayConfig.displayWidth<=176) {
        	this.cellGap=1;
        	this.scaleFlag=0;
        } else if(DisplayConfig.displayWidth<=220) {
        	this.cellGap=1;
        	this.scaleFlag=0;
        } else if(DisplayConfig.displayWidth==320) {
        	this.cellGap=4;
        	this.scaleFlag=0;
        } else {
        	this.cellGap=4;
        	this.scaleFlag=1;
        }
        // Centres five cells and four gaps: a width of 240, cells of 40 and a gap of 4 give
        // (240-200-16)>>1 = 12.
        this.gridX=(DisplayConfig.displayWidth-this.gridCols*GameLayout.gridSelectorWidth-(this.gridCols-1)*this.cellGap)>>1;
        // Centred in the space above bottomRowY, and clamped to 0 when the grid is taller than
        // that space.
        this.gridY=(GameLayout.bottomRowY-this.gridRows*GameLayout.gridSelectorHeight-(this.gridRows-1)*this.cellGap)>>1;
        this.gridY=this.gridY<0?0:this.gridY;
        // The offsets centre 1-, 2- or 3-digit numbers in a cell from the digit width and the
        // charSpacing between digits.
        this.numberOffsetY=(GameLayout.gridSelectorHeight-GameLayout.digitSizes[0][1])>>1;
        this.numberOffsetX1=GameLayout.gridSelectorWidth-GameLayout.digitSizes[0][0]>>1;
        this.numberOffsetX2=GameLayout.gridSelectorWidth-(GameLayout.digitSizes[0][0]<<1)-GameLayout.charSpacing>>1;
        this.numberOffsetX3=GameLayout.gridSelectorWidth-GameLayout.digitSizes[0][0]*3-(GameLayout.charSpacing<<1)>>1;
        this.activeSet=this.setIndex;
        // Centres the larger selector ring on the cell, shifted by scaleFlag.
        this.boardOffsetX=(GameLayout.roundSelectorWidth-GameLayout.gridSelectorWidth>>1)+this.scaleFlag;
        this.boardOffsetY=(GameLayout.roundSelectorHeight-GameLayout.gridSelectorHeight>>1)+this.scaleFlag;
        // Places the star marker flush with the cell's bottom-right corner.
        this.markerOffsetX=GameLayout.gridSelectorWidth-GameLayout.starButtonWidth;
        this.markerOffsetY=GameLayout.gridSelectorHeight-GameLayout.starButtonHeight;
        this.state=6;
	}
}
