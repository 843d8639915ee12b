package com.sollanex.dk.single.z.playw.template;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.sollanex.dk.single.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.dk.single.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.dk.single.z.playw.j2me.util.PWSoundbox3;
import com.evsatix.dragonsdemons.R;

public class PWDialog {
	public static final int HEAD_LEFT = 0;
	public static final int HEAD_RIGHT = 1;

	public static final int TYPE_MESSAGE_DIALOG = 0;
	public static final int TYPE_CONFIRM_DIALOG = 1;
	public static final int TYPE_PROCCESS_DIALOG = 2;
	public static final int TYPE_INPUT_DIALOG = 3;
	public static final int TYPE_HIGHSCORES_DIALOG = 4;
	public static final int TYPE_ALIAS_PSW_DIALOG = 5;
	public static final int TYPE_SOUND = 6;
	public static final int TYPE_TUTORIAL = 7;

	public int returnOption = 0;
	public static final int ANYOPTION = 0;
	public static final int YESOPTION = 1;
	public static final int NOOPTION = 2;

	public static final int VISUALTYPE_BLACKSCREEN = 0;
	public static final int VISUALTYPE_NORMAL = 1;
	public static final int VISUALTYPE_INPUT = 2;
	public static final int VISUALTYPE_DIALOG = 3;
	public static final int VISUALTYPE_CONVERSATION = 4;
	public static final int VISUALTYPE_TUTORIAL = 5;

	public static int headId = -1, headPosition = -1;

	public final int TurotialShowTime = 50;

	public int dialogType = TYPE_MESSAGE_DIALOG;
	public int visualType = VISUALTYPE_BLACKSCREEN;

	public char[] text = new char[0];
	public char[] text2 = new char[0];

	public StringBuffer inputText = new StringBuffer();
	public StringBuffer inputText2 = new StringBuffer();

	public static int maxInput;
	public static int minInput;

	public PWPiFont font;

	public char[] title = new char[0];

	public static final int DIALOG_OFFSET_Y = 24;
	public static final int DIALOG_PADDING = 2;
	public static final int DIALOG_FRAME_H = 2;
	public static final int ARROW_HEIGHT = 5;
	public static final int ARROW_COLOR = -1118550;
	public static final int INPUT_AREA_W = 232;
	public static final int INPUT_AREA_X = 4;

	public static final int INPUT_AREA_H = 16;
	public static final int INPUT_AREA_DISTANCE = 8;

	public int dialogX = 0, dialogY = 0, dialogW = 0, dialogH = 0, arrowX = 0, upArrowY = 0, downArrowY = 0, arrowW = 0, arrowH = 0;

	public int textAreaX = 0, textAreaY = 0, textAreaW = 0, textAreaH = 0, inputY = 0;

	// Scrolling
	public int scrollDir = -1;
	public static final int SCROLL_NOSCROLL = -1;
	public static final int SCROLL_UP = 1;
	public static final int SCROLL_DOWN = 2;
	public boolean scrollNeeded = false;
	public static final int SCROLL_Y_INCREMENT = 12;
	public int iScroll = 0;
	public boolean bScrollEnd = false, bScrollBegin = true;
	public int numVisibleLines = 0;
	public int buttons;
	public int dialogShowTick;
	private boolean running;
	// Format
	private int alignment;
	public short[][] lines;
	public PWDialog(int dialogType, int visualType, char[] text, char[] title, PWPiFont font, MainCanvas father, int buttons) {
		init(dialogType, visualType, text, new char[0], title, font, father, buttons);
	}

	public PWDialog(int dialogType, int visualType, char[] text, char[] title, PWPiFont font, MainCanvas father, int buttons, int headId, int headPosition) {
		PWDialog.headId = headId;
		PWDialog.headPosition = headPosition;
		init(dialogType, visualType, text, new char[0], title, font, father, buttons);

	}

	public PWDialog(int dialogType, int visualType, char[] textAlias, char[] textPsw, StringBuffer alias, StringBuffer password, char[] title, PWPiFont font, MainCanvas father, int buttons) {
		this.inputText = alias;
		this.inputText2 = password;
		inputAlias = true;
		this.alias = "";
		this.password = "";

		init(dialogType, visualType, textAlias, textPsw, title, font, father, buttons);
	}

	public MainCanvas father;

