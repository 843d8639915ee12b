package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import android.graphics.Canvas;
import android.util.Log;

import com.sollanex.dh.mimmi.j2me.graphics.PWPiFont;
import com.sollanex.dh.mimmi.j2me.util.Graphics;

public class PWDialog {

	public final static int TYPE_MESSAGE_DIALOG = 0;
	public final static int TYPE_CONFIRM_DIALOG = 1;
	public final static int TYPE_PROCCESS_DIALOG = 2;
	public final static int TYPE_INPUT_DIALOG = 3;
	public final static int TYPE_HIGHSCORES_DIALOG = 4;
	public final static int TYPE_EXIT_DIALOG = 5;

	public final static int YESOPTION = 1;
	public final static int NOOPTION = 2;
	public final static int ANYOPTION = 0;

	public final static int VISUALTYPE_BLACKSCREEN = 0;
	public final static int VISUALTYPE_NORMAL = 1;
	public final static int VISUALTYPE_INPUT = 2;
	public int dialogType = TYPE_MESSAGE_DIALOG;
	public int visualType = VISUALTYPE_BLACKSCREEN;
	public char[] text = new char[0];
	public char[] title = new char[0];
	public int buttons;
	public PWPiFont font;
	public MainCanvas father;
	// visual properties
	public final static int DIALOG_PADDING = 10;
	public int dialogX = 0;
	public int dialogY = 0;
	public int dialogW = 0;
	public int dialogH = 0;
	public int arrowX = 0;
	public int upArrowY = 0;
	public int downArrowY = 0;
	public int arrowW = 0;
	public int arrowH = 0;
	public int textAreaX = 0;
	public int textAreaY = 0;
	public int textAreaW = 0;
	public int textAreaH = 0;
	public int inputY = 0;
	public short[][] lines;
	public boolean scrollNeeded = false;
	public int iScroll = 0;
	public static final int SCROLL_Y_INCREMENT = 2;
	public int numVisibleLines = 0;

	public boolean isScrollDownOver = false;
	public boolean isScrollUpBegin = true;
	public static final int SCROLL_NOSCROLL = -1;
	public static final int SCROLL_UP = 1;
	public static final int SCROLL_DOWN = 2;
	private boolean running;
	public static int scrollDir = SCROLL_NOSCROLL;
	public static final int ARROW_COLOR = 0xFFFFFF00;
	public static final int ARROW_HEIGHT = 5;
	public static final int INPUT_AREA_X = 4;
	public static final int INPUT_AREA_W = 232;
	public static final int INPUT_AREA_H = 16;

	public static final int INPUT_AREA_DISTANCE = 8;
	public int returnOption = 0;
	public static int minInput;
	public static int maxInput;

	public PWDialog(int type, int typev, char[] text, char[] title, PWPiFont font, MainCanvas father, int typebuttons) {
		this.dialogType = type;
		this.visualType = typev;
		this.text = text;
		this.title = title;
		this.buttons = typebuttons;
		this.font = font;
		this.father = father;
		isScrollDownOver = false;
		isScrollUpBegin = true;
		switch (this.visualType) {
		case VISUALTYPE_BLACKSCREEN:
			dialogX = 0;
			dialogY = 0;
			break;
		case VISUALTYPE_NORMAL:
		case VISUALTYPE_INPUT:
			dialogX = 0;
			dialogY = 100;
			break;
		}

		// calculate recomended visual properties
		dialogW = 240 - dialogX * 2;
		dialogH = 320 - dialogY - 20;

		arrowX = dialogX + (dialogW >> 1);
		upArrowY = dialogY + 10;
		downArrowY = dialogY + dialogH - 10;
		arrowH = 5;
		arrowW = arrowH * 2;

		textAreaX = dialogX + DIALOG_PADDING;
		textAreaY = upArrowY + arrowH + DIALOG_PADDING;
		textAreaW = dialogW - 2 * DIALOG_PADDING;
		textAreaH = dialogH - 2 * DIALOG_PADDING - arrowH * 2 - 2 * DIALOG_PADDING;
		lines = font.getLineData(text, textAreaW);

		int textH = lines.length * (font.fontHeight + font.lineSpacing) - font.lineSpacing;
		scrollDir = SCROLL_NOSCROLL;
		if (textH > textAreaH) {
			scrollNeeded = true;
		}

		numVisibleLines = textAreaH / (font.fontHeight + font.lineSpacing);

		switch (this.visualType) {
		case VISUALTYPE_INPUT:
			textAreaY += (textAreaH - textH - INPUT_AREA_H - INPUT_AREA_DISTANCE) >> 1;
			inputY = textAreaY + textH + INPUT_AREA_DISTANCE;
			break;
		}

	}

