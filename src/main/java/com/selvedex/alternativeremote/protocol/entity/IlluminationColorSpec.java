/*
 * Stores one colour as red, green and blue levels on a 0–60 scale and packs it into an opaque ARGB
 * int scaled to 0–255. Levels start at, and reset to, 0xFF, which is outside that range, so
 * isValid stays false until setValue supplies 0–60.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class IlluminationColorSpec {

	private static final int COLOR_WHEEL_MAX = 60;
	private static final int COLOR_MAX = 255;

	private int red = 0xFF;
	private int green = 0xFF;
	private int blue = 0xFF;

	public void reset() {
		red = 0xFF;
		green = 0xFF;
		blue = 0xFF;
	}

	public void setValue(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public int getRed() {
		return (red);
	}

	public int getGreen() {
		return (green);
	}

	public int getBlue() {
		return (blue);
	}

	public int getColor() {
		// The int product is divided by a float and then truncated: a level of 30 gives 30*255/60
		// = 127.5, so 127, and 60 gives 255.
		int red = (int)(this.red * COLOR_MAX / (float)COLOR_WHEEL_MAX);
		int green = (int)(this.green * COLOR_MAX / (float)COLOR_WHEEL_MAX);
		int blue = (int)(this.blue * COLOR_MAX / (float)COLOR_WHEEL_MAX);

		// Each channel stays inside its own byte only for levels 0–60, the range isValid accepts.
		return 0xFF000000 | (red << 16) | (green << 8) | blue;
	}

	public boolean isValid() {
		if (red < 0x00 || red > COLOR_WHEEL_MAX) {
			return false;
		}

		if (green < 0x00 || green > COLOR_WHEEL_MAX) {
			return false;
		}

		if (blue < 0x00 || blue > COLOR_WHEEL_MAX) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		return "IlluminationColorDetail{"
			+ "red=" + red
			+ ", green=" + green
			+ ", blue=" + blue
			+ "}";
	}
}
