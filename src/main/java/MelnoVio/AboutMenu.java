/*
 * Draws the about screen's credit rows, a privacy-policy line and the back icon, and turns key
 * codes and taps into actions on three targets: 0 is the top bar, 1 is the privacy line and
 * itemCount+1 (2) is the bottom bar. handlePointer sets selected and then calls handleCommand(-5),
 * so taps and the select key share one path. Key -5 opens a URL through
 * owner.midlet.platformRequest, and key -7 or the back icon sets LinkUrls.currentScreen to
 * LinkUrls.mainScreen. paintMenu reads selected to place its underline and reads
 * owner.scrollOffset to slide the rows.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutMenu{
    private LinkUrls owner;
	int bottomY =GameConfig.screenHeight;
	private int screenWidth = GameConfig.screenWidth;

	Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Starts on the privacy line (1); the arrow keys move it between minIndex and maxIndex, and
	 * paintMenu underlines it.
	 */
	int selected=1;

	private int itemCount = 1;

	private int minIndex;
	private int maxIndex;
	/**
	 * Flags for the first and last targets. With both true the constructor gives a range of
	 * 0..itemCount+1, so selected moves over 0..2.
	 */
	private boolean [] enabled={true,true};
    public AboutMenu(LinkUrls owner) {
this.owner=owner;
        if (enabled[0])
            minIndex=0;
        else
            minIndex=1;
        if (enabled[1])
        maxIndex=itemCount+1;
        else maxIndex=itemCount;

    }

    final void paintMenu(Graphics g)
	{
		g.setColor(255, 255, 0); // Yellow
		g.setFont(font);

		// Credit rows start 5 px under the top bar and step down by font height plus 5.
		// Subtracting scrollOffset moves these rows up, while the privacy line below adds it and
		// moves down.
		g.drawString("Auto Rickshaw", screenWidth / 2, LinkUrls.topBarImage.getHeight() + 5 - owner.scrollOffset, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Race", screenWidth / 2, LinkUrls.topBarImage.getHeight() + 5 + font.getHeight() + 5
				- owner.scrollOffset, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Version: 1.0.0", screenWidth / 2, LinkUrls.topBarImage.getHeight() + 5 + 2 * (font.getHeight() + 5)
				- owner.scrollOffset, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Developed By:", screenWidth / 2, LinkUrls.topBarImage.getHeight() + 5 + 3 * (font.getHeight() + 5)
				- owner.scrollOffset, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Pixel Forge", screenWidth / 2, LinkUrls.topBarImage.getHeight() + 5 + 4 * (font.getHeight() + 5)
				- owner.scrollOffset, Graphics.HCENTER | Graphics.TOP);

		g.setColor(255, 255, 255);
		// The privacy line sits one row (font height plus 5) above a band of top-bar height at the
		// bottom of the screen.
		g.drawString("Read Privacy policy", screenWidth / 2, (bottomY - LinkUrls.topBarImage.getHeight() - (font.getHeight() + 5))
				+ owner.scrollOffset, Graphics.HCENTER | Graphics.TOP);

		g.drawImage(ImageUtil.backIcon, screenWidth - ImageUtil.backIcon.getWidth(), bottomY - ImageUtil.backIcon.getHeight(),
				Graphics.LEFT | Graphics.TOP);

		// Only one underline is drawn: the early returns stop at the matching bar. The last
		// fillRect is still in the white set above and marks the privacy text at its own width. If
		// any call throws, painting ends with no underline.
		try {

            if (LinkUrls.topBarImage != null && selected == 0) {
                g.setColor(0xf6ea2e);
                g.fillRect(0, LinkUrls.topBarImage.getHeight() - owner.scrollOffset, screenWidth, 2);
                return;
            }
            if (LinkUrls.bottomBarImage != null && selected == itemCount + 1) {
                g.setColor(0xf6ea2e);
                g.fillRect(0, bottomY - LinkUrls.topBarImage.getHeight() - 2 + owner.scrollOffset, screenWidth, 2);
                return;
            }
            g.fillRect(screenWidth / 2 - font.stringWidth("Read Privacy policy") / 2, (bottomY - LinkUrls.topBarImage.getHeight() - 5)
                    + owner.scrollOffset, font.stringWidth("Read Privacy policy"), 2);
		} catch (Exception exception) {
			return;
		}

    }

    protected final void handleCommand(int keyCode) {
		switch (keyCode)
		{
			// The range wraps: with 0..2, moving past 2 gives 0 and moving below 0 gives 2.
			case -2:
				selected++;
				if (selected > maxIndex)
					selected = minIndex;

				 break;

			case -1:
				selected--;

				if (selected < minIndex)
					selected = maxIndex;


				 break;

			case -6:
				break;

			case -7:
                LinkUrls.currentScreen = LinkUrls.mainScreen;
				break;
			// Each target opens its own URL. A failed platformRequest is only logged, and the
			// screen stays as it is.
			case -5:

				if (selected ==0)
				{
					try {

						owner.midlet.platformRequest(LinkUrls.moreAppsUrl);
					} catch (Exception exception) {
						System.out.println("Add");
					}
					return;
				}
				
				if (selected ==1)
				{
					try {

						owner.midlet.platformRequest("http://pixelforge.example/privacy-policy.html");
					} catch (Exception exception) {
						System.out.println("Add");
					}
					return;
				}
				if (selected == itemCount+1)
				{
					try {
						owner.midlet.platformRequest(LinkUrls.storeUrl);
					} catch (Exception exception) {
						System.out.println("Add");
						
					}
					return;
				}

				break;

		}
	}


	/**
	 * Every hit area except the back button selects its item and sends -5, so a tap opens the item
	 * tapped.
	 */
	protected final void handlePointer(int pointerX, int pointerY)
	{
		if (pointerX > 0 && pointerX < screenWidth && pointerY > 0 && pointerY < LinkUrls.topBarImage.getHeight()) // Top bar
		{
			selected = 0;
			handleCommand(-5);
			return;
		}
		
		// This band has no x test, so a tap anywhere across its row picks the privacy line.
		if (pointerY >= bottomY - LinkUrls.topBarImage.getHeight() - (font.getHeight() + 5)
				&& pointerY < bottomY - LinkUrls.topBarImage.getHeight()) // Privacy Policy
		{
			selected = 1;
			handleCommand(-5);
			return;
		}

		// Covers the bottom band of top-bar height, except the back icon's corner, which the next
		// test handles.
		if (pointerX > 0 && pointerX < screenWidth && pointerY > bottomY - LinkUrls.topBarImage.getHeight()
				&& pointerY < bottomY - ImageUtil.backIcon.getHeight()
				|| pointerX > 0 && pointerX < screenWidth - ImageUtil.backIcon.getWidth()
				&& pointerY > bottomY - LinkUrls.topBarImage.getHeight() && pointerY < bottomY) // Select button
		{
			selected = itemCount + 1;
			handleCommand(-5);
			return;
		}

		if (pointerX > screenWidth - ImageUtil.backIcon.getWidth() && pointerY > bottomY - ImageUtil.backIcon.getHeight()) // Back button
		{
            LinkUrls.currentScreen = LinkUrls.mainScreen;

		}
	}

}