	public void resetScrollDir() {
		scrollDir = SCROLL_NOSCROLL;
	}

	public void paint(Canvas g) {
		Graphics gg = new Graphics(g);
		font.selectColor(1);

		gg.setClip(0, 0, 240, 320);
		// draw dialog base
		switch (visualType) {
		case VISUALTYPE_BLACKSCREEN:
			gg.setColor(0xFF000000);
			gg.fillRect(0, 0, 240, 320);
			break;
		default:
			MainCanvas.drawMenuBackground(g);
			break;
		}

		// draw dialog title
		if (title != null && !title.equals(""))
			font.drawString(g, title, 0, 0, 240, 100, 3);

		// text zones
		gg.setClip(textAreaX, textAreaY, textAreaW, textAreaH);
		switch (dialogType) {
		case TYPE_MESSAGE_DIALOG:
		case TYPE_CONFIRM_DIALOG:
		case TYPE_PROCCESS_DIALOG:
		case TYPE_EXIT_DIALOG:
			if (scrollNeeded) {
				font.drawFastString(g, text, lines, textAreaX, textAreaY + font.fontHeight - (iScroll % (font.fontHeight + font.lineSpacing)), textAreaW, 1, iScroll / (font.fontHeight + font.lineSpacing),
						numVisibleLines + 1);
			} else {

				font.drawString(g, text, textAreaX, textAreaY + (font.fontHeight / 2), textAreaW, textAreaH, 3);
			}
			break;
		case TYPE_INPUT_DIALOG:
			font.drawString(g, text, textAreaX, textAreaY, textAreaW, textAreaH, 17);
			break;
		}
		gg.setClip(0, 0, 240, 320);
		// input dialog
		switch (dialogType) {
		case TYPE_INPUT_DIALOG:
			gg.drawRect(INPUT_AREA_X, inputY, INPUT_AREA_W - 1, INPUT_AREA_H - 1);
			font.drawString(g, MainCanvas.keyboard.text.toString(), INPUT_AREA_X, inputY, INPUT_AREA_W, INPUT_AREA_H, 3);
			break;
		}
		// arrows
		if (scrollNeeded) {
			gg.setColor(ARROW_COLOR);
			for (int i = 0; i < arrowH; i++) {
				int width = arrowW - i * 2;
				int basex = ((240 - width) >> 1);
				if (!isScrollUpBegin) {
					gg.drawLine(basex, upArrowY + arrowH - i - 1, basex + width - 1, upArrowY + arrowH - i - 1);
				}
				if (!isScrollDownOver) {
					gg.drawLine(basex, downArrowY - arrowH + i, basex + width - 1, downArrowY - arrowH + i);
				}
			}
		}
		// soft buttons
		if (dialogType != TYPE_PROCCESS_DIALOG)
			MainCanvas.drawButtons(g, buttons);

	}

	public void drawHighScores(Canvas g) {
	}

	public static int showDialog(int type, int typev, char[] text, char[] title, PWPiFont font, MainCanvas father, int typebuttons) {

		Log.i("GLog", "Show Dialogsss  11111111111111111111");
		father.dialog = new PWDialog(type, typev, text, title, font, father, typebuttons);
		Log.i("GLog", "Show Dialogssssss  222222222222");

		father.dialog.run();
		Log.i("GLog", "Show Dialogss  3333333333333333");
		int retval = father.dialog.returnOption;
		Log.i("GLog", "Show Dialog  44444444444444444");
		father.dialog = null;
		System.gc();
		return retval;
	}

	public static String showInputDialog(char[] text, char[] title, PWPiFont font, MainCanvas father, int min, int max) {
		maxInput = max;
		minInput = min;
		MainCanvas.keyboard.setMultitap(true, maxInput);
		if(MainCanvas.keyboard.text.length() > 0)
			MainCanvas.keyboard.text.delete(0, MainCanvas.keyboard.text.length());
		father.dialog = new PWDialog(TYPE_INPUT_DIALOG, VISUALTYPE_INPUT, text, title, font, father, 4);
		father.dialog.run();
		MainCanvas.keyboard.setMultitap(false, 0);
		father.dialog = null;
		System.gc();
		return MainCanvas.keyboard.text.toString();
	}

	public static void showProccessDialog(char[] text, char[] title, PWPiFont font, Thread worker, MainCanvas father) throws Exception {
		father.dialog = new PWDialog(TYPE_PROCCESS_DIALOG, VISUALTYPE_NORMAL, text, title, font, father, -1);
		MainCanvas.lastTime = System.currentTimeMillis();
		worker.join();
		father.dialog = null;
		System.gc();
	}

