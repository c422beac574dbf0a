/*
 * Drives the game clock. Each run compares wall time with the shared time field and counts ticks
 * of currentSpeed milliseconds. Every 60 ticks cooking advances unless the oven is paused. Every
 * 15 ticks an open bakery may sell one random shelf item, and on the live path every 300 ticks the
 * database is saved. All state is static, so every instance reads and changes the same counters.
 */
package com.valrito.bakerbusinesslite;

import java.util.Random;

public class TimerThread extends Thread{	
	static final int MEGA_SPEED = 100;
	static final int FAST_SPEED = 500;
	static final int NORMAL_SPEED = 1000;
	private static long time;
	private static int currentSpeed = NORMAL_SPEED;
	private static boolean bakeryOpen = true;
	private static boolean ovenPaused = false;
	private static int saveCount = 0;
	private static int globalCount = 0;
	private static int sellCount = 0;
	
	
	
	public static void clearSaveTimer(){
		saveCount = 0;
	}
	
	public static void setTime(long num){
		time = num;
	}
	
	public static long getTime(){
		return time;
	}
	
	public static void setBakeryOpen(boolean open){
		bakeryOpen = open;
	}
	
	public static boolean isBakeryOpen(){
		return bakeryOpen;
	}
	
	public static void setOvenPaused(boolean paused){
		ovenPaused = paused;
	}
	
	public static boolean isOvenPaused(){
		return ovenPaused;
	}
	
	public static void setCurrentSpeed(int num){
		currentSpeed = num;
	}
	
	public static int getCurrentSpeed(){
		return currentSpeed;
	}
	
	@Override
	public void run() {
		super.run();
		
		// A zero time means the clock was never set, so the current moment becomes the start and
		// no tick is counted on this run.
		if(time == 0){
			time = System.currentTimeMillis();
		}
		// Catch up on all missed ticks silently
		if(System.currentTimeMillis() - time >= currentSpeed*60 ){
			// Catch-up path, taken when at least 60 ticks are owed, for example 60 seconds at
			// NORMAL_SPEED. Each pass advances time by exactly one tick, so the tick count matches
			// the elapsed time. Sales here add money with no sound or toast, and saveCount does
			// not advance.
			while(System.currentTimeMillis() - time >= currentSpeed){
				time = time + currentSpeed;
				globalCount++;
				sellCount++;
				
				//Timer Actions
				if(globalCount >= 60){
					globalCount = 0;
					if(!ovenPaused){
						kitchen.updateCooking();
					}
				}
				
				//Timer Actions
				if(sellCount >= 15){
					sellCount = 0;
					if(TimerThread.isBakeryOpen()){
						//Roll Dice
						int r = new Random().nextInt(100);
						// r runs from 0 to 99, so 11 to 99 sell: an 89 in 100 chance on each sale
						// tick.
						if(r > 10){
							//Get all sell items then pick 1 at random to sell
							int index = business.sellingHighestIndex() + 1;
							if(index > 0){
								// Picks any slot from 0 up to the highest occupied one. Landing on
								// an empty gap sells nothing, so gaps lower the sale chance.
								index = new Random().nextInt(index);
								if(!business.sellIndexNull(index)){
									// The price must contain a dot: "2.50" gives addmoney(2, 50).
									String[] money = business.getFunds(index).split("\\.");
									mainControl.addmoney(Integer.parseInt(money[0]), Integer.parseInt(money[1]));
									// Passing false clears the slot without returning the item to
									// inventory.
									business.stopSelling(index, false);
								}
							}
						}
					}
				}
			}
			// Restarts from now, dropping any remainder shorter than one tick.
			time = System.currentTimeMillis();
		}else if (System.currentTimeMillis() - time >= currentSpeed ){
			// Path for one to 59 owed ticks: exactly one tick is counted and time restarts from
			// now, so any extra owed ticks are dropped.
			time = System.currentTimeMillis();
			globalCount++;
			sellCount++;
			saveCount++;
			
			//Timer Actions
			if(globalCount >= 60){
				globalCount = 0;
				if(!ovenPaused){
					kitchen.updateCooking();
				}
			}
			
			//Timer Actions
			if(saveCount >= 300){
				saveCount = 0;
				// At NORMAL_SPEED this saves every 5 minutes.
				mainCanvas.saveDatabase();
			}
			
			//Timer Actions
			if(sellCount >= 15){
				sellCount = 0;
				if(TimerThread.isBakeryOpen()){
					//Roll Dice
					int r = new Random().nextInt(100);
					if(r > 10){
						//Get all sell items then pick 1 at random to sell
						int index = business.sellingHighestIndex() + 1;
						if(index > 0){
							index = new Random().nextInt(index);
							if(!business.sellIndexNull(index)){
								// Live sales also play a sound and show a toast with the item's
								// name and price before the slot is cleared.
								sound.playSell();
								mainCanvas.displayToast("Sold " + business.getSellingName(index) + " for $" + business.getFunds(index));
								String[] money = business.getFunds(index).split("\\.");
								mainControl.addmoney(Integer.parseInt(money[0]), Integer.parseInt(money[1]));
								business.stopSelling(index, false);
							}
						}
					}
				}
			}
		}
	}
}
