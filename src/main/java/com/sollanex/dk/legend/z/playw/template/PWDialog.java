/*
 * Runs a blocking, modal dialog inside the game's own surface loop. Each static show method builds
 * a PWDialog, stores it in the canvas's dialog field and calls run(). run() keeps looping until a
 * key or touch action clears running, then the method returns returnOption or the entered text.
 * init() lays out the box, the scroll arrows and the text area for the chosen visual type and
 * wraps the text into lines. run() calls process() once for every 50 ms of accumulated time;
 * process() re-registers touch regions, drains pointer and key events through
 * processPointerEvents() and processKeys(), and applies scrolling. Several fields are static
 * (headId, headPosition, soundVolume, cont, maxInput, minInput), so their values carry over from
 * one dialog to the next.
 */
package com.sollanex.dk.legend.z.playw.template;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.sollanex.dk.legend.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.dk.legend.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.dk.legend.z.playw.j2me.util.PWSoundbox3;
import com.evsatix.dragonsdemons.R;

/**
 * Holds one dialog's layout, text, scroll and input state; the static show methods create, run and
 * discard instances.
 */
public class PWDialog
{

    /**
     * Stays 0 unless processKeys sets it to 1 or 2 before closing; the show methods read it after
     * run() returns.
     */
    public int returnOption;
    public PWPiFont font;
    public MainCanvas father;
    /**
     * Set true by run(); processKeys or deleteLastCharOrReturn clear it, and that ends the loop in
     * run().
     */
    private boolean running;
    /**
     * dialogType selects the paint branch, the soft-key regions and the key handling; apart from
     * TYPE_TUTORIAL, the code switches on the raw numbers rather than these names.
     */
    public static final int TYPE_MESSAGE_DIALOG = 0;
    public static final int TYPE_CONFIRM_DIALOG = 1;
    public static final int TYPE_PROCCESS_DIALOG = 2;
    public static final int TYPE_INPUT_DIALOG = 3;
    public static final int TYPE_HIGHSCORES_DIALOG = 4;
    public static final int TYPE_ALIAS_PSW_DIALOG = 5;
    public static final int TYPE_SOUND = 6;
    public static final int TYPE_TUTORIAL = 7;
    /**
     * Values stored in returnOption; 0 means the dialog was closed without choosing yes or no.
     */
    public static final int YESOPTION = 1;
    public static final int NOOPTION = 2;
    public static final int ANYOPTION = 0;
    /**
     * visualType selects the box geometry in init and the background drawn in paint.
     */
    public static final int VISUALTYPE_BLACKSCREEN = 0;
    public static final int VISUALTYPE_NORMAL = 1;
    public static final int VISUALTYPE_INPUT = 2;
    public static final int VISUALTYPE_DIALOG = 3;
    public static final int VISUALTYPE_CONVERSATION = 4;
    public static final int VISUALTYPE_TUTORIAL = 5;
    public int dialogType;
    public int visualType;
    /**
     * text is the main prompt, wrapped into lines; text2 is used only by the alias/password
     * dialog, as the password prompt.
     */
    public char text[];
    public char text2[];
    /**
     * In the alias/password dialog these are the caller's buffers, so typing edits them directly.
     */
    public StringBuffer inputText;
    public StringBuffer inputText2;
    public char title[];
    public int dialogX;
    public int dialogY;
    public int dialogW;
    public int dialogH;
    public int arrowX;
    public int upArrowY;
    public int downArrowY;
    public int arrowW;
    public int arrowH;
    public int textAreaX;
    public int textAreaY;
    public int textAreaW;
    public int textAreaH;
    public int inputY;
    /**
     * Static and overwritten by each input dialog; the values persist after the dialog closes.
     */
    public static int maxInput;
    public static int minInput;
    /**
     * Per-line data returned by font.getLineData for text wrapped to textAreaW; lines.length is
     * the line count used for scrolling.
     */
    public short lines[][];
    public static final int ARROW_COLOR = 0xffeeeeaa;
    /**
     * Layout constants; init, paint and the scroll methods use the literal values (2, 5, 12, 16,
     * 312, the arrow colour) rather than these names, so editing a constant alone changes no
     * layout.
     */
    public static final int DIALOG_PADDING = 2;
    public static final int DIALOG_FRAME_H = 2;
    public static final int DIALOG_OFFSET_Y = 24;
    public static final int INPUT_AREA_X = 4;
    public static final int INPUT_AREA_W = 312;
    public static final int INPUT_AREA_H = 16;
    public static final int INPUT_AREA_DISTANCE = 8;
    public static final int SCROLL_NOSCROLL = -1;
    public static final int SCROLL_UP = 1;
    public static final int SCROLL_DOWN = 2;
    public static final int ARROW_HEIGHT = 5;
    public static final int SCROLL_Y_INCREMENT = 12;
    /**
     * -1 means no scroll, 1 up, 2 down; process applies at most one step per tick, and
     * scrollUp/scrollDown reset it to -1.
     */
    public int scrollDir;
    public boolean scrollNeeded;
    /**
     * Pixel offset of the text from its top, kept between 0 and the limit in scrollDown;
     * bScrollBegin and bScrollEnd hide the up or down arrow at either end.
     */
    public int iScroll;
    public boolean bScrollEnd;
    public boolean bScrollBegin;
    /**
     * How many whole lines fit in textAreaH.
     */
    public int numVisibleLines;
    /**
     * Filled from the keyboard text when the user confirms each field of the alias/password
     * dialog; both stay empty if the dialog is left from the alias field.
     */
    private String alias;
    private String password;
    /**
     * True while the alias field has focus; it is switched only in the dialog type 5 branches, so
     * it stays true for plain input dialogs.
     */
    private boolean inputAlias;
    /**
     * Bitmask passed to MainCanvas.drawButtons; processKeys tests bits 1, 4, 16, 32, 128 and 256,
     * and process rewrites it to 4, 8 or 9 for input dialogs.
     */
    public int buttons;
    /**
     * Counts 50 ms ticks for tutorial dialogs; keys are ignored until it reaches TurotialShowTime,
     * so 50 ticks means about 2.5 seconds.
     */
    public int dialogShowTick;
    public static final int HEAD_LEFT = 0;
    public static final int HEAD_RIGHT = 1;
    /**
     * Static, with -1 meaning no head; the plain constructors leave it untouched, so a
     * conversation layout built through showDialog uses whatever the last head dialog stored.
     */
    public static int headId = -1;
    public static int headPosition = -1;
    /**
     * A release forwards its collision test only while this is below 8; every release resets it to
     * 0.
     */
    public static int cont = 0;
    /**
     * When set, run() waits one second and draws the normal game before painting a conversation
     * dialog, provided a trailer control exists; the flag is then cleared.
     */
    public static boolean dialogshn = false;
    /**
     * Volume in steps of 25 from 0 to 100; showDialog copies it from PWSoundbox3, and the sound
     * dialog writes every change back.
     */
    public static int soundVolume;
    private int alignment;
       /**
        * Number of process ticks a tutorial dialog must stay open before keys 0 or 1 can close it.
        */
       public final int TurotialShowTime = 50;

