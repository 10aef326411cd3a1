/*
 * Counts its own timer runs to time out GameCanvas2's static crashed flag and next-level banner,
 * then has the held canvas repaint.
 */
package MelnoVio;

import java.util.TimerTask;

final class LevelTimerTask extends TimerTask
{
	private GameCanvas2 gameCanvas;
	private int crashTicks = 0;
	private int levelTicks = 0;
	public  LevelTimerTask(GameCanvas2 gameCanvas)
	{
		
		this.gameCanvas = gameCanvas;
	}

	/**
	 * While playing, crashed clears after 10 runs and the next-level banner after 20. Every run
	 * repaints.
	 */
	public  final void run() {
		
		if(GameCanvas2.mode==GameCanvas2.MODE_GAME)
		{

			if(GameCanvas2.racing&&GameCanvas2.playing&& !GameCanvas2.showResult)
			{
				if(!GameCanvas2.showNextLevel && GameCanvas2.crashed)
				{
					// The count survives if crashed is cleared elsewhere, so a later crash clears
					// in fewer than 10 runs.
					crashTicks ++;
					if(crashTicks == 10)
					{
						crashTicks = 0;
						GameCanvas2.crashed = false;

					}

				}

			}
			else
				if(GameCanvas2.showNextLevel)
				{
					levelTicks ++; 
					if(levelTicks == 20)
					{
						GameCanvas2.showNextLevel = false;
						levelTicks = 0;


					}

					System.out.println(" Level Change");
				}
		}
		gameCanvas.repaint();
	}
}
