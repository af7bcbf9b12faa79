/*
 * Shows a numeric keypad in a popup below an EditText, with the ten digits placed on the keys in a
 * new random order each time it opens. show opens it only while canShow allows, and resetInput
 * allows it again. onTouch records each digit in digitInput, and an asterisk in maskInput and in
 * the field. When the popup closes, KeyboardDismissListener calls resetInput, which writes the
 * mask back and appends the digits to the caller's values list: plain for cvn2, RSA-encrypted for
 * pin. Each press also opens an enlarged preview popup, which DismissDelayTask and the handler
 * close 500 ms after release.
 */
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance listens for touches on every key it builds. The keyboard state lives in its fields,
 * except canShow, which is static and shared by all instances.
 */
public class PasswordKeyboard implements View.OnTouchListener {

	// 对应输入框
	private EditText inputField;
	// 上下文
	private Context context;
	// 输入框标签
	private String keyType;
	// 最大长度
	private int maxLength;
	// 随机数在上面显示
	private String[] digitLabels;
	// 随机数
	private int[] shuffledDigits;
	// 存放输入的值
	private List<String> values = new ArrayList<String>();
	// 存放输入的数字
	private List<String> digitInput = new ArrayList<String>();
	// 密码掩码
	private List<String> maskInput = new ArrayList<String>();
	// 键盘是否可以弹出
	private static boolean canShow = true;
	// 音效
	private SoundPool soundPool;
	/**
	 * Integer.MAX_VALUE marks that no key sound was loaded, and onTouch plays a sound only when
	 * soundId differs from it.
	 */
	private int soundId;
	/**
	 * Package-visible so DismissHandler and resetInput can close them; onTouch replaces them with
	 * a new window on every press.
	 */
	PopupWindow keyPreviewWindow;
	PopupWindow backspacePreviewWindow;
	// 键盘
	private PopupWindow keyboardWindow;

	private final int MODE_PIN = 1;
	private final int MODE_CVN2 = 2;


	// 键盘
	private View keyboardView;
	// 键盘预览
	private View previewView;
	// 输入backspace预览
	private View backspacePreviewView;

	private Button button0;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private Button button5;
	private Button button6;
	private Button button7;
	private Button button8;
	private Button button9;

	private ImageButton backspaceButton;

	private Button sureButton;

	private TextView previewText;

	private ImageButton backspacePreviewButton;

	/**
	 * Set true when the popup opens and false by KeyboardDismissListener when it closes.
	 */
	Boolean isShowing = false;

	private Boolean isDismissing = false;

	/**
	 * Created in the constructor on the constructing thread; DismissDelayTask posts message 1 to
	 * it from a worker thread.
	 */
	final Handler handler;

	public PasswordKeyboard() {
		// 处理消息
		handler = new DismissHandler(this);
	}

	// 创建0-9按钮
	private Button createNumberKey(int id) {
		// context must already be set by showKeyboard. The id is how showKeyboard finds this key
		// again, and the label comes later from the shuffle.
		Button button = new Button(context);
		button.setId(id);
		button.setTypeface(Typeface.create("", Typeface.BOLD));
		button.setTextSize(18);
		button.setTextColor(Color.parseColor("#4c596e"));
		StateDrawableImpl keyDrawable = new StateDrawableImpl(context, "ump_key_num_normal", "ump_key_num_down");
		button.setBackgroundDrawable(keyDrawable.getDrawable());
		return button;
	}

	// 创建确定按钮
	private Button createSureButton(int id) {
		Button button = new Button(context);
		button.setId(id);
		button.setTypeface(Typeface.create("", Typeface.BOLD));
		button.setTextSize(18);
		// Same 43 dip as the backspace key's minimum height.
		int keyHeight = DensityUtil.dipToPx(context, 43);
		button.setHeight(keyHeight);
		StateDrawableImpl keyDrawable = new StateDrawableImpl(context, "ump_key_button_sure_normall", "ump_key_button_sure_down");
		button.setBackgroundDrawable(keyDrawable.getDrawable());
		return button;
	}