    /**
     * Resets every field to its default and then lets init apply the arguments, passing an empty
     * second text.
     */
    public PWDialog(int apDialogType, int apVisualType, char apText[], char apTitle[], PWPiFont apFont, MainCanvas apFather,
            int apbuttons)
    {
        // The same reset block appears in all three constructors; keep them in step when adding
        // fields.
        alias = "";
        password = "";
        returnOption = 0;
        dialogType = 0;
        visualType = 0;
        text = new char[0];
        text2 = new char[0];
        inputText = new StringBuffer();
        inputText2 = new StringBuffer();
        title = new char[0];
        dialogX = 0;
        dialogY = 0;
        dialogW = 0;
        dialogH = 0;
        arrowX = 0;
        upArrowY = 0;
        downArrowY = 0;
        arrowW = 0;
        arrowH = 0;
        textAreaX = 0;
        textAreaY = 0;
        textAreaW = 0;
        textAreaH = 0;
        inputY = 0;
        scrollDir = -1;
        scrollNeeded = false;
        iScroll = 0;
        bScrollEnd = false;
        bScrollBegin = true;
        numVisibleLines = 0;
        inputAlias = true;
        init(apDialogType, apVisualType, apText, new char[0], apTitle, apFont, apFather, apbuttons);
    }

    /**
     * Same as the first constructor, but also stores the head frame and side in the static fields
     * that init's conversation layout reads.
     */
    public PWDialog(int apDialogType, int apVisualType, char apText[], char apTitle[], PWPiFont apFont, MainCanvas apFather, int apbuttons,
            int apheadId, int apheadPosition)
    {
        alias = "";
        password = "";
        returnOption = 0;
        dialogType = 0;
        visualType = 0;
        text = new char[0];
        text2 = new char[0];
        inputText = new StringBuffer();
        inputText2 = new StringBuffer();
        title = new char[0];
        dialogX = 0;
        dialogY = 0;
        dialogW = 0;
        dialogH = 0;
        arrowX = 0;
        upArrowY = 0;
        downArrowY = 0;
        arrowW = 0;
        arrowH = 0;
        textAreaX = 0;
        textAreaY = 0;
        textAreaW = 0;
        textAreaH = 0;
        inputY = 0;
        scrollDir = -1;
        scrollNeeded = false;
        iScroll = 0;
        bScrollEnd = false;
        bScrollBegin = true;
        numVisibleLines = 0;
        inputAlias = true;
        // These must be stored before init, because visual type 4 chooses its box position from
        // them.
        headId = apheadId;
        headPosition = apheadPosition;
        init(apDialogType, apVisualType, apText, new char[0], apTitle, apFont, apFather, apbuttons);
    }

    /**
     * Alias/password constructor: the alias prompt becomes text and the password prompt becomes
     * text2, and the caller's buffers become inputText and inputText2.
     */
    public PWDialog(int apDialogType, int apVisualType, char apAliasText[], char apPswText[], StringBuffer alias,
            StringBuffer password, char apTitle[], PWPiFont apFont, MainCanvas apFather, int apbuttons)
    {
        this.alias = "";
        this.password = "";
        returnOption = 0;
        dialogType = 0;
        visualType = 0;
        text = new char[0];
        text2 = new char[0];
        inputText = new StringBuffer();
        inputText2 = new StringBuffer();
        title = new char[0];
        dialogX = 0;
        dialogY = 0;
        dialogW = 0;
        dialogH = 0;
        arrowX = 0;
        upArrowY = 0;
        downArrowY = 0;
        arrowW = 0;
        arrowH = 0;
        textAreaX = 0;
        textAreaY = 0;
        textAreaW = 0;
        textAreaH = 0;
        inputY = 0;
        scrollDir = -1;
        scrollNeeded = false;
        iScroll = 0;
        bScrollEnd = false;
        bScrollBegin = true;
        numVisibleLines = 0;
        inputAlias = true;
        // Binding the caller's buffers means the characters typed into each field end up in those
        // objects.
        inputText = alias;
        inputText2 = password;
        inputAlias = true;
        this.alias = "";
        this.password = "";
        init(apDialogType, apVisualType, apAliasText, apPswText, apTitle, apFont, apFather, apbuttons);
    }

