package com.sollanex.dh.legend.dragonguardian.legend;

import android.graphics.Canvas;
import android.util.Log;

import com.sollanex.dh.legend.j2me.graphics.PWPiFont;
import com.sollanex.dh.legend.j2me.util.Graphics;

/**
 * This class is used to create dialogs
 */

public class PWDialog {

	/**
	 * Return options
	 */
	public static final int ANYOPTION = 0;
	public static final int YESOPTION = 1;
	public static final int NOOPTION = 2;

	public static final int TYPE_MESSAGE_DIALOG = 0;
	public static final int TYPE_CONFIRM_DIALOG = 1;
	public static final int TYPE_PROCCESS_DIALOG = 2;
	public static final int TYPE_INPUT_DIALOG = 3;
	public static final int TYPE_HIGHSCORES_DIALOG = 4;
	public static final int TYPE_EXIT_DIALOG = 5;

	public int returnOption = 0;

	public int dialogType = 0;
	public int visualType = 0;
	public char[] text = new char[0];
	public char[] title = new char[0];

	private boolean running;

	public static final int VISUALTYPE_BLACKSCREEN = 0;
	public static final int VISUALTYPE_NORMAL = 1;
	public static final int VISUALTYPE_INPUT = 2;

	public static int minInput;
	public static int maxInput;

	public int dialogX = 0;
	public int dialogY = 0;
	public int dialogW = 0;
	public int dialogH = 0;

	public static final int DIALOG_PADDING = 10;
	public static final int ARROW_HEIGHT = 5;

	public int arrowX = 0;
	public int upArrowY = 0;
	public int downArrowY = 0;
	public int arrowW = 0;
	public int arrowH = 0;
	public static final int ARROW_COLOR = 0xFFFFFF00;

	public int textAreaX = 0;
	public int textAreaY = 0;
	public int textAreaW = 0;
	public int textAreaH = 0;

	public int buttons;

	public static final int SCROLL_NOSCROLL = -1;
	public static final int SCROLL_UP = 1;
	public static final int SCROLL_DOWN = 2;

	public static final int INPUT_AREA_X = 4;
	public static final int INPUT_AREA_W = 312;
	public static final int INPUT_AREA_H = 16;
	public static final int INPUT_AREA_DISTANCE = 8;

	public int inputY = 0;

	public boolean scrollNeeded = false;
	public static int scrollDir = SCROLL_NOSCROLL;

	public static final int SCROLL_Y_INCREMENT = 2;

	public int iScroll = 0;
	public int numVisibleLines = 0;

	public PWPiFont font;

	public short[][] lines;

	public boolean isScrollDownOver = false;
	public boolean isScrollUpBegin = true;
	public MainCanvas father;