	/**
	 * Builds and opens the popup, then wires the keys. The values list passed here is the one
	 * resetInput later appends to, so the caller reads the result from its own list.
	 */
	private void showKeyboard(Context context, EditText inputField,
			int maxLength, List<String> values, String keyType) {
		this.context = context;
		this.inputField = inputField;
		this.maxLength = maxLength;
		this.values = values;
		this.keyType = keyType;
		keyboardView = createKeyboardLayout();
		keyboardView.setBackgroundResource(ResourceUtils.getDrawableId(this.context, "ump_key_bj"));
		keyboardView.startAnimation(createShowAnimation());

		// Not focusable, so input focus can stay with the field.
		keyboardWindow = new PopupWindow(keyboardView, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, false);
		keyboardWindow.setOnDismissListener(new KeyboardDismissListener(this));
		isShowing = true;
		// A background set together with outside touchability lets a touch outside the popup
		// dismiss it, which leads on to KeyboardDismissListener and resetInput.
		keyboardWindow.setBackgroundDrawable(new BitmapDrawable());
		keyboardWindow.setOutsideTouchable(true);

		keyboardWindow.showAtLocation(this.inputField, Gravity.CENTER | Gravity.BOTTOM, 0, 0);
		// The pool of the previous showing is released before a new one is made.
		if (soundPool != null) {
			soundPool.release();
		}
		// Up to five streams, played on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		int unionpaySoundRes = ResourceUtils.getRawId(context, "unionpay_key");

		// A zero id means there is no sound resource, and soundId then takes the Integer.MAX_VALUE
		// marker.
		if (unionpaySoundRes != 0) {
			soundId = soundPool.load(context, unionpaySoundRes, 1);
		} else {
			soundId = Integer.MAX_VALUE;
		}

		// Ids 10 and 11 are the ones createKeyboardLayout gave to the backspace and sure keys.
		backspaceButton = (ImageButton) keyboardView.findViewById(10);
		sureButton = (Button) keyboardView.findViewById(11);

		backspaceButton.setOnTouchListener(this);
		sureButton.setOnTouchListener(this);

		// generate the number array
		shuffledDigits = shuffleDigits();
		PasswordKeyboard keyboard = new PasswordKeyboard();
		// toStringArray uses no instance state, so the temporary instance serves only this call.
		// digitLabels[k] is the text of shuffledDigits[k].
		digitLabels = keyboard.toStringArray(shuffledDigits);

		// The key with id k always gets digitLabels[k], whatever field holds it. With
		// shuffledDigits starting 7, 3, the key with id 0 (first in the top row) shows "7" and the
		// key with id 1 shows "3".
		button1 = (Button) keyboardView.findViewById(0);
		button0 = (Button) keyboardView.findViewById(1);
		button2 = (Button) keyboardView.findViewById(2);
		button3 = (Button) keyboardView.findViewById(3);
		button4 = (Button) keyboardView.findViewById(4);
		button5 = (Button) keyboardView.findViewById(5);
		button6 = (Button) keyboardView.findViewById(6);
		button7 = (Button) keyboardView.findViewById(7);
		button8 = (Button) keyboardView.findViewById(8);
		button9 = (Button) keyboardView.findViewById(9);

		button1.setText(digitLabels[0]);
		button0.setText(digitLabels[1]);
		button2.setText(digitLabels[2]);
		button3.setText(digitLabels[3]);
		button4.setText(digitLabels[4]);
		button5.setText(digitLabels[5]);
		button6.setText(digitLabels[6]);
		button7.setText(digitLabels[7]);
		button8.setText(digitLabels[8]);
		button9.setText(digitLabels[9]);

		// All keys, including backspace and sure above, share onTouch, which tells them apart by
		// view identity and type.
		button1.setOnTouchListener(this);
		button0.setOnTouchListener(this);
		button2.setOnTouchListener(this);
		button3.setOnTouchListener(this);
		button4.setOnTouchListener(this);
		button5.setOnTouchListener(this);
		button6.setOnTouchListener(this);
		button7.setOnTouchListener(this);
		button8.setOnTouchListener(this);
		button9.setOnTouchListener(this);

	}