    /**
     * Copies the arguments into the fields, then derives the box, arrow and text-area geometry
     * from the visual type on the 320x308 logical screen. Example for visual type 0: the box is
     * 320x268 at y 20, the arrows sit at y 22 and 286, and the text area is 316 wide at x 2, y 27,
     * 250 high. With a 12-pixel line pitch, 250 / 12 gives 20 visible lines.
     */
    private void init(int apDialogType, int apVisualType, char apText[], char apText2[], char apTitle[], PWPiFont apFont, MainCanvas apFather,
            int apbuttons)
    {
        dialogType = apDialogType;
        visualType = apVisualType;
        text = apText;
        text2 = apText2;
        title = apTitle;
        buttons = apbuttons;
        font = apFont;
        father = apFather;
        bScrollBegin = true;
        bScrollEnd = false;
        // Requests a canvas repaint, because the layout or text may have changed.
        MainCanvas.mc.rePaint = true;
        switch (apVisualType)
        {
        // Full width below the 20-pixel title strip, leaving 20 pixels at the bottom: 308 - 20 -
        // 20 = 268 high.
        case 0: // '\0'
            dialogX = 0;
            dialogY = 20;
            dialogW = 320 - dialogX * 2;
            dialogH = 308 - dialogY - 20;
            alignment = 3;
            break;

        // In the slide-show mode the box is inset 10 pixels on each side (x 10, width 300); both
        // types add 5 pixels of height.
        case 1: // '\001'
        case 2: // '\002'
            dialogX = 0;
            dialogY = 20;
            if (MainCanvas.inGmg) {
                dialogX = 10;
                dialogW = 300;
            } else {
                dialogW = 320 - dialogX * 2;
            }
            dialogH = 308 - dialogY - 20;
            alignment = 3;
            dialogH += 5;
            break;

        // A 320x102 band starting at y 102.
        case 3: // '\003'
            dialogX = 0;
            dialogY = 102;
            dialogW = 320;
            dialogH = 102;
            alignment = 3;
            break;

        // Conversation layout: the height comes from frame 0 of GameEngine.character. Without a
        // head the box starts at (2,2). With headPosition 1 it starts at x 9. Otherwise it starts
        // after the width of frame 1, and in both head cases the box narrows by that width.
        case 4: // '\004'
            if (headId == -1)
            {
                dialogX = 2;
                dialogY = 2;
                dialogW = 236;
                dialogH = GameEngine.character.getFrameHeight(0) - 4;
            } else
            if (headPosition == 1)
            {
                dialogX = 9;
                dialogY = 26;
                dialogW = 240 - GameEngine.character.getFrameWidth(1) - 4;
                dialogH = GameEngine.character.getFrameHeight(0) - 4;
            } else
            {
                dialogX = GameEngine.character.getFrameWidth(1);
                dialogY = 26;
                dialogW = 235 - GameEngine.character.getFrameWidth(1) - 4;
                dialogH = GameEngine.character.getFrameHeight(0) - 4;
            }
            dialogH += 5;
            alignment = 20;
            break;

        // A centred panel inset 40 pixels horizontally and 38 vertically: 240 wide and 308 - 76 -
        // 20 = 212 high.
        case 5: // '\005'
            dialogX = 40;
            dialogY = 38;
            dialogW = 320 - dialogX * 2;
            dialogH = 308 - dialogY * 2 - 20;
            alignment = 3;
            break;
        }
        // The arrows are centred on the box; the down arrow is raised 5 pixels except in the black
        // full-screen layout.
        arrowX = dialogX + (dialogW >> 1);
        if (apVisualType == 0)
        {
            upArrowY = dialogY + 2;
            downArrowY = (dialogY + dialogH) - 2;
        } else
        {
            upArrowY = dialogY + 2;
            downArrowY = (dialogY + dialogH) - 2 - 5;
        }
        // Arrow triangles are 5 rows high and 10 pixels wide at the base; paint draws them row by
        // row.
        arrowH = 5;
        arrowW = arrowH * 2;
        textAreaX = dialogX + 2;
        textAreaY = upArrowY + arrowH;
        textAreaW = dialogW - 4;
        // Subtracts padding and three arrow heights from the box height, then adds back 5.
        // Example: 268 - 4 - 15 - 4 + 5 = 250.
        textAreaH = dialogH - 4 - arrowH * 3 - 4 + 5;
        // Only the main text is wrapped; text2 is drawn whole by paintAliasPswDialog.
        lines = apFont.getLineData(apText, textAreaW);
        // Line count times line pitch, minus one spacing, since the last line has no gap after it.
        int totalTextHeight = lines.length * (apFont.getFontHeight() + apFont.getLineSpacing()) - apFont.getLineSpacing();
        scrollDir = -1;
        numVisibleLines = textAreaH / (apFont.getFontHeight() + apFont.getLineSpacing());
        // Only ever set true here, so callers that swap in new text clear scrollNeeded before
        // calling init again.
        if (lines.length > 1 && numVisibleLines < lines.length)
            scrollNeeded = true;
        switch (apVisualType)
        {
        case 2: // '\002'
            // For input layouts, centres the text, an 8-pixel gap and the 16-pixel input box
            // vertically in the text area, and places the input box 8 pixels below the text.
            textAreaY += (textAreaH - totalTextHeight - 16 - 8) >> 1;
            inputY = textAreaY + totalTextHeight + 8;
            break;
        }
    }