	public PWDialog(int type, int vtype, char[] text, char[] title,
			PWPiFont font, MainCanvas father, int buttons) {

		this.dialogType = type;
		this.visualType = vtype;
		this.text = text;
		this.title = title;
		this.buttons = buttons;

		this.font = font;
		this.father = father;
		this.isScrollDownOver = false;
		this.isScrollUpBegin = true;
		switch (vtype) {
		case VISUALTYPE_BLACKSCREEN:
			dialogX = 0;
			dialogY = 0;

			break;
		case VISUALTYPE_NORMAL:
		case VISUALTYPE_INPUT:
			dialogX = 0;
			dialogY = 150;
			break;
		}

		dialogW = 320 - (dialogX * 2);
		dialogH = 480 - dialogY - 20;

		arrowX = dialogX + (dialogW >> 1);
		upArrowY = dialogY + DIALOG_PADDING;
		downArrowY = dialogY + dialogH - DIALOG_PADDING;
		arrowH = ARROW_HEIGHT;
		arrowW = arrowH * 2;

		textAreaX = dialogX + DIALOG_PADDING;
		textAreaY = upArrowY + arrowH + DIALOG_PADDING;
		textAreaW = dialogW - (DIALOG_PADDING * 2);
		textAreaH = dialogH - 2 * DIALOG_PADDING - (arrowH * 2)
				- (DIALOG_PADDING * 2);

		lines = font.getLineData(text, textAreaW);

		int textH = lines.length * (font.fontHeight + font.lineSpacing)
				- font.lineSpacing;

		scrollDir = SCROLL_NOSCROLL;

		if (textH > textAreaH) {
			scrollNeeded = true;
		}

		numVisibleLines = textAreaH / (font.fontHeight + font.lineSpacing);

		switch (vtype) {
		case VISUALTYPE_INPUT:
			textAreaY += ((textAreaH - textH - INPUT_AREA_H - INPUT_AREA_DISTANCE) >> 1);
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

		gg.setClip(0, 0, 320, 480);

		if (visualType == VISUALTYPE_BLACKSCREEN) {
			gg.setColor(0xFF000000);
			gg.fillRect(0, 0, 320, 480);
		} else {
			MainCanvas.drawMenuBackground(g);
		}

		if (title != null && !title.equals("")) {
			font.drawString(g, title, 0, 0, 320,
					150, 3);
		}

		gg.setClip(textAreaX, textAreaY, textAreaW, textAreaH);

		switch (dialogType) {
		case TYPE_MESSAGE_DIALOG:
		case TYPE_CONFIRM_DIALOG:
		case TYPE_EXIT_DIALOG:
		case TYPE_PROCCESS_DIALOG: {
			if (scrollNeeded) {

				font.drawFastString(
						g,
						text,
						lines,
						textAreaX,
						textAreaY
								+ font.fontHeight
								- iScroll
								% (font.fontHeight + font.lineSpacing),
						textAreaW,
						1,
						iScroll / (font.fontHeight + font.lineSpacing),
						numVisibleLines + 1);
			} else {

				font.drawString(g, text, textAreaX, textAreaY
						+ font.fontHeight / 2, textAreaW, textAreaH,
						3);
			}
			break;
		}
		case TYPE_INPUT_DIALOG: {
			font.drawString(g, text, textAreaX, textAreaY, textAreaW, textAreaH,
					17);

			break;
		}

		}

		gg.setClip(0, 0, 320, 480);

		switch (dialogType) {
		case TYPE_INPUT_DIALOG:
			gg.drawRect(INPUT_AREA_X, inputY, INPUT_AREA_W - 1,
					INPUT_AREA_H - 1);
			font.drawString(g, MainCanvas.keyboard.text.toString(),
					INPUT_AREA_X, inputY, INPUT_AREA_W, INPUT_AREA_H, 3);
			break;
		}

		if (scrollNeeded) {
			gg.setColor(ARROW_COLOR);
			int basex;
			for (int i = 0; i < arrowH; i++) {
				int width = arrowW - 2 * (i);
				basex = (320 - width) >> 1;

				if (!isScrollUpBegin) {
					gg.drawLine(basex, upArrowY + (arrowH - i) - 1, width - 1
							+ basex, upArrowY + (arrowH - i) - 1);
				}

				if (!isScrollDownOver) {
					gg.drawLine(basex, downArrowY - (arrowH - i), width - 1
							+ basex, downArrowY - (arrowH - i));
				}

			}
		}

		if (dialogType != TYPE_PROCCESS_DIALOG) {
			MainCanvas.drawButtons(g, buttons);
		}

	}

	public void drawHighScores(Canvas g) {

	}

	public static int showDialog(int dialogType, int visualType,
			char[] message, char[] title, PWPiFont font, MainCanvas father,
			int typebuttons) {
		Log.i("GLog", "Show Dialogsss  11111111111111111111");
		father.dialog = new PWDialog(dialogType, visualType, message, title,
				font, father, typebuttons);
		Log.i("GLog", "Show Dialogssssss  222222222222");
		father.dialog.run();
		Log.i("GLog", "Show Dialogss  3333333333333333");
		int returnOption = father.dialog.returnOption;
		Log.i("GLog", "Show Dialog  44444444444444444");
		father.dialog = null;
		System.gc();
		return returnOption;
	}

	public static String showInputDialog(char[] message, char[] title,
			PWPiFont font, MainCanvas father, int min, int max) {
		maxInput = max;
		minInput = min;
		MainCanvas.keyboard.setMultitap(true, max);
		if (MainCanvas.keyboard.text.length() > 0) {
			MainCanvas.keyboard.text.delete(0, MainCanvas.keyboard.text.length());
		}
		father.dialog = new PWDialog(TYPE_INPUT_DIALOG, VISUALTYPE_INPUT,
				message, title, font, father,
				4);
		father.dialog.run();
		MainCanvas.keyboard.setMultitap(false, 0);
		father.dialog = null;
		System.gc();
		return MainCanvas.keyboard.text.toString();
	}

	public static void showProccessDialog(char[] message, char[] title,
			PWPiFont font, Thread event, MainCanvas father) throws Exception {

		father.dialog = new PWDialog(TYPE_PROCCESS_DIALOG, VISUALTYPE_NORMAL,
				message, title, font, father, -1);
		MainCanvas.lastTime = System.currentTimeMillis();

		event.join();
		father.dialog = null;
		System.gc();
	}

	private void process() {

		if (scrollNeeded) {
			if (scrollDir == SCROLL_UP) {
				scrollUp();
			} else if (scrollDir == SCROLL_DOWN) {
				scrollDown();
			}
		}

		switch (dialogType) {
		case TYPE_INPUT_DIALOG:
			// button set depends on how much has been typed
			if (MainCanvas.keyboard.text.length() == 0) {
				buttons = 4;
			} else if (MainCanvas.keyboard.text.length() < 3) {
				buttons = 8;
			} else if (MainCanvas.keyboard.text.length() >= 3) {
				buttons = 9;
			}

			break;
		}
	}

	public final void processKeys() {
		if (MainCanvas.keyboard == null) {
			return;
		}

		while (MainCanvas.keyboard.hasMoreKeys) {
			scrollDir = SCROLL_NOSCROLL;
			char nextChar = MainCanvas.keyboard.nextChar();
			switch (MainCanvas.keyboard.lastEvent) {
			case 0: {
				switch (nextChar) {
				case '2':
				case '\u0005':
					if (scrollNeeded) {
						scrollDir = SCROLL_UP;
						scrollUp();
					}
					break;
				case '8':
				case '\u0006':
					if (scrollNeeded) {
						scrollDir = SCROLL_DOWN;
						scrollDown();
					}
					break;
				case '\0':
					switch (dialogType) {
					case TYPE_CONFIRM_DIALOG:
					case TYPE_EXIT_DIALOG:
						returnOption = YESOPTION;
						running = false;
						break;

					case TYPE_MESSAGE_DIALOG:
						if ((buttons & 1) == 1) {
							running = false;
						}
						break;

					case TYPE_INPUT_DIALOG:
						if ((buttons & 1) == 1) {
							running = false;
						}
						break;
					}

					break;

				case '\u0001':
					switch (dialogType) {
					case TYPE_CONFIRM_DIALOG:
					case TYPE_EXIT_DIALOG:
						returnOption = NOOPTION;
						running = false;
						break;

					case TYPE_MESSAGE_DIALOG:
						if ((buttons & 4) == 4) {
							running = false;
						}
						break;

					case TYPE_INPUT_DIALOG:

						deleteLastCharOrReturn();

						break;
					}
					break;
				}
			}
				break;
			case 1: {
				scrollDir = SCROLL_NOSCROLL;
			}
				break;
			}
		}
		MainCanvas.keyboard.lastEvent = -100;

	}

	private void deleteLastCharOrReturn() {
		if (MainCanvas.keyboard.text == null
				|| MainCanvas.keyboard.text.length() <= 0) {
			running = false;
		} else {
			MainCanvas.keyboard.text
					.deleteCharAt(MainCanvas.keyboard.text.length() - 1);
		}

	}

	public void scrollDown() {

		iScroll += SCROLL_Y_INCREMENT;
		isScrollDownOver = false;
		isScrollUpBegin = false;
		if (iScroll >= (lines.length - numVisibleLines)
				* (font.fontHeight + font.lineSpacing)) {
			iScroll = (lines.length - numVisibleLines)
					* (font.fontHeight + font.lineSpacing);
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