	// 创建backspace按钮
	private ImageButton createBackspaceButton(int id) {
		ImageButton button = new ImageButton(context);
		button.setId(id);
		button.setMinimumHeight(DensityUtil.dipToPx(context, 43));
		StateDrawableImpl keyDrawable = new StateDrawableImpl(context, "ump_key_num_normal", "ump_key_num_down");
		button.setBackgroundDrawable(keyDrawable.getDrawable());
		return button;
	}

	/**
	 * Three rows of four equal-weight keys: ids 0-3; ids 4-6 with backspace (10); ids 7-9 with
	 * sure (11). The outer layout gets id 12.
	 */
	private View createKeyboardLayout() {
		// 创建键盘外面包括键盘
		LinearLayout outerLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParamsHolder.fillWidthParams);
		layoutParams.setMargins(DensityUtil.dipToPx(context, 5), DensityUtil.dipToPx(context, 10), DensityUtil.dipToPx(context, 10), DensityUtil.dipToPx(context, 10));
		outerLayout.setId(12);
		outerLayout.setOrientation(LinearLayout.VERTICAL);
		// 键盘第一行
		LinearLayout layout1 = new LinearLayout(context);
		LinearLayout.LayoutParams layout1Params = new LinearLayout.LayoutParams(LayoutParamsHolder.fillWidthParams);
		layout1Params.setMargins(0, DensityUtil.dipToPx(context, 5), DensityUtil.dipToPx(context, 5), 0);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layout1.setLayoutParams(layout1Params);

		// 0-3
		Button button0 = createNumberKey(0);
		button0.setLayoutParams(createButtonParams());
		Button button1 = createNumberKey(1);
		button1.setLayoutParams(createButtonParams());
		Button button2 = createNumberKey(2);
		button2.setLayoutParams(createButtonParams());
		Button button3 = createNumberKey(3);
		button3.setLayoutParams(createButtonParams());

		layout1.addView(button0);
		layout1.addView(button1);
		layout1.addView(button2);
		layout1.addView(button3);
		outerLayout.addView(layout1);

		// 键盘第二行 4-6,backspace
		LinearLayout layout2 = new LinearLayout(context);
		LinearLayout.LayoutParams layout2Params = new LinearLayout.LayoutParams(LayoutParamsHolder.fillWidthParams);
		layout2Params.setMargins(0, DensityUtil.dipToPx(context, 6), DensityUtil.dipToPx(context, 5), 0);
		layout2.setLayoutParams(layout2Params);
		layout2.setOrientation(LinearLayout.HORIZONTAL);

		Button button4 = createNumberKey(4);
		button4.setLayoutParams(createButtonParams());

		Button button5 = createNumberKey(5);
		button5.setLayoutParams(createButtonParams());

		Button button6 = createNumberKey(6);
		button6.setLayoutParams(createButtonParams());

		ImageButton backspaceBtn = createBackspaceButton(10);
		backspaceBtn.setImageResource(ResourceUtils.getDrawableId(context, "ump_key_button_backspace"));
		backspaceBtn.setLayoutParams(createButtonParams());

		layout2.addView(button4);
		layout2.addView(button5);
		layout2.addView(button6);
		layout2.addView(backspaceBtn);
		outerLayout.addView(layout2);

		// 键盘第三行 7-9 确定
		LinearLayout layout3 = new LinearLayout(context);
		LinearLayout.LayoutParams layout3Params = new LinearLayout.LayoutParams(LayoutParamsHolder.fillWidthParams);
		layout3Params.setMargins(0, DensityUtil.dipToPx(context, 6), DensityUtil.dipToPx(context, 5), DensityUtil.dipToPx(context, 10));
		layout3.setLayoutParams(layout3Params);
		layout3.setOrientation(LinearLayout.HORIZONTAL);

		Button button7 = createNumberKey(7);
		button7.setLayoutParams(createButtonParams());