    /**
     * Draws the background for the visual type, the title, the content for the dialog type, then
     * the scroll arrows and the soft-key buttons, resetting the clip between stages.
     */
    public void paint(Canvas g)
    {
        LntView.setClip(g, 0, 0, 320, 308);
        switch (visualType)
        {
        case 0: // '\0'
            LntView.setColor(0xff000000);
            LntView.setClip(g, 0, 0, 320, 308);
            LntView.fillRect(g, 0, 0, 320, 308);
            break;

        case 1: // '\001'
        case 2: // '\002'
            MainCanvas.drawMenuBackground(g);
            break;

        case 3: // '\003'
            LntView.setColor(0);
            LntView.fillRect(g, dialogX, dialogY, dialogW, dialogH);
            break;

        case 4: // '\004'
            paintHeadDialog(g);
            break;

        case 5: // '\005'
            LntView.setColor(4635);
            LntView.fillRect(g, dialogX + 1, dialogY + 1, dialogW - 2, dialogH - 2);
            LntView.setColor(6844809);
            LntView.drawRect(g, dialogX, dialogY, dialogW, dialogH);
            break;
        }
        // The title goes in the top 20-pixel strip across the whole width.
        if (title != null && !title.equals(""))
            font.drawString(g, title, 0, 0, 320, 20, 3);
        // Clipping to the text area cuts off partially scrolled lines at its edges.
        LntView.setClip(g, textAreaX, textAreaY, textAreaW, textAreaH);
        switch (dialogType)
        {
        case 0: // '\0'
        case 1: // '\001'
        case 2: // '\002'
        case 7: // '\007'
            if (scrollNeeded)
                font.drawFastString(g, text, lines, textAreaX, (textAreaY + font.getFontHeight() + font.getLineSpacing())
                        - iScroll % (font.getFontHeight() + font.getLineSpacing()), textAreaW, 1, iScroll / (font.getFontHeight() + font.getLineSpacing()), numVisibleLines);
            else
                
                font.drawString(g, text, textAreaX, textAreaY, textAreaW, textAreaH, 3);
            // Slide-show overlay: draws the current slide image centred at y 20, plus arrow
            // triangles at the left and right edges at mid-height.
            if (MainCanvas.inGmg && Mid.gmgMode == 2 && Mid.gmgSlideCount > 0)
            {
                LntView.setClip(g, 0, 0, 320, 308);
                LntView.setColor(0xFFFF00);


                // Page indices run from 0 to gmgSlideCount, and the last page has no image, so the
                // index is checked before the array is read.
                if(MainCanvas.gmgPag < Mid.gmgSlideCount && Mid.gmgSlideImg[MainCanvas.gmgPag] != null){
                    LntView.drawImage(g, Mid.gmgSlideImg[MainCanvas.gmgPag],(320 -Mid.gmgSlideImg[MainCanvas.gmgPag].getWidth())>>1,20, 0);
                }

                int x = 1;
                int y = 308 >> 1;
                int x_ = 320 - 1;
                for (int i = 0; i < 8; i++) {
                    if (MainCanvas.gmgPag != 0) {
                        LntView.drawLine(g, x + i, y - i, x + i, y + i);
                    }
                    if (MainCanvas.gmgPag != Mid.gmgSlideCount) {
                        LntView.drawLine(g, x_ - i, y - i, x_ - i, y + i);
                    }
                }
            }
            break;

        // Input dialog: the prompt is top-anchored, with a 311x15 box at inputY showing the
        // current text.
        case 3: // '\003'
            font.drawString(g, text, textAreaX, textAreaY, textAreaW, textAreaH, 17);
            LntView.drawRect(g, 4, inputY, 311, 15);
            // Rebinding the keyboard buffer on every paint makes typed characters land in
            // inputText, which showInputDialog later reads back through keyboard.text.
            MainCanvas.keyboard.text = inputText;
            font.drawString(g, MainCanvas.keyboard.text.toString(), 4, inputY, 312, 16, 3);
            break;

        case 5: // '\005'
            paintAliasPswDialog(g);
            break;

        // Sound dialog: four bars, each 5 pixels wide and 8 pixels apart starting at x 140. Bar i
        // is 5i+5 pixels tall with its top at 184 - 5i, so all bottoms line up at 189.
        case 6: // '\006'
            font.drawString(g, text, textAreaX, textAreaY, textAreaW, textAreaH, 3);
            // Bars below soundVolume/25 are filled; for example, a volume of 50 fills the first
            // two.
            int sondlevel = soundVolume/25;
            LntView.setColor(0xffffff00);

            for(int i = 0;  i <4; i++){ // sound levels are at 4 maximum
                LntView.drawRect(g, i*8+140,184-(i*5),5,(i*5)+5);
                if(i < sondlevel) LntView.fillRect(g, 8*i+140,184-(i*5),5,(i*5)+5);
            }
            break;
        }
        LntView.setClip(g, 0, 0, 320, 308);
        // Each arrow is drawn as 5 horizontal lines, 2 pixels shorter per row; the up arrow shows
        // only when not at the beginning and the down arrow only when not at the end.
        if (scrollNeeded)
        {
            LntView.setColor(0xffeeeeaa);
            LntView.setClip(g, 0, 0, 320, 308);
            int auxW = 0;
            for (int i = 0; i < arrowH; i++)
            {
                auxW = arrowW - i * 2;
                int nIni=0;
                // Horizontal placement: for a conversation with the head on side 0, centre plus
                // 65. Because && binds tighter than ||, a headless conversation and visual types 0
                // and 1 centre on 320. All other cases, including visual types 2, 3 and 5, centre
                // on 240 and shift by 65.
                if( (visualType == 4) && (headPosition == 0) )
                    nIni = ((320 - auxW) >> 1) + 65 ;
                else if( (visualType == 4) && (headPosition == -1)||(visualType == 0)||(visualType == 1))
                    nIni = (320 - auxW) >> 1;
                else
                    nIni = ((240 - auxW) >> 1) + 65;
                if (!bScrollBegin)
                    LntView.drawLine(g, nIni, (upArrowY + arrowH) - i - 1, nIni + auxW - 1, (upArrowY + arrowH) - i - 1);
                if (!bScrollEnd)
                    LntView.drawLine(g, nIni, (downArrowY - arrowH) + i, nIni + auxW - 1, (downArrowY - arrowH) + i);
            }

        }
        LntView.setClip(g, 0, 0, 320, 308);
        // Soft-key buttons come from the buttons bitmask and are drawn last, above everything
        // else.
        MainCanvas.drawButtons(g, buttons);

    }

    /**
     * With a head, draws animation 0 at (0,24) behind the box, then the head animation with its
     * bottom at the box's lower edge. On side 0 it sits at half its frame width; otherwise at 320
     * minus half its width minus 93. Without a head it fills the box with black.
     */
    public void paintHeadDialog(Canvas g)
    {
        int yHead;
        if (headId != -1)
        {
                yHead = dialogY + dialogH;
                GameEngine.character.drawAnimation(g, 0, System.currentTimeMillis(), 0, 24, 0, true);
                if (headPosition == 0)
                    GameEngine.character.drawAnimation(g, headId, System.currentTimeMillis(), GameEngine.character.getFrameWidth(headId) >> 1, yHead, 0, true);
                else
                {
                    // Example: a 60-pixel-wide head frame gives 320 - 30 - 13 = 277, then 277 - 80
                    // = 197.
                    int headXPosition = 320 - (GameEngine.character.getFrameWidth(headId) >> 1) - 13;
                    headXPosition -= 80;
                    GameEngine.character.drawAnimation(g, headId, System.currentTimeMillis(), headXPosition, yHead, 0, true);
                }
        } else
        {
            LntView.setColor(0);
            LntView.fillRect(g, dialogX, dialogY, dialogW, dialogH);
        }
    }

    /**
     * Draws the alias field 51 pixels above inputY and the password field 51 pixels below it;
     * whichever field lacks focus is covered by the blur effect.
     */
    public void paintAliasPswDialog(Canvas g)
    {
        int auxY = 51;
        font.drawString(g, text, textAreaX, textAreaY - auxY, textAreaW, textAreaH, 17);
        LntView.drawRect(g, 4, inputY - auxY, 311, 15);
        // The keyboard buffer is bound to the focused field's buffer on every frame, so switching
        // focus redirects typing without copying anything.
        if (inputAlias)
            MainCanvas.keyboard.text = inputText;
        font.drawString(g, inputText.toString(), 4, inputY - auxY, 312, 16, 3);
        if (!inputAlias)
            MainCanvas.paintIGMBlurEffect(g, 4, inputY - auxY, 311, 15,0,0);
        font.drawString(g, text2, textAreaX, textAreaY + auxY, textAreaW, textAreaH, 17);
        LntView.drawRect(g, 4, inputY + auxY, 311, 15);
        if (!inputAlias)
            MainCanvas.keyboard.text = inputText2;
        // The password is shown as one X per character, never as its actual text.
        String auxText = "";
        for (int i = 0; i < inputText2.length(); i++)
            auxText += "X";

        font.drawString(g, auxText, 4, inputY + auxY, 312, 16, 3);
        if (inputAlias)
            MainCanvas.paintIGMBlurEffect(g, 4, inputY + auxY, 311, 15,0,0);
    }

