package MelnoVio;

import java.util.TimerTask;

//RepaintTask used to periodically refresh the canvas screen.
final class RepaintTask extends TimerTask {
    private ImageUtil canvas ;
    
    public RepaintTask(ImageUtil canvas) {
    	this.canvas=canvas;
	}

	public  final void run() {
        canvas.repaint();
        // Blocks until the pending repaint has actually been painted.
        canvas.serviceRepaints();
    }
}
