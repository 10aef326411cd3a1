/*
 * Shows a fixed help text wrapped to the screen width and scrolled by owner.scrollOffset, with the
 * back icon and a yellow line under the top bar and above the bottom bar. paintHelp rewraps the
 * text through wrapText on every call. The select key and taps on either bar open
 * LinkUrls.storeUrl. The back key (-7) or a tap on the back icon sets LinkUrls.currentScreen to
 * LinkUrls.mainScreen.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen {
    private LinkUrls owner;
    int bottomY =GameConfig.screenHeight;
    private int screenWidth = GameConfig.screenWidth;
    private int lineIndex;
    private int textY;
    /**
     * A '!' right after a space forces a line break in wrapText, and the '!' itself is dropped.
     */
    private String helpText = "How to use application : !1. Launch application by clicking the app ico" +
            " n. ! 2. Select Start Game to begi" +
            " n. ! 3. Use Left and Right keys to handle auto rickshaw. ! 4. Use ok/ Touch " +
            "screen to jump the auto rickshaw";
    private String[] lines;

    public HelpScreen(LinkUrls owner) {
        this.owner=owner;

    }
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    final void paintHelp(Graphics g) {
		g.setColor(255, 255, 0);

		lines = wrapText(helpText, font, screenWidth);
		// Text starts at y 55 and moves up as scrollOffset grows; each line then steps down by one
		// font height.
		textY = 50 - owner.scrollOffset+5;


		lineIndex = 0;
		g.setFont(font);

		while (lineIndex < lines.length)
		{
			g.drawString(lines[lineIndex], 2, textY, 0);
			textY += font.getHeight();
			lineIndex++;
		}

		g.drawImage(ImageUtil.backIcon, screenWidth - ImageUtil.backIcon.getWidth(), bottomY - ImageUtil.backIcon.getHeight(),
				Graphics.LEFT | Graphics.TOP);

		try {
			// Top Bar Line
			if (LinkUrls.topBarImage != null) {
				g.setColor(0xf6ea2e);
				g.fillRect(0, LinkUrls.topBarImage.getHeight() - owner.scrollOffset, screenWidth, 2);
			}

			if (LinkUrls.bottomBarImage != null) {
				g.setColor(0xf6ea2e);
				g.fillRect(0, bottomY - LinkUrls.bottomBarImage.getHeight() - 2 + owner.scrollOffset, screenWidth, 2);
			}

		} catch (Exception exception) {
			return;
		}
    }

    protected final void handleCommand(int keyCode) {
		switch (keyCode)
		{
			case -2:
				 break;

			case -1: break;

			case -6:
				break;

			case -7:
                LinkUrls.currentScreen= LinkUrls.mainScreen;
                break;
			case -5:
				try {

					owner.midlet.platformRequest( LinkUrls.storeUrl);
				} catch (Exception exception) {
					System.out.println("Add");
				}
				break;

		}
	}

	protected final void handlePointer(int pointerX, int pointerY)
	{
		// Checked first, so the bottom band opens the store link everywhere except the back icon's
		// corner.
		if (pointerX > 0 && pointerX < screenWidth && pointerY > bottomY - LinkUrls.topBarImage.getHeight()
				&& pointerY < bottomY - ImageUtil.backIcon.getHeight()
				|| pointerX > 0 && pointerX < screenWidth - ImageUtil.backIcon.getWidth()
				&& pointerY > bottomY - LinkUrls.topBarImage.getHeight() && pointerY < bottomY) // Select button
		{
			handleCommand(-5);
			return;
		}

		// The top bar also sends -5, so it opens the same store link as the bottom bar.
		if (pointerX > 0 && pointerX < screenWidth && pointerY > 0 && pointerY < LinkUrls.topBarImage.getHeight()) // Top bar
		{
			handleCommand(-5);
			return;
		}

		if (pointerX > screenWidth - ImageUtil.backIcon.getWidth() && pointerY > bottomY - ImageUtil.backIcon.getHeight()) // Back button
		{
		 LinkUrls.currentScreen=LinkUrls.mainScreen;
		}
	}



	/**
	 * Splits str at single spaces and packs words onto lines of at most maxWidth pixels, adding
	 * the space width between words. A word is never split, so a word wider than maxWidth still
	 * gets its own line.
	 */
	public static String[] wrapText(String str, Font font, int maxWidth)
	{
		String nextString = "";
		String key = "!";

		Vector stringTokens = new Vector();

		StringBuffer line = new StringBuffer();

		int start = 0; // Tokenizer position

		int pos; // Current token position

		// Check for space
		pos = str.indexOf(' ');

		if (pos == -1)
			pos = str.length();

		int lineWidth = 0;

		int spaceWidth = font.stringWidth(" ");

		while (pos != -1)
		{
			String substring = str.substring(start, pos);

			// nextString is the one character after the current space. When the space is within
			// the last three characters, nextString keeps its value from the earlier word.
			if (pos < str.length() - 3)
			{
				nextString = str.substring(pos + 1, pos + 2);
			}

			nextString.trim();

			
			int stringWidth = font.stringWidth(substring);

			lineWidth += stringWidth;

			if (line.length() > 0)
				lineWidth += spaceWidth;

			// Check for line break to add to array
			if ((line.length() > 0 && lineWidth > maxWidth) || key.equalsIgnoreCase(nextString))
			{
				// On a '!' the current word ends the flushed line and the new line starts empty;
				// on an overflow the word starts the new line instead.
				if (key.equalsIgnoreCase(nextString))
					line.append(substring);

				stringTokens.addElement(line.toString());
				line.setLength(0);

				if (!key.equalsIgnoreCase(nextString))
					line.append(substring);

				lineWidth = key.equalsIgnoreCase(nextString) ? 0 : stringWidth;
			}
			else
			{
				if (line.length() > 0)
					line.append(' '); // No line break, so add space

				line.append(substring);
			}

			if (pos == str.length())
				break;

			// Example: "one two !three four five" gives "one two" and "three four five" when both
			// fit. At "two" the next character is '!', so that line is flushed with "two"
			// included, lineWidth resets to 0, and start skips both the space and the '!'.
			if (key.equalsIgnoreCase(nextString))
				start = pos + 2;
			else
				start = pos + 1;

			pos = str.indexOf(' ', start);

			if (pos == -1)
				pos = str.length();
		}

		// Check for remainder line
		if (line.length() > 0)
		{
			stringTokens.addElement(line.toString());
		}

		// Put the vector into an array
		String[] wrappedLines = new String[stringTokens.size()];
		stringTokens.copyInto(wrappedLines);

		return wrappedLines;
	}

}