	private void init(int dialogType, int visualType, char[] text, char[] text2, char[] title, PWPiFont font, MainCanvas father, int buttons) {
		this.dialogType = dialogType;
		this.visualType = visualType;
		this.text = text;
		this.text2 = text2;
		this.title = title;
		this.buttons = buttons;
		this.font = font;
		this.father = father;
		bScrollBegin = true;
		bScrollEnd = false;
		MainCanvas.mc.rePaint = true;
		switch (visualType) {
			case VISUALTYPE_TUTORIAL:
				dialogX = 30;
				dialogY = 40;
				dialogW = 240 - dialogX * 2;
				dialogH = 320 - dialogY * 2 - 20;
				alignment = 3;
				break;
			case VISUALTYPE_DIALOG:
				dialogX = 0;
				dialogY = 106;

				dialogW = 240;
				dialogH = 106;
				alignment = 3;
				break;
			case VISUALTYPE_BLACKSCREEN:
				dialogX = 0;
				dialogY = 20;
				dialogW = 240 - dialogX * 2;
				dialogH = 320 - dialogY - 20;
				alignment = 3;
				break;
			case VISUALTYPE_NORMAL:
			case VISUALTYPE_INPUT:
				dialogX = 0;
				dialogY = 20;
				if (MainCanvas.inGmg) {
					dialogX = 10;
					dialogW = 220;
				} else {
					dialogW = 240 - dialogX * 2;

				}
				dialogH = 320 - dialogY - 20;
				alignment = 3;
				break;
			case VISUALTYPE_CONVERSATION:
				if (headId == -1) {
					dialogX = DIALOG_FRAME_H;
					dialogY = 2;
					dialogW = 240 - DIALOG_FRAME_H * 2 - 2;
					dialogH = GameEngine.character.getFrameHeight(0) - DIALOG_FRAME_H * 2;
				} else {
					if (headPosition == HEAD_RIGHT) {
						dialogX = 9;
						dialogY = 31;
						dialogW = 240 - GameEngine.character.getFrameWidth(HEAD_RIGHT) - DIALOG_FRAME_H * 2;
						dialogH = GameEngine.character.getFrameHeight(0) - DIALOG_FRAME_H * 2;
					} else {
						dialogX = GameEngine.character.getFrameWidth(HEAD_RIGHT);
						dialogY = 26;
						dialogW = 240 - GameEngine.character.getFrameWidth(HEAD_RIGHT) - ARROW_HEIGHT - DIALOG_FRAME_H * 2;
						dialogH = GameEngine.character.getFrameHeight(0) - DIALOG_FRAME_H * 2;
					}
				}
				alignment = 20;
				break;
		}

		arrowX = dialogX + (dialogW >> 1);
		if (visualType == VISUALTYPE_BLACKSCREEN) {
			upArrowY = dialogY + DIALOG_PADDING;
			downArrowY = (dialogY + dialogH) - DIALOG_PADDING;
		} else {
			upArrowY = dialogY + DIALOG_PADDING;
			downArrowY = (dialogY + dialogH) - DIALOG_PADDING;
		}

		arrowH = ARROW_HEIGHT;
		arrowW = arrowH << 1;

		textAreaX = dialogX + DIALOG_PADDING;
		textAreaY = upArrowY + (arrowH * 3) + DIALOG_PADDING;
		textAreaW = dialogW - (DIALOG_PADDING * 2);
		textAreaH = dialogH - (DIALOG_PADDING * 2) - ((arrowH * 3) + (DIALOG_PADDING * 2));
		lines = font.getLineData(text, textAreaW);
		int textH = (lines.length * (font.getFontHeight() + font.getLineSpacing())) - font.getLineSpacing();

		// Scrolling
		scrollDir = SCROLL_NOSCROLL;
		numVisibleLines = textAreaH / (font.getFontHeight() + font.getLineSpacing());
		if ((lines.length > 1) && (numVisibleLines < lines.length)) {
			scrollNeeded = true;
		}

		// Distribuimos el texto mas el input verticalmente para que quede centrado...
		switch (visualType) {
			case VISUALTYPE_INPUT:
				int distributedSpace = textAreaH - textH - INPUT_AREA_H - INPUT_AREA_DISTANCE;
				textAreaY += distributedSpace >> 1;

				inputY = textAreaY + textH + INPUT_AREA_DISTANCE;
				break;
		}
	}

	public static int soundVolume = 0;

