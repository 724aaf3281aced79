/*
 * Main menu screen driven through GameLoop as a small state machine: state 0 lays out on the first
 * update and moves to 1, the menu with three choices picked by left and right and marked by a
 * blinking highlight. Fire opens a scrolling info window (state 4), starts a new game screen, or
 * toggles music; the right soft key opens a quit confirmation (state 8). From 4 and 8 the soft
 * keys either return through layout, which resets the state to 1, or save and exit.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen
    implements GameLoop
{
    private Canvas canvas;
    private int state;
    private int timer;
    private boolean blink;
    private StringBuffer text;
    private int textOffset;
    private int titleX;
    private int titleY;
    private int quitX;
    private int quitY;
    private int selection;
    private int playX;
    private int playY;
    private int spacing;
    private int iconBaseY;
    private int iconOffsetX;
    private int iconOffsetY;
    private int maxSelection;

    MenuScreen(Canvas canvas)
    {
        timer = 0;
        blink = false;
        text = new StringBuffer();
        selection = 0;
        maxSelection = 2;
        this.canvas = canvas;
        state = 0;
        // Clears pending key state so no earlier key press acts on the menu.
        KeyInput.gameAction = 9999;
        KeyInput.keyState = 0;
        KeyInput.keyPressed = false;
        // Any playing track is stopped before menu track 0 starts, with the player enabled per the
        // saved music setting.
        AppContext.player.stopAll();
        AppContext.player.setEnabled(Settings.musicEnabled);
        AppContext.player.playTrack(0, -1);
    }

    public final void update(long deltaMs)
    {
        switch(state)
        {
        case 0: // '\0'
            // The middle choice, play, is preselected; layout then switches to state 1, and the
            // empty cases below just fall through to the repaint.
            selection = 1;
            layout();
            // fall through

        case 2: // '\002'
        case 3: // '\003'
        case 5: // '\005'
        case 6: // '\006'
        case 7: // '\007'
        case 9: // '\t'
        default:
            break;

        case 1: // '\001'
            timer += (int)deltaMs;
            // Blink flips at most once per update and keeps the excess: with 50 ms frames the
            // seventh update reaches 350, flips, and carries 50.
            if(timer > 300)
            {
                timer -= 300;
                blink = !blink;
            }
            break;
        }
        canvas.repaint();
    }

    public final void processInput()
    {
        switch(state)
        {
        case 0: // '\0'
            return;

        case 2: // '\002'
            return;

        case 3: // '\003'
        case 5: // '\005'
        case 6: // '\006'
        case 9: // '\t'
        default:
            break;

        case 1: // '\001'
            if(KeyInput.left)
            {
                // Selection is clamped to 0..maxSelection, so pressing past either end stops there
                // instead of wrapping.
                if(--selection < 0)
                    selection = 0;
            }
            if(KeyInput.right)
            {
                if(++selection > maxSelection)
                    selection = maxSelection;
            }
            if(KeyInput.fire)
            {
                if(selection == 0)
                {
                    // The info text is newline-separated: instructions, then app name and version
                    // read from the application properties, wrapped to the window width minus its
                    // frame.
                    GameLayout.setWindowLayout(GameLayout.largeWindowCols, GameLayout.largeWindowRows, 3);
                    textOffset = FontManager.getFontHeight(0) >> 1;
                    text.setLength(0);
                    text.append("\n");
                    text.append(AppContext.texts.getText("INSTRUCTIONS_KEY").toUpperCase());
                    text.append("\n \n");
                    text.append(AppContext.app.getAppProperty("MIDlet-Name").toUpperCase());
                    text.append("\n EXAMPLE SOFT \n");
                    text.append("V ");
                    text.append(AppContext.app.getAppProperty("MIDlet-Version"));
                    GameLayout.wrapText(text.toString(), GameLayout.getWindowWidth() - GameLayout.windowsFrameWidth, GameLayout.getWindowHeight(), 0);
                    state = 4;
                } else
                if(selection == 1)
                {
                    // Switches the view's active screen to a new game screen and drops the view's
                    // reference to this menu.
                    GameCanvasView.screen = GameCanvasView.gameScreen = new GameScreen(canvas);
                    GameCanvasView.menuScreen = null;
                } else
                if(selection == 2)
                {
                    Settings.musicEnabled = !Settings.musicEnabled;
                    AppContext.player.setEnabled(Settings.musicEnabled);
                    AppContext.player.playTrack(0, -1);
                }
            }
            if(KeyInput.softKeyRight)
            {
                GameLayout.setWindowLayout(GameLayout.quitWindowCols, GameLayout.quitWindowRows, 3);
                // Shift binds looser than subtraction, so this halves the free height between the
                // logo bottom and bottomRowY, centring the dialog window in that gap.
                int gap = GameLayout.bottomRowY - titleY - GameLayout.logoHeight - GameLayout.getWindowHeight() >> 1;
                GameLayout.setWindowY(titleY + GameLayout.logoHeight + gap);
                text.setLength(0);
                text.append(AppContext.texts.getText("REALLY_QUIT").toUpperCase());
                // Both shifts apply to the whole difference: quitX centres the text across the
                // display, quitY centres one line of font index 1 in the window.
                quitX = DisplayConfig.displayWidth - FontManager.stringWidth(text.toString(), 1) >> 1;
                quitY = GameLayout.getWindowHeight() - FontManager.getFontHeight(1) >> 1;
                state = 8;
                return;
            }
            break;

        case 4: // '\004'
            if(KeyInput.up)
                GameLayout.scrollTextUp();
            if(KeyInput.down)
                GameLayout.scrollTextDown();
            if(KeyInput.softKeyLeft)
                layout();
            // Repainting here shows scrolling at once, before the next update.
            canvas.repaint();
            return;

        case 8: // '\b'
            if(KeyInput.softKeyLeft)
            {
                // Globals are saved before exit, since exit ends the MIDlet.
                RecordPersistence.saveGlobals();
                AppContext.exit();
            }
            if(KeyInput.softKeyRight)
                layout();
            break;

        case 7: // '\007'
            return;
        }
    }

    public final void keyReleased()
    {
    }

    public final void pointerReleased(int x, int y)
    {
    }

    private void layout()
    {
        titleX = DisplayConfig.displayWidth - GameLayout.logoWidth >> 1;
        titleY = (DisplayConfig.displayHeight >> 1) - GameLayout.logoHeight >> 1;
        // Four equal gaps share the width left after the play image and two buttons: a 240-wide
        // display with play 100 and buttons 30 gives (240 - 100 - 60) / 4 = 20; 320-wide displays
        // add one button width.
        spacing = (DisplayConfig.displayWidth - GameLayout.playWidth - (GameLayout.buttonWidth << 1)) / 4;
        iconBaseY = GameLayout.playHeight - GameLayout.buttonHeight >> 1;
        if(DisplayConfig.displayWidth == 320)
            spacing += GameLayout.buttonWidth;
        iconOffsetX = GameLayout.buttonWidth - GameLayout.menuSelectorWidth >> 1;
        iconOffsetY = GameLayout.buttonHeight - GameLayout.menuSelectorHeight >> 1;
        // Logo and play image are stacked and centred vertically as one block; these values
        // replace the title position computed above.
        int i = DisplayConfig.displayHeight - GameLayout.logoHeight - GameLayout.playHeight >> 1;
        titleX = DisplayConfig.displayWidth - GameLayout.logoWidth >> 1;
        titleY = i;
        playX = DisplayConfig.displayWidth - GameLayout.playWidth >> 1;
        playY = i + GameLayout.logoHeight;
        state = 1;
    }

    public final void render(Graphics g)
    {
        switch(state)
        {
        case 0: // '\0'
            return;

        case 1: // '\001'
            GameLayout.paintBackground(g, true);
            g.drawImage(GameLayout.logoImage, titleX, titleY, 0);
            g.drawImage(GameLayout.playImage, playX, playY, 0);
            // One sprite paints both side buttons by changing frame and position: frame 1 on the
            // left, frame 3 or 5 on the right depending on the music setting.
            GameLayout.buttonSprites[0].setFrame(1);
            GameLayout.buttonSprites[0].setPosition(spacing, playY + iconBaseY);
            GameLayout.buttonSprites[0].paint(g);
            GameLayout.buttonSprites[0].setFrame(Settings.musicEnabled ? 3 : 5);
            GameLayout.buttonSprites[0].setPosition(DisplayConfig.displayWidth - GameLayout.buttonWidth - spacing, playY + iconBaseY);
            GameLayout.buttonSprites[0].paint(g);
            // The highlight is drawn only while blink is true, so the selected item flashes every
            // 300 ms.
            if(selection == 0 && blink)
                g.drawImage(GameLayout.menuSelectorImage, spacing + iconOffsetX, playY + iconBaseY + iconOffsetY, 0);
            if(selection == 1 && blink)
                g.drawImage(GameLayout.playSelectorImage, playX, playY, 0);
            if(selection == 2 && blink)
                g.drawImage(GameLayout.menuSelectorImage, DisplayConfig.displayWidth - GameLayout.buttonWidth - spacing + iconOffsetX, playY + iconBaseY + iconOffsetY, 0);
            GameLayout.paintRightButton(13, g);
            return;

        case 2: // '\002'
            return;

        case 4: // '\004'
            GameLayout.paintBackground(g, true);
            GameLayout.paintWindow(g);
            GameLayout.paintLeftButton(7, g);
            GameLayout.paintText(g, GameLayout.getWindowY() + textOffset);
            GameLayout.paintScrollArrows(g);
            return;

        case 8: // '\b'
            renderQuitDialog(g);
            return;

        case 10: // '\n'
            renderQuitDialog(g);
            break;

        default:
            break;
        }
    }

    private void renderQuitDialog(Graphics g)
    {
        GameLayout.paintBackground(g, true);
        g.drawImage(GameLayout.logoImage, titleX, titleY, 0);
        GameLayout.paintWindow(g);
        // Draws the question at the centred offsets computed when the dialog opened.
        FontManager.font1.drawText(g, quitX, GameLayout.getWindowY() + quitY, text.toString());
        GameLayout.paintLeftButton(16, g);
        GameLayout.paintRightButton(15, g);
    }

    public final void pause()
    {
    }
}