    /**
     * Copies the current volume first so a sound dialog opens at the present level, then blocks in
     * run(). The result is read before the dialog reference is dropped.
     */
    public static int showDialog(int apDialogType, int apVisualType, char text[], char title[], PWPiFont apFont, MainCanvas apFather,
            int apbuttons)
    {
        PWSoundbox3.get();
        soundVolume = PWSoundbox3.volume;
        apFather.dialog = new PWDialog(apDialogType, apVisualType, text, title, apFont, apFather, apbuttons);
        apFather.dialog.run();
        int result = apFather.dialog.returnOption;
        apFather.dialog = null;
        System.gc();
        return result;
    }

    /**
     * Like showDialog, but builds a conversation dialog with a head; unlike showDialog it doesn't
     * refresh soundVolume.
     */
    public static int showHeadDialog(int apDialogType, int apVisualType, char text[], char title[], PWPiFont apFont,
            MainCanvas apFather, int apbuttons, int apheadId, int apheadPosition)
    {
        apFather.dialog = new PWDialog(apDialogType, apVisualType, text, title, apFont, apFather, apbuttons, apheadId, apheadPosition);
        apFather.dialog.headId = headId = apheadId;
        apFather.dialog.headPosition = headPosition =apheadPosition;
        apFather.dialog.run();
        int result = apFather.dialog.returnOption;
        apFather.dialog = null;
        System.gc();
        return result;
    }

    /**
     * Turns on multitap limited to apmaxInput and empties the shared keyboard buffer, then runs an
     * input dialog (type 3, visual 2, buttons 4). It returns the keyboard text, which paint bound
     * to the dialog's input buffer. Deleting back past an empty field ends the dialog, and the
     * result is then the empty string.
     */
    public static String showInputDialog(char text[], char title[], PWPiFont apFont, MainCanvas apfather, int apminInput,
            int apmaxInput)
    {
        maxInput = apmaxInput;
        minInput = apminInput;
        MainCanvas.keyboard.setMultitap(true, apmaxInput);
        if (MainCanvas.keyboard.text.length() > 0)
            MainCanvas.keyboard.text.delete(0, MainCanvas.keyboard.text.length());
        apfather.dialog = new PWDialog(3, 2, text, title, apFont, apfather, 4);
        apfather.dialog.run();
        MainCanvas.keyboard.setMultitap(false, 0);
        apfather.dialog = null;
        System.gc();
        return MainCanvas.keyboard.text.toString();
    }

    /**
     * Runs the two-field alias/password dialog and returns {alias, password}. The password is set
     * only when it is confirmed; backing out of the empty alias field returns two empty strings.
     */
    public static String[] showInputAliasPswDialog(char textAlias[], char textPsw[], StringBuffer alias,
            StringBuffer psw, char title[], PWPiFont apFont, MainCanvas apfather, int apminInput, int apmaxInput)
    {
        maxInput = apmaxInput;
        minInput = apminInput;
        // The multitap limit here is fixed at 10; apmaxInput only goes into maxInput.
        MainCanvas.keyboard.setMultitap(true, 10);
        if (MainCanvas.keyboard.text.length() > 0)
            MainCanvas.keyboard.text.delete(0, MainCanvas.keyboard.text.length());
        apfather.dialog = new PWDialog(5, 2, textAlias, textPsw, alias, psw, title, apFont, apfather, 4);
        apfather.dialog.run();
        MainCanvas.keyboard.setMultitap(false, 0);
        String aliasPswString[] = {
            apfather.dialog.alias, apfather.dialog.password
        };
        apfather.dialog = null;
        System.gc();
        return aliasPswString;
    }