	public void paint(Canvas g) {
		LntView.setClip(g, 0, 0, 240, 320);
		switch (visualType) {
			case VISUALTYPE_BLACKSCREEN:
				LntView.setColor(0xFF000000);
				LntView.setClip(g, 0, 0, 240, 320);
				LntView.fillRect(g, 0, 0, 240, 320);
				break;
			case VISUALTYPE_NORMAL:
			case VISUALTYPE_INPUT:
				MainCanvas.drawMenuBackground(g);
				break;
			case VISUALTYPE_DIALOG:
				LntView.setColor(0);
				LntView.fillRect(g, dialogX, dialogY, dialogW, dialogH);
				break;
			case VISUALTYPE_CONVERSATION:
				paintHeadDialog(g);
				break;
			case VISUALTYPE_TUTORIAL:
				LntView.setColor(0x00121B);
				LntView.fillRect(g, dialogX + DIALOG_FRAME_H / 2, dialogY + DIALOG_FRAME_H / 2, dialogW - DIALOG_FRAME_H, dialogH - DIALOG_FRAME_H);
				LntView.setColor(0x687089);
				LntView.drawRect(g, dialogX, dialogY, dialogW, dialogH);
				break;
		}

		// TITLE
		if (title != null && !title.equals("")) {
			font.drawString(g, title, 0, 0, 240, 20, 0x03);
		}
		LntView.setClip(g, textAreaX, textAreaY, textAreaW, textAreaH);
		// Draw Text Area
		switch (dialogType) {
			case TYPE_MESSAGE_DIALOG:
			case TYPE_CONFIRM_DIALOG:
			case TYPE_PROCCESS_DIALOG:
			case TYPE_TUTORIAL:
				if (scrollNeeded) {
					font.drawFastString(g, text, lines, textAreaX, textAreaY - (iScroll % (font.getFontHeight() + font.getLineSpacing())), textAreaW, 1, iScroll / (font.getFontHeight() + font.getLineSpacing()), numVisibleLines);

				} else {
					font.drawString(g, text, textAreaX, textAreaY, textAreaW, textAreaH, 3);
				}
				if (MainCanvas.inGmg) {
					if (Mid.gmgMode == 2) {
						if (Mid.gmgSlideCount > 0) {
							LntView.setClip(g, 0, 0, 240, 320);
							LntView.setColor(0xFFFF00);
							if (MainCanvas.gmgPag < Mid.gmgSlideCount) {
								if (Mid.gmgSlideImg[MainCanvas.gmgPag] != null) {
									LntView.drawImage(g, Mid.gmgSlideImg[MainCanvas.gmgPag], 240 - Mid.gmgSlideImg[MainCanvas.gmgPag].getWidth() >> 1, 20, 0);
								}
							}
							final int decY = 160;
							final int incX = 240 - 1;
							final int decX = 1;
							for (int k = 0; k < 8; k++) {
								if (MainCanvas.gmgPag != 0) {
									LntView.drawLine(g, decX + k, decY - k, decX + k, decY + k);
								}
								if (MainCanvas.gmgPag != Mid.gmgSlideCount) {
									LntView.drawLine(g, incX - k, decY - k, incX - k, decY + k);
								}
							}
						}
					}
				}
				break;

			case TYPE_ALIAS_PSW_DIALOG:
				paintAliasPswDialog(g);
				break;

			case TYPE_SOUND:
				font.drawString(g, text, textAreaX, textAreaY, textAreaW, textAreaH, 3);
				int sondlevel = soundVolume / 25;
				final int X = 100;
				final int Y = 190;

				LntView.setColor(0xFFFFFF00);
				for (int i = 0; i < 4; i++) {
					LntView.drawRect(g, X + i * 8, Y - i * 5, 5, 5 + i * 5);
					if (i < sondlevel) {
						LntView.fillRect(g, X + i * 8, Y - i * 5, 5, 5 + i * 5);
					}
				}
				break;
			case TYPE_INPUT_DIALOG:

				font.drawString(g, text, textAreaX, textAreaY, textAreaW, textAreaH, 17);

				LntView.drawRect(g, INPUT_AREA_X, inputY, INPUT_AREA_W - 1, INPUT_AREA_H - 1);
				MainCanvas.keyboard.text = inputText;
				font.drawString(g, MainCanvas.keyboard.text.toString(), INPUT_AREA_X, inputY, INPUT_AREA_W, INPUT_AREA_H, 3);
				break;
		}
		LntView.setClip(g, 0, 0, 240, 320);
		if (scrollNeeded) {
			LntView.setColor(ARROW_COLOR);
			LntView.setClip(g, 0, 0, 240, 320);
			for (int i = 0; i < arrowH; i++) {
				int width = arrowW - (2 * i);
				int basex;
				if ((visualType == VISUALTYPE_CONVERSATION) && (headPosition == HEAD_LEFT)) {
					basex = ((240 - width) >> 1) + 95;
				} else if ((visualType == VISUALTYPE_CONVERSATION) && (headPosition == -1)) {
					basex = ((240 - width) >> 1) + 95;
				} else {
					basex = (240 - width) >> 1;
				}
				if (!bScrollBegin) {
					LntView.drawLine(g, basex, upArrowY + arrowH - i - 1, basex + width - 1, upArrowY + arrowH - i - 1);
				}
				if (!bScrollEnd) {
					LntView.drawLine(g, basex, downArrowY - arrowH + i, basex + width - 1, downArrowY - arrowH + i);
				}
			}
		}

		LntView.setClip(g, 0, 0, 240, 320);
		MainCanvas.drawButtons(g, buttons);
	}
	public static boolean dialogshn = false;
	