		Button button8 = createNumberKey(8);
		button8.setLayoutParams(createButtonParams());

		Button button9 = createNumberKey(9);
		button9.setLayoutParams(createButtonParams());

		Button sureBtn = createSureButton(11);
		sureBtn.setText("确定");
		sureBtn.setTextColor(Color.WHITE);
		sureBtn.setLayoutParams(createButtonParams());

		layout3.addView(button7);
		layout3.addView(button8);
		layout3.addView(button9);
		layout3.addView(sureBtn);
		outerLayout.addView(layout3);
		return outerLayout;
	}

	/**
	 * onTouch finds the TextView by id 13 to copy the pressed key's label into it.
	 */
	private View createKeyPreview() {
		// 将预览先放到一个布局linearLayout，之后再放到popupwindow
		LinearLayout previewLayout = new LinearLayout(context);
		LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(LayoutParamsHolder.wrapParams);
		previewParams.gravity = Gravity.CENTER;
		previewLayout.setLayoutParams(previewParams);
		// 实际放文字的textview
		TextView previewTextView = new TextView(context);
		previewTextView.setGravity(Gravity.CENTER);
		previewTextView.setId(13);
		previewTextView.setBackgroundResource(ResourceUtils.getDrawableId(context, "ump_key_tobig_number"));
		previewTextView.setTextColor(Color.parseColor("#4c596e"));
		previewTextView.setTextSize(35);
		previewLayout.addView(previewTextView);
		return previewLayout;
	}
	/**
	 * Its image is set in onTouch, through id 14, only when the backspace key is pressed.
	 */
	private View createBackspacePreview() {
		// 将预览先放到一个布局linearLayout，之后再放到popupwindow
		LinearLayout previewLayout = new LinearLayout(context);
		LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(LayoutParamsHolder.wrapParams);
		previewParams.gravity = Gravity.CENTER;
		previewLayout.setLayoutParams(previewParams);
		// 放退格图标的ImageButton
		ImageButton backspacePreviewButton = new ImageButton(context);
		backspacePreviewButton.setId(14);
		backspacePreviewButton.setBackgroundResource(ResourceUtils.getDrawableId(context, "ump_key_tobig_number"));

		previewLayout.addView(backspacePreviewButton);
		return previewLayout;
	}

	/**
	 * Weight 1 on each of a row's four keys gives them equal shares of the row's width, after a 5
	 * dip left gap each.
	 */
	private LinearLayout.LayoutParams createButtonParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParamsHolder.fillWidthParams);
		params.setMargins(DensityUtil.dipToPx(context, 5), 0, 0, 0);
		params.weight = 1.0f;
		return params;
	}

	/**
	 * Runs after the popup closes, through KeyboardDismissListener. It lets show open again and
	 * writes the mask into the field, so four digits give "****". It then appends one entry to
	 * values: the joined digits for cvn2, their RSA encryption for pin, and nothing for any other
	 * keyType. Both lists are cleared last, so the next show starts empty.
	 */
	final void resetInput() {
		canShow = true;

		if (keyPreviewWindow != null) {
			keyPreviewWindow.dismiss();
		} else if (backspacePreviewWindow != null) {
			backspacePreviewWindow.dismiss();
		}

		canShow = true;

		this.inputField.clearFocus();
		this.inputField.setSelection(this.inputField.getText().length());
		this.inputField.setText(this.joinList(this.maskInput));
		// keyType must be non-null here, since equals is called on it.
		if (this.keyType.equals("cvn2")) {
			this.values.add(this.joinList(this.digitInput));
		} else if (this.keyType.equals("pin")) {
			// The joined digits go with the hex key string to RsaUtil.encrypt, and only the
			// returned text is added to values.
			String pwdModel = this.joinList(this.digitInput);
			// 用RSA公钥加密密码
			pwdModel = RsaUtil.encrypt(pwdModel,
					"30819F300D06092A864886F70D010101050003818D003081890281810096A5613621A65608FE99C739A29F8C72C5C017A074C2122C1A62347FBE868CF909BE7CE93812FC511310585B99D0DDFC49D13D5E1B5E0C03EB3A85535342608BD4628EF6C66BE08064D94A9CED71C51F454587A146901B2DCCCEE84C5DD8DC08BCF412716079A176AF0478964CBFC50A6ADD7183CDC453C211E6008DAA85665D0203010001");
			this.values.add(pwdModel);
		}
		this.digitInput.clear();
		this.maskInput.clear();
	}

	/**
	 * Scales from nothing to full size around the view's centre over 300 ms; with fill-after false
	 * the view keeps its normal state once the animation ends.
	 */
	private Animation createShowAnimation() {
		Animation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		scaleAnimation.setFillAfter(false);
		scaleAnimation.setDuration(300L);
		return scaleAnimation;
	}

	/**
	 * Concatenates in order and trims the ends, so ["4", "0", "2"] gives "402"; an empty list
	 * gives an empty string.
	 */
	public String joinList(List<String> list) {
		StringBuffer result = new StringBuffer();

		for (int i = 0; i < list.size(); ++i) {
			result.append(list.get(i));
		}

		return result.toString().trim();
	}

	/**
	 * Closing the window fires KeyboardDismissListener, so this also commits the input.
	 */
	public void dismiss() {
		if (this.keyboardWindow != null) {
			this.keyboardWindow.dismiss();
		}
	}

	/**
	 * values and the field are cleared on every call, even when canShow is false and nothing
	 * opens. context must be an Activity, since it is cast to one. The input type is 0 only while
	 * focus moves and showKeyboard runs; the original type is then restored.
	 */
	public void show(Context context, EditText inputField, int maxLength,
			List<String> values, String keyType) {
		values.clear();
		inputField.setText("");
		if (canShow) {
			inputField.requestFocus();
			AppUtils.hideKeyboard((Activity) context);
			int inType = inputField.getInputType();
			inputField.setInputType(0);
			canShow = false;
			this.showKeyboard(context, inputField, maxLength, values, keyType);
			inputField.setInputType(inType);
		}
	}

	/**
	 * A null array gives null; otherwise each int becomes its decimal text at the same index.
	 */
	public String[] toStringArray(int[] source) {
		String[] result = null;
		if (source != null) {
			result = new String[source.length];

			for (int i = 0; i < source.length; ++i) {
				result[i] = String.valueOf(source[i]);
			}
		}

		return result;
	}

	/**
	 * False before the first show, while keyboardWindow is still null.
	 */
	public boolean isKeyboardShowing() {
		return this.keyboardWindow != null && this.keyboardWindow.isShowing();
	}

	/**
	 * Each step swaps a position with one at or before it (Fisher-Yates), so every order of 0-9 is
	 * equally likely and each digit appears exactly once.
	 */
	public int[] shuffleDigits() {
		SecureRandom rng = new SecureRandom();
		int[] digits = new int[10];

		int i;
		for (i = 0; i < digits.length; ++i) {
			digits[i] = i;
		}

		for (i = digits.length - 1; i >= 0; --i) {
			// nextInt(i + 1) picks from 0 to i, so the last step, at i = 0, always swaps position
			// 0 with itself.
			int index = rng.nextInt(i + 1);
			int tmp = digits[i];
			digits[i] = digits[index];
			digits[index] = tmp;
		}

		return digits;
	}

	/**
	 * Only ACTION_DOWN and ACTION_UP are acted on. Returning false leaves the event to the view's
	 * own handling, so the key still goes through its pressed state.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Any preview still open from the previous press is closed before the new one is made.
			if (keyPreviewWindow != null) {
				keyPreviewWindow.dismiss();
			}
			if (backspacePreviewWindow != null){
				backspacePreviewWindow.dismiss();
			}

			// 获取分辨率
			DisplayMetrics device = new DisplayMetrics();
			((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(device);
			// Width and height in pixels joined as text, such as "480*800", and matched below
			// against four screen sizes.
			String deviceText = device.widthPixels + "*" + device.heightPixels;
			if (view instanceof Button) {
				// 设置键盘预览键的数值
				int x = (view.getLeft() + view.getRight()) / 2;
				int y = (view.getTop() + view.getBottom()) / 2;
				previewView = this.createKeyPreview();
				keyPreviewWindow = new PopupWindow(previewView, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, false);
				// 适配不同分辨率
				if (deviceText.equals("480*800")) {
					keyPreviewWindow.showAtLocation(inputField, Gravity.LEFT, x - 42, y + 120);
				} else if (deviceText.equals("320*480")) {
					keyPreviewWindow.showAtLocation(inputField, Gravity.LEFT, x - 28, y + 50);
				} else if (deviceText.equals("240*320")) {
					keyPreviewWindow.showAtLocation(inputField, Gravity.LEFT, x - 21, y + 18);
				} else if (deviceText.equals("540*960")) {
					keyPreviewWindow.showAtLocation(inputField, Gravity.LEFT, x - 10, y + 200);
				}
				previewText = (TextView) previewView.findViewById(13);
				// The preview shows the same label as the pressed key.
				previewText.setText(((TextView) view).getText());
			} else if (view instanceof ImageButton) {
				// 设置键盘预览键的数值
				int x = (view.getLeft() + view.getRight()) / 2;
				int y = (view.getTop() + view.getBottom()) / 2;
				backspacePreviewView = this.createBackspacePreview();
				backspacePreviewWindow = new PopupWindow(backspacePreviewView, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, false);
				// 适配不同分辨率
				if (deviceText.equals("480*800")) {
					backspacePreviewWindow.showAtLocation(inputField, Gravity.LEFT, x - 42, y + 120);
				} else if (deviceText.equals("320*480")) {
					backspacePreviewWindow.showAtLocation(inputField, Gravity.LEFT, x - 28, y + 50);
				} else if (deviceText.equals("240*320")) {
					backspacePreviewWindow.showAtLocation(inputField, Gravity.LEFT, x - 21, y + 18);
				} else if (deviceText.equals("540*960")) {
					backspacePreviewWindow.showAtLocation(inputField, Gravity.LEFT, x - 10, y + 200);
				}
				backspacePreviewButton = (ImageButton) backspacePreviewView.findViewById(14);
			}

			// 设置按键声音
			if (soundId != Integer.MAX_VALUE) {
				soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
			}
			// 键盘按键设置
			if (view == sureButton) {
				keyboardWindow.dismiss();
				inputField.clearFocus();
			} else if (view == backspaceButton) {
				// backspacePreviewButton was set by the ImageButton branch above during this same
				// press, since backspaceButton is an ImageButton.
				backspacePreviewButton.setImageResource(ResourceUtils.getDrawableId(context, "ump_key_button_backspace"));
				String curString = this.inputField.getText().toString();
				// 清除一位输入框数值,密码数组和掩码数组
				if (curString.length() != 0) {

					// Dropping one entry from each keeps the field's length in step with the sizes
					// of digitInput and maskInput.
					this.inputField.setText(curString.substring(0, curString.length() - 1));

					this.digitInput.remove(this.digitInput.size() - 1);

					this.maskInput.remove(this.maskInput.size() - 1);

				} else {

					// An empty field resets both lists as well, so no leftover digits carry into
					// the result.
					this.inputField.setText("");
					this.digitInput.clear();
					this.maskInput.clear();
				}
			} else if (this.digitInput.size() < this.maxLength) {
				Editable maskedText = this.inputField.getText();
				this.inputField.setText(maskedText.append("*"));

				// 向digitInput数组中添加输入数值

				this.digitInput.add(((Button) view).getText().toString());

				maskInput.add("*");

			}

			// Keeps the cursor after the last asterisk.
			this.inputField.setSelection(this.inputField.getText().length());
		}
		// 按钮抬起时延时关闭预览窗口
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Each release starts a new thread that waits 500 ms and then asks the handler to
			// close the preview windows.
			Thread dismissKeyPreviewWindow = new Thread(new DismissDelayTask(this));
			dismissKeyPreviewWindow.start();
		}
		return false;
	}
}
