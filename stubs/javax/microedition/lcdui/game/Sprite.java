// Stand-in for the host's Sprite: MicroEmulator 2.0.x's pixel-level collidesWith reads a frame of
// a one-row strip from the wrong row of the image and throws. Written after the MIDP 2.0
// documentation, with only the members the game calls (no transforms, no reference pixel). It
// comes before the host's classes on the classpath and stays out of the MIDlet suite jar.
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {
    private Image image;
    private int columns;
    private int[] sequence;
    private int index;

    /** Raw frames are frameWidth x frameHeight cells, left to right, then top to bottom. */
    public Sprite(Image image, int frameWidth, int frameHeight) {
        super(0, 0, frameWidth, frameHeight, true);
        this.image = image;
        columns = image.getWidth() / frameWidth;
        setFrameSequence(null);
    }

    /** null restores the default sequence 0..n-1; the current index goes back to 0. */
    public void setFrameSequence(int[] sequence) {
        if (sequence == null) {
            sequence = new int[columns * (image.getHeight() / getHeight())];
            for (int i = 0; i < sequence.length; i++)
                sequence[i] = i;
        }
        this.sequence = sequence;
        index = 0;
    }

    public void setFrame(int index) {
        this.index = index;
    }

    public void nextFrame() {
        index = (index + 1) % sequence.length;
    }

    public void prevFrame() {
        index = (index + sequence.length - 1) % sequence.length;
    }

    public final void paint(Graphics g) {
        if (isVisible())
            g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(),
                    Graphics.TOP | Graphics.LEFT);
    }

    /**
     * True when both sprites are visible and their frames overlap; with pixelLevel, only if some
     * pixel of the overlap is opaque (not fully transparent) in both frames.
     */
    public final boolean collidesWith(Sprite s, boolean pixelLevel) {
        int left = Math.max(getX(), s.getX());
        int top = Math.max(getY(), s.getY());
        int width = Math.min(getX() + getWidth(), s.getX() + s.getWidth()) - left;
        int height = Math.min(getY() + getHeight(), s.getY() + s.getHeight()) - top;
        if (!isVisible() || !s.isVisible() || width <= 0 || height <= 0)
            return false;
        if (!pixelLevel)
            return true;
        int[] mine = pixels(left, top, width, height);
        int[] theirs = s.pixels(left, top, width, height);
        for (int i = 0; i < mine.length; i++)
            if (mine[i] >>> 24 != 0 && theirs[i] >>> 24 != 0)
                return true;
        return false;
    }

    /** The current frame's pixels in the given rectangle of the screen. */
    private int[] pixels(int x, int y, int width, int height) {
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, frameX() + x - getX(), frameY() + y - getY(), width, height);
        return rgb;
    }

    private int frameX() {
        return sequence[index] % columns * getWidth();
    }

    private int frameY() {
        return sequence[index] / columns * getHeight();
    }
}