	public void paintHeadDialog(Canvas g) {
		if (headId != -1) {
			int val = dialogY + dialogH;
			GameEngine.character.drawAnimation(g, 0, System.currentTimeMillis(), 0, 24, 0, true);
			if (headPosition == HEAD_LEFT) {
				GameEngine.character.drawAnimation(g, headId, System.currentTimeMillis(), (GameEngine.character.getFrameWidth(headId) >> 1), val, 0, true);
			} else {
				int x = 240 - (GameEngine.character.getFrameWidth(headId) >> 1) - 13;
				GameEngine.character.drawAnimation(g, headId, System.currentTimeMillis(), x, val, 0, true);
			}

		} else {
			LntView.setColor(0);
			LntView.fillRect(g, dialogX, dialogY, dialogW, dialogH);
		}

	}

	private String alias = "", password = "";
	private boolean inputAlias = true;

	public void paintAliasPswDialog(Canvas g) {
		int moveY = 53;
		font.drawString(g, text, textAreaX, textAreaY - moveY , textAreaW, textAreaH, 17);

		LntView.drawRect(g, INPUT_AREA_X, inputY - moveY , INPUT_AREA_W - 1, INPUT_AREA_H - 1);

		if (inputAlias) {
			MainCanvas.keyboard.text = inputText;
		}

		font.drawString(g, inputText.toString(), INPUT_AREA_X, inputY - moveY , INPUT_AREA_W, INPUT_AREA_H, 3);

		if (!inputAlias) {
			MainCanvas.paintIGMBlurEffect(g, INPUT_AREA_X, (inputY - moveY), INPUT_AREA_W - 1, INPUT_AREA_H - 1, 0, 0);
		}

		font.drawString(g, text2, textAreaX, textAreaY + moveY , textAreaW, textAreaH, 17);

		LntView.drawRect(g, INPUT_AREA_X, (inputY + moveY), INPUT_AREA_W - 1, INPUT_AREA_H - 1);

		if (!inputAlias) {
			MainCanvas.keyboard.text = inputText2;
		}

		// The password is shown masked
		String text = "";

		for (int i = 0; i < inputText2.length(); i++)
			text += "X";

		font.drawString(g, text, INPUT_AREA_X, (inputY + moveY), INPUT_AREA_W, INPUT_AREA_H, 3);
		if (inputAlias) {
			MainCanvas.paintIGMBlurEffect(g, INPUT_AREA_X, (inputY + moveY), INPUT_AREA_W - 1, INPUT_AREA_H - 1, 0, 0);
		}

	}

	public static int showHeadDialog(int type, int visualType, char[] text, char[] title, PWPiFont font, MainCanvas father, int typebuttons, int headId, int headPosition) {
		father.dialog = new PWDialog(type, visualType, text, title, font, father, typebuttons, headId, headPosition);
		PWDialog.headId = headId;
		PWDialog.headPosition = headPosition;
		father.dialog.run();
		int opcion = father.dialog.returnOption;
		father.dialog = null;
		System.gc();
		return opcion;
	}

	public static int showDialog(int type, int visualType, char[] text, char[] title, PWPiFont font, MainCanvas father, int typebuttons) {
		PWSoundbox3.get();
		soundVolume = PWSoundbox3.volume;
		father.dialog = new PWDialog(type, visualType, text, title, font, father, typebuttons);
		father.dialog.run();
		int opcion = father.dialog.returnOption;
		father.dialog = null;
		System.gc();
		return opcion;
	}

	public static String showInputDialog(char[] text, char[] title, PWPiFont font, MainCanvas father, int min, int max) {
		maxInput = max;
		minInput = min;
		MainCanvas.keyboard.setMultitap(true, max);
		if (MainCanvas.keyboard.text.length() > 0)
			MainCanvas.keyboard.text.delete(0, MainCanvas.keyboard.text.length());
		father.dialog = new PWDialog(TYPE_INPUT_DIALOG, VISUALTYPE_INPUT, text, title, font, father, 4);
		father.dialog.run();
		MainCanvas.keyboard.setMultitap(false, 0);
		father.dialog = null;
		System.gc();
		return MainCanvas.keyboard.text.toString();
	}