    /**
     * One 50 ms tick. It first re-detects orientation and recomputes BORDER_Y so the 308-pixel
     * logical height is centred; for example, a 400-pixel-tall view gives (400 - 308) / 2 = 46.
     * After a size change it only reloads resources if needed and forces a repaint; otherwise it
     * handles input.
     */
    private void process()
    {
        if (MainCanvas.interrupt)
            return;
        MainCanvas.sizeChanged = MainCanvas.portraitMode(MainCanvas.mc.getWidth(), MainCanvas.mc.getHeight());
        MainCanvas.BORDER_Y = (MainCanvas.mc.getHeight() - 308) / 2;
        if (MainCanvas.BORDER_Y < 0)
            MainCanvas.BORDER_Y = 0;
        if (MainCanvas.sizeChanged)
        {
            // Without loaded language strings, loads language 0 and the font before repainting.
            if (MainCanvas.lang == null)
            {
                MainCanvas.mc.loadAndChangeLanguage(0);
                MainCanvas.font1 = new PWPiFont(PWScreenToolbox.get().getResource(R.drawable.fontm), 0);
            }
            if (MainCanvas.mc != null && !MainCanvas.interrupt)
                MainCanvas.mc.hideNotify();
            // The forced paint always releases the canvas in finally, and ignores any failure to
            // post it.
            Canvas c = null;
            try
            {
                c = MainCanvas.mSurfaceHolder.lockCanvas(null);
                MainCanvas.mc.forcePaint(c);
            } finally
            {
                try
                {
                    MainCanvas.mSurfaceHolder.unlockCanvasAndPost(c);
                }
                catch (Exception e)
                {
                }
            }
        } else
        {
            if (MainCanvas.interrupt && this != null)
                MainCanvas.mc.showNotify();
            processPointerEvents();
            // Touch regions are cleared and rebuilt every tick, so they always match the current
            // dialog type and scroll state.
            MainCanvas.clearAllEvents();
            switch (dialogType)
            {
            case 0: // '\0'
                // Types 0 and 1 register bottom-left and bottom-right soft-key regions as events 0
                // and 1. Types 2, 3 and 5 register only the right half as event 1. Types 6 and 7
                // register none here.
                MainCanvas.registerEvent(0, 308 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, MainCanvas.WIDTH_REGION_CLICK_SOFTKEY, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 0, 1, -1, -1, -1, -1, -1);
                MainCanvas.registerEvent(320 - MainCanvas.WIDTH_REGION_CLICK_SOFTKEY, 308 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, MainCanvas.WIDTH_REGION_CLICK_SOFTKEY, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
                break;

            case 1: // '\001'
                MainCanvas.registerEvent(0, 308 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, MainCanvas.WIDTH_REGION_CLICK_SOFTKEY, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 0, 1, -1, -1, -1, -1, -1);
                MainCanvas.registerEvent(320 - MainCanvas.WIDTH_REGION_CLICK_SOFTKEY, 308 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, MainCanvas.WIDTH_REGION_CLICK_SOFTKEY, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
                break;

            case 2: // '\002'
                MainCanvas.registerEvent(160, 308 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 160, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
                break;

            case 3: // '\003'
                MainCanvas.registerEvent(160, 308 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 160, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
                break;

            case 5: // '\005'
                MainCanvas.registerEvent(160, 308 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 160, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
                break;
            }
            // Arrow hit regions are 8 times the arrow size (80x40) and centred on each arrow, as
            // events 9 and 10. In the conversation layout they move 75 pixels right to follow the
            // arrows.
            if (scrollNeeded)
                if(visualType == 4){
                    MainCanvas.registerEvent(arrowX - arrowW * 4 + 75, upArrowY - arrowH * 4, arrowW * 8, arrowH * 8, 9, 1, -1, -1, -1, -1, 0);
                    MainCanvas.registerEvent(arrowX - arrowW * 4 + 75, downArrowY - arrowH * 4, arrowW * 8, arrowH * 8, 10, 1, -1, -1, -1, -1, 1);
                } else {
                    MainCanvas.registerEvent(arrowX - arrowW * 4, upArrowY - arrowH * 4, arrowW * 8, arrowH * 8, 9, 1, -1, -1, -1, -1, 0);
                    MainCanvas.registerEvent(arrowX - arrowW * 4, downArrowY - arrowH * 4, arrowW * 8, arrowH * 8, 10, 1, -1, -1, -1, -1, 1);
                }
            // 40x40 regions at the left and right edges around mid-height, as events 7 and 8, page
            // the slide show.
            if (MainCanvas.inGmg && Mid.gmgMode == 2 && Mid.gmgSlideCount > 0)
            {
                MainCanvas.registerEvent(0, 134, 40, 40, 7, 1, -1, -1, -1, -1, -1);
                MainCanvas.registerEvent(280, 134, 40, 40, 8, 1, -1, -1, -1, -1, -1);
            }
            // tutorial dialogs count ticks before a key may close them
            if(dialogType== TYPE_TUTORIAL){
               dialogShowTick++;
            }
            processKeys();
            // Applies a scroll direction left pending by input; the scroll methods reset it, so
            // this gives a single step.
            if (scrollNeeded)
            {
                if (scrollDir == 1)
                    scrollUp();
                else if (scrollDir == 2)
                    scrollDown();
            }
            // Input dialogs update the soft keys from the text length: 4 when empty, 8 below
            // maxChars, 9 otherwise. maxChars is 2 while inputAlias is true, which includes every
            // type 3 dialog, and 4 for the password. For example, an alias "ab" gives 9, which
            // makes key 0 able to confirm.
            switch (dialogType)
            {
            case 3: // '\003'
            case 5: // '\005'
                int maxChars = 4;
                if (inputAlias)
                    maxChars = 2;
                if (MainCanvas.keyboard.text.length() == 0)
                {
                    buttons = 4;
                } else if (MainCanvas.keyboard.text.length() < maxChars)
                    buttons = 8;
                else if (MainCanvas.keyboard.text.length() >= maxChars)
                    buttons = 9;
                break;
            }
        }
    }

    /**
     * Drains the pointer queue. A press (0) runs the collision test and the canvas's event 0; a
     * release (1) runs them only while cont is below 8, then clears scrolling and cont. Both then
     * dispatch any selected region and store and reset the pointer coordinates; other event codes
     * are consumed with no action.
     */
    public final void processPointerEvents()
    {
        if (MainCanvas.pointerEvents == null)
            return;
        while (MainCanvas.pointerEvents.hasMorePointerEvents)
        {
            MainCanvas.pointerEvents.nextEvent();
            switch (MainCanvas.pointerEvents.lastEvent)
            {
            case 0: // '\0'
                father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX, MainCanvas.pointerEvents.lastPointerEventY, false, (byte) 2);
                father.processEvent((byte) 0);
                // lastEvent is forced to 0 around processEvent and then set to -1, so the event is
                // not handled twice.
                MainCanvas.pointerEvents.lastEvent = 0;
                processEvent();
                MainCanvas.pointerEvents.lastEvent = -1;
                MainCanvas.pointerLastX = MainCanvas.pointerEvents.lastPointerEventX;
                MainCanvas.pointerLastY = MainCanvas.pointerEvents.lastPointerEventY;
                MainCanvas.pointerEvents.lastPointerEventX = -1;
                MainCanvas.pointerEvents.lastPointerEventY = -1;
                continue;

            case 1: // '\001'
                if (cont < 8)
                {
                    father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX, MainCanvas.pointerEvents.lastPointerEventY, false, (byte) 2);
                    father.processEvent((byte) 1);
                }
                MainCanvas.pointerEvents.lastEvent = 0;
                processEvent();
                MainCanvas.pointerEvents.lastEvent = -1;
                MainCanvas.pointerLastX = MainCanvas.pointerEvents.lastPointerEventX;
                MainCanvas.pointerLastY = MainCanvas.pointerEvents.lastPointerEventY;
                MainCanvas.pointerEvents.lastPointerEventX = -1;
                MainCanvas.pointerEvents.lastPointerEventY = -1;
                scrollDir = -1;
                cont = 0;
                continue;
            }
        }
    }

    /**
     * Slot 4 of selectedPointerReg holds the selected region's event type, -1 when none. It is
     * reset before dispatch so each selection fires only once, and the other slots are passed on
     * to father.processRegionEvent.
     */
    public final void processEvent()
    {
        if (MainCanvas.selectedPointerReg[4] != -1)
        {
            int evtype = MainCanvas.selectedPointerReg[4];
            MainCanvas.selectedPointerReg[4] = -1;
            father.processRegionEvent(MainCanvas.selectedPointerReg[0], MainCanvas.selectedPointerReg[1], evtype, (byte) 0, MainCanvas.selectedPointerReg[6], MainCanvas.selectedPointerReg[7], MainCanvas.selectedPointerReg[8], MainCanvas.selectedPointerReg[9], MainCanvas.selectedPointerReg[10]);
        }
    }

    /**
     * Drains queued keys. Each key first cancels any pending scroll, and the handling depends on
     * the key code and the dialog type. Afterwards lastEvent is set to -100 to mark the queue as
     * consumed.
     */
    public final void processKeys()
    {
        if (MainCanvas.keyboard == null)
            return;
        char key;
        while (MainCanvas.keyboard.hasMoreKeys)
        {
            scrollDir = -1;
            key = MainCanvas.keyboard.nextChar();
            switch (MainCanvas.keyboard.lastEvent)
            {
            case 0: // '\0'
                switch (key)
                {
                case 0: // '\0'
                    // In the normal layout, key 0 is ignored while buttons equals 4.
                    if ((visualType == 1) && key == 0 && buttons == 4)
                        continue;
                    switch (dialogType)
                    {
                    case 0: // '\0'
                    case 3: // '\003'
                    case 7: // '\007'
                        // For types 0, 3 and 7, key 0 closes with returnOption unchanged when bit
                        // 1 is set, and with 2 when bit 32 is set. For an input dialog, buttons 4
                        // or 8 have neither bit, so confirming does nothing until the text reaches
                        // 2 characters and buttons becomes 9.
                        if (key == 0)
                        {
                            if ((dialogType == 7) && (dialogShowTick < TurotialShowTime)) continue;
                            if ((buttons & 1) == 1)
                            {
                                running = false;
                                continue;
                            }
                            if ((buttons & 32) == 32)
                            {
                                running = false;
                                returnOption = 2;
                                continue;
                            }
                        }
                        if( (dialogType == 7) && (dialogShowTick < TurotialShowTime) ) continue;
                        if ((buttons & 1) == 1)
                            running = false;
                        if ((buttons & 0x10) == 16)
                            running = false;
                        break;

                    // Confirming the alias (bit 1 needs at least 2 characters) saves it, moves
                    // focus to the password and gives the keyboard a fresh buffer. Confirming the
                    // password (at least 4 characters) saves it and closes.
                    case 5: // '\005'
                        if ((buttons & 1) == 1 && inputAlias)
                        {
                            inputAlias = false;
                            alias = MainCanvas.keyboard.text.toString();
                            MainCanvas.keyboard.text = new StringBuffer();
                        } else
                        if ((buttons & 1) == 1 && !inputAlias)
                        {
                            password = MainCanvas.keyboard.text.toString();
                            running = false;
                        }
                        break;

                    // Confirm and sound dialogs close with returnOption 1 on key 0.
                    case 1: // '\001'
                        returnOption = 1;
                        running = false;
                        break;

                    case 6: // '\006'
                        returnOption = 1;
                        running = false;
                        break;
                    }
                    break;

                // Key 1: types 0 and 7 close with 1 if any of bits 4, 16, 128 or 256 is set; a
                // confirm dialog closes with 2; input dialogs delete a character or back out.
                case 1: // '\001'
                    switch (dialogType)
                    {
                    case 0: // '\0'
                    case 7: // '\007'
                        if ((dialogType == 7) && (dialogShowTick < TurotialShowTime)) break;
                        if (((buttons & 4) == 4) || ((buttons & 16) == 16) || ((buttons & 128) == 128) || ((buttons & 256) == 256))
                        {
                            running = false;
                            returnOption = 1;
                        }
                        break;

                    case 1: // '\001'
                        returnOption = 2;
                        running = false;
                        break;

                    case 3: // '\003'
                        deleteLastCharOrReturn(false);
                        break;

                    case 5: // '\005'
                        deleteLastCharOrReturn(true);
                        break;
                    }
                    break;

                // Slide show back one page; after changing the text and title, scrollNeeded is
                // cleared because init can only set it.
                case 3: // '\003'
                case 52: // '4'
                    if (MainCanvas.inGmg && MainCanvas.gmgPag > 0 && Mid.gmgMode == 2 && Mid.gmgSlideCount > 0)
                    {
                        MainCanvas.gmgPag--;

                        if (MainCanvas.gmgPag == Mid.gmgSlideCount) {
                            title = MainCanvas.lang[15].toCharArray();
                            if (!Mid.gmgtype) {
                                text = MainCanvas.replace(MainCanvas.lang[176], "$MGINFOURL", Mid.gmgurl).toCharArray();
                            } else {
                                text = (Mid.gmgAppState ? MainCanvas.lang[179] : MainCanvas.lang[177]).toCharArray();
                            }
                        } else {
                            text = Mid.gmgSlideDESC[MainCanvas.gmgPag][Mid.langId].toCharArray();
                            title = Mid.gmgSlideName[MainCanvas.gmgPag][Mid.langId].toCharArray();
                        }
                        scrollNeeded = false;
                        init(dialogType, visualType, text, text2, title, font, father, buttons);
                    }
                    switch(dialogType){
                        case 6:
                            // Lowers the volume by one 25 step; for example, 75 becomes 50.
                            // Reaching 0 stops all sounds.
                            if (soundVolume > 0)
                            {
                                soundVolume = ((soundVolume / 25) - 1) * 25;
                                if (soundVolume <= 0)
                                {
                                    PWSoundbox3.get().stopAll();
                                    PWSoundbox3.get();
                                    PWSoundbox3.volume = 0;
                                } else
                                {
                                    PWSoundbox3.get();
                                    PWSoundbox3.volume = soundVolume;
                                }
                            }
                            break;
                    }
                    break;

                case 4: // '\004'
                case 54: // '6'
                    // Slide show forward one page; the page after the last slide shows an info
                    // text chosen by gmgtype and gmgAppState.
                    if (MainCanvas.inGmg && MainCanvas.gmgPag < Mid.gmgSlideCount && Mid.gmgMode == 2 && Mid.gmgSlideCount > 0)
                    {
                        MainCanvas.gmgPag++;
                        if (MainCanvas.gmgPag == Mid.gmgSlideCount) {
                            title = MainCanvas.lang[15].toCharArray();
                            if (!Mid.gmgtype) {
                                text = MainCanvas.replace(MainCanvas.lang[176], "$MGINFOURL", Mid.gmgurl).toCharArray();
                            } else {
                                text = (Mid.gmgAppState ? MainCanvas.lang[179] : MainCanvas.lang[177]).toCharArray();
                            }
                        } else {
                            text = Mid.gmgSlideDESC[MainCanvas.gmgPag][Mid.langId].toCharArray();
                            title = Mid.gmgSlideName[MainCanvas.gmgPag][Mid.langId].toCharArray();
                        }
                        scrollNeeded = false;
                        init(dialogType, visualType, text, text2, title, font, father, buttons);
                    }
                    switch(dialogType){
                        case 6:
                             // Raises the volume by one 25 step, up to 100. Coming up from 0 also
                             // enables sound and records when it restarted.
                             if(soundVolume <100) {
                                 if(soundVolume == 0) {
                                     Mid.enableSound = true;
                                     soundVolume = ((soundVolume/25) + 1)*25;
                                     PWSoundbox3.get();
                                     PWSoundbox3.volume = soundVolume;
                                     MainCanvas.timeInitSound = System.currentTimeMillis();
                                 }else{
                                    soundVolume = ((soundVolume/25) + 1)*25;
                                    PWSoundbox3.get();
                                    PWSoundbox3.volume = soundVolume;
                                 }
                                }
                            break;
                    }
                    break;

                case 5: // '\005'
                case 50: // '2'
                    switch (dialogType)
                    {

                    // In the alias/password dialog this returns focus to the alias field; the
                    // password buffer keeps its text.
                    case 5: // '\005'
                        if (!inputAlias)
                            inputAlias = true;
                        break;

                    default:
                        if (scrollNeeded)
                        {
                            scrollDir = 1;
                            scrollUp();
                        }
                        break;
                    }
                    break;

                case 6: // '\006'
                case 56: // '8'
                    switch(dialogType)
                    {
                    // In the alias/password dialog this acts like confirming the alias field;
                    // other dialogs scroll down one step.
                    case 5:
                        if ((buttons & 1) == 1 && inputAlias)
                        {
                            inputAlias = false;
                            alias = MainCanvas.keyboard.text.toString();
                            MainCanvas.keyboard.text = new StringBuffer();
                        }
                        break;
                    default:
                        if (scrollNeeded)
                        {
                            scrollDir = 2;
                            scrollDown();
                        }
                        break;
                    }
                    break;

                // Key 9 deletes a character in input dialogs, like key 1.
                case 9: // '\t'
                    switch (dialogType)
                    {
                    case 3: // '\003'
                        deleteLastCharOrReturn(false);
                        break;
                    case 5: // '\005'
                        deleteLastCharOrReturn(true);
                        break;
                    }
                    break;
                }
                break;

            // A key release cancels any scrolling.
            case 1: // '\001'
                scrollDir = -1;
                break;
            }
        }
        MainCanvas.keyboard.lastEvent = -100;
    }

    /**
     * Removes the last character when there is one. On an empty field, an alias/password dialog
     * closes from the alias field or steps back from the password field; other dialogs close.
     * returnOption stays 0.
     */
    private void deleteLastCharOrReturn(boolean hasAlias)
    {
        if (MainCanvas.keyboard.text.length() > 0)
            MainCanvas.keyboard.text.deleteCharAt(MainCanvas.keyboard.text.length() - 1);
        else if (hasAlias)
        {
            if (inputAlias)
                running = false;
            else
                inputAlias = true;
        } else
            running = false;
    }

    /**
     * Moves 12 pixels down, clamping at (lines - visible) * pitch + 2 and marking the end.
     * Example: 25 lines, 20 visible and pitch 12 give a limit of 62, so an offset of 60 becomes 62
     * instead of 72.
     */
    public void scrollDown()
    {
        bScrollBegin = false;
        iScroll += 12;
        scrollDir = -1;
        if (iScroll >= (lines.length - numVisibleLines) * (font.getFontHeight() + font.getLineSpacing()) + 2 && lines.length + 3 >= numVisibleLines)
        {
            iScroll = (lines.length - numVisibleLines) * (font.getFontHeight() + font.getLineSpacing()) + 2;
            bScrollEnd = true;
        }
    }

    /**
     * Moves 12 pixels up, clamping at 0 and marking the beginning.
     */
    public void scrollUp()
    {
        bScrollEnd = false;
        iScroll -= 12;
        scrollDir = -1;
        if (iScroll < 0)
        {
            iScroll = 0;
            bScrollBegin = true;
        }
    }

    /**
     * The modal loop: it clears old key events, resets the frame timer, then loops until running
     * or MainCanvas.running is false. It catches up with fixed 50 ms ticks of process(), repaints
     * only after at least one tick, and finally releases the player's keys and clears key events
     * so the keys that closed the dialog don't reach the game.
     */
    private void run()
    {
        Log.d("Halvard", "Start in pw run");
        MainCanvas.keyboard.removeAlEvents();
        MainCanvas.lastTime = System.currentTimeMillis();
        MainCanvas.timeAccum = 0;
        running = true;
        Canvas c = null;
        do {
            if (!running || !MainCanvas.running) {
                break;
            }
        // Ticks and painting happen only while not interrupted and while the surface exists.
        if (!MainCanvas.interrupt && !MainCanvas.surfacedestroyed){
                MainCanvas.paint = false;
                MainCanvas.timeAccum += father.getTime();
                // Fixed timestep: if getTime adds 120 ms, two ticks run and 20 ms carry over to
                // the next pass.
                while (MainCanvas.timeAccum > 50 && running)
                {
                    MainCanvas.paint = true;
                    // process() runs under the surface holder's lock, so it never overlaps other
                    // code that synchronizes on the holder.
                    synchronized(MainCanvas.mSurfaceHolder){
                    process();
                    }
                    MainCanvas.timeAccum -= 50; // fixed timestep
                }

            if ((running) && (MainCanvas.paint) && !MainCanvas.surfacedestroyed) {
                c = null;
                try {
                    c = MainCanvas.mSurfaceHolder.lockCanvas(new Rect(0, 0, 0, 0));
                    synchronized (MainCanvas.mSurfaceHolder) {
                    }
                } catch (Exception ex) {
                } finally {
                    try {
                        MainCanvas.mSurfaceHolder.unlockCanvasAndPost(c);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                c = null;
                try {
                    // The full frame is drawn by the canvas's forcePaint under the holder lock;
                    // the canvas is posted only if it was obtained.
                    c = MainCanvas.mSurfaceHolder.lockCanvas(null);
                    synchronized (MainCanvas.mSurfaceHolder) {
                        if (dialogshn) {
                            if (visualType == VISUALTYPE_CONVERSATION) {
                                if (MainCanvas.mGameEngine.trailerControl != null) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    dialogshn = false;
                                    if (c != null)
                                        MainCanvas.mGameEngine.DrawNormalGame(c);
                                }
                            } else
                                dialogshn = false;
                        }
                        if (c != null)
                            MainCanvas.mc.forcePaint(c);
                    }
                } catch (Exception ex) {
                } finally {
                    try {
                        if (c != null)
                            MainCanvas.mSurfaceHolder.unlockCanvasAndPost(c);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

                try {
                    // A short sleep between passes keeps the loop from spinning while waiting for
                    // the next 50 ms.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

        }

        } while (true);

        // Releases every held player key, so a key held while the dialog closes doesn't stay
        // pressed in the game.
        if (MainCanvas.mGameEngine != null && MainCanvas.mGameEngine.mPlayer != null)
            MainCanvas.mGameEngine.mPlayer.KeyReleasedAll();
        MainCanvas.keyboard.removeAlEvents();
    }

}