	private void process() {
		if (scrollNeeded) {
			if (scrollDir == SCROLL_UP)
				scrollUp();
			else if (scrollDir == SCROLL_DOWN)
				scrollDown();

		}
		switch (dialogType) {
		case TYPE_INPUT_DIALOG:
			// soft buttons shown depend on how much text has been entered
			if (MainCanvas.keyboard.text.length() == 0)
				buttons = 4;
			else if (MainCanvas.keyboard.text.length() >= 1 && MainCanvas.keyboard.text.length() < 3)
				buttons = 8;
			else if(MainCanvas.keyboard.text.length() >= 3)	
				buttons = 9;
			break;
		}
	}

	public final void processKeys() {
		if (MainCanvas.keyboard != null) {
			while (MainCanvas.keyboard.hasMoreKeys) {

				scrollDir = SCROLL_NOSCROLL;
				char ch = MainCanvas.keyboard.nextChar();
				// key pressed
				if (MainCanvas.keyboard.lastEvent == 0) {
					switch (ch) {
					// scroll up
					case '\u0005':
					case '2':
						if (scrollNeeded) {
							scrollDir = SCROLL_UP;
							scrollUp();
						}
						break;
					// scroll down
					case '\u0006':
					case '8':
						if (scrollNeeded) {
							scrollDir = SCROLL_DOWN;
							scrollDown();
						}
						break;
					case '\0':
						switch (dialogType) {
						case TYPE_MESSAGE_DIALOG:
							if ((buttons & 1) == 1)
								running = false;
							break;
						case TYPE_EXIT_DIALOG:
						case TYPE_CONFIRM_DIALOG:
							returnOption = YESOPTION;
							running = false;
							break;
						case TYPE_INPUT_DIALOG:
							if ((buttons & 1) == 1)
								running = false;
							break;
						}
						break;
					case '\u0001':
						switch (dialogType) {
						case TYPE_MESSAGE_DIALOG:
							if ((buttons & 4) == 4)
								running = false;
							break;
						case TYPE_EXIT_DIALOG:
						case TYPE_CONFIRM_DIALOG:
							returnOption = NOOPTION;
							running = false;
							break;
						case TYPE_INPUT_DIALOG:
							deleteLastCharOrReturn();
							break;
						}
						break;
					}

				}
				// key released
				if (MainCanvas.keyboard.lastEvent == 1) {
					scrollDir = SCROLL_NOSCROLL;
				}
			}
			MainCanvas.keyboard.lastEvent = -100;
		}
	}

	private void deleteLastCharOrReturn() {
		if (MainCanvas.keyboard.text != null && MainCanvas.keyboard.text.length() > 0)
			MainCanvas.keyboard.text.deleteCharAt(MainCanvas.keyboard.text.length() - 1);
		else
			running = false;
	}

	public void scrollDown() {
		iScroll += SCROLL_Y_INCREMENT;
		isScrollDownOver = false;
		isScrollUpBegin = false;
		if (iScroll >= (lines.length - numVisibleLines) * (font.fontHeight + font.lineSpacing)) {
			iScroll = (lines.length - numVisibleLines) * (font.fontHeight + font.lineSpacing);
			isScrollDownOver = true;
		}
	}

	public void scrollUp() {
		isScrollDownOver = false;
		isScrollUpBegin = false;
		iScroll -= SCROLL_Y_INCREMENT;

		if (iScroll < 0) {
			isScrollUpBegin = true;
			iScroll = 0;
		}
	}

	private void run() {
		Log.i("GLog", "PWDialog Run 00000000000000000");
		MainCanvas.keyboard.removeAlEvents();
		MainCanvas.lastTime = System.currentTimeMillis();
		MainCanvas.timeAccum = 0;
		running = true;

		while (running && MainCanvas.running) {
			Log.i("GLog", "PWDialog Run 1111111111111111");
			MainCanvas.paint = false;

			MainCanvas.timeAccum += MainCanvas.getTime();
			while (MainCanvas.timeAccum > 50 && running) {
				MainCanvas.paint = true;
				process();
				MainCanvas.timeAccum -= 50;

			}
			
			Log.i("GLog", "PWDialog Run 22222222222222222");
			if (MainCanvas.paint) {
				father.postInvalidate();
				MainCanvas.lastTime = System.currentTimeMillis();
			}
			Log.i("GLog", "PWDialog Run 3333333333333333333");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				 e.printStackTrace();
			}
			Log.i("GLog", "PWDialog Run 4444444444444444444444");
			processKeys();
			Log.i("GLog", "PWDialog Run 55555555555555555");
			
		}
		MainCanvas.keyboard.removeAlEvents();
	}
}