	public static String[] showInputAliasPswDialog(char[] textAlias, char[] textPsw, StringBuffer alias, StringBuffer psw, char[] title, PWPiFont font, MainCanvas father, int min, int max) {
		maxInput = max;
		minInput = min;
		MainCanvas.keyboard.setMultitap(true, 10);
		if (MainCanvas.keyboard.text.length() > 0)
			MainCanvas.keyboard.text.delete(0, MainCanvas.keyboard.text.length());
		father.dialog = new PWDialog(TYPE_ALIAS_PSW_DIALOG, VISUALTYPE_INPUT, textAlias, textPsw, alias, psw, title, font, father, 4);
		father.dialog.run();
		MainCanvas.keyboard.setMultitap(false, 0);
		String aliaspsw[] = { father.dialog.alias, father.dialog.password };
		father.dialog = null;
		System.gc();
		return aliaspsw;
	}

	private void process() {
		if (!MainCanvas.interrupt) {
			MainCanvas.sizeChanged = MainCanvas.portraitMode(MainCanvas.mc.getWidth(), MainCanvas.mc.getHeight());

			if (MainCanvas.mc.getHeight() > 480)
				MainCanvas.BORDER_Y = 60;
			else
				MainCanvas.BORDER_Y = 0;
			if (MainCanvas.BORDER_Y < 0)
				MainCanvas.BORDER_Y = 0;

			if (MainCanvas.sizeChanged) {

				if (MainCanvas.lang == null) {
					MainCanvas.mc.loadAndChangeLanguage(0);
					MainCanvas.font1 = new PWPiFont(PWScreenToolbox.get().getResource(R.drawable.fontm), 0);
				}

				if (MainCanvas.mc != null && !MainCanvas.interrupt) {
					MainCanvas.mc.hideNotify();
				}
				Canvas canvas = null;
				try {
					canvas = MainCanvas.mSurfaceHolder.lockCanvas(null);
					MainCanvas.mc.forcePaint(canvas);
				}

				finally {
					try {
						MainCanvas.mSurfaceHolder.unlockCanvasAndPost(canvas);
					} catch (Exception e) {
					}
				}

			} else {
				if (MainCanvas.interrupt) {
					if (this != null) {

						MainCanvas.mc.showNotify();

					}
				}
				processPointerEvents();
				MainCanvas.clearAllEvents();

				switch (dialogType) {
					case TYPE_MESSAGE_DIALOG:
						MainCanvas.registerEvent(0, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, MainCanvas.WIDTH_REGION_CLICK_SOFTKEY, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 0, 1, -1, -1, -1, -1, -1);
						MainCanvas.registerEvent(240 - MainCanvas.WIDTH_REGION_CLICK_SOFTKEY, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, MainCanvas.WIDTH_REGION_CLICK_SOFTKEY, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);

						break;
					case TYPE_CONFIRM_DIALOG:
						MainCanvas.registerEvent(0, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, MainCanvas.WIDTH_REGION_CLICK_SOFTKEY, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 0, 1, -1, -1, -1, -1, -1);
						MainCanvas.registerEvent(240 - MainCanvas.WIDTH_REGION_CLICK_SOFTKEY, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, MainCanvas.WIDTH_REGION_CLICK_SOFTKEY, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);

						break;
					case TYPE_PROCCESS_DIALOG:
						MainCanvas.registerEvent(120, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 120, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);

						break;
					case TYPE_INPUT_DIALOG:
						MainCanvas.registerEvent(120, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 120, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
						break;

					case TYPE_ALIAS_PSW_DIALOG:
						MainCanvas.registerEvent(120, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 120, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
						break;
				}
				if (scrollNeeded) {
					if (visualType == VISUALTYPE_CONVERSATION) {
						MainCanvas.registerEvent(arrowX - (arrowW << 2) + 75, upArrowY - (arrowH << 2), arrowW << 3, arrowH << 3, 9, 1, -1, -1, -1, -1, 0);
						MainCanvas.registerEvent(arrowX - (arrowW << 2) + 75, downArrowY - (arrowH << 2), arrowW << 3, arrowH << 3, 10, 1, -1, -1, -1, -1, 1);
					} else {
						MainCanvas.registerEvent(arrowX - (arrowW << 2), upArrowY - (arrowH << 2), arrowW << 3, arrowH << 3, 9, 1, -1, -1, -1, -1, 0);
						MainCanvas.registerEvent(arrowX - (arrowW << 2), downArrowY - (arrowH << 2), arrowW << 3, arrowH << 3, 10, 1, -1, -1, -1, -1, 1);
					}
				}
				if (MainCanvas.inGmg) {
					if (Mid.gmgMode == 2) {
						if (Mid.gmgSlideCount > 0) {
							MainCanvas.registerEvent(0, 140, 40, 40, 7, 1, -1, -1, -1, -1, -1);
							MainCanvas.registerEvent(240 - 40, 140, 40, 40, 8, 1, -1, -1, -1, -1, -1);
						}
					}
				}
				if (dialogType == TYPE_TUTORIAL) {
					dialogShowTick++;
				}
				processKeys();
				if (scrollNeeded) {
					if (scrollDir == SCROLL_UP) {
						scrollUp();
					} else if (scrollDir == SCROLL_DOWN) {
						scrollDown();
					}
				}

				switch (dialogType) {

					case TYPE_INPUT_DIALOG:
					case TYPE_ALIAS_PSW_DIALOG:
						int min = 2;
						if (inputAlias)
							min = 2;
						else
							min = 4;

						if (MainCanvas.keyboard.text.length() == 0) {
							buttons = 4;
						} else if (MainCanvas.keyboard.text.length() < min) {
							buttons = 8;

						} else if (MainCanvas.keyboard.text.length() >= min) {
							buttons = 9;
						}
						break;
				}
			}
		}
	}

	public final void processPointerEvents() {
		if (MainCanvas.pointerEvents != null) {
			while (MainCanvas.pointerEvents.hasMorePointerEvents) {
				MainCanvas.pointerEvents.nextEvent();

				switch (MainCanvas.pointerEvents.lastEvent) {
					case 0:

						father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX, MainCanvas.pointerEvents.lastPointerEventY, false, (byte) 2);

						father.processEvent((byte) 0);

						MainCanvas.pointerEvents.lastEvent = 0;
						processEvent();
						MainCanvas.pointerEvents.lastEvent = -1;
						MainCanvas.pointerLastX = MainCanvas.pointerEvents.lastPointerEventX;
						MainCanvas.pointerLastY = MainCanvas.pointerEvents.lastPointerEventY;
						MainCanvas.pointerEvents.lastPointerEventX = -1;
						MainCanvas.pointerEvents.lastPointerEventY = -1;

						break;
					case 1:

						if (cont < 8) {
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
						scrollDir = SCROLL_NOSCROLL;
						cont = 0;
						break;
				}
			}
		}
	}

	public final void processEvent() {
		if (MainCanvas.selectedPointerReg[4] != -1) {
			int event = MainCanvas.selectedPointerReg[4];
			MainCanvas.selectedPointerReg[4] = -1;

			father.processRegionEvent(MainCanvas.selectedPointerReg[0], MainCanvas.selectedPointerReg[1], event, (byte) 0, MainCanvas.selectedPointerReg[6], MainCanvas.selectedPointerReg[7], MainCanvas.selectedPointerReg[8], MainCanvas.selectedPointerReg[9], MainCanvas.selectedPointerReg[10]);
		}
	}

	public static int cont = 0;

	public final void processKeys() {
		if (MainCanvas.keyboard != null) {
			while (MainCanvas.keyboard.hasMoreKeys) {
				scrollDir = -1;
				char c = MainCanvas.keyboard.nextChar();
				switch (MainCanvas.keyboard.lastEvent) {
					case 0:

						switch (c) {
							case '\0':
								if (visualType == VISUALTYPE_NORMAL && c == '\0' && buttons == 4) {
									break;
								}
								switch (dialogType) {
									case TYPE_MESSAGE_DIALOG:
									case TYPE_INPUT_DIALOG:
									case TYPE_TUTORIAL:
										if (c == '\0') {
											if (((dialogType == TYPE_TUTORIAL) && dialogShowTick < TurotialShowTime)) {
												break;
											}
											if ((buttons & 1) == 1) {
												running = false;
												break;
											} else if ((buttons & 0x20) == 0x20) {
												running = false;
												returnOption = NOOPTION;
												break;
											}
										}
										if (((dialogType == TYPE_TUTORIAL) && dialogShowTick < TurotialShowTime)) {
											break;
										}
										if ((buttons & 1) == 1) {
											running = false;
										}

										if ((buttons & 0x10) == 0x10)
											running = false;

										break;
									case TYPE_CONFIRM_DIALOG:
										returnOption = YESOPTION;
										running = false;
										break;
									case TYPE_ALIAS_PSW_DIALOG:
										if ((buttons & 1) == 1 && inputAlias) {

											inputAlias = false;

											alias = MainCanvas.keyboard.text.toString();
											MainCanvas.keyboard.text = new StringBuffer();
											break;
										}
										if ((buttons & 1) == 1 && !inputAlias) {
											password = MainCanvas.keyboard.text.toString();
											running = false;
										}
										break;
									case TYPE_SOUND:
										returnOption = YESOPTION;
										running = false;
										break;
								}
								break;
							case '\u0001':
								switch (dialogType) {
									case TYPE_MESSAGE_DIALOG:
									case TYPE_TUTORIAL:
										if (((dialogType == TYPE_TUTORIAL) && dialogShowTick < TurotialShowTime) || ((buttons & 4) != 4 && (buttons & 0x10) != 0x10 && (buttons & 0x80) != 0x80 && (buttons & 0x100) != 0x100)) {
											break;
										}
										running = false;
										returnOption = YESOPTION;
										break;
									case TYPE_CONFIRM_DIALOG:
										returnOption = NOOPTION;
										running = false;
										break;
									case TYPE_INPUT_DIALOG:
										deleteLastCharOrReturn(false);
										break;
									case TYPE_ALIAS_PSW_DIALOG:
										deleteLastCharOrReturn(true);
										break;
								}
								break;
							case '\u0003':
							case '4':
								if (MainCanvas.inGmg) {
									if (MainCanvas.gmgPag > 0) {
										if (Mid.gmgMode == 2) {
											if (Mid.gmgSlideCount > 0) {
												MainCanvas.gmgPag--;
												if (MainCanvas.gmgPag == Mid.gmgSlideCount) {
													title = MainCanvas.lang[15].toCharArray();
													if (!Mid.gmgtype) {
														text = MainCanvas.replace(MainCanvas.lang[176], "$MGINFOURL", Mid.gmgurl).toCharArray();
													} else {
														text = MainCanvas.lang[Mid.gmgAppState ? 179 : 177].toCharArray();
													}
												} else {
													text = Mid.gmgSlideDESC[MainCanvas.gmgPag][Mid.langId].toCharArray();
													title = Mid.gmgSlideName[MainCanvas.gmgPag][Mid.langId].toCharArray();
												}
												scrollNeeded = false;

												init(dialogType, visualType, text, text2, title, font, father, buttons);
											}
										}
									}
								}

								switch (dialogType) {
									case TYPE_SOUND:
										if (soundVolume > 0) {
											soundVolume = ((soundVolume / 25) - 1) * 25;
											if (soundVolume <= 0) {
												PWSoundbox3.get().stopAll();
												PWSoundbox3.get();
												PWSoundbox3.volume = 0;
											} else {
												PWSoundbox3.get();
												PWSoundbox3.volume = soundVolume;
											}
										}
										break;
								}
								break;
							case '\u0004':
							case '6':
								if (MainCanvas.inGmg) {
									if (MainCanvas.gmgPag < Mid.gmgSlideCount) {
										if (Mid.gmgMode == 2) {
											if (Mid.gmgSlideCount > 0) {
												MainCanvas.gmgPag++;
												if (MainCanvas.gmgPag == Mid.gmgSlideCount) {
													title = MainCanvas.lang[15].toCharArray();

													if (!Mid.gmgtype) {
														text = MainCanvas.replace(MainCanvas.lang[176], "$MGINFOURL", Mid.gmgurl).toCharArray();
													} else {
														text = MainCanvas.lang[Mid.gmgAppState ? 179 : 177].toCharArray();
													}
												} else {
													text = Mid.gmgSlideDESC[MainCanvas.gmgPag][Mid.langId].toCharArray();
													title = Mid.gmgSlideName[MainCanvas.gmgPag][Mid.langId].toCharArray();
												}
												scrollNeeded = false;
												init(dialogType, visualType, text, text2, title, font, father, buttons);

											}

										}
									}
								}

								switch (dialogType) {

									case TYPE_SOUND:
										if (soundVolume < 100) {
											if (soundVolume == 0) {
												Mid.enableSound = true;
												soundVolume = ((soundVolume / 25) + 1) * 25;
												PWSoundbox3.get();
												PWSoundbox3.volume = soundVolume;
												MainCanvas.timeInitSound = System.currentTimeMillis();
											} else {
												soundVolume = ((soundVolume / 25) + 1) * 25;

												PWSoundbox3.get();
												PWSoundbox3.volume = soundVolume;

											}
										}
										break;
								}

								break;
							case '\u0005':
							case '2':
								switch (dialogType) {
									case TYPE_ALIAS_PSW_DIALOG:

										if (!inputAlias) {
											inputAlias = true;
										}
										break;

									default:

										if (scrollNeeded) {
											scrollDir = SCROLL_UP;
											scrollUp();
										}
								}
								break;
							case '\u0006':
							case '8':
								switch (dialogType) {
									case TYPE_ALIAS_PSW_DIALOG:
										if ((buttons & 1) == 1 && inputAlias) {

											inputAlias = false;

											alias = MainCanvas.keyboard.text.toString();
											MainCanvas.keyboard.text = new StringBuffer();

										}
										break;

									default:

										if (scrollNeeded) {
											scrollDir = SCROLL_DOWN;
											scrollDown();
										}
								}
								break;
							case '\t':
								switch (dialogType) {
									case TYPE_INPUT_DIALOG:
										deleteLastCharOrReturn(false);
										break;
									case TYPE_ALIAS_PSW_DIALOG:

										deleteLastCharOrReturn(true);

										break;
								}
								break;
							default:
								break;
						}

						break;

					case 1:
						scrollDir = SCROLL_NOSCROLL;
						break;

				}
			}
			MainCanvas.keyboard.lastEvent = -100;
		}
	}

	private void deleteLastCharOrReturn(boolean aliasPsw) {
		if (MainCanvas.keyboard.text.length() > 0)
			MainCanvas.keyboard.text.deleteCharAt(MainCanvas.keyboard.text.length() - 1);
		else {
			if (aliasPsw) {
				if (inputAlias)
					running = false;
				else
					inputAlias = true;

			} else {
				running = false;
			}
		}

	}

	public void scrollDown() {
		bScrollBegin = false;
		iScroll += SCROLL_Y_INCREMENT;
		scrollDir = SCROLL_NOSCROLL;
		if (iScroll >= (((lines.length - numVisibleLines) * (font.getFontHeight() + font.getLineSpacing())) + DIALOG_FRAME_H)) {
			if ((lines.length + 3) >= numVisibleLines) {
				iScroll = ((lines.length - numVisibleLines) * (font.getFontHeight() + font.getLineSpacing())) + DIALOG_FRAME_H;
				bScrollEnd = true;
			}
		}
	}

	public void scrollUp() {
		bScrollEnd = false;
		iScroll -= SCROLL_Y_INCREMENT;
		scrollDir = SCROLL_NOSCROLL;
		if (iScroll < 0) {
			iScroll = 0;
			bScrollBegin = true;
		}
	}

	private void run() {

		MainCanvas.keyboard.removeAlEvents();

		MainCanvas.lastTime = System.currentTimeMillis();
		MainCanvas.timeAccum = 0;

		running = true;

		Canvas canvas = null;
		while (running && MainCanvas.running) {

			if (!MainCanvas.interrupt && !MainCanvas.surfacedestroyed) {
				MainCanvas.paint = false;
				MainCanvas.timeAccum += father.getTime();
				while ((MainCanvas.timeAccum > 50) && running) {
					MainCanvas.paint = true;
					synchronized (MainCanvas.mSurfaceHolder) {
						process();
					}
					// Restamos a la aceleracion este valor
					MainCanvas.timeAccum -= 50;
				}

				if (running && MainCanvas.paint && !MainCanvas.surfacedestroyed) {

					try {
						Rect rec = new Rect(0, 0, 0, 0);
						canvas = MainCanvas.mSurfaceHolder.lockCanvas(rec);

						synchronized (MainCanvas.mSurfaceHolder) {

						}

					}

					catch (Exception e) {

					}

					finally {
						try {
							MainCanvas.mSurfaceHolder.unlockCanvasAndPost(canvas);

						} catch (Exception e) {

							e.printStackTrace();
						}

					}

					canvas = null;

					try {

						canvas = MainCanvas.mSurfaceHolder.lockCanvas(null);

						synchronized (MainCanvas.mSurfaceHolder) {

							if (dialogshn) {

								if (visualType == VISUALTYPE_CONVERSATION) {

									if (MainCanvas.mGameEngine.trailerControl != null) {

										try {
											Thread.sleep(1000);
										} catch (InterruptedException ex) {
											ex.printStackTrace();
										}
										dialogshn = false;

										if (canvas != null) {
											MainCanvas.mGameEngine.DrawNormalGame(canvas);

										}

									}
								} else {
									dialogshn = false;
								}
							}

							if (canvas != null)
								MainCanvas.mc.forcePaint(canvas);

						}

					} catch (Exception e) {
					} finally {
						if (canvas != null) {
							try {
								MainCanvas.mSurfaceHolder.unlockCanvasAndPost(canvas);
							} catch (Exception e) {

								e.printStackTrace();
							}
						}

					}

				}

				try {

					Thread.sleep(5);

				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
			}
		}
		if (MainCanvas.mGameEngine != null && MainCanvas.mGameEngine.mPlayer != null) {
			MainCanvas.mGameEngine.mPlayer.KeyReleasedAll();
		}
		MainCanvas.keyboard.removeAlEvents();

	}

}
